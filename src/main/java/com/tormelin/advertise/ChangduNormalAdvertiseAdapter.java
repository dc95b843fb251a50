package com.tormelin.advertise;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's listener for a banner or native ad in one ad position: callers override the callbacks
 * they react to (hide the slot on error, close on the close button ...); it holds the showing
 * activity only weakly.
 */
public class ChangduNormalAdvertiseAdapter extends NormalAdvertiseAdapter {

    public final WeakReference<Activity> activityRef;
    public final int adPositionId;
    public final String eventName;

    public ChangduNormalAdvertiseAdapter(Activity activity, int adPositionId, String eventName) {
        super();
        this.activityRef = new WeakReference<>(activity);
        this.adPositionId = adPositionId;
        this.eventName = eventName;
    }

    public Activity getActivity() {
        return activityRef.get();
    }
}
