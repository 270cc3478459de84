/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the remote listener that mt0 forwards to.
 */
package c.c.b.b.h.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzuo;

public interface e72 {
    void a(zzuo callback) throws RemoteException;
}
