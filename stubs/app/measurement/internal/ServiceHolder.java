/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the holder of the runtime whose flags FutureResultTask reads.
 */
package app.measurement.internal;

public class ServiceHolder {
    public final Runtime runtime;

    public ServiceHolder(Runtime runtime) {
        this.runtime = runtime;
    }

    public interface IdProvider {
        String getAppId();
    }

    public static class Runtime {
        public final Flags config;
        public final IdProvider ids;

        public Runtime(Flags config, IdProvider ids) {
            this.config = config;
            this.ids = ids;
        }

        public IdProvider idProvider() {
            return ids;
        }
    }
}
