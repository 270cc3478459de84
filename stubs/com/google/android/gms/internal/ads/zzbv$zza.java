/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the message that ms1 fills, with its builder.
 */
package com.google.android.gms.internal.ads;

public class zzbv$zza {
    public int zzfc;
    public long zzhb;

    public static class a_2 extends c.c.b.b.h.a.wn1.a_2 {
        public a_2(zzbv$zza message) {
            super(message);
        }
    }
}
