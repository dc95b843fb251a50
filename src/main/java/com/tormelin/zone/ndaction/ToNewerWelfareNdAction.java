/*
 * Handles the action named tonewerwelfare by starting NewerWelfareActivity with 0 and ignoring the
 * request and handler. Native requests reuse the web path with a null WebView, and both paths
 * return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.welfare.NewerWelfareActivity;

public class ToNewerWelfareNdAction extends NdAction {
    @Override
    public int handleWebAction(WebView webView, ActionRequest ndActionTarget, NdActionHandler params) {
        NewerWelfareActivity.start(getActivity(), 0);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest ndActionTarget, NdActionHandler params) {
        return handleWebAction(null, ndActionTarget, params);
    }

    @Override
    public String getActionName() {
        return "tonewerwelfare";
    }
}
