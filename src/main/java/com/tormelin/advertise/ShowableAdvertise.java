package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

/**
 * A loaded full-screen ad (open or position ad) that can be shown over an activity.
 */
public abstract class ShowableAdvertise extends AdvertiseData {
    public abstract void show(Activity activity, Bundle data, RewardVediolAdvertiseListener listener);
}
