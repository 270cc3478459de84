/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the callback data that mt0 forwards.
 */
package com.google.android.gms.internal.ads;

public class zzuo {
}
