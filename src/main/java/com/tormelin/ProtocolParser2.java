package com.tormelin;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.http.TimeListener;

/**
 * A protocol request written as one chain: the response class, the protocol code, the url (or
 * the NetWriter that makes it from the code), the cache file and how it is used, then request()
 * or execute(). It fills an HttpHelper builder and sends it as a GET.
 */
public class ProtocolParser2<T> {

    private final HttpHelper.Builder<T> builder;
    private NetWriter netWriter;
    private int protocolCode;
    private boolean silent;

    private ProtocolParser2(HttpHelper helper, Class<T> dataClass) {
        builder = helper.builder();
        builder.dataClass = dataClass;
    }

    public static <T> ProtocolParser2<T> create(HttpHelper helper, Class<T> dataClass) {
        return new ProtocolParser2<>(helper, dataClass);
    }

    public static <T> ProtocolParser2<T> create(HttpHelper.Companion helpers, Class<T> dataClass) {
        return new ProtocolParser2<>(helpers.newInstance(), dataClass);
    }

    public static <T> ProtocolParser2<T> newBuilder(HttpHelper helper, Class<T> dataClass) {
        return create(helper, dataClass);
    }

    public HttpHelper.Builder<T> getBuilder() {
        if (builder.url == null && netWriter != null) {
            builder.url = netWriter.url(protocolCode);
        }
        return builder;
    }

    public ProtocolParser2<T> setProtocolCode(int code) {
        protocolCode = code;
        builder.tag = code;
        return this;
    }

    public ProtocolParser2<T> protocol(int code) {
        return setProtocolCode(code);
    }

    public ProtocolParser2<T> requestCode(int code) {
        return setProtocolCode(code);
    }

    /** The request's url is made from the writer's parameters and the protocol code. */
    public ProtocolParser2<T> setNetWriter(NetWriter writer) {
        netWriter = writer;
        return this;
    }

    public ProtocolParser2<T> url(String url) {
        builder.url = url;
        return this;
    }

    public ProtocolParser2<T> setDataResolver(Class<?> resolver) {
        builder.resolver = resolver;
        return this;
    }

    /** A silent request hands its response to nobody. */
    public ProtocolParser2<T> setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /** The response is saved to the cache file. */
    public ProtocolParser2<T> setCacheable(boolean cacheable) {
        builder.forceSave = cacheable;
        return this;
    }

    public ProtocolParser2<T> writeCache(boolean write) {
        return setCacheable(write);
    }

    public ProtocolParser2<T> cachePath(String path) {
        builder.filePath = path;
        return this;
    }

    public ProtocolParser2<T> filePath(String path) {
        return cachePath(path);
    }

    /** With the check on, a fresh cache file answers instead of the server. */
    public ProtocolParser2<T> checkCache(Boolean check) {
        builder.forcePull = check == null || !check;
        return this;
    }

    public ProtocolParser2<T> forceRefresh(boolean refresh) {
        builder.forcePull = refresh;
        return this;
    }

    public ProtocolParser2<T> asyncRequest(boolean async) {
        builder.setSync(!async);
        return this;
    }

    public ProtocolParser2<T> timeListener(TimeListener listener) {
        builder.listener = listener;
        return this;
    }

    public ProtocolParser2<T> callback(HttpCallback<T> callback) {
        builder.callback = callback;
        return this;
    }

    public ProtocolParser2<T> setCallback(HttpCallback<T> callback) {
        return callback(callback);
    }

    /** Sends the request; a synchronous one returns its response. */
    public T request() {
        HttpHelper.Builder<T> request = getBuilder();
        if (silent) {
            request.callback = null;
        }
        return request.get();
    }

    public T execute() {
        return request();
    }
}
