package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tormelin.bookshelf.usergrade.UserMessageActivity;
import com.tormelin.frameutil.ViewClickUtils;

/**
 * Opens a screen from an activity: an ndaction link, or the user's message list.
 */
public final class NdActionRouter {
    private final Activity activity;

    private NdActionRouter(Activity activity) {
        this.activity = activity;
    }

    public static NdActionRouter with(Activity activity) {
        return new NdActionRouter(activity);
    }

    public boolean open(String action) {
        if (activity == null || TextUtils.isEmpty(action)) {
            return false;
        }
        return ViewClickUtils.executeAction(activity, action, null);
    }

    public void openMessages() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, UserMessageActivity.class));
        }
    }
}
