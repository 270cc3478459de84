/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the handler that CallbackForwarder hands a network answer to.
 */
package app.measurement.internal;

import java.util.List;
import java.util.Map;

public interface ResponseHandler {
    void handleResponse(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
