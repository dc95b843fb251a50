/*
 * Adapts each HttpRequester operation onto a fresh RequestBuilder. Each method sets the URL,
 * headers and SSL flag, plus extras, a body provider or a file path where that operation uses
 * them. It then builds the request and runs it, either with execute and a RequestMethod or, for
 * downloads, with download(). Results come back through small nested adapter classes passed to
 * listener(). Each adapter wraps the caller's nullable RequestCallback and forwards one kind of
 * event: a response, a failure, progress, download completion, or request start, end and timing.
 * The lifecycle adapters also pass start and end events to an optional RequestListener and timings
 * to an optional TimeListener. Nothing is kept between calls, because each request gets its own
 * builder and its own adapter instances.
 */
package app.http2

import app.http.HttpRequester
import app.http.HttpResponse
import app.http.RequestCallback
import app.http.RequestListener
import app.http.TimeListener
import app.listener.Authenticator
import app.listener.CacheMode
import app.listener.FailureListener
import app.listener.ProgressListener
import app.listener.ResponseListener
import app.net.body.RequestBodyProvider
import com.tormelin.net.retrofit.RequestMethod
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody

/**
 * Open so subclasses can override single operations; it has no fields of its own, so all request
 * state is built inside each call.
 */
open class RequestService() : HttpRequester {

    constructor(flag: Int) : this()

    /**
     * Delegates to HttpApi.getClient(); no client is built or cached in this class.
     */
    override fun getClient(): OkHttpClient {
        return HttpApi.getClient()
    }

    override fun <T : Any?> get(
        url: String,
        headers: HashMap<String, String>?,
        extras: HashMap<String, Any>?,
        ignoreSsl: Boolean?,
        callback: RequestCallback<T>?,
        requestListener: RequestListener?,
        timeListener: TimeListener?
    ): HttpResponse? {
        // apply configures the new builder and returns it, so build() sees every setting made in
        // the block. A null ignoreSsl becomes false, so only an explicit true reaches the builder
        // as true.
        return RequestBuilder().apply {
            baseUrl(url)
            extras(extras)
            ignoreSsl(ignoreSsl ?: false)
            headers(headers)
            // All four adapters wrap the same callback, so one RequestCallback receives success,
            // progress, failure and lifecycle events for this request.
            listener(GetResponseCallback(callback))
            listener(GetProgressCallback(callback))
            // Only the lifecycle adapter also carries requestListener and timeListener; each of
            // the three may be null and is then skipped.
            listener(GetRequestListener(requestListener, callback, timeListener))
            listener(GetFailureCallback(callback))
        }.build().execute(RequestMethod.GET)
    }

    override fun <T : Any?> post(
        url: String,
        headers: HashMap<String, String>?,
        extras: HashMap<String, Any>?,
        ignoreSsl: Boolean?,
        callback: RequestCallback<T>?,
        requestListener: RequestListener?,
        timeListener: TimeListener?
    ): HttpResponse? {
        // Same setup as get; only the adapter classes differ and execution uses
        // RequestMethod.POST. Extras are passed through as given, null included.
        return RequestBuilder().apply {
            baseUrl(url)
            extras(extras)
            ignoreSsl(ignoreSsl ?: false)
            headers(headers)
            listener(PostResponseCallback(callback))
            listener(PostProgressCallback(callback))
            listener(PostRequestListener(requestListener, callback, timeListener))
            listener(PostFailureCallback(callback))
        }.build().execute(RequestMethod.POST)
    }

    /**
     * url is nullable here, unlike in the other operations, and goes to baseUrl unchanged.
     */
    override fun <T : Any?> upload(
        url: String?,
        headers: HashMap<String, String>?,
        extras: HashMap<String, Any>?,
        ignoreSsl: Boolean?,
        bodyCreator: RequestBodyProvider,
        callback: RequestCallback<T>?,
        requestListener: RequestListener?,
        timeListener: TimeListener?
    ): HttpResponse? {
        // No progress adapter is registered, so nothing set up here calls the callback's
        // onLoading. The body comes from bodyCreator.
        return RequestBuilder().apply {
            baseUrl(url)
            headers(headers)
            body(bodyCreator)
            ignoreSsl(ignoreSsl ?: false)
            extras(extras)
            listener(UploadResponseCallback(callback))
            listener(UploadRequestListener(requestListener, callback, timeListener))
            listener(UploadFailureCallback(callback))
        }.build().execute(RequestMethod.UPLOAD)
    }

