/*
 * Shared advertising settings: key names, the cache cap, timeout values in seconds, and mutable
 * static flags.
 */
package com.tormelin.advertise;

public class AdvertiseConfig {
    public static final String LOG_TAG = "ADVERTISE_LOG";
    public static final String USE_CACHE_ONLY_KEY = "KEY_USE_ADVERTISE_CACHE_ONLY";
    public static final String RECURSIVE_SUPPORT_KEY = "KEY_ADVERTISE_REQUEST_SUPPORT_RECURSIVE";
    /**
     * Upper bound that AdvertiseCache.trimToSize enforces on the number of cached ads.
     */
    public static final int DEFAULT_MAX_CACHE_SIZE = 5;
    public static boolean cacheOnlyEnabled = false;
    public static boolean recursiveEnabled = false;

    public static int PRELOAD_TIMEOUT_SECONDS = 30;
    public static int CACHE_TIMEOUT_SECONDS = 120;

    /**
     * While true, AdvertiseManager.canShowAd reports false.
     */
    public static boolean rewardAdShowing = false;
    public static String POS_KEY_NAME = "pos_key";

    /**
     * 预加载事件名称
     */
    public static String REPORT_PRELOAD_KEY = "key_ad_report_preload";
}
