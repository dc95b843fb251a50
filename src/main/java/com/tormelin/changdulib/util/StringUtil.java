package com.tormelin.changdulib.util;

/** Null-safe string helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The text to show: "" for null. */
    public static String convert(String s) {
        return s == null ? "" : s;
    }
}
