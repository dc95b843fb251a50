/*
 * Full-screen activity that opens an ad landing URL, passed in the intent, in a WebView and sends
 * one open-ad event once loading settles. onCreate reads the URL, request id, pid and serialized
 * payload from the extras, configures the WebView, loads the URL and installs a client. That
 * client counts pending loads across redirects, and the adOpenSent field limits the event to a
 * single send. Back presses walk the WebView history before closing.
 */
package com.tp.adx.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.adx.sdk.util.ResourceUtils;
import com.tradplus.ads.base.util.PrivacyDataInfo;

import java.lang.reflect.Method;

public class InnerWebViewActivity extends Activity {

    /**
     * Read from the intent; stays null if the extra is absent or the cast fails, and is passed as
     * is to the open-ad event.
     */
    public TPPayloadInfo payloadInfo;
    public boolean       adOpenSent = false;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResourceUtils.getLayoutIdByName(this, "tp_activity_inner_web_view"));

        Intent intent = getIntent();

        String url   = null;
        String rid   = null;
        String pid   = null;

        // An exception while reading extras is only printed; values read before it are kept and
        // the rest stay null.
        if (intent != null) {
            try {
                url = intent.getStringExtra("inner_adx_url");
                rid = intent.getStringExtra("inner_adx_request_id");
                pid = intent.getStringExtra("inner_adx_pid");
                payloadInfo = (TPPayloadInfo) intent.getSerializableExtra("inner_adx_tp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        InnerLog.v("onCreate url:" + url + " requestId:" +  rid + " pid:" + pid);

        if (url == null) {
            finish();
        }

        WebView mWebView = findViewById(ResourceUtils.getViewIdByName(this, "tp_inner_activity_webview"));
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.requestFocus();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The app cache methods were removed from WebSettings in API level 33, so the 1 MiB cache
        // in the app cache directory is set up only on older releases.
        if (Build.VERSION.SDK_INT < 33) {
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCacheMaxSize(1048576);
            webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);

        webSettings.setSavePassword(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Drops these named JavaScript interfaces so page scripts cannot reach them through the
        // WebView.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // These version checks use PrivacyDataInfo's OS version rather than Build.VERSION; at 17
        // and above, media may play without a user gesture.
        if (PrivacyDataInfo.getInstance().getOSVersion() >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        try {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (PrivacyDataInfo.getInstance().getOSVersion() >= 21) {
                // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
                webSettings.setMixedContentMode(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (PrivacyDataInfo.getInstance().getOSVersion() >= 11) {
            try {
                // Called through reflection to hide the on-screen zoom buttons; any failure is
                // ignored, and the settings above still apply.
                Method m = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", new Class[]{Boolean.TYPE});
                m.setAccessible(true);
                m.invoke(webSettings, false);
            } catch (Exception e) {
            }
        }

        // The URL goes to the analytics hook before the WebView itself loads it.
        JSHookAop.loadUrl(mWebView, url);

        mWebView.loadUrl(url);

        // rid and pid are reassigned above, so they are not effectively final; these copies let
        // the anonymous client capture them.
        String requestId = rid;
        String adId = pid;

        mWebView.setWebViewClient(new WebViewClient() {

            // Counts navigations that have not yet finished, so redirects within one open do not
            // fire the event early.
            public int pendingLoads = 0;

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Each webview navigation increments pending loads.
                pendingLoads++;
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Ensures a count of at least 1 for a load that began without
                // shouldOverrideUrlLoading, such as the first loadUrl, so that its finish brings
                // the count to 0.
                pendingLoads = Math.max(pendingLoads, 1);

            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                // Wait for last redirect to complete before sending event.
                pendingLoads--;
                // Example: the count starts at 1 and a redirect raises it to 2. The first finish
                // leaves 1 and returns; the second reaches 0 and sends. After that, adOpenSent
                // blocks all later pages.
                if (pendingLoads != 0 || adOpenSent) {
                    return;
                }
                adOpenSent = true;

                // adOpenSent is already set, so if either id is missing the event is skipped for
                // good rather than retried.
                if(requestId != null && adId != null) {
                    InnerSendEventMessage.sendOpenAd(getApplicationContext(), requestId, adId, 1, payloadInfo);
                }
            }

        });

    }

    @Override
    public final void onBackPressed() {
        InnerLog.v("onBackPressed");
        // Looks the WebView up again by resource name, since onCreate keeps it only in a local.
        WebView mWebView = findViewById(ResourceUtils.getViewIdByName(this, "tp_inner_activity_webview"));
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }

    }
}
