package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.welfare.NewerWelfareActivity;

/**
 * Handles the "tonewerwelfare" action by opening NewerWelfareActivity, whether or not a WebView is
 * involved.
 */
public class ToNewerWelfareNdAction extends NdAction {
    @Override
    protected int openWelfareWithView(WebView webView, NdActionTarget ndActionTarget, NdActionParams params) {
        NewerWelfareActivity.start(getContext(), 0);
        // Returns 0 in every case; neither the target nor the params are read.
        return 0;
    }

    @Override
    protected int openWelfare(NdActionTarget ndActionTarget, NdActionParams params) {
        // The path without a view reuses the WebView path with a null view, which it never uses.
        return openWelfareWithView(null, ndActionTarget, params);
    }

    @Override
    public String getActionName() {
        return "tonewerwelfare";
    }
}
