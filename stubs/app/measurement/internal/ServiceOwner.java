/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the owner of a ServiceConnector.
 */
package app.measurement.internal;

public class ServiceOwner {
    public final ServiceConnector connector;

    public ServiceOwner(ServiceConnector connector) {
        this.connector = connector;
    }
}
