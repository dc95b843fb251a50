package com.tormelin;

import android.content.Context;
import android.content.res.Resources;

import app.device.ActivityRunner;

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
    /** Loads a fixed test skin instead of the server's (SkinManager); off in every build. */
    public static final boolean TEST_SKIN = false;
    /** Loads the ad networks' test ads (a page's rewarded ad, LoadRewardAdNdaction); off in a release build. */
    public static final boolean TEST_AD = false;
    /** The empty flag file in the storage root that keeps the media scanner out of the app's folders. */
    public static final String FLAG_FILE_NAME = ".nomedia";

    /** The server's ids of this app and product, its language id and the pay server; load() reads them from the resources. */
    public static int appId;
    public static int productId;
    public static int language;
    public static String payServerUrl;
    /** The discover tab's page (FindActivity). */
    public static String findUrl;

    public static void load() {
        Context context = ActivityRunner.context;
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        appId = res.getInteger(R.integer.client_appid);
        productId = Integer.parseInt(res.getString(R.string.client_proid));
        language = res.getInteger(R.integer.client_applan);
        payServerUrl = res.getString(R.string.pay_base_url);
        findUrl = res.getString(R.string.find_url);
    }
}
