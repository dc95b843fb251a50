package com.tormelin.widgets.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView settings the app's web pages switch, one call each; a null WebView is ignored.
 */
public final class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    public static void setJavaScriptEnabled(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setJavaScriptEnabled(enabled);
    }

    public static void setSupportZoom(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setSupportZoom(enabled);
    }

    public static void setBuiltInZoomControls(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public static void setDisplayZoomControls(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setDisplayZoomControls(enabled);
    }

    public static void setDomStorageEnabled(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setDomStorageEnabled(enabled);
    }

    public static void setDatabaseEnabled(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setDatabaseEnabled(enabled);
    }

    /** The WebView has had no application cache since API 33; pages use the HTTP cache instead. */
    public static void setAppCacheEnabled(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    /** Nothing to set: the application cache and its path left the WebView in API 33. */
    public static void setAppCachePath(WebView webView, String path) {
    }

    /** Pages keep their own text size whatever the system font scale. */
    public static void applyDefaultSettings(WebView webView) {
        if (webView != null) webView.getSettings().setTextZoom(100);
    }
}
