/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the factory that ms0 reads its renderer from.
 */
package c.c.b.b.h.a;

public class ks0 {
    public rs0 d;

    public ks0(rs0 renderer) {
        this.d = renderer;
    }
}
