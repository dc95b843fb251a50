package com.tormelin.setting.qaconfig;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

/**
 * The QA settings' part in URL retries: a release build has no QA server, so URLs stay as they are.
 */
public class QaConfig implements UrlProxiable {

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
