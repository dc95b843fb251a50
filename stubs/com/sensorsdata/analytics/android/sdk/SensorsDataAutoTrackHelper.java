/*
 * Stand-in for the older Sensors Analytics SDK class com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
 * (no served version has both it and autotrack.aop): the click, dialog, list and menu hooks, handed to
 * the served autotrack.aop.SensorsDataAutoTrackHelper; the web view hook loadUrl2 (run after the page's loadUrl) hands
 * the view to the served SensorsDataAPI.showUpWebView, which lets its pages report to the SDK.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackDialog(dialogInterface, whichButton);
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackMenuItem(object, menuItem);
    }

    public static void loadUrl2(View webView, String url) {
        if (webView instanceof WebView) {
            SensorsDataAPI.sharedInstance().showUpWebView((WebView) webView, false);
        }
    }
}
