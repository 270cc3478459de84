/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): an ad size: width, height, its label, and equality by width and height.
 */
package app.ads.sdk.play.api;

public class SizeSpec {
    public final int width;
    public final int height;
    public final String label;

    public SizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
        this.label = width + "x" + height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SizeSpec)) {
            return false;
        }
        SizeSpec spec = (SizeSpec) other;
        return width == spec.width && height == spec.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
