package com.tormelin.ump;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The user's ad consent through the User Messaging Platform: whether ads may be requested, whether they
 * may be personalised (IAB TCF purpose 1 stored by the consent form), and asking before a rewarded ad.
 */
public final class UmpConsentHelper {

    public static final UmpConsentHelper INSTANCE = new UmpConsentHelper();

    private Context context;
    private ConsentInformation consentInformation;

    private UmpConsentHelper() {
    }

    public synchronized void init(Application application) {
        context = application;
        consentInformation = UserMessagingPlatform.getConsentInformation(application);
    }

    public synchronized boolean canRequestAds() {
        return consentInformation != null && consentInformation.canRequestAds();
    }

    public synchronized boolean isPersonalizedAllowed() {
        if (context == null) {
            return false;
        }
        String consents = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "");
        return consents != null && consents.startsWith("1");
    }

    /**
     * Brings the consent up to date (showing the form when one is required), then runs next; next runs
     * after a failed update too, and the ad request then decides by canRequestAds. trackInfo describes
     * the ad for the analytics and is not needed here.
     */
    public void requestConsent(Activity activity, JSONObject trackInfo, Runnable next) {
        if (consentInformation == null) {
            init(activity.getApplication());
        }
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> next.run()),
                error -> next.run());
    }
}
