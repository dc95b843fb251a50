package com.tormelin.analytics;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

/**
 * The analytics layer's part in URL retries: it changes no URL; network failures are handed to
 * the analytics error reporting.
 */
public class AnalyticsUrlProxy implements UrlProxiable {

    @Override
    public long getLanguageChangeTime() {
        return UrlProxiableDefaults.defaultLanguageChangeTime(this);
    }

    @Override
    public boolean isQARetry() {
        return UrlProxiableDefaults.defaultIsQARetry(this);
    }

    @Override
    public boolean isProxyWork() {
        return UrlProxiableDefaults.defaultIsProxyWork(this);
    }

    @Override
    public String qaNewUrl(String url) {
        return UrlProxiableDefaults.defaultQaNewUrl(this, url);
    }

    @Override
    public String getRetryUrl(String url) {
        return UrlProxiableDefaults.defaultRetryUrl(this, url);
    }

    @Override
    public boolean isForceRetry() {
        return UrlProxiableDefaults.defaultIsForceRetry(this);
    }

    @Override
    public void onNetWorkError(String url, Throwable e) {
        analytics.TrackHub.reportErrorWithCode(e, 0, url);
    }
}
