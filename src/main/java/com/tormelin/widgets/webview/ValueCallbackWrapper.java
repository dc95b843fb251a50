package com.tormelin.widgets.webview;

import android.webkit.ValueCallback;

/** The web view's answer callback (a chosen file, ...) as BaseCompatWebView hands it to its listeners. */
public interface ValueCallbackWrapper<T> extends ValueCallback<T> {
}
