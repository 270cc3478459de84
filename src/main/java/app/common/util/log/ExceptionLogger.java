package app.common.util.log;

import android.util.Log;

/**
 * Writes a caught exception to the log, after whatever the builder holds and the given text.
 */
public class ExceptionLogger {
    /**
     * Appends to the caller's builder, so reusing the same builder carries its earlier text into
     * the next message.
     */
    public static void log(Exception e, StringBuilder builder, String text) {
        builder.append(text).append(e);
        Log.w("ExceptionLogger", builder.toString(), e);
    }
}
