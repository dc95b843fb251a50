/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * preloads interstitial ads for later use. Nothing is ever preloaded (see PreloadStandIn), so pollAd finds none.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.preload.PreloadStandIn;

public final class InterstitialAdPreloader {
    private static final PreloadStandIn PRELOADS = new PreloadStandIn();

    private InterstitialAdPreloader() {
    }

    public static boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        return PRELOADS.start(preloadId, configuration, callback);
    }

    /** Takes one ready ad out of the pool, or null when the pool is empty. */
    public static InterstitialAd pollAd(String preloadId) {
        return null;
    }

    public static int getNumAdsAvailable(String preloadId) {
        return 0;
    }

    public static boolean destroy(String preloadId) {
        return PRELOADS.destroy(preloadId);
    }
}
