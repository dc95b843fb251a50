package com.tormelin.zone;

import android.webkit.WebView;

import app.text2.WebViewUtil;

/** Lets go of a screen's web view when the screen ends: its loading stops and it is destroyed. */
public final class WebViewRecycler {
    private WebViewRecycler() {
    }

    public static void release(WebView webView) {
        WebViewUtil.destroyWebView(webView);
    }

    public static void recycle(WebView webView) {
        release(webView);
    }

    public static void destroy(WebView webView) {
        release(webView);
    }
}
