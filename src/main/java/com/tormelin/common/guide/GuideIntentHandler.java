package com.tormelin.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.zone.ndaction.ActionHandler;

/**
 * Opens the link an intent that reached the home screen carries: a notification's "act" extra, an
 * ndaction data URI, or a "changdu_uri" or "uri" extra (an ndaction or a web address). An app link
 * (https data) is the home screen's own deep link, not a page to open.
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
        String act = intent.getStringExtra("act");
        if (!TextUtils.isEmpty(act)) {
            return act;
        }
        Uri data = intent.getData();
        if (data != null && ActionHandler.isNdAction(data.toString())) {
            return data.toString();
        }
        String link = intent.getStringExtra("changdu_uri");
        return TextUtils.isEmpty(link) ? intent.getStringExtra("uri") : link;
    }
}
