/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the tracker that ms0 passes on.
 */
package c.c.b.b.h.a;

public class ss0 {
}
