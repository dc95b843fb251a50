package com.tormelin.zone;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Tears down a browser screen's web view when the screen is destroyed: loading stops, the view
 * leaves its parent and drops its children, then it is destroyed. A null view or one already torn
 * down is left alone.
 */
public final class WebViewRecycler {

    private WebViewRecycler() {
    }

    public static void recycle(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.stopLoading();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable ignored) {
            // A view destroyed before (by its WebGroup's release) has nothing left to tear down.
        }
    }

    public static void release(WebView webView) {
        recycle(webView);
    }

    public static void destroy(WebView webView) {
        recycle(webView);
    }
}
