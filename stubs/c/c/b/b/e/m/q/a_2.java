/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the SDK's logger.
 */
package c.c.b.b.e.m.q;

import android.util.Log;

public class a_2 {
    public static void d(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