    /**
     * Takes no extras and never calls extras() on the builder; the request body is supplied by
     * bodyCreator.
     */
    override fun <T : Any?> postJson(
        url: String,
        headers: HashMap<String, String>?,
        bodyCreator: RequestBodyProvider,
        ignoreSsl: Boolean?,
        callback: RequestCallback<T>?,
        requestListener: RequestListener?,
        timeListener: TimeListener?
    ): HttpResponse? {
        // Executed with RequestMethod.POST_RAW, using the PostRaw adapter classes.
        return RequestBuilder().apply {
            baseUrl(url)
            ignoreSsl(ignoreSsl ?: false)
            body(bodyCreator)
            headers(headers)
            listener(PostRawResponseCallback(callback))
            listener(PostRawProgressCallback(callback))
            listener(PostRawRequestListener(requestListener, callback, timeListener))
            listener(PostRawFailureCallback(callback))
        }.build().execute(RequestMethod.POST_RAW)
    }

    /**
     * Built like postJson and executed with the same RequestMethod.POST_RAW; only the adapters
     * differ (the RawBody classes), and they forward events the same way.
     */
    override fun <T : Any?> postByteArray(
        url: String,
        headers: HashMap<String, String>?,
        bodyCreator: RequestBodyProvider,
        ignoreSsl: Boolean?,
        callback: RequestCallback<T>?,
        requestListener: RequestListener?,
        timeListener: TimeListener?
    ): HttpResponse? {
        return RequestBuilder().apply {
            baseUrl(url)
            body(bodyCreator)
            ignoreSsl(ignoreSsl ?: false)
            headers(headers)
            listener(RawBodyResponseCallback(callback))
            listener(RawBodyProgressCallback(callback))
            listener(RawBodyRequestListener(requestListener, callback, timeListener))
            listener(RawBodyFailureCallback(callback))
        }.build().execute(RequestMethod.POST_RAW)
    }

    /**
     * Ends in build().download() rather than execute(). It registers DownloadSuccessCallback
     * instead of a response adapter, so success arrives as a path through onDownSuccess, not as a
     * Response.
     */
    override fun <T> download(
        url: String,
        headers: HashMap<String, String>?,
        filePath: String,
        debug: Boolean?,
        ignoreSsl: Boolean?,
        callback: RequestCallback<T>?,
        requestListener: RequestListener?,
        timeListener: TimeListener?
    ): HttpResponse? {
        return RequestBuilder().apply {
            baseUrl(url)
            filePath(filePath)
            ignoreSsl(ignoreSsl ?: false)
            headers(headers)
            listener(DownloadSuccessCallback(callback))
            listener(DownloadProgressCallback(callback))
            listener(DownloadRequestListener(requestListener, callback, timeListener))
            listener(DownloadFailureCallback(callback))
        }.build().download()
    }

    class GetResponseCallback<T>(private val callback: RequestCallback<T>?): ResponseListener {
        override fun onResponse(response: Response<*>?) {
            // The cast is unchecked because generics are erased: only the Response type is checked
            // at runtime, and a null response reaches ResponseMapper.adapt as null. If callback is
            // null, ?. skips the whole call, so neither the cast nor adapt runs.
            callback?.onSuccess(ResponseMapper.adapt(response as Response<ResponseBody>?))
        }
    }

    class GetFailureCallback<T>(private val callback: RequestCallback<T>?): FailureListener {
        override fun onFailure(e: Throwable?) {
            // Passes the throwable through unchanged, null included.
            callback?.onFailure(e)
        }
    }

    class GetProgressCallback<T>(private val callback: RequestCallback<T>?): ProgressListener {
        override fun onLoading(loaded: Long, total: Long) {
            // Forwards the raw counters with no clamping and no percentage. For example, 512 bytes
            // of 2048 arrives as (512, 2048), and the callback works out any ratio.
            callback?.onLoading(loaded, total)
        }
    }

