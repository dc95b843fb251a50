/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * preloads app open ads for later use. Nothing is ever preloaded (see PreloadStandIn), so pollAd finds none.
 */
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.preload.PreloadStandIn;

public final class AppOpenAdPreloader {
    private static final PreloadStandIn PRELOADS = new PreloadStandIn();

    private AppOpenAdPreloader() {
    }

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return PRELOADS.start(preloadId, configuration, callback);
    }

    /** Takes one ready ad out of the pool, or null when the pool is empty. */
    public static AppOpenAd pollAd(String preloadId) {
        return null;
    }

    public static int getNumAdsAvailable(String preloadId) {
        return 0;
    }

    public static boolean destroy(String preloadId) {
        return PRELOADS.destroy(preloadId);
    }
}
