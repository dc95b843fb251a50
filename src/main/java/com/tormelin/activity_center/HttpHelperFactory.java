/*
 * Each create call builds and returns a new HttpHelper instance.
 */
package com.tormelin.activity_center;

import com.tormelin.extend.HttpHelper;

public final class HttpHelperFactory {
    public static HttpHelper create(HttpHelper.Companion companion) {
        return new HttpHelper();
    }
}
