package com.cd.ads;

public final class StackTraceFormatter {
    /**
     * Appends only the message, no frames, and returns all builder text; a null message appends
     * "null".
     */
    public static String formatThrowable(Throwable e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

}
