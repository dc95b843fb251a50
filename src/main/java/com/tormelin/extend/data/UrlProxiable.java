/*
 * Answers URL proxy and QA retry questions for a request. UrlProxyFactory merges several
 * implementations into one, and UrlProxiableDefaults supplies fallback answers.
 */
package com.tormelin.extend.data;

public interface UrlProxiable {
    /**
     * 语言切换的时间点
     */
    long getLanguageChangeTime();

    /**
     * 是否需要QA重试
     */
    boolean isQARetry();

    /**
     * 是否正在使用代理
     */
    boolean isProxyWork();

    /**
     * 读取正确的链接
     */
    String qaNewUrl(String url);

    /**
     * QA重试的链接
     */
    String getRetryUrl(String url);

    boolean isForceRetry();

    void onNetWorkError(String url, Throwable e);
}
