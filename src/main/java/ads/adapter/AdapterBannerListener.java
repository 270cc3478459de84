/*
 * Relays metadata changes from one ad view adapter to that adapter's metadata receiver, acting as
 * a MetadataListener bound to the adapter given at construction.
 */
package ads.adapter;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import app.ads.sdk.play.api.listener.MetadataListener;
import app.ads.sdk.play.internal.renderer.MetadataReceiver;

public final class AdapterBannerListener extends MetadataListener {
    public final AbstractAdViewAdapter adapter;

    public AdapterBannerListener(AbstractAdViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onMetadataChanged() {
        // The metadata ad and the listener must both be non-null, or the change is dropped; the
        // listener must be a MetadataReceiver, or the cast throws.
        if ((AbstractAdViewAdapter.getMetadataAd(this.adapter) != null) && (AbstractAdViewAdapter.getMetadataListener(this.adapter) != null)) {
            Bundle extras = AbstractAdViewAdapter.getMetadataAd(this.adapter).delegate.getMetadata();
            ((MetadataReceiver) AbstractAdViewAdapter.getMetadataListener(this.adapter)).onMetadata(extras);
        }
    }
}
