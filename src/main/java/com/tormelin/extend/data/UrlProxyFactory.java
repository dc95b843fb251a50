/*
 * Holds one process-wide UrlProxiable that merges the answers of several. init wraps the given
 * items in a composite and replaces any earlier one. getInstance returns that composite, or null
 * before init has run. Each method combines the items in argument order using its own rule.
 */
package com.tormelin.extend.data;

import android.text.TextUtils;

public class UrlProxyFactory {
    static UrlProxiable proxiable;

    public static void init(UrlProxiable... items) {
        proxiable = new UrlProxiable() {
            @Override
            public long getLanguageChangeTime() {
                // The first item reporting a positive time wins; zero and negative answers are
                // passed over, and -1 means no item had one.
                for (UrlProxiable item : items) {
                    long time = item.getLanguageChangeTime();
                    if (time > 0)
                        return time;
                }
                return -1;
            }

            @Override
            public boolean isQARetry() {
                // QA retry needs every item to agree, so with no items this returns true.
                // isForceRetry and isProxyWork each need only one item to say yes.
                for (UrlProxiable item : items) {
                    if (!item.isQARetry())
                        return false;
                }
                return true;
            }

            @Override
            public boolean isForceRetry() {
                for (UrlProxiable item : items) {
                    if (item.isForceRetry())
                        return true;
                }
                return false;
            }

            @Override
            public void onNetWorkError(String url, Throwable e) {
                // Every non-null item is told of the error. onNetWorkError and getRetryUrl are the
                // only methods here that skip null items.
                for (UrlProxiable item : items) {
                    if (item != null)
                        item.onNetWorkError(url, e);
                }
            }

            @Override
            public boolean isProxyWork() {
                for (UrlProxiable item : items) {
                    if (item.isProxyWork())
                        return true;
                }
                return false;
            }

            @Override
            public String qaNewUrl(String url) {
                // The first non-empty replacement wins. If every item answers null or empty, the
                // original url is returned, whereas getRetryUrl returns null to mean no retry.
                for (UrlProxiable item : items) {
                    String newUrl = item.qaNewUrl(url);
                    if (!TextUtils.isEmpty(newUrl))
                        return newUrl;
                }
                return url;
            }

            @Override
            public String getRetryUrl(String url) {
                for (UrlProxiable item : items) {
                    if (item != null) {
                        String ret = item.getRetryUrl(url);
                        if (ret != null) {
                            return ret;
                        }
                    }
                }
                return null;
            }
        };
    }

    public static UrlProxiable getInstance() {
        return proxiable;
    }
}
