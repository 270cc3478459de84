/*
 * Forwards a zzuo callback to the e72 listener held in the atomic reference, if one is set; a
 * RemoteException is logged and swallowed rather than passed to the caller.
 */
package c.c.b.b.h.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuo;

import java.util.concurrent.atomic.AtomicReference;

public final class mt0 implements l30 {

    public final AtomicReference<e72> b = new AtomicReference<>();

    @Override
    public final void a(final zzuo callback) {
        final e72 listener = b.get();
        if (listener != null)
            try {
                listener.a(callback);
            } catch (final RemoteException e) {
                c.c.b.b.e.m.q.a_2.d("#007 Could not call remote method.", e);
            }
    }

}
