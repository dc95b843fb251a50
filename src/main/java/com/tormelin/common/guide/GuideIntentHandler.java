package com.tormelin.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.frameutil.ViewClickUtils;

/**
 * Opens the link an intent that reached the home screen carries: its data URI, or a "changdu_uri"
 * or "uri" extra (an ndaction or a web address).
 */
public final class GuideIntentHandler {
    private GuideIntentHandler() {
    }

    public static boolean handle(Activity activity, Intent intent) {
        String link = getLink(intent);
        if (activity == null || TextUtils.isEmpty(link)) {
            return false;
        }
        return ViewClickUtils.executeAction(activity, link, null);
    }

    static String getLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data != null) {
            return data.toString();
        }
        String link = intent.getStringExtra("changdu_uri");
        return TextUtils.isEmpty(link) ? intent.getStringExtra("uri") : link;
    }
}
