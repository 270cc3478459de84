/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the view callback that ms0 implements.
 */
package c.c.b.b.a.q;

public interface f_2 {
    void a(android.view.View view);

    void a();

    void b();
}
