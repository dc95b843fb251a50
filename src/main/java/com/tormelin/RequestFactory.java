package com.tormelin;

import androidx.annotation.Nullable;

import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * One protocol request put together step by step: its request code and parameters, and the cached
 * copy to answer from first (useCache with a cache path); without a usable cached copy the server
 * is asked.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static <T> Request<T> create(HttpHelper.Companion companion, Class<T> dataClass) {
        return new Request<>(dataClass);
    }

    public static final class Request<T> {
        private final Class<T> dataClass;
        private int requestCode;
        private NetWriter writer;
        private String cachePath;
        private boolean useCache;
        private HttpCallback<T> callback;

        Request(Class<T> dataClass) {
            this.dataClass = dataClass;
        }

        public Request<T> requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request<T> netWriter(NetWriter writer) {
            this.writer = writer;
            return this;
        }

        public Request<T> cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Request<T> useCache(Boolean useCache) {
            this.useCache = Boolean.TRUE.equals(useCache);
            return this;
        }

        public Request<T> callback(HttpCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            if (!useCache || cachePath == null || cachePath.isEmpty()) {
                requestServer();
                return;
            }
            HttpCacheHelper.Builder<T> cache = HttpCacheHelper.INSTANCE.builder();
            cache.setCacheKey(cachePath).setDataClass(dataClass).setCallback(new HttpCallback<T>() {
                @Override
                public void onPulled(@Nullable T result) {
                    if (callback != null) {
                        callback.onPulled(result);
                    }
                }

                @Override
                public void onError(int code, @Nullable Throwable cause) {
                    requestServer();
                }
            });
            cache.fetch();
        }

        private void requestServer() {
            NetWriter netWriter = writer == null ? new NetWriter() : writer;
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = dataClass;
            builder.url = netWriter.url(requestCode);
            builder.tag = requestCode;
            builder.callback = callback;
            builder.get();
        }
    }
}
