/*
 * DEBUG is a compile-time constant set to false, and init does nothing.
 */
package com.tormelin;

public class DebugFlags {
    public static final boolean DEBUG = false;

    public static void init() {
    }
}