    /**
     * Connects the builder's CacheMode lifecycle hooks to up to three optional receivers.
     */
    class GetRequestListener<T>(
        private val requestListener: RequestListener?,
        private val callback: RequestCallback<T>?,
        private val timeListener: TimeListener?
    ): CacheMode {

        override fun onRequestStart(call: Call<*>) {
            // Converted once, and the same object goes to both receivers: requestListener first,
            // then callback.
            val request = call.toApiResult()
            requestListener?.onRequestStart(request)
            callback?.onRequestStart(request)
        }

        override fun onRequestEnd(call: Call<*>) {
            // The call is converted again here instead of reusing the start value, and both
            // receivers get this new result in the same order as at start.
            val request = call.toApiResult()
            requestListener?.onRequestEnd(request)
            callback?.onRequestEnd(request)
        }

        override fun onRequestTime(time: Long) {
            // Timing values go only to timeListener; the RequestCallback never receives them.
            timeListener?.onRequestTime(time)
        }

        override fun onRequestSuccessTime(successTime: Long) {
            // Success time is forwarded separately from the overall time; when each is reported
            // depends on whoever calls these hooks.
            timeListener?.onRequestSuccessTime(successTime)
        }

    }

    /**
     * Behaves the same as GetResponseCallback, with the same unchecked cast and the same skip when
     * callback is null.
     */
    class PostResponseCallback<T>(private val callback: RequestCallback<T>?): ResponseListener {
        override fun onResponse(response: Response<*>?) {
            callback?.onSuccess(ResponseMapper.adapt(response as Response<ResponseBody>?))
        }
    }

