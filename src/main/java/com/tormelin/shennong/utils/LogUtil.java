/*
 * Prefixes each log tag with "Matrix.LogUtil." and gates output of i and e(Exception) on a static
 * debug flag set through setIsDebug; iLine logs regardless of the flag.
 */
package com.tormelin.shennong.utils;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtil {

    private static final String TAG = "Matrix.LogUtil";
    /**
     * Off by default, so the gated methods stay silent until setIsDebug(true) is called.
     */
    private static boolean isDebug = false;


    public static void e(String tag, String msg) {
    }


    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(TAG + "." + tag, msg);
        }
    }

    public static void iLine(String tag, String msg) {
        Log.i(TAG + "." + tag, msg);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static void e(Exception e) {
        if (isDebug) {
            if (isDebug) {
                e.printStackTrace();
            }
            e.toString();
        }
    }

    /**
     * The tag suffix is the class's simple name, e.g. Foo gives "Matrix.LogUtil.Foo".
     */
    public static void i(Class classs, String msg) {
        if (isDebug) {
            Log.i(TAG + "." + classs.getSimpleName(), msg);
        }
    }

}
