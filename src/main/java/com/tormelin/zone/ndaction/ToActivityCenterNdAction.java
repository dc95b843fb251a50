/*
 * Launches ActivityCenterAct from the current activity when a "toactivitycenter" action arrives;
 * the web entry point and the native entry point both run through handleAction.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.activity_center.ActivityCenterAct;

import app.device.DeviceUtils2;

public class ToActivityCenterNdAction extends ActionHandler {

    public ToActivityCenterNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest request,
                               NdActionHandler handler) {
        return handleAction(request, handler);
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {

        // Returns -1 and launches nothing when DeviceUtils2.isSameDimension(10010, 1000) is false;
        // the launch happens only when that check holds.
        if (!DeviceUtils2.isSameDimension(10010, 1000)) {
            return -1;
        }

        ActivityCenterAct.Companion.launch(getActivity());

        return 0;
    }

    @Override
    public String getActionName() {
        return "toactivitycenter";
    }

}
