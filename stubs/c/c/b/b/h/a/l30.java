/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the listener that mt0 implements.
 */
package c.c.b.b.h.a;

import com.google.android.gms.internal.ads.zzuo;

public interface l30 {
    void a(zzuo callback);
}
