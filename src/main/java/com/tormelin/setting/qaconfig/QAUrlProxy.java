/*
 * UrlProxiable implementation for QA builds. The retry flag and host rewriting come from the
 * QAConfigHelper singleton, so changes to that config show up on the next call without rebuilding
 * this proxy. All other interface methods pass this instance to the matching UrlProxiableDefaults
 * helper. The int constructor ignores its argument.
 */
package com.tormelin.setting.qaconfig;

import org.jetbrains.annotations.Nullable;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

public final class QAUrlProxy extends Object implements UrlProxiable {
    public QAUrlProxy() {}

    @Override
    public boolean isQARetry() {
        return QAConfigHelper.INSTANCE.isRetryEnabled();
    }

    @Override
    public String getRetryUrl(String url) {
        return UrlProxiableDefaults.defaultRetryUrl(this, url);
    }

    @Override
    public @Nullable String qaNewUrl(@Nullable String url) {
        // The URL and any null pass straight to replaceHosts, and its result, null included, is
        // returned as given.
        return QAConfigHelper.INSTANCE.replaceHosts(url);
    }

    @Override
    public long getLanguageChangeTime() {
        return UrlProxiableDefaults.defaultLanguageChangeTime(this);
    }

    @Override
    public boolean isForceRetry() {
        return UrlProxiableDefaults.defaultIsForceRetry(this);
    }

    @Override
    public boolean isProxyWork() {
        return UrlProxiableDefaults.defaultIsProxyWork(this);
    }

    @Override
    public void onNetWorkError(String url, Throwable th) {
        UrlProxiableDefaults.defaultOnNetWorkError(this, url, th);
    }

    public QAUrlProxy(int i) {}
}
