package com.tormelin.analytics;

import com.tormelin.ProtocolParser2;
import com.tormelin.extend.HttpCallback;

/**
 * One report or action request to the server: a protocol code, the parser chain that reads its
 * response and the url, sent by execute().
 */
public class RequestTask<T> {

    private final ProtocolParser2<T> parser;

    private RequestTask(ProtocolParser2<T> parser) {
        this.parser = parser;
    }

    public static <T> RequestTask<T> create(int protocolCode, ProtocolParser2<T> parser, String url) {
        parser.setProtocolCode(protocolCode).url(url);
        return new RequestTask<>(parser);
    }

    public RequestTask<T> setCallback(HttpCallback<T> callback) {
        parser.callback(callback);
        return this;
    }

    /** true: the server answers, not a cached copy (a reward or unlock request). */
    public RequestTask<T> setFlag(boolean forcePull) {
        parser.forceRefresh(forcePull);
        return this;
    }

    public T execute() {
        return parser.request();
    }
}
