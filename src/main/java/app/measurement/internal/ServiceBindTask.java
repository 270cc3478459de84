/*
 * Runnable that builds the measurement service's ComponentName from the host context and passes it
 * with the owner's connector to ServiceConnector.handleServiceComponent.
 */
package app.measurement.internal;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceBindTask implements Runnable {
    public final ServiceOwner owner;

    public ServiceBindTask(ServiceOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ServiceConnector connector = this.owner.connector;
        MeasurementHost host = connector.host;
        Context context = host.context;
        // This ComponentName constructor takes the package from the host context, so the class
        // name is resolved inside this app's own package.
        ServiceConnector.handleServiceComponent(connector, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
