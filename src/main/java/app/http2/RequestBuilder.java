/*
 * Collects per-request settings in public mutable fields and turns them into a RequestConfig.
 * Every setter stores its argument unchanged and returns the same builder, so calls chain in any
 * order and a later call for the same field wins. The short forms below the setters forward to
 * those setters, so both spellings fill the same fields. build can run more than once and makes a
 * new RequestConfig from the current values each time.
 */
package app.http2;

import org.jetbrains.annotations.Nullable;

import app.net.body.RequestBodyProvider;

import app.listener.Authenticator;
import app.listener.CacheMode;
import app.listener.FailureListener;
import app.listener.ProgressListener;
import app.listener.ResponseListener;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RequestBuilder {
    @Nullable
    public HashMap<String, Object> extras;
    @Nullable
    public HashMap<String, String> headers;
    @Nullable
    public String baseUrl;

    @Nullable
    public CacheMode cacheMode;

    @Nullable
    public ResponseListener retryPolicy;

    @Nullable
    public Authenticator authenticator;

    @Nullable
    public FailureListener callback;

    @Nullable
    public String tag;

    @Nullable
    public ProgressListener progressListener;

    /**
     * Boxed and starting at false, while the other fields start as null, so build passes false
     * rather than null when setIgnoreSsl is never called.
     */
    @Nullable
    public Boolean ignoreSsl = false;

    @Nullable
    public RequestBodyProvider logger;

    @Nullable
    public Boolean debug;

    public final @NotNull RequestBuilder setExtras(@Nullable HashMap<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public final @NotNull RequestBuilder setHeaders(@Nullable HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public final @NotNull RequestBuilder setBaseUrl(@Nullable String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public final @NotNull RequestBuilder setCacheMode(@Nullable CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public final @NotNull RequestBuilder setRetryPolicy(@Nullable ResponseListener retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public final @NotNull RequestBuilder setAuthenticator(@Nullable Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public final @NotNull RequestBuilder setCallback(@Nullable FailureListener callback) {
        this.callback = callback;
        return this;
    }

    public final @NotNull RequestBuilder setTag(@Nullable String tag) {
        this.tag = tag;
        return this;
    }

    public final @NotNull RequestBuilder setProgressListener(@Nullable ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public final @NotNull RequestBuilder setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
        return this;
    }

    public final @NotNull RequestBuilder setLogger(@Nullable RequestBodyProvider logger) {
        this.logger = logger;
        return this;
    }

    public final @NotNull RequestBuilder setDebug(@Nullable Boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Not a RequestConfig constructor argument; build copies it over through setFilePath
     * afterwards.
     */
    @Nullable
    public String filePath;

    // The forms RequestService calls.
    public final @NotNull RequestBuilder baseUrl(@Nullable String baseUrl) {
        return setBaseUrl(baseUrl);
    }

    public final @NotNull RequestBuilder extras(@Nullable HashMap<String, Object> extras) {
        return setExtras(extras);
    }

    public final @NotNull RequestBuilder headers(@Nullable HashMap<String, String> headers) {
        return setHeaders(headers);
    }

    public final @NotNull RequestBuilder ignoreSsl(boolean ignoreSsl) {
        return setIgnoreSsl(ignoreSsl);
    }

    /**
     * Stores the body provider in the logger field through setLogger, so body(...) and
     * setLogger(...) overwrite each other.
     */
    public final @NotNull RequestBuilder body(@Nullable RequestBodyProvider body) {
        return setLogger(body);
    }

    public final @NotNull RequestBuilder filePath(@Nullable String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * The listener overloads pick the field by the argument's static type: CacheMode goes to
     * cacheMode, ResponseListener to retryPolicy, Authenticator to authenticator, FailureListener
     * to callback and ProgressListener to progressListener. A bare null literal matches all five
     * overloads and does not compile without a cast.
     */
    public final @NotNull RequestBuilder listener(@Nullable CacheMode listener) {
        return setCacheMode(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable ResponseListener listener) {
        return setRetryPolicy(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable Authenticator listener) {
        return setAuthenticator(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable FailureListener listener) {
        return setCallback(listener);
    }

    public final @NotNull RequestBuilder listener(@Nullable ProgressListener listener) {
        return setProgressListener(listener);
    }

    /**
     * Fields are passed by position in the constructor's order. The Strings baseUrl and tag, or
     * the Booleans ignoreSsl and debug, would swap without a compile error if their places were
     * exchanged.
     */
    public final @NotNull RequestConfig build() {
        RequestConfig config = new RequestConfig(extras, headers, baseUrl, cacheMode, retryPolicy, authenticator, callback, progressListener, ignoreSsl, logger, tag, debug);
        config.setFilePath(filePath);
        return config;
    }

}
