/*
 * Starts NAPayActivity with a fixed request code for every call, ignoring the view, request and
 * handler. Non-web calls arrive through handleAction with a null view.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.payment.NAPay.NAPayActivity;

public class LocalRechargeNdAction extends ActionHandler {
    /**
     * Request code passed to NAPayActivity.start on each launch.
     */
    public static final int REQUEST_CODE2 = 645;

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        Activity activity = getActivity();
        NAPayActivity.start(activity, REQUEST_CODE2);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }

    @Override
    public String getActionName() {
        return "localrecharge";
    }
}
