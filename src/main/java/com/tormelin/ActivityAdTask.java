/*
 * Runnable that opens an action string in an activity through ViewClickUtils with the given
 * handler; the activity is held only weakly, so if it has been collected by the time the task
 * runs, nothing happens.
 */
package com.tormelin;

import android.app.Activity;

import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.zone.ndaction.NdActionHandler;

import java.lang.ref.WeakReference;

class ActivityAdTask implements Runnable {
    final String action;
    final NdActionHandler handler;
    final WeakReference reference;

    ActivityAdTask(WeakReference weakReference, String str, NdActionHandler actionHandler) {
        this.reference = weakReference;
        this.action = str;
        this.handler = actionHandler;
    }

    @Override
    public void run() {
        Activity activity = (Activity) this.reference.get();
        if (activity == null) {
            return;
        }
        ViewClickUtils.getInstance().open(activity, this.action, this.handler);
    }
}
