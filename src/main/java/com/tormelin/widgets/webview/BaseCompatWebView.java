/*
 * Extends BaseWebView with adapters that turn the framework's WebViewClient and WebChromeClient
 * events into calls on the WebViewClientCallback and WebChromeCallback objects. Each WebView
 * argument is cast to BaseCompatWebView, and file-chooser callbacks are wrapped in
 * ValueCallbackWrapper. Each setter installs a new anonymous client, replacing any earlier one.
 * The captured callback object is used on every event, so it must not be null. The class also
 * exposes the vertical scroll offset and looks up URLs in the back/forward history.
 */
package com.tormelin.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tormelin.widgets.BaseWebView;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Map;

public class BaseCompatWebView extends BaseWebView {

    public BaseCompatWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public BaseCompatWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseCompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCompatWebView(Context context) {
        super(context);
    }

    public BaseCompatWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> inectJavascriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * 页面垂直方向的当前的滚动偏移值
     *
     * @return 距WebView顶部的距离 单位：像素
     */
    public int getScrollOffset() {
        return getScrollY();
    }

    /**
     * 获取历史记录
     */
    public String getHistoryUrl(int stepsBack) {
        // copyBackForwardList returns a snapshot, so the size and the item read below stay
        // consistent even if navigation goes on.
        WebBackForwardList items = copyBackForwardList();
        if (items != null && items.getSize() > stepsBack) {
            if (items.getSize() > stepsBack - 1) {
                // The index counts back from the end of the list. With 5 entries and stepsBack 2,
                // items.getSize() - stepsBack gives index 3, the second-to-last entry.
                WebHistoryItem item = items.getItemAtIndex(items.getSize() - stepsBack);
                return item.getUrl();
            }
        }
        // Null covers both a missing history list and a list with no more than stepsBack entries.
        return null;
    }

    /**
     * 设置webview事件拦截器
     */
    public void setWebViewClientCompat(final WebViewClientCallback clientCallback) {
        setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The callback decides per error: proceed keeps loading despite the certificate
                // problem, and cancel stops the load. One of the two is always called, so the
                // handler is always answered. The cast holds because this client is only ever
                // attached to this view.
                if (clientCallback.proceedOnSslError((BaseCompatWebView) view)) {
                    handler.proceed();// 接受所有网站证书
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The callback's answer is returned directly. True stops the WebView from loading
                // the URL itself, and false lets it continue.
                return clientCallback.shouldOverrideUrlLoading((BaseCompatWebView) webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Super is invoked before the callback, keeping the base client's processing ahead
                // of app code. onPageFinished below follows the same order.
                super.onPageStarted(view, url, favicon);
                clientCallback.onPageStarted((BaseCompatWebView) view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                clientCallback.onPageFinished((BaseCompatWebView) webView, url);
            }

            /**
             * 交给父类处理请求
             */
            public WebResourceResponse interceptRequest (WebView view, WebResourceRequest request){
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * 设置WebChromeClient回调
     *
     * @param webChromeClientCompatCallback webChromeClient回调
     */
    public void setWebChromeClientCompat(final WebChromeCallback webChromeClientCompatCallback) {
        setWebChromeClient(new WebChromeClient() {

            // These openFileChooser overloads carry no @Override because they are not part of the
            // public WebChromeClient API. Each one only wraps the single-Uri callback and forwards
            // it with whatever accept type and capture hints it received.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
                ValueCallbackWrapper<Uri> wrapper = new ValueCallbackWrapper<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        uploadMsg.onReceiveValue(value);
                    }
                };

                webChromeClientCompatCallback.openFileChooserWithCapture(wrapper, acceptType, capture);
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType) {
                ValueCallbackWrapper<Uri> wrapper = new ValueCallbackWrapper<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        uploadMsg.onReceiveValue(value);
                    }
                };

                webChromeClientCompatCallback.openFileChooserForType(wrapper, acceptType);
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                ValueCallbackWrapper<Uri> wrapper = new ValueCallbackWrapper<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        uploadMsg.onReceiveValue(value);
                    }
                };

                webChromeClientCompatCallback.openFileChooser(wrapper);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The wrapper forwards the chosen Uri array unchanged. If showFileChooser returns
                // true, the callback must eventually receive a value (null to cancel). False hands
                // the request back to the WebView.
                ValueCallbackWrapper<Uri[]> wrapper = new ValueCallbackWrapper<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                };

                return webChromeClientCompatCallback.showFileChooser((BaseCompatWebView) webView, wrapper);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                webChromeClientCompatCallback.onJsAlert((BaseCompatWebView) webView, url, message);
                // Confirming at once and returning true means the WebView shows no dialog of its
                // own, and the page's alert() returns immediately. The callback is only notified
                // of the message.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The progress value runs from 0 to 100 and is passed through unchanged after the
                // default handling.
                super.onProgressChanged(webView, newProgress);
                webChromeClientCompatCallback.onProgressChanged((BaseCompatWebView) webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Default handling is skipped here, and the title goes straight to the callback.
                webChromeClientCompatCallback.onReceivedTitle((BaseCompatWebView) webView, title);
            }
        });
    }
}
