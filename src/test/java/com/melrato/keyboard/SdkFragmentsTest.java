/*
 * Checks four pieces of ad and measurement logic directly under Robolectric. It covers equality by
 * size for AdDimensions, the values handed to mu's callback for render_in_browser, how the banner
 * listener forwards metadata from an AbstractAdViewAdapter, and what a DelayedResetTask does to
 * its ConnectionOwner. Each test builds its own objects and shares no state with the others.
 */
package com.melrato.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ads.adapter.AdapterBannerListener;
import app.ads.legacy.AdDimensions;
import app.measurement.internal.ConnectionOwner;
import app.measurement.internal.DelayedResetTask;
import app.measurement.internal.MeasurementHost;
import c.c.b.b.h.a.mu;

/**
 * Issue 10: the SDK fragments' own logic, run through their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkFragmentsTest {
    @Test
    public void adDimensionsCompareBySize() {
        assertEquals(AdDimensions.BANNER_320X50, new AdDimensions(320, 50));
        assertEquals(AdDimensions.BANNER_320X50.hashCode(), new AdDimensions(320, 50).hashCode());
        assertNotEquals(AdDimensions.BANNER_320X50, AdDimensions.BANNER_468X60);
        // A String holding the same "320x50" text must still be unequal, so equality rests on the
        // type and the size, not on the label.
        assertNotEquals(AdDimensions.BANNER_320X50, "320x50");
        assertEquals("320x50", AdDimensions.BANNER_320X50.toString());
    }

    @Test
    public void renderInBrowserPicksTheOrder() {
        // The lambda copies both arguments into this array so the assertions can read what the
        // callback last received.
        int[] order = new int[2];
        mu handler = new mu((first, second) -> {
            order[0] = first;
            order[1] = second;
        });
        handler.a(Collections.singletonMap("render_in_browser", "true"));
        assertEquals(1, order[0]);
        handler.a(Collections.singletonMap("render_in_browser", "false"));
        assertEquals(2, order[0]);
        // Resetting to 0 lets the empty-map case show the callback was not called at all;
        // otherwise the 2 from the previous call would still be there.
        order[0] = 0;
        handler.a(Collections.<String, String>emptyMap());
        assertEquals(0, order[0]);
    }

    @Test
    public void bannerListenerForwardsMetadataOnlyWithAdAndReceiver() {
        Bundle metadata = new Bundle();
        Bundle[] received = new Bundle[1];
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter();
        AdapterBannerListener listener = new AdapterBannerListener(adapter);
        // The cast makes the lambda a MetadataReceiver; metadataListener is typed Object, so the
        // receiver type is only checked when metadata is forwarded.
        adapter.metadataListener = (app.ads.sdk.play.internal.renderer.MetadataReceiver) bundle -> received[0] = bundle;
        // With metadataAd still null, nothing reaches the receiver even though one is set.
        listener.onMetadataChanged();
        assertNull(received[0]);
        adapter.metadataAd = new AbstractAdViewAdapter.MetadataAd(() -> metadata);
        listener.onMetadataChanged();
        assertSame(metadata, received[0]);
        // Once an ad is present, a listener that is not a MetadataReceiver makes the forward throw
        // ClassCastException.
        adapter.metadataListener = new Object();
        try {
            listener.onMetadataChanged();
            fail();
        } catch (ClassCastException expected) {
            // the listener must be a MetadataReceiver
        }
    }

    @Test
    public void delayedResetAppliesItsTimestampAndClearsThePendingTask() {
        // The host gets a null context here; the test reads only its tracker.
        ConnectionOwner owner = new ConnectionOwner(new MeasurementHost(null));
        DelayedResetTask task = new DelayedResetTask(owner, 42L);
        // The task is registered as the owner's pending task so the test can see that run() clears
        // it.
        owner.pendingTask = task;
        task.run();
        assertEquals(42L, owner.host.tracker().lastUpdate);
        assertNull(owner.pendingTask);
    }
}
