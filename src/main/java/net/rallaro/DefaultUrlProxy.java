/*
 * Supplies a UrlProxiable that always reports the proxy as working and maps retry URLs through
 * AppUtils.resolveUrlMapping. Every other callback is handed to the matching UrlProxiableDefaults
 * helper, with this object as the subject.
 */
package net.rallaro;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

import app.data.AppUtils;

/**
 * 默认实现
 */
public class DefaultUrlProxy implements UrlProxiable {
    public DefaultUrlProxy() {
    }

    /**
     * The int argument is ignored, so this builds the same stateless object as the no-argument
     * constructor.
     */
    public DefaultUrlProxy(int i) {
    }

    @Override
    public String getRetryUrl(String url) {
        return AppUtils.resolveUrlMapping(url);
    }

    @Override
    public long getLanguageChangeTime() {
        return UrlProxiableDefaults.defaultLanguageChangeTime(this);
    }

    /**
     * Returns true unconditionally, so callers that check this flag always treat the proxy as
     * active.
     */
    @Override
    public boolean isProxyWork() {
        return true;
    }

    @Override
    public boolean isQARetry() {
        return UrlProxiableDefaults.defaultIsQARetry(this);
    }

    @Override
    public boolean isForceRetry() {
        return UrlProxiableDefaults.defaultIsForceRetry(this);
    }

    @Override
    public void onNetWorkError(String url, Throwable e) {
        UrlProxiableDefaults.defaultOnNetWorkError(this, url, e);
    }

    @Override
    public String qaNewUrl(String previousURL) {
        return UrlProxiableDefaults.defaultQaNewUrl(this, previousURL);
    }
}
