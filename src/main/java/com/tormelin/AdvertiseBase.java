package com.tormelin;

import android.app.Activity;

import com.cd.ads.AdConsent;
import com.cd.ads.AdsStatusCallback;

/**
 * Starts the ad setup of a launch: the ad-control rules are requested (or read from the cache),
 * and the callback learns once whether ads may run.
 */
public final class AdvertiseBase {

    private AdvertiseBase() {
    }

    public static void setupAds(Activity activity, AdsStatusCallback callback) {
        AdConsent.INSTANCE.setCallback(callback);
        AdConsent.INSTANCE.startAdsControl();
    }
}
