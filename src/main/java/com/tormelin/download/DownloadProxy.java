package com.tormelin.download;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

/**
 * The download layer's part in URL retries: downloads keep their URLs and are not retried elsewhere.
 */
public class DownloadProxy implements UrlProxiable {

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
        UrlProxiableDefaults.defaultOnNetWorkError(this, url, e);
    }
}
