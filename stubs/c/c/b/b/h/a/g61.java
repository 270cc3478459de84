/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the render controller that mu sets.
 */
package c.c.b.b.h.a;

public interface g61 {
    void a(int first, int second);
}
