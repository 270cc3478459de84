/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the listener told when an ad's metadata changes.
 */
package app.ads.sdk.play.api.listener;

public abstract class MetadataListener {
    public abstract void onMetadataChanged();
}
