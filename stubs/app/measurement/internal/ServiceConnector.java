/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the connector that binds the measurement service; it keeps the component it was handed.
 */
package app.measurement.internal;

import android.content.ComponentName;

public class ServiceConnector {
    public final MeasurementHost host;
    public ComponentName component;

    public ServiceConnector(MeasurementHost host) {
        this.host = host;
    }

    public static void handleServiceComponent(ServiceConnector connector, ComponentName component) {
        connector.component = component;
    }
}
