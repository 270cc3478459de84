/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the ad event listener that AdapterRelay implements.
 */
package app.ads.sdk.play.api.listener;

public interface AdEventListener {
}
