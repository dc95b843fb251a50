/*
 * Handles the toviptask action by starting VipActivity from the current activity, giving -1 for
 * null data and 0 otherwise.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.vip.VipActivity;

public class ToVipTaskNdAction extends ActionHandler {
    public ToVipTaskNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, final ActionRequest data, final NdActionHandler handler) {
        if (null == data) {
            return -1;
        }

        VipActivity.Companion.start(getActivity());
        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        // The same web path serves non-web callers, with the WebView argument left null.
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "toviptask";
    }
}
