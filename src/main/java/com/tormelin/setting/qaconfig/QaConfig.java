package com.tormelin.setting.qaconfig;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

/**
 * The QA settings' part in URL handling: the QA host map and retry switch of QAConfigHelper (both
 * off until the QA setting enables them); the rest defers to UrlProxiableDefaults.
 */
public class QaConfig implements UrlProxiable {

    @Override
    public long getLanguageChangeTime() {
        return UrlProxiableDefaults.defaultLanguageChangeTime(this);
    }

    @Override
    public boolean isQARetry() {
        return QAConfigHelper.INSTANCE.isRetryEnabled();
    }

    @Override
    public boolean isProxyWork() {
        return UrlProxiableDefaults.defaultIsProxyWork(this);
    }

    @Override
    public String qaNewUrl(String url) {
        return QAConfigHelper.INSTANCE.replaceHosts(url);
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
