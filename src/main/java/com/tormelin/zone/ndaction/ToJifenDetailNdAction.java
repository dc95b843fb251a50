/*
 * Launches the JifenRemarkActivity screen from the current activity for any request, null
 * included, and always returns 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.integral.remark.jifen.JifenRemarkActivity;

public class ToJifenDetailNdAction extends ActionHandler {
    public ToJifenDetailNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        JifenRemarkActivity.launch(getActivity());
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        // Delegates with no webview.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "tojifendetail";
    }

}
