/*
 * Hooks the network layer calls on a proxied URL. Every hook except onNetWorkError goes to the
 * interface's default implementation. onNetWorkError reads the actionid query parameter of the
 * failed URL and takes an error code and message from the throwable. It passes them to
 * BookShelfHelper.reportNetError only when a non-empty action id remains.
 */
package analytics;

import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.extend.data.UrlProxiable;
import com.tormelin.net.utils.ConnectException;

public class NetUrlProxy implements UrlProxiable {
    @Override
    public boolean isForceRetry() {
        return UrlProxiable.DefaultImpls.isForceRetry(this);
    }

    @Override
    public boolean isProxyWork() {
        return UrlProxiable.DefaultImpls.isProxyWork(this);
    }

    @Override
    public long getLanguageChangeTime() {
        return UrlProxiable.DefaultImpls.getLanguageChangeTime(this);
    }

    @Override
    public boolean isQARetry() {
        return UrlProxiable.DefaultImpls.isQARetry(this);
    }

    @Override
    public String getRetryUrl(String url) {
        return UrlProxiable.DefaultImpls.getRetryUrl(this, url);
    }

    @Override
    public void onNetWorkError(String url, Throwable t) {
        String action = "";
        // Any exception while parsing the URL leaves action empty, and an empty action suppresses
        // the report below.
        try {
            Uri uri = Uri.parse(url);
            action = uri.getQueryParameter("actionid");
            if (TextUtils.isEmpty(action)) {
                action = "";
            } else if (action.equalsIgnoreCase("1012")) {
                // errors of action 1012 are not reported
                action = "";
            }
        } catch (Exception e) {
        }

        // The code stays 0 for a null throwable or one that is not a ConnectException; the message
        // stays empty only when t is null and may otherwise be null.
        int resultCode = 0;
        String message = "";
        if (t != null) {
            if (t instanceof ConnectException) {
                resultCode = ((ConnectException) t).code;
            }

            message = t.getMessage();
        }

        if (!TextUtils.isEmpty(action)) {
            BookShelfHelper.reportNetError(url, resultCode, message, action, t);
        }
    }

    @Override
    public String qaNewUrl(String url) {
        return UrlProxiable.DefaultImpls.qaNewUrl(this, url);
    }
}
