/*
 * Shows a HalfScreenRechargeDialog for the bookid, chapterid and channelid params, also handing it
 * the raw query and the handler.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import app.device.DeviceUtils2;

import com.tormelin.bookread.text.readfile.HalfScreenRechargeDialog;

/**
 * 半屏充值
 */
public class OpenHalfChargeNdAction extends ActionHandler {

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        // The request is dereferenced without a null check, so callers must always pass one.
        String bookId = request.getParam("bookid");
        String chapterid = request.getParam("chapterid");
        String channelid = request.getParam("channelid");
        Activity activity = getActivity();
        // A destroyed activity skips the dialog but still returns 0.
        if (!DeviceUtils2.isActivityDestroyed(activity)) {
            HalfScreenRechargeDialog dialog = new HalfScreenRechargeDialog(
                    activity, bookId, chapterid, channelid, request.getQuery(), handler);
            dialog.show();
        }
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }

    @Override
    public String getActionName() {
        return "openhalfcharge";
    }
}
