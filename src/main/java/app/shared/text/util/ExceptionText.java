/*
 * Forwards its arguments unchanged to ExceptionLogger.log, which appends the text and the
 * exception to the builder before writing the warning.
 */
package app.shared.text.util;

import app.common.util.log.ExceptionLogger;

/**
 * The screens' name for ExceptionLogger.log.
 */
public class ExceptionText {
    public static void build(Exception e, StringBuilder builder, String text) {
        ExceptionLogger.log(e, builder, text);
    }
}
