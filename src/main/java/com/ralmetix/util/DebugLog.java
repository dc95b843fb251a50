/*
 * log discards its argument, and DEBUG is fixed at false.
 */
package com.ralmetix.util;

public class DebugLog {

    public static final boolean DEBUG = false;

    public static void log(String str) {
    }
}
