/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the receiver of an ad's metadata.
 */
package app.ads.sdk.play.internal.renderer;

import android.os.Bundle;

public interface MetadataReceiver {
    void onMetadata(Bundle metadata);
}
