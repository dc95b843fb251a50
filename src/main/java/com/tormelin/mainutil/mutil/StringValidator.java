package com.tormelin.mainutil.mutil;

/**
 * Checks that text can be parsed as a whole number before Integer.valueOf / parseInt is called.
 */
public class StringValidator {

    /** True for an optional sign followed by one or more digits only. */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?[0-9]+");
    }

    public static boolean isNumber(String str) {
        return isNumeric(str);
    }
}
