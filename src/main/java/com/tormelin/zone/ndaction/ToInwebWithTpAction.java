/*
 * Opens the request URL in a browser Custom Tab. A null request returns -1. Launch failures are
 * reported rather than thrown, so the handler still returns 0.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import analytics.CrashReporter;

/** 使用 Custom Tabs 打开页面 */
public class ToInwebWithTpAction extends NdAction2 {
    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler) {
        if (actionRequest == null) {
            return -1;
        }

        launchCustomTab(actionRequest.getUrl());

        return 0;
    }

    public final void launchCustomTab(String url) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }

    @Override
    public String getActionName() {
        return "toinwebwithtp";
    }
}
