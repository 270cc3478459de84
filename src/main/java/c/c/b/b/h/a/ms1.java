/*
 * Reflective collector step: the constructor passes 5 as the final argument to it1, and a() fills
 * builder d from an int array returned by static method e.
 */
package c.c.b.b.h.a;

import com.google.android.gms.internal.ads.zzbv$zza;

import java.lang.reflect.InvocationTargetException;

public final class ms1 extends it1 {

    public ms1(xr1 owner, String firstKey, String secondKey, zzbv$zza.a_2 builder, int id) {
        super(owner, firstKey, secondKey, builder, id, 5);
    }

    @Override
    public final void a() throws IllegalAccessException, InvocationTargetException {
        // Both values are set to -1 first, so if the invoke below throws they hold that marker
        // rather than older values.
        this.d.a(-1L);
        this.d.b(-1L);
        final int[] stats = (int[]) e.invoke(null, a.a);
        synchronized (this.d) {
            this.d.a(stats[0]);
            this.d.b(stats[1]);
            // Integer.MIN_VALUE in the third slot means no value, leaving zzhb and its 0x200000
            // presence bit untouched.
            if (stats[2] != Integer.MIN_VALUE) {
                wn1.a_2 builder = this.d;
                long value = stats[2];
                // While flag d is set, h() runs and the flag clears before the message is written
                // directly.
                if (builder.d) {
                    builder.h();
                    builder.d = false;
                }
                zzbv$zza message = (zzbv$zza) builder.c_4;
                message.zzfc |= 0x200000;
                message.zzhb = value;
            }
        }
    }
}
