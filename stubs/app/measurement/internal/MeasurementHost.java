/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the host: its context and the tracker of the last reset.
 */
package app.measurement.internal;

import android.content.Context;

public class MeasurementHost {
    public final Context context;
    public final Tracker tracker = new Tracker();

    public MeasurementHost(Context context) {
        this.context = context;
    }

    public Tracker tracker() {
        return tracker;
    }

    public static class Tracker {
        public long lastUpdate;

        public void update(long timestamp) {
            lastUpdate = timestamp;
        }
    }
}
