/*
 * Fallback answers a UrlProxiable implementation can delegate to: QA retry on, language change
 * time -1, no forced retry, no proxy, null for both the replacement and the retry URL, and no
 * action on a network error. None of them reads its proxiable argument.
 */
package com.tormelin.extend.data;

public final class UrlProxiableDefaults {
    public static boolean defaultIsQARetry(UrlProxiable proxiable) {
        return true;
    }

    public static long defaultLanguageChangeTime(UrlProxiable proxiable) {
        return -1;
    }

    public static boolean defaultIsForceRetry(UrlProxiable proxiable) {
        return false;
    }

    public static void defaultOnNetWorkError(UrlProxiable proxiable, String url, Throwable throwable) {}

    public static boolean defaultIsProxyWork(UrlProxiable proxiable) {
        return false;
    }

    public static String defaultQaNewUrl(UrlProxiable proxiable, String url) {
        return null;
    }

    /**
     * QA重试的链接
     * @return null: 不需要重试
     */
    public static String defaultRetryUrl(UrlProxiable proxiable, String url) {
        return null;
    }
}
