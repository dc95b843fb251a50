/*
 * Opens the interest tags screen and returns 0. If the request or the current activity is missing,
 * it returns -1 without starting anything.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.interesttag.InterestTagActivity;

/**
 * 打开兴趣标签页
 */
public class ToInterestTagsNdAction extends ActionHandler {
    public ToInterestTagsNdAction() {
        super(0);
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        // Delegates with no webview, which the web path never reads.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "tointeresttags";
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler) {
        if (actionRequest == null || getActivity() == null) return -1;
        InterestTagActivity.Companion.start(getActivity());
        return 0;
    }
}
