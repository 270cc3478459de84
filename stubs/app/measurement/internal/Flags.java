/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the flag values by app id.
 */
package app.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class Flags {
    public static final String QUERIED_FLAG = "measurement.queried";

    public final Map<String, String> values = new HashMap<>();

    public String getFlagValue(String appId, String flag) {
        return values.get(appId + "/" + flag);
    }
}
