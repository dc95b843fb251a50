package com.tormelin.advertise;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's listener for a rewarded ad in one ad position: callers override the callbacks they
 * react to (unlock on reward, say so on error ...), and every callback reaches the wrapped listener.
 */
public class ChangduRewardVideoAdvertiseAdapter extends RewardVideoAdvertiseAdapter {

    public final WeakReference<Activity> activityRef;
    public final int adPositionId;

    public ChangduRewardVideoAdvertiseAdapter(Activity activity, int adPositionId, RewardVediolAdvertiseListener listener) {
        super(listener);
        this.activityRef = new WeakReference<>(activity);
        this.adPositionId = adPositionId;
    }
}
