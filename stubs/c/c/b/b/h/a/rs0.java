/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the renderer that ms0 asks for the ad of a loaded view.
 */
package c.c.b.b.h.a;

public interface rs0 {
    Object a(u61 signals, i61 clock, android.view.View view, ss0 tracker);
}
