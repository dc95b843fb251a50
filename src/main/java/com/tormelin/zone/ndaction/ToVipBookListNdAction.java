/*
 * Handles the tovipbooklist action by opening VipBoolListActivity with a title read from the title
 * parameter and URL-decoded.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.vip.booklist.VipBoolListActivity;

import app.data.AppUtils;

public class ToVipBookListNdAction extends NdAction2 {
    public static String TITLE_KEY = "title";

    @Override
    public int handleWebAction(WebView webView, ActionRequest data, NdActionHandler handler) {
        String title = "";
        // Any failure while reading or decoding, including null data, keeps the empty default
        // title, so the list still opens.
        try {
            title = AppUtils.decodeUrl(data.getParameter(TITLE_KEY));
        } catch (Throwable ignored) {
        }

        VipBoolListActivity.Companion.start(getActivity(), title);
        return 0;
    }

    @Override
    public String getActionName() {
        return "tovipbooklist";
    }
}
