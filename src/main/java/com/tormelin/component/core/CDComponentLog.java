/*
 * Provides static logging that is gated by the enabled flag. The d and i overloads route to info,
 * which writes through Log.i. The e overloads route to error, whose body is empty. Overloads
 * without a tag use TAG, and those without a message pass "".
 */
package com.tormelin.component.core;

import android.util.Log;

public class CDComponentLog {

    /**
     * Public and mutable, so a change applies to all later calls that do not pass a tag.
     */
    public static String TAG = "CDComponent";
    /**
     * Defaults to false, so every gated method does nothing until a caller sets this to true.
     */
    public static boolean enabled;

    /**
     * Debug messages are written at info level through Log.i, not Log.d.
     */
    public static void d(String message) {
        if (!enabled) return;
        info(TAG, message, null);
    }

    public static void e(String message) {
        if (!enabled) return;
        error(TAG, message, null);
    }

    public static void i(String message) {
        if (!enabled) return;
        info(TAG, message, null);
    }

    /**
     * Does not check enabled itself, so a direct call logs even when logging is switched off.
     */
    public static void info(String clazz, String message, Throwable throwable) {
        try {
            Log.i(clazz, message, throwable);
        } catch (Exception e) {
            CDComponentLog.printStackTrace(e);
        }
    }

    // 打印stackTrace
    public static void printStackTrace(Exception e) {
        // Also gated, so the exception caught in info prints nothing while logging is disabled.
        if (!enabled) return;

        if (e != null) {
            e.printStackTrace();
        }
    }

    public static void d(String tag, String message) {
        if (!enabled) return;
        info(tag, message, null);
    }

    public static void e(String tag, String message) {
        if (!enabled) return;
        error(tag, message, null);
    }

    public static void i(String tag, String message) {
        if (!enabled) return;
        info(tag, message, null);
    }

    public static void d(String message, Throwable throwable) {
        if (!enabled) return;
        info(TAG, message, throwable);
    }

    /**
     * Passes an empty message, so only the throwable carries information.
     */
    public static void e(Throwable throwable) {
        if (!enabled) return;
        error(TAG, "", throwable);
    }

    public static void i(Throwable throwable) {
        if (!enabled) return;
        info(TAG, "", throwable);
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (!enabled) return;
        info(tag, message, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        if (!enabled) return;
        error(tag, "", throwable);
    }

    public static void i(String tag, Throwable throwable) {
        if (!enabled) return;
        info(tag, "", throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (!enabled) return;
        error(tag, message, throwable);
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (!enabled) return;
        info(tag, message, throwable);
    }

    public static void error(String clazz, String message, Throwable throwable) {
    }
}
