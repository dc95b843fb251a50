/*
 * Abstract web client that routes page lifecycle events to two places: the group's inner web view,
 * which updates its loading and error flags, and a listener that falls back to a default when none
 * is set. Page start records the URL and reports start; page finish, a load error or an SSL error
 * clear the loading state and report success or error. Link clicks go through a URL interceptor
 * first, then a URL rewrite, and are then either run as in-app actions or handed to the listener
 * to decide. Clearing the activity reference with releaseClose makes every later link click count
 * as handled.
 */
package com.tormelin.common.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.tormelin.BaseActivity;
import com.tormelin.common.UrlHelper;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.zone.DefaultWebClientListener;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.NdActionInterceptor;
import com.tormelin.zone.style.UrlStyles;
import lib.net.ssl.SslTrustChecker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@NBSInstrumented
public abstract class SuperWebViewClient extends NBSWebViewClient {

    /**
     * Host activity; set to null by releaseClose, after which shouldOverrideUrlLoading consumes
     * every link without loading it.
     */
    private BaseActivity baseActivity;
    private String thisUrl;
    private WebClientListener webClientListener;

    private NdActionInterceptor ndActionHandler = null;

    public SuperWebViewClient(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Creates the default listener lazily; synchronized with the setter so both see one instance.
     */
    protected synchronized WebClientListener getWebClientListener() {
        if (null == webClientListener) {
            webClientListener = new DefaultWebClientListener();
        }
        return webClientListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only the group's inner web view carries loading flags; other WebView types just get the
        // listener callback.
        if (view != null && view instanceof WebGroup.InnerWebView) {
            ((WebGroup.InnerWebView) view).onLoadFinished();
        }
        getWebClientListener().onSuccess();
        if(view!=null)
            view.requestFocus();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        // Remembers the URL of the page now loading.
        thisUrl = url;
        if (view != null && view instanceof WebGroup.InnerWebView) {
            ((WebGroup.InnerWebView) view).onLoadStarted();
        }
        getWebClientListener().onStart();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view != null) {
            // Replaces the failed page with the bundled error page; the inner web view's reload
            // treats that URL specially and goes back instead.
            view.loadUrl("file:///android_asset/NetConnectError.htm");
            SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/NetConnectError.htm");
            if (view instanceof WebGroup.InnerWebView) {
                ((WebGroup.InnerWebView) view).onLoadError();
            }
            getWebClientListener().onError();
            view.requestFocus();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The checker decides alone whether the SSL error is accepted; the load-error callbacks
        // below run whichever way it decides.
        boolean processed = SslTrustChecker.shouldProceed(view, error);

        if (processed) {
            handler.proceed();
        } else {
            handler.cancel();
        }

        if (view != null && view instanceof WebGroup.InnerWebView) {
            ((WebGroup.InnerWebView) view).onLoadError();
        }
        getWebClientListener().onError();
        if(view!=null)
            view.requestFocus();
    }

    /**
     * Drops the activity reference so the client no longer holds the activity alive.
     */
    public void releaseClose() {
        baseActivity = null;
    }

    public void setNdActionHandler(NdActionInterceptor ndActionHandler) {
        this.ndActionHandler = ndActionHandler;
    }

    public synchronized void setWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.debug("url=" + url);
        // A true result means the helper took the URL, so the WebView itself loads nothing.
        if (UrlHelper.interceptUrl(baseActivity, url)) {
            return true;
        }

        // The rewritten URL is what both the action check and the listener see.
        url = UrlStyles.processUrl(url);
        getWebClientListener().onBeforeLoad();

        if (baseActivity != null) {
            // ndaction links run with the page's handler and count as taken; other links go to the listener.
            if (ActionHandler.isNdAction(url)) {
                NdActionHelper.from(getBaseActivity()).execute(view, url, null, ndActionHandler);
                return true;
            }
            return getWebClientListener().onOverrideUrl(url);
        }
        // With no activity left, the link is reported as handled and nothing loads.
        return true;
    }

    private class CacheReloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            thisUrl = thisUrl.replace("&loadding=1", "");
            getWebClientListener().onOverrideUrl(thisUrl + "&cached=1");
        }
    }

    /**
     * Callbacks in the order a navigation raises them: onBeforeLoad on a link click, onStart on
     * page start, then onSuccess or onError; onOverrideUrl returns true when it has taken over the
     * URL.
     */
    public interface WebClientListener {

        void onBeforeLoad();

        void onStart();

        boolean onOverrideUrl(String url);

        void onSuccess();

        void onError();
    }
}
