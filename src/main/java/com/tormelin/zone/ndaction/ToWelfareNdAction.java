/*
 * Handles the towelfarecenter action by opening the welfare centre through AccountHelper from the
 * current activity, always returning 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.AccountHelper;

public class ToWelfareNdAction extends NdAction2 {
    @Override
    public int handleWebAction(WebView webView, ActionRequest data, NdActionHandler handler) {
        AccountHelper.openWelfareCenter(getActivity());
        return 0;
    }

    @Override
    public String getActionName() {
        return "towelfarecenter";
    }
}
