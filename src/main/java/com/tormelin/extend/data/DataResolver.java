/*
 * Turns response bytes into objects and adjusts requests, URLs and client info; StringDataResolver
 * is the fallback.
 */
package com.tormelin.extend.data;

import okhttp3.Request;

public interface DataResolver {
    <T> Object parser(Class<T> data, byte[] datas) throws Exception;

    String doUrlEncrypt(String url);

    <T> long getNextUpdateTime(T data);

    boolean doVideoEncrypt(Request request, Request.Builder builder);

    String getClientInfo();
}
