/*
 * Handles the toselectlanguage action by starting ChangeLanguageActivity from the current activity
 * when a DeviceUtils2 dimension check passes, returning -1 when it fails and 0 after starting.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mvp.changelanguage.ChangeLanguageActivity;

import app.device.DeviceUtils2;

public class ToSelectLanguageNdAction extends ActionHandler {
    public ToSelectLanguageNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest data, NdActionHandler handler) {
        // Unlike most actions here, the web path delegates to handleAction, so both paths go
        // through the same check.
        return handleAction(data, handler);
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        if (!DeviceUtils2.isSameDimension(10010, 1000)) {
            return -1;
        }

        ChangeLanguageActivity.start(getActivity());
        return 0;
    }

    @Override
    public String getActionName() {
        return "toselectlanguage";
    }
}
