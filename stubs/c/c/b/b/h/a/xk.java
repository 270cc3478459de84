/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the sink that ms0 hands a rendered ad to.
 */
package c.c.b.b.h.a;

public interface xk {
    void a(Object ad);
}
