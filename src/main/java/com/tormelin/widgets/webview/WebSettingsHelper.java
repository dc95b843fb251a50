package com.tormelin.widgets.webview;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView settings the app's web pages switch, one call each; a null WebView is ignored.
 */
public final class WebSettingsHelper {

    public static final String APP_USER_AGENT_MARK = "cpsapiapp";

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

    /** Adds the app's mark to the WebView's own user agent (once), by which the server's pages know the app. */
    public static void setUserAgent(WebView webView, String mark) {
        if (webView == null || TextUtils.isEmpty(mark)) return;
        String ua = webView.getSettings().getUserAgentString();
        if (ua == null || !ua.endsWith(mark)) webView.getSettings().setUserAgentString((ua == null ? "" : ua) + mark);
    }

    /** The app's mark, as ShowInfoBrowserActivity adds it. */
    public static void applyUserAgent(WebView webView) {
        setUserAgent(webView, APP_USER_AGENT_MARK);
    }

    public static void applyDefaultCacheMode(WebView webView) {
        if (webView != null) webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public static void setUseWideViewPort(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setUseWideViewPort(enabled);
    }

    public static void setLoadWithOverviewMode(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setLoadWithOverviewMode(enabled);
    }

    public static void setGeolocationEnabled(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setGeolocationEnabled(enabled);
    }

    public static void setGeolocationDatabasePath(WebView webView, String path) {
        if (webView != null) webView.getSettings().setGeolocationDatabasePath(path);
    }

    public static void setAllowFileAccess(WebView webView, boolean enabled) {
        if (webView != null) webView.getSettings().setAllowFileAccess(enabled);
    }

    /** Nothing to set: the WebView keeps its databases where it chooses since API 19. */
    public static void setDatabasePath(WebView webView, String path) {
    }

    /** Nothing to set: the application cache left the WebView in API 33. */
    public static void setAppCacheMaxSize(WebView webView, long size) {
    }

    /** Pages keep their own text size whatever the system font scale. */
    public static void applyDefaultSettings(WebView webView) {
        if (webView != null) webView.getSettings().setTextZoom(100);
    }
}
