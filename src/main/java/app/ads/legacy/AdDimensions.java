/*
 * Wraps a SizeSpec as a deprecated ad size value and offers preset constants for common sizes;
 * equality, hashing and the text form all delegate to the wrapped spec.
 */
package app.ads.legacy;

import app.ads.sdk.play.api.SizeSpec;

@Deprecated
public final class AdDimensions {
    public static final AdDimensions FLEXIBLE_BANNER = new AdDimensions(-1, -2);
    public static final AdDimensions BANNER_320X50 = new AdDimensions(320, 50);
    public static final AdDimensions LARGE_BANNER_300X250 = new AdDimensions(300, 250);
    public static final AdDimensions BANNER_468X60 = new AdDimensions(468, 60);
    public static final AdDimensions LEADERBOARD_728X90 = new AdDimensions(728, 90);
    public static final AdDimensions WIDE_SKYSCRAPER_160X600 = new AdDimensions(160, 600);

    public final SizeSpec spec;

    @Override
    public final String toString() {
        return spec.label;
    }

    /**
     * Two sizes are equal exactly when their specs are equal; null and other types give false
     * because instanceof fails for them.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AdDimensions)) {
            return false;
        }

        AdDimensions adSize = (AdDimensions) other;
        return spec.equals(adSize.spec);
    }

    @Override
    public final int hashCode() {
        // Uses the spec's hash so that it stays consistent with equals.
        return spec.hashCode();
    }

    public AdDimensions(SizeSpec spec) {
        this.spec = spec;
    }

    /**
     * Creates a size with the given width and height.
     */
    public AdDimensions(int width, int height) {
        this(new SizeSpec(width, height));
    }
}
