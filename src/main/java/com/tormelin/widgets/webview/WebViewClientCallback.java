package com.tormelin.widgets.webview;

import android.graphics.Bitmap;

/** What a BaseCompatWebView's page loading tells its screen (see setWebViewClientCompat). */
public interface WebViewClientCallback {

    /** Whether a page with a certificate error may still load. */
    boolean proceedOnSslError(BaseCompatWebView view);

    boolean shouldOverrideUrlLoading(BaseCompatWebView view, String url);

    void onPageStarted(BaseCompatWebView view, String url, Bitmap favicon);

    void onPageFinished(BaseCompatWebView view, String url);
}
