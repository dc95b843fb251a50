/*
 * Starts the DeviceActivity screen only when there is a current activity. The request is not read,
 * and the result is 0 either way.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mvp.devices.DeviceActivity;

public class ToMydeviceNdAction extends ActionHandler {

    public ToMydeviceNdAction() {
        super(0);
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        // Delegates with no webview.
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "tomydevices";
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler) {
        if (getActivity() != null) {
            DeviceActivity.start(getActivity());
        }

        return 0;
    }
}
