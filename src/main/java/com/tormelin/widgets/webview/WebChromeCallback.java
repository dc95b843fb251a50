package com.tormelin.widgets.webview;

import android.net.Uri;

/** What a BaseCompatWebView's page asks of its screen (see setWebChromeClientCompat): files, alerts, progress, title. */
public interface WebChromeCallback {

    void openFileChooserWithCapture(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);

    void openFileChooserForType(ValueCallbackWrapper<Uri> uploadMsg, String acceptType);

    void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg);

    boolean showFileChooser(BaseCompatWebView view, ValueCallbackWrapper<Uri[]> filePathCallback);

    void onJsAlert(BaseCompatWebView view, String url, String message);

    void onProgressChanged(BaseCompatWebView view, int newProgress);

    void onReceivedTitle(BaseCompatWebView view, String title);
}
