/*
 * Deferred job that shows the privacy dialog with the given saved state, but only if the weakly
 * referenced startup activity still exists.
 */
package com.tormelin.common.guide;

import android.os.Bundle;

import java.lang.ref.WeakReference;

class PrivacyDialogTask implements Runnable {
    final Guide2Activity activity;
    final WeakReference<Guide2Activity> activityRef;
    final Bundle savedState;

    PrivacyDialogTask(Guide2Activity activity, WeakReference<Guide2Activity> activityRef, Bundle savedState) {
        this.activity = activity;
        this.activityRef = activityRef;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        // run reads only the weak reference and never the strong activity field.
        Guide2Activity activity = activityRef.get();
        if (null == activity) return;
        activity.showPrivacyDialog(savedState);
    }
}
