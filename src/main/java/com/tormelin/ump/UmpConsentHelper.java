package com.tormelin.ump;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;

import java.util.Iterator;
import java.util.ServiceLoader;

import app.util.core.ConfigManager;
import consent.AbsItemCreator2;
import consent.BannerAdImpl;

/**
 * The app's entry to ad consent: finds the consent platform (consent.BannerAdImpl, that is
 * app.consent.UmpConsentManager over the User Messaging Platform) through ServiceLoader, asks it
 * before an ad the user asked for, and answers the ad layer's checker. With no platform found,
 * consent is never asked and ads may not be requested.
 */
public final class UmpConsentHelper {

    public static final UmpConsentHelper INSTANCE = new UmpConsentHelper();

    private BannerAdImpl platform;
    private boolean looked;

    private UmpConsentHelper() {
    }

    private synchronized BannerAdImpl getPlatform() {
        if (!looked) {
            looked = true;
            Iterator<BannerAdImpl> it = ServiceLoader.load(BannerAdImpl.class).iterator();
            if (it.hasNext()) {
                platform = it.next();
            }
        }
        return platform;
    }

    public void init(Context context) {
        BannerAdImpl api = getPlatform();
        if (api != null) {
            api.init(context);
        }
    }

    public boolean canRequestAds() {
        BannerAdImpl api = getPlatform();
        return api != null && api.canRequestAds();
    }

    /**
     * Whether ads may be personalised (the consent form stored purpose 1).
     */
    public boolean isPersonalizedAllowed() {
        BannerAdImpl api = getPlatform();
        return api != null && api.hasPurposeConsent();
    }

    /**
     * The form is needed while the platform wants it shown and ads may not be requested yet; once
     * an ad has played, never.
     */
    public boolean isUmpNeeded() {
        if (ConfigManager.getInstance().isAdvertisePlaySuccess()) {
            return false;
        }
        BannerAdImpl api = getPlatform();
        return api != null && api.shouldShowForm() && !api.canRequestAds();
    }

    /**
     * Shows the consent form when it is needed, then runs next; next runs whatever the form's
     * answer is (also after the consent server failed), and the ad layer's checker then decides by
     * canRequestAds. trackInfo describes the ad for the analytics.
     */
    public void requestConsent(Activity activity, JSONObject trackInfo, final Runnable next) {
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (!isUmpNeeded()) {
            next.run();
            return;
        }
        getPlatform().showConsentFormIfNeeded(activity, new AbsItemCreator2() {
            @Override
            public void onFormResult(boolean canRequestAds) {
                next.run();
            }
        });
    }
}
