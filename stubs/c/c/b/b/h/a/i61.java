/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the clock that ms0 passes on.
 */
package c.c.b.b.h.a;

public class i61 {
}
