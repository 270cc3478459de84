/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the owner of a connection, with its host and its pending reset task.
 */
package app.measurement.internal;

public class ConnectionOwner {
    public final MeasurementHost host;
    public Runnable pendingTask;

    public ConnectionOwner(MeasurementHost host) {
        this.host = host;
    }
}
