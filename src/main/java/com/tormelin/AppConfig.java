package com.tormelin;

/**
 * Build-time constants. Because they are static final primitives and strings, they are inlined
 * into the code that uses them.
 */
public final class AppConfig {

    public static final boolean debug = false;
    public static final String applicationId = "com.tormelin.spainreader";
    public static final String buildType = "release";
    public static final String flavor = "spain";
    public static final int versionCode = 886;
    public static final String versionName = "8.1.3.1";

    public static final boolean enableLogging = false;

    public static final boolean enableAnalytics = false;

    public static final boolean enableAds = true;

    public static final boolean enableCrashReport = true;

}
