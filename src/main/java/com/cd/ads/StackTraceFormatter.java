/*
 * Formats a throwable by appending its message to the caller's builder and returning the builder's
 * whole contents; five further methods delegate to formatThrowable unchanged.
 */
package com.cd.ads;

public final class StackTraceFormatter {
    /**
     * The builder is changed in place, so any earlier text comes before the message, and a null
     * message is appended as the text null.
     */
    public static String formatThrowable(Throwable e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    // the monitor's other names for formatThrowable

    public static String append(Throwable e, StringBuilder builder) {
        return formatThrowable(e, builder);
    }

    public static String format(Throwable e, StringBuilder builder) {
        return formatThrowable(e, builder);
    }

    public static String appendMessage(Throwable e, StringBuilder builder) {
        return formatThrowable(e, builder);
    }

    public static String messageWith(Throwable e, StringBuilder builder) {
        return formatThrowable(e, builder);
    }

    public static String appendStackTrace(Throwable e, StringBuilder builder) {
        return formatThrowable(e, builder);
    }

}
