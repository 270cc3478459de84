/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (not served, not rebuilt): only the smart
 * banner size that the banner code asks for (full width, automatic height).
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
