/*
 * Holds one ad view adapter as an AdEventListener; it overrides no listener methods and only keeps
 * the adapter reference.
 */
package ads.adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

import app.ads.sdk.play.api.listener.AdEventListener;

public final class AdapterRelay implements AdEventListener {
    public final AbstractAdViewAdapter adapter;

    public AdapterRelay(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }
}
