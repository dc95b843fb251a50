/*
 * Starts loading an AdMob rewarded ad for the request's "unitid" parameter whenever an activity is
 * attached, and hands reward events to that activity if it implements the callback; the non-web
 * entry point reuses the same path.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.AppConfig;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.RewardAdListenerAdapter;
import com.tormelin.setting.SettingManager;

public class LoadRewardAdNdaction extends NdAction {

    public LoadRewardAdNdaction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView wv, ActionRequest request, NdActionHandler response) {
        if (getActivity() != null) {
            // The host only receives reward callbacks if it implements the callback interface.
            RewardAdListenerAdapter.RewardAdCallback callback = getActivity() instanceof RewardAdListenerAdapter.RewardAdCallback ? (RewardAdListenerAdapter.RewardAdCallback) getActivity() : null;
            String unitId = request.getParameter("unitid");

            // Test ads are requested when either the build-time flag or the user setting is true.
            AdvertiseFactory.getInstance().loadRewardAd(getActivity(), unitId, AdSdkType.ADMOB,new RewardAdListenerAdapter(callback), AppConfig.TEST_AD || SettingManager.getInstance().isTestAd());
        }
        // Returns 0 whether or not a load was started, including when no activity is attached.
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler response) {
        // Passing a null WebView is harmless because handleWebAction never reads it.
        return handleWebAction(null, request, response);
    }

    @Override
    public String getActionName() {
        return "loadrewardad";
    }

}
