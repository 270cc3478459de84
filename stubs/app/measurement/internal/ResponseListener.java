/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the listener of a network answer.
 */
package app.measurement.internal;

import java.util.List;
import java.util.Map;

public interface ResponseListener {
    void onResponse(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
