package com.tormelin.advertise;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's listener for a rewarded ad in one ad position: it marks a rewarded ad as showing while
 * it plays, and forwards every callback to the wrapped listener.
 */
public class ChangduRewardVideoAdvertiseAdapter extends RewardVideoAdvertiseAdapter {

    public final WeakReference<Activity> activityRef;
    public final int adPositionId;

    public ChangduRewardVideoAdvertiseAdapter(Activity activity, int adPositionId, RewardVediolAdvertiseListener listener) {
        super(listener);
        this.activityRef = new WeakReference<>(activity);
        this.adPositionId = adPositionId;
    }

    @Override
    public void onAdExposure(AdvertiseInfo advertiseInfo) {
        AdvertiseHelper.setIsRewardAdShow(true);
        super.onAdExposure(advertiseInfo);
    }

    @Override
    public void onAdClose(AdvertiseInfo advertiseInfo) {
        AdvertiseHelper.setIsRewardAdShow(false);
        super.onAdClose(advertiseInfo);
    }

    @Override
    public void onAdError(AdvertiseError error) {
        AdvertiseHelper.setIsRewardAdShow(false);
        super.onAdError(error);
    }
}
