/*
 * Opens the settings screen for a "setting" action by building an activity intent from the request
 * and starting it from the handler's activity.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.setting.SettingFirstPageActivity;

/**
 * 打开设置界面
 */

public class SettingNdAction extends ActionHandler {

    public SettingNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        Intent intent = createActivityIntent(actionRequest,SettingFirstPageActivity.class);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        // The non-web path reuses the web path with a null WebView, which handleWebAction never
        // reads.
        return handleWebAction(null,actionRequest,handler);
    }

    @Override
    public String getActionName() {
        return "setting";
    }
}
