/*
 * Fallbacks for DataResolver methods: tryVideoEncrypt always reports false and
 * getDefaultClientInfo always returns null.
 */
package com.tormelin.extend.data;

import okhttp3.Request;

public final class DataResolverDefaults {
    public static boolean tryVideoEncrypt(DataResolver resolver, Request request, Request.Builder builder) {
        return false;
    }

    public static String getDefaultClientInfo(DataResolver resolver) {
        return null;
    }
}
