/*
 * Adapts the ResponseListener callback onto a ResponseHandler, passing the string, code,
 * throwable, body bytes and header map through unchanged and in order.
 */
package app.measurement.internal;

import java.util.List;
import java.util.Map;

public final class CallbackForwarder implements ResponseListener {
    public final ResponseHandler handler;

    public CallbackForwarder(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(String str, int i, Throwable th, byte[] bArr, Map<String, List<String>> map) {
        this.handler.handleResponse(str, i, th, bArr, map);
    }
}
