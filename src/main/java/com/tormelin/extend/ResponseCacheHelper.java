/*
 * Looks up already-parsed data for an OkHttp response in ParseDataCache. The cache key comes from
 * the response's PARSE_DATA_CACHE_KEY_HEADER header. Both methods run the same lookup: one returns
 * only the cached value, and the other pairs it with the key so the caller also learns which entry
 * was read. A null response, or one without headers, gives null and skips the cache lookup.
 */
package com.tormelin.extend;

import org.jetbrains.annotations.Nullable;

import com.tormelin.extend.data.ParseDataCache;
import com.tormelin.net.app.NetInit;

import java.util.Objects;

import kotlin.Pair;

import okhttp3.Headers;
import okhttp3.Response;

public final class ResponseCacheHelper {
    
    /**
     * 获取缓存的数据
     */
    @Nullable
    public static final Object getCachedData(@Nullable Response response) {
        if (response == null) {
            return null;
        }
        Headers headers = response.headers();
        if (headers == null || headers.size() <= 0) {
            return null;
        }
        // If the header is absent, headers.get returns null, and that null key is still passed to
        // ParseDataCache.
        String cacheKey = headers.get("PARSE_DATA_CACHE_KEY_HEADER");
        Object result = ParseDataCache.INSTANCE.getData(cacheKey);
        if (NetInit.INSTANCE.isDebug()) {
            try {
                Thread.currentThread().getName();
                Objects.toString(result);
            } catch (Exception e) {
                // 忽略调试日志异常
            }
        }
        return result;
    }
    
    /**
     * 获取缓存的数据及缓存的key
     */
    @Nullable
    public static final Pair<String, Object> getCachedDataWithKey(@Nullable Response response) {
        if (response == null) {
            return null;
        }
        Headers headers = response.headers();
        if (headers == null || headers.size() <= 0) {
            return null;
        }
        String cacheKey = headers.get("PARSE_DATA_CACHE_KEY_HEADER");
        Object result = ParseDataCache.INSTANCE.getData(cacheKey);
        if (NetInit.INSTANCE.isDebug()) {
            try {
                Thread.currentThread().getName();
                Objects.toString(result);
            } catch (Exception e) {
                // 忽略调试日志异常
            }
        }
        // Unlike getCachedData, a non-null response with headers always gets a Pair, even when the
        // key or the cached value is null, so callers must check both parts.
        return new Pair<>(cacheKey, result);
    }
}
