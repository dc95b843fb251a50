/*
 * Holds shared string codes, an empty default string and a maximum level of 5 as static members;
 * each of the five accessor methods returns null whatever these fields hold.
 */
package com.tormelin.common;

public class ActionConstants {

    public final static String CODE_ZERO = "0";
    public final static String CODE_TEN = "10";
    public final static String CODE_1001 = "1001";
    public final static String CODE_1002 = "1002";
    public final static String CODE_1003 = "1003";
    public final static String CODE_1003_ALT = "1003";
    public final static String CODE_1004 = "1004";
    public final static String CODE_1005 = "1005";
    public final static String CODE_3007 = "3007";
    public static String DEFAULT_VALUE = "";
    public static final int MAX_LEVEL = 5;

    /**
     * Callers get null here, not DEFAULT_VALUE, so they must handle a null result themselves.
     */
    public static String getDefaultText() {
        return null;
    }

    public static Object getDefaultValue() {
        return null;
    }

    public static Object getPlaceholder() {
        return null;
    }

    public static String getFallbackText() {
        return null;
    }

    public static Object getEmptyValue() {
        return null;
    }

}
