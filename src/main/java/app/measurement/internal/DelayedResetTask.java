/*
 * Runnable that hands a saved timestamp to the host's tracker update and then clears the owner's
 * pending task slot.
 */
package app.measurement.internal;

public final class DelayedResetTask implements Runnable {
    public final ConnectionOwner owner;
    public final long timestamp;

    public DelayedResetTask(ConnectionOwner owner, long j) {
        this.owner = owner;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        this.owner.host.tracker().update(this.timestamp);
        // Cleared only after the update, so the owner shows no outstanding task once this has run.
        this.owner.pendingTask = null;
    }
}
