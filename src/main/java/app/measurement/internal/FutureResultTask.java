/*
 * Looks up a flag value for the current app id in the runtime config and passes it to a waiting
 * thread through a shared AtomicReference.
 */
package app.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class FutureResultTask implements Runnable {
    public final ServiceHolder owner;
    public final AtomicReference resultRef;

    @Override
    public final void run() {
        // Setting the value and notifying under the reference's own monitor lets a thread waiting
        // on it see the result once woken.
        synchronized (this.resultRef) {
            try {
                this.resultRef.set(this.owner.runtime.config.getFlagValue(this.owner.runtime.idProvider().getAppId(), Flags.QUERIED_FLAG));
            } finally {
                // wake the thread waiting on the reference for this result
                this.resultRef.notify();
            }
        }
    }

    public FutureResultTask(ServiceHolder owner, AtomicReference atomicReference) {
        this.owner = owner;
        this.resultRef = atomicReference;
    }
}
