package com.tormelin.zone.ndaction;

import android.view.View;

/**
 * Lets a page pull a "readbyte" link itself: the link's pull tag and request go to the page's
 * callback. Any other link is left to the caller (false).
 */
public final class NdActionUtils {

    private NdActionUtils() {
    }

    public static boolean handle(View view, String url, ReadBtyeNdAction.Callback callback) {
        ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(url);
        Integer pullTag = ReadBtyeNdAction.pullTagOf(request);
        if (pullTag == null || callback == null) {
            return false;
        }
        return callback.onResult(pullTag, request);
    }
}
