/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the base of the reflective tasks. It finds the public static method named by the second key in the class named by the first; a() calls it.
 */
package c.c.b.b.h.a;

import com.google.android.gms.internal.ads.zzbv$zza;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class it1 {
    public final xr1 a;
    public final zzbv$zza.a_2 d;
    public final Method e;
    public final int id;
    public final int kind;

    public it1(xr1 owner, String className, String methodName, zzbv$zza.a_2 builder, int id, int kind) {
        this.a = owner;
        this.d = builder;
        this.id = id;
        this.kind = kind;
        Method found = null;
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(methodName)) {
                    found = method;
                }
            }
        } catch (ClassNotFoundException ex) {
            found = null;
        }
        this.e = found;
    }

    public abstract void a() throws IllegalAccessException, InvocationTargetException;
}
