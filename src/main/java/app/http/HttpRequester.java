/*
 * Declares the HTTP operations a requester offers: GET, POST with a parameter map, byte-array and
 * JSON POST, upload and download. Each returns a nullable HttpResponse and reports through an
 * optional typed callback, a start/end RequestListener and a TimeListener; getClient exposes an
 * OkHttpClient. The nested HttpRequesterDefaults helpers take a requester, the full argument list,
 * an int bitmask and a marker. A non-null marker throws. Otherwise the bits they test stand for
 * parameter positions after the requester, and each set bit replaces the matching argument with
 * null before the call is forwarded.
 */
package app.http;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
import app.net.body.RequestBodyProvider;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public interface HttpRequester {

    /**
     * Headers and the parameter map may be null; T only types the callback, while the return is an
     * untyped HttpResponse.
     */
    @Nullable
    <T> HttpResponse get(@NotNull String url, @Nullable HashMap<String, String> header,
                           @Nullable HashMap<String, Object> param, @Nullable Boolean cookieable,
                           @Nullable RequestCallback<T> callback,
                           @Nullable RequestListener requestListener, @Nullable TimeListener timeListener); // 请求开始和结束监听

    /**
     * Takes the same arguments as get; its Defaults helper also lets bit 0x10 drop the callback.
     */
    @Nullable
    <T> HttpResponse post(@NotNull String url, @Nullable HashMap<String, String> header,
                            @Nullable HashMap<String, Object> param, @Nullable Boolean cookieable,
                            @Nullable RequestCallback<T> callback,
                            @Nullable RequestListener requestListener, @Nullable TimeListener timeListener);

    /**
     * The payload comes from a required RequestBodyProvider instead of a parameter map.
     */
    @Nullable
    <T> HttpResponse postByteArray(@NotNull String url, @Nullable HashMap<String, String> header,
                            @NotNull RequestBodyProvider body, @Nullable Boolean cookieable,
                            @Nullable RequestCallback<T> callback,
                            @Nullable RequestListener requestListener, @Nullable TimeListener timeListener);

    @Nullable
    <T> HttpResponse postJson(@NotNull String url, @Nullable HashMap<String, String> header,
                            @NotNull RequestBodyProvider body, @Nullable Boolean cookieable,
                            @Nullable RequestCallback<T> callback,
                            @Nullable RequestListener requestListener, @Nullable TimeListener timeListener);

    /**
     * Unlike the others, url is nullable, and both a parameter map and a required body are taken;
     * body sits after cookieable, which moves the listener bits in the Defaults helper to 0x40 and
     * 0x80.
     */
    @Nullable
    <T> HttpResponse upload(@Nullable String url, @Nullable HashMap<String, String> header,
                            @Nullable HashMap<String, Object> param, @Nullable Boolean cookieable, @NotNull RequestBodyProvider body,
                            @Nullable RequestCallback<T> callback,
                            @Nullable RequestListener requestListener, @Nullable TimeListener timeListener);

    /**
     * Takes a required filePath and a nullable overwrite flag before cookieable, so these two
     * extra arguments also push the listener bits to 0x40 and 0x80.
     */
    @Nullable
    <T> HttpResponse download(@NotNull String url, @Nullable HashMap<String, String> headers,
                              @NotNull String filePath, @Nullable Boolean overwrite, @Nullable Boolean cookieable,
                              @Nullable RequestCallback<T> callback,
                              @Nullable RequestListener requestListener, @Nullable TimeListener timeListener);

    @NotNull
    OkHttpClient getClient();

    /**
     * Default-argument helpers for the methods declared in HttpRequester.
     */
    final class HttpRequesterDefaults {

        /**
         * Bit 0x20 nulls requestListener and 0x40 nulls timeListener; url, headers, param,
         * cookieable and callback pass through as given. Flags 0x60 sends both listeners as null,
         * while flags 0x10 changes nothing here.
         */
        public static HttpResponse get(
                HttpRequester request, String url, HashMap headers, HashMap param, Boolean cookieable,
                RequestCallback callback,
                @Nullable RequestListener requestListener, @Nullable TimeListener timeListener, int flags,
                Object marker) {
            // Every helper in this class opens with this check, so passing any marker fails before
            // the requester is called.
            if (marker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: get");
            return request.get(url, headers, param, cookieable, callback, (flags & 0x20) != 0 ? null : requestListener,
                    (flags & 0x40) != 0 ? null : timeListener);
        }

        /**
         * Tests three bits: 0x10 clears the callback, 0x20 the request listener and 0x40 the time
         * listener; flags 0x30 forwards only the time listener.
         */
        public static HttpResponse post(
                HttpRequester request, String url, HashMap headers, HashMap param, Boolean cookieable,
                RequestCallback callback,
                @Nullable RequestListener requestListener, @Nullable TimeListener timeListener, int flags,
                Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: post");
            return request.post(url, headers, param, cookieable, (flags & 0x10) != 0 ? null : callback,
                    (flags & 0x20) != 0 ? null : requestListener, (flags & 0x40) != 0 ? null : timeListener);
        }

        /**
         * Uses the same three bits as post, in the same positions.
         */
        public static HttpResponse postByteArray(
                HttpRequester request, String url, HashMap headers, RequestBodyProvider body, Boolean cookieable,
                RequestCallback callback,
                @Nullable RequestListener requestListener, @Nullable TimeListener timeListener, int flags,
                Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: postByteArray");
            return request.postByteArray(url, headers, body, cookieable, (flags & 0x10) != 0 ? null : callback,
                    (flags & 0x20) != 0 ? null : requestListener, (flags & 0x40) != 0 ? null : timeListener);
        }

        /**
         * The callback is forwarded as given; only 0x20 and 0x40 are tested.
         */
        public static HttpResponse postJson(
                HttpRequester request, String url, HashMap headers, RequestBodyProvider body, Boolean cookieable,
                RequestCallback callback,
                @Nullable RequestListener requestListener, @Nullable TimeListener timeListener, int flags,
                Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: postJson");
            return request.postJson(url, headers, body, cookieable, callback,
                    (flags & 0x20) != 0 ? null : requestListener, (flags & 0x40) != 0 ? null : timeListener);
        }

        /**
         * Body takes the fifth position, so the callback would be bit 0x20, which is not tested,
         * and the listeners sit at 0x40 and 0x80; flags 0x40 drops only the request listener.
         */
        public static HttpResponse upload(
                HttpRequester request, String url, HashMap headers, HashMap param, Boolean cookieable,
                RequestBodyProvider body,
                RequestCallback callback, @Nullable RequestListener requestListener,
                @Nullable TimeListener timeListener, int flags, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: upload");
            return request.upload(url, headers, param, cookieable, body, callback,
                    (flags & 0x40) != 0 ? null : requestListener, (flags & 0x80) != 0 ? null : timeListener);
        }

        /**
         * With filePath and overwrite in positions three and four, the listeners are at 0x40 and
         * 0x80, and the callback is forwarded as given.
         */
        public static HttpResponse download(
                HttpRequester request, String url, HashMap headers, String filePath, Boolean overwrite,
                Boolean cookieable, RequestCallback callback,
                @Nullable RequestListener requestListener, @Nullable TimeListener timeListener, int flags,
                Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: downLoad");
            return request.download(url, headers, filePath, overwrite, cookieable, callback,
                    (flags & 0x40) != 0 ? null : requestListener, (flags & 0x80) != 0 ? null : timeListener);
        }
    }
}
