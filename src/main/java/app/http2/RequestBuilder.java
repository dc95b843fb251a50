package app.http2;

import annotations.Nullable2;

import app.net.body.RequestBodyProvider;

import app.listener.Authenticator;
import app.listener.CacheMode;
import app.listener.FailureListener;
import app.listener.ProgressListener;
import app.listener.ResponseListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable builder; every setter returns this for chaining, and build() copies the current field
 * values into a new RequestConfig.
 */
public final class RequestBuilder {
    @Nullable2
    public HashMap<String, Object> extras;
    @Nullable2
    public HashMap<String, String> headers;
    @Nullable2
    public String baseUrl;

    @Nullable2
    public CacheMode cacheMode;

    @Nullable2
    public ResponseListener retryPolicy;

    @Nullable2
    public Authenticator authenticator;

    @Nullable2
    public FailureListener callback;

    @Nullable2
    public String tag;

    @Nullable2
    public ProgressListener progressListener;

    /**
     * Starts as false rather than null, so a config built without setIgnoreSsl carries an explicit
     * false.
     */
    @Nullable2
    public Boolean ignoreSsl = false;

    @Nullable2
    public RequestBodyProvider logger;

    /**
     * Left null unless set, unlike ignoreSsl; a null here means no choice was made.
     */
    @Nullable2
    public Boolean debug;

    public final @NotNull RequestBuilder setExtras(@Nullable2 HashMap<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public final @NotNull RequestBuilder setHeaders(@Nullable2 HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public final @NotNull RequestBuilder setBaseUrl(@Nullable2 String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public final @NotNull RequestBuilder setCacheMode(@Nullable2 CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public final @NotNull RequestBuilder setRetryPolicy(@Nullable2 ResponseListener retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public final @NotNull RequestBuilder setAuthenticator(@Nullable2 Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public final @NotNull RequestBuilder setCallback(@Nullable2 FailureListener callback) {
        this.callback = callback;
        return this;
    }

    public final @NotNull RequestBuilder setTag(@Nullable2 String tag) {
        this.tag = tag;
        return this;
    }

    public final @NotNull RequestBuilder setProgressListener(@Nullable2 ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Takes a primitive, so ignoreSsl can be reset to true or false but never back to null through
     * the builder.
     */
    public final @NotNull RequestBuilder setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
        return this;
    }

    public final @NotNull RequestBuilder setLogger(@Nullable2 RequestBodyProvider logger) {
        this.logger = logger;
        return this;
    }

    public final @NotNull RequestBuilder setDebug(@Nullable2 Boolean debug) {
        this.debug = debug;
        return this;
    }

    @Nullable2
    public String filePath;

    // The forms RequestService calls.
    public final @NotNull RequestBuilder baseUrl(@Nullable2 String baseUrl) {
        return setBaseUrl(baseUrl);
    }

    public final @NotNull RequestBuilder extras(@Nullable2 HashMap<String, Object> extras) {
        return setExtras(extras);
    }

    public final @NotNull RequestBuilder headers(@Nullable2 HashMap<String, String> headers) {
        return setHeaders(headers);
    }

    public final @NotNull RequestBuilder ignoreSsl(boolean ignoreSsl) {
        return setIgnoreSsl(ignoreSsl);
    }

    public final @NotNull RequestBuilder body(@Nullable2 RequestBodyProvider body) {
        return setLogger(body);
    }

    public final @NotNull RequestBuilder filePath(@Nullable2 String filePath) {
        this.filePath = filePath;
        return this;
    }

    public final @NotNull RequestBuilder listener(@Nullable2 CacheMode listener) {
        return setCacheMode(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable2 ResponseListener listener) {
        return setRetryPolicy(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable2 Authenticator listener) {
        return setAuthenticator(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable2 FailureListener listener) {
        return setCallback(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable2 ProgressListener listener) {
        return setProgressListener(listener);
    }

    /**
     * Argument order matters: tag goes after logger, not in field order, so it must match the
     * RequestConfig constructor's parameter order.
     */
    public final @NotNull RequestConfig build() {
        RequestConfig config = new RequestConfig(extras, headers, baseUrl, cacheMode, retryPolicy, authenticator, callback, progressListener, ignoreSsl, logger, tag, debug);
        config.setFilePath(filePath);
        return config;
    }

}
