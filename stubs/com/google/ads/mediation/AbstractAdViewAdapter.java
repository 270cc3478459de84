/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the mediation adapter whose metadata ad and metadata listener AdapterBannerListener reads.
 */
package com.google.ads.mediation;

import android.os.Bundle;

public class AbstractAdViewAdapter {
    public MetadataAd metadataAd;
    public Object metadataListener;

    public static MetadataAd getMetadataAd(AbstractAdViewAdapter adapter) {
        return adapter.metadataAd;
    }

    public static Object getMetadataListener(AbstractAdViewAdapter adapter) {
        return adapter.metadataListener;
    }

    public static class MetadataAd {
        public final MetadataSource delegate;

        public MetadataAd(MetadataSource delegate) {
            this.delegate = delegate;
        }
    }

    public interface MetadataSource {
        Bundle getMetadata();
    }
}
