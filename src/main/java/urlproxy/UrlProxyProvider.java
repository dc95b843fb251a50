package urlproxy;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.extend.data.UrlProxiableDefaults;

/**
 * The device's network proxy in URL retries: it reports whether a proxy is set for the app's connections.
 */
public class UrlProxyProvider implements UrlProxiable {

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
        return System.getProperty("http.proxyHost") != null || System.getProperty("https.proxyHost") != null;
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
