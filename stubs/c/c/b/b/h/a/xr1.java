/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the owner of the reflective task ms1, holding the argument of its method.
 */
package c.c.b.b.h.a;

public class xr1 {
    public final Object a;

    public xr1(Object argument) {
        this.a = argument;
    }
}
