/*
 * Registers the "shareinvitation" action name but does nothing with it: its web handler always
 * returns -1.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

/**
 * 分享邀请
 */

public class ShareInvitationNdAction extends NdAction2 {

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        return -1;
    }

    @Override
    public String getActionName() {
        return "shareinvitation";
    }
}