    class PostFailureCallback<T>(private val callback: RequestCallback<T>?): FailureListener {
        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
        }
    }

    class PostProgressCallback<T>(private val callback: RequestCallback<T>?): ProgressListener {
        override fun onLoading(loaded: Long, total: Long) {
            callback?.onLoading(loaded, total)
        }
    }

    /**
     * The explicit T : Any? bound is the same as the default bound of the other adapters' T.
     */
    class PostRequestListener<T : Any?>(
        private val requestListener: RequestListener?,
        private val callback: RequestCallback<T>?,
        private val timeListener: TimeListener?
    ): CacheMode {

        override fun onRequestStart(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestStart(request)
            callback?.onRequestStart(request)
        }

        override fun onRequestEnd(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestEnd(request)
            callback?.onRequestEnd(request)
        }

        override fun onRequestTime(time: Long) {
            timeListener?.onRequestTime(time)
        }

        override fun onRequestSuccessTime(successTime: Long) {
            timeListener?.onRequestSuccessTime(successTime)
        }

    }

    /**
     * Registered only by postByteArray; it adapts the response the same way as the other response
     * adapters.
     */
    class RawBodyResponseCallback<T>(private val callback: RequestCallback<T>?): ResponseListener {
        override fun onResponse(response: Response<*>?) {
            callback?.onSuccess(ResponseMapper.adapt(response as Response<ResponseBody>?))
        }
    }

    /**
     * Registered by postByteArray; forwards failures unchanged.
     */
    class RawBodyFailureCallback<T>(private val callback: RequestCallback<T>?): FailureListener {
        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
        }
    }

    class RawBodyProgressCallback<T>(private val callback: RequestCallback<T>?): ProgressListener {
        override fun onLoading(loaded: Long, total: Long) {
            callback?.onLoading(loaded, total)
        }
    }

    /**
     * Lifecycle adapter for postByteArray, with the same start, end and timing forwarding as
     * GetRequestListener.
     */
    class RawBodyRequestListener<T>(
        private val requestListener: RequestListener?,
        private val callback: RequestCallback<T>?,
        private val timeListener: TimeListener?
    ): CacheMode {

        override fun onRequestStart(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestStart(request)
            callback?.onRequestStart(request)
        }

        override fun onRequestEnd(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestEnd(request)
            callback?.onRequestEnd(request)
        }

        override fun onRequestTime(time: Long) {
            timeListener?.onRequestTime(time)
        }

        override fun onRequestSuccessTime(successTime: Long) {
            timeListener?.onRequestSuccessTime(successTime)
        }

    }

    /**
     * Registered only by postJson; the same cast and null handling as the other response adapters.
     */
    class PostRawResponseCallback<T>(private val callback: RequestCallback<T>?): ResponseListener {
        override fun onResponse(response: Response<*>?) {
            callback?.onSuccess(ResponseMapper.adapt(response as Response<ResponseBody>?))
        }
    }

    class PostRawFailureCallback<T>(private val callback: RequestCallback<T>?): FailureListener {
        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
        }
    }

    class PostRawProgressCallback<T>(private val callback: RequestCallback<T>?): ProgressListener {
        override fun onLoading(loaded: Long, total: Long) {
            callback?.onLoading(loaded, total)
        }
    }

    /**
     * Lifecycle adapter for postJson; start and end each convert the call and notify
     * requestListener before callback.
     */
    class PostRawRequestListener<T>(
        private val requestListener: RequestListener?,
        private val callback: RequestCallback<T>?,
        private val timeListener: TimeListener?
    ): CacheMode {

        override fun onRequestStart(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestStart(request)
            callback?.onRequestStart(request)
        }

        override fun onRequestEnd(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestEnd(request)
            callback?.onRequestEnd(request)
        }

        override fun onRequestTime(time: Long) {
            timeListener?.onRequestTime(time)
        }

        override fun onRequestSuccessTime(successTime: Long) {
            timeListener?.onRequestSuccessTime(successTime)
        }

    }

    /**
     * Upload registers three adapters (response, failure, lifecycle), so there is no progress
     * counterpart here.
     */
    class UploadResponseCallback<T>(private val callback: RequestCallback<T>?): ResponseListener {
        override fun onResponse(response: Response<*>?) {
            callback?.onSuccess(ResponseMapper.adapt(response as Response<ResponseBody>?))
        }
    }

    class UploadFailureCallback<T>(private val callback: RequestCallback<T>?): FailureListener {
        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
        }
    }

    /**
     * Lifecycle adapter for upload, forwarding in the same order as the others.
     */
    class UploadRequestListener<T>(
        private val requestListener: RequestListener?,
        private val callback: RequestCallback<T>?,
        private val timeListener: TimeListener?
    ): CacheMode {

        override fun onRequestStart(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestStart(request)
            callback?.onRequestStart(request)
        }

        override fun onRequestEnd(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestEnd(request)
            callback?.onRequestEnd(request)
        }

        override fun onRequestTime(time: Long) {
            timeListener?.onRequestTime(time)
        }

        override fun onRequestSuccessTime(successTime: Long) {
            timeListener?.onRequestSuccessTime(successTime)
        }

    }

    /**
     * Download failure adapter; it forwards the throwable unchanged, as the other failure adapters
     * do.
     */
    class DownloadFailureCallback<T>(private val callback: RequestCallback<T>?): FailureListener {
        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
        }
    }

    /**
     * Download progress is forwarded as raw loaded and total counts, like the other progress
     * adapters.
     */
    class DownloadProgressCallback<T>(private val callback: RequestCallback<T>?): ProgressListener {
        override fun onLoading(loaded: Long, total: Long) {
            callback?.onLoading(loaded, total)
        }
    }

    /**
     * Implements Authenticator, whose onDownSuccess hook carries the saved path; the nullable path
     * is forwarded as it is.
     */
    class DownloadSuccessCallback<T>(private val callback: RequestCallback<T>?): Authenticator {
        override fun onDownSuccess(path: String?) {
            callback?.onDownSuccess(path)
        }
    }

    /**
     * Lifecycle adapter for download; the start and end conversions and the timing forwarding
     * match the other request listeners.
     */
    class DownloadRequestListener<T>(
        private val requestListener: RequestListener?,
        private val callback: RequestCallback<T>?,
        private val timeListener: TimeListener?
    ): CacheMode {

        override fun onRequestStart(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestStart(request)
            callback?.onRequestStart(request)
        }

        override fun onRequestEnd(call: Call<*>) {
            val request = call.toApiResult()
            requestListener?.onRequestEnd(request)
            callback?.onRequestEnd(request)
        }

        override fun onRequestTime(time: Long) {
            timeListener?.onRequestTime(time)
        }

        override fun onRequestSuccessTime(successTime: Long) {
            timeListener?.onRequestSuccessTime(successTime)
        }

    }

}
