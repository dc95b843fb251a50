package com.tormelin.common.data;

import android.os.Handler;
import android.os.Looper;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetworkUtils;

import app.http.ResultCallback;

/**
 * Fetches one action's response through HttpHelper and tells a DataPullListener on the given looper
 * (the main looper by default). An action request (RequestType.ACT) always goes to the server; a
 * query (QT) may be answered from the cache file at filePath while it is fresh.
 */
public class ProtocolRequest {
    private final Handler handler;

    public ProtocolRequest() {
        this(Looper.getMainLooper());
    }

    public ProtocolRequest(Looper looper) {
        handler = new Handler(looper);
    }

    /** 0 when a request of this type can go out, -100 without a network. */
    public static int getNetState(RequestType type) {
        return NetworkUtils.isNetConnected() ? 0 : -100;
    }

    public <T> void pullData(RequestType type, int actionCode, String url, Class<T> dataClass, String filePath,
                             ResultCallback<T> dataReadyBack, final DataPullListener<T> listener) {
        pullData(type, actionCode, url, dataClass, filePath, dataReadyBack, listener, type == RequestType.ACT);
    }

    public <T> void request(RequestType type, int actionCode, String url, Class<T> dataClass, String filePath,
                            ResultCallback<T> dataReadyBack, DataPullListener<T> listener, boolean forcePull) {
        pullData(type, actionCode, url, dataClass, filePath, dataReadyBack, listener, forcePull);
    }

    /** forcePull: go to the server even when the cache file is fresh. */
    public <T> void pullData(RequestType type, int actionCode, String url, Class<T> dataClass, String filePath,
                             ResultCallback<T> dataReadyBack, final DataPullListener<T> listener, boolean forcePull) {
        HttpHelper.Builder<T> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.url = url;
        builder.tag = actionCode;
        builder.dataClass = dataClass;
        builder.filePath = filePath;
        builder.forcePull = forcePull;
        if (dataReadyBack != null) {
            builder.setDataReadyBack(dataReadyBack);
        }
        builder.callback = new HttpCallback<T>() {
            @Override
            public void onPulled(T result) {
                handler.post(() -> listener.onPulled(actionCode, result, new DataResult()));
            }

            @Override
            public void onError(int code, Throwable cause) {
                handler.post(() -> listener.onError(actionCode, code, new DataResult()));
            }
        };
        builder.get();
    }
}
