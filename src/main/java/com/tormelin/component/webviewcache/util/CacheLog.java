/*
 * Static logging hook for the web view cache: a public debug flag plus a string log entry point
 * with an empty body.
 */
package com.tormelin.component.webviewcache.util;

public final class CacheLog {
    public static boolean debugEnabled;

    public static void log(String str) {
        // 不输出日志
    }
}
