/*
 * Builds and runs HTTP requests through one shared HttpRequester. A Builder collects the URL,
 * parameters, body, flags and callbacks. A public method (get, post, postJson, postByteArray,
 * upload, download, getDocument, getInputStream or a *Call form) picks a thread and calls the
 * matching internal *Now method. Most *Now methods fill the URL from a UrlBuilder when needed,
 * validate, copy builder state into the callback through applyConfig, build headers and hand the
 * request to the client. In sync mode the callback is withheld and the response is parsed and
 * returned; otherwise the callback gets the outcome and the method returns null or an unfinished
 * DataRequest. Handles of requests started with the inline listeners sit in the owning
 * HttpHelper's queue, so cancelAll can cancel them.
 */
package com.tormelin.extend

import android.os.Looper
import android.util.ArrayMap
import com.tormelin.extend.data.DataHelper
import com.tormelin.extend.data.HeaderParamBuilder
import com.tormelin.extend.data.PostJsonParamBuilder
import com.tormelin.extend.data.UrlBuilder
import com.tormelin.net.ResultCode
import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.JsonUtils
import com.tormelin.net.utils.NetworkUtils
import app.http.DataRequest
import app.http.HttpRequester
import app.http.HttpResponse
import app.http.RequestCallback
import app.http.RequestHandle
import app.http.RequestListener
import app.http.ResultCallback
import app.http.TimeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.w3c.dom.Document
import parser.ParserRegistry
import app.net.body.ByteArrayRequestBody
import app.net.body.JsonRequestBody
import app.net.body.MultipartRequestBody
import java.io.File
import java.io.InputStream
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Each instance owns its own queue of in-flight handles, so cancelAll on one instance leaves
 * requests made through another instance running; instance and DEFAULT are the same object and
 * share one queue.
 */
class HttpHelper {
    /**
     * A concurrent queue is needed because the listeners add and remove handles from IO coroutines
     * while cancelAll may iterate on another thread; its iteration is weakly consistent, so a
     * handle added during cancelAll can be missed.
     */
    private val callList = ConcurrentLinkedQueue<RequestHandle>()

    /**
     * Every builder made here shares this helper's queue, so the requests it tracks through the
     * inline listeners become cancellable by this helper's cancelAll.
     */
    fun <T> builder() = Builder<T>(callList)

    /**
     * Cancels without removing: a handle leaves the queue only when its request's onRequestEnd
     * fires.
     */
    fun cancelAll() {
        callList.forEach { it.cancel() }
    }

    /**
     * A mutable request description. The *Now methods write back into it: ensureUrl sets url,
     * postNow replaces body, and validate adopts postJsonParams and headerParams. Reusing one
     * Builder for a second request, or running two requests from it at once, therefore carries
     * that state over.
     */
    class Builder<T>(internal val callList: ConcurrentLinkedQueue<RequestHandle>) {
        /**
         * Raw JSON for the postJson paths; when it is empty, postJsonNow fills it from
         * postJsonParams through ensureJson.
         */
        private var json: String? = null

        @JvmField
        var body: ByteArray? = null

        @JvmField
        var params: HashMap<String, Any?>? = null

        @JvmField
        var callback: RequestCallback<T>? = null

        @JvmField
        var url: String? = null

        /**
         * A timeout left null adds no header in buildHeaders; setTimeoutMillis sets all three at
         * once.
         */
        private var connectTimeoutMillis: Long? = null

        private var readTimeoutMillis: Long? = null

        private var writeTimeoutMillis: Long? = null

        /**
         * Extra headers; when unset, validate adopts urlBuilder if it implements
         * HeaderParamBuilder.
         */
        private var headerParams: HeaderParamBuilder? = null

        @JvmField
        var filePath: String? = null

        @JvmField
        var considerNetwork: Boolean = false

        @JvmField
        var forcePull: Boolean = false

        @JvmField
        var forceSave = false

        @JvmField
        var synSave = true

        @JvmField
        var sync = false

        @JvmField
        var tag: Int? = null

        private var uploadFile: File? = null

        private var fieldName: String? = null

        @JvmField
        var dataClass: Class<*>? = null

        @JvmField
        var resolver: Class<*>? = null

        @JvmField
        var overwrite = false

        @JvmField
        var listener: TimeListener? = null

        private var urlBuilder: UrlBuilder? = null

        private var dataReadyBack: ResultCallback<T>? = null

        private var postJsonParams: PostJsonParamBuilder? = null

        fun <R> setResolver(resolverClass: Class<R>?) = apply {
            // Null arguments are ignored, so once a resolver is set this setter can't clear it;
            // the same holds for setDataClass, setOverwrite and the Boolean flag setters.
            resolverClass?.let { resolver = it }
        }

        fun setListener(timeListener: TimeListener?) = apply {
            listener = timeListener
        }

        fun setUrlBuilder(urlBuilder: UrlBuilder) = apply {
            this.urlBuilder = urlBuilder
        }

        fun setUrl(url: String?) = apply {
            this.url = url
        }

        fun setBody(body: ByteArray?) = apply {
            this.body = body
        }

        fun setFieldName(key: String) = apply {
            this.fieldName = key
        }

        fun setFilePath(filePath: String?) = apply {
            this.filePath = filePath
        }

        fun <D> setDataClass(dataClass: Class<D>?) = apply {
            dataClass?.let { this.dataClass = it }
        }

        fun setOverwrite(overwrite: Boolean?) = apply {
            overwrite?.let { this.overwrite = it }
        }

        fun setParams(params: HashMap<String, Any?>?) = apply {
            this.params = params
        }

        fun setCallback(callback: HttpCallback<T>?) = apply {
            this.callback = callback
        }

        fun setJson(json: String?) = apply {
            this.json = json
        }

        fun setTag(tag: Int?) = apply {
            this.tag = tag
        }

        fun setForcePull(value: Boolean?) = apply {
            value?.let { forcePull = it }
        }

        fun setForceSave(value: Boolean?) = apply {
            value?.let { forceSave = it }
        }

        fun setSync(value: Boolean?) = apply {
            value?.let { sync = it }
        }

        fun setConsiderNetwork(value: Boolean?) = apply {
            value?.let { considerNetwork = it }
        }

        fun setSynSave(value: Boolean?) = apply {
            value?.let { synSave = it }
        }

        fun setDataReadyBack(dataReadyBack: ResultCallback<T>) = apply {
            this.dataReadyBack = dataReadyBack
        }

        fun setFile(file: File) = apply {
            uploadFile = file
        }

        fun setPostJsonParams(postJsonParams: PostJsonParamBuilder?) = apply {
            this.postJsonParams = postJsonParams
        }

        fun setHeaderParams(headerParams: HeaderParamBuilder?) = apply {
            this.headerParams = headerParams
        }

        fun setConnectTimeoutMillis(connectTimeoutMillis: Long) = apply {
            this.connectTimeoutMillis = connectTimeoutMillis
        }

        fun setReadTimeoutMillis(readTimeoutMillis: Long) = apply {
            this.readTimeoutMillis = readTimeoutMillis
        }

        fun setWriteTimeoutMillis(writeTimeoutMillis: Long) = apply {
            this.writeTimeoutMillis = writeTimeoutMillis
        }


        /**
         * Example: setTimeoutMillis(5000) makes buildHeaders emit all three timeout headers with
         * the value "5000".
         */
        fun setTimeoutMillis(timeoutMillis: Long) = apply {
            this.connectTimeoutMillis = timeoutMillis
            this.readTimeoutMillis = timeoutMillis
            this.writeTimeoutMillis = timeoutMillis
        }

        /**
         * Returns the parsed value only when the request runs in place with sync set; when it runs
         * in place but async, or is dispatched to an IO coroutine, the result is null and the
         * outcome goes to callback.
         */
        fun get(): T? {
            // Without a connection, checkNetwork has already sent onError(-100) to an async
            // callback, and no request is made.
            if (!checkNetwork()) return null
            return if (isAsyncAllowed()) {
                if (NetInit.isDebug()) {
                    val stackTrace =
                        Thread.currentThread().name
                }
                getNow()
            } else {
                // Reached only on the main thread with sync false and url still empty; the
                // coroutine's result is dropped.
                Utils.getScope().launch(Dispatchers.IO) {
                    if (NetInit.isDebug()) {
                        val stackTrace =
                            Thread.currentThread().name
                    }
                    getNow()
                }
                null
            }
        }

        /**
         * The task is returned at once; in the dispatched branch its job holds the coroutine, and
         * getCallNow fills job.result when it runs.
         */
        fun getCall(): DataRequest<T> {
            val job = createCall()
            // 网络不可用时直接返回
            if (!checkNetwork()) return job
            return if (isAsyncAllowed()) {
                if (NetInit.isDebug()) {
                    val stackTrace =
                        Thread.currentThread().name
                }
                getCallNow(job)
            } else {
                job.job = Utils.getScope().launch(Dispatchers.IO) {
                    if (NetInit.isDebug()) {
                        val stackTrace =
                            Thread.currentThread().name
                    }
                    getCallNow(job)
                }
                job
            }
        }

        /**
         * Skips validate and applyConfig, so dataClass isn't required and the callback only learns
         * the url and request type; the only header sent is REQUESTTYPE.
         */
        internal fun documentNow(): Document? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }
            if (url.isNullOrEmpty())
                throw NullPointerException("URL is null")

            callback?.setUrl(url)
            callback?.setRequestType(RequestType.DOCUMENT)
            val call = client?.get(
                url!!,
                hashMapOf(HeaderKey.REQUESTTYPE.name to RequestType.DOCUMENT.name),
                params,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },
                listener
            )

            // In sync mode the body's stream is parsed into an XML DOM and closed after parsing;
            // async mode or a missing body yields null.
            if (sync) {
                call?.body?.let { responseBody ->
                    val stream = responseBody.byteStream()
                    val document = XmlDocumentParser.parseDocument(stream)
                    stream.close()
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    return document
                }
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
            }
            return null
        }

        /**
         * Unlike get and post, this checks no network state before sending.
         */
        fun getDocument(): Document? {
            if (isAsyncAllowed()) {
                return documentNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                documentNow()
            }
            return null
        }

        /**
         * Follows the same threading rule as get: a value comes back only when the request runs in
         * place with sync set.
         */
        fun postJson(): T? {
            if (!checkNetwork()) return null
            if (isAsyncAllowed()) {
                return postJsonNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                postJsonNow()
            }
            return null
        }

        fun postJsonCall(): DataRequest<T> {
            val job = createCall()
            // 网络不可用时直接返回
            if (!checkNetwork()) return job
            return if (isAsyncAllowed()) {
                postJsonCallNow(job)
            } else {
                job.job = Utils.getScope().launch(Dispatchers.IO) {
                    postJsonCallNow(job)
                }
                job
            }
        }

        fun post(): T? {
            if (!checkNetwork()) return null
            if (isAsyncAllowed()) {
                return postNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                postNow()
            }
            return null
        }

        /**
         * Requires params even when they end up sent as bytes.
         */
        internal fun postNow(): T? {
            ensureUrl()
            validate()
            if (params == null)
                throw NullPointerException("Params is null")
            // 参数中含有字节数组或文件时改为字节流提交
            val uploadBody = buildUploadBody()
            // Example: params {"name" to "a", "img" to byteArrayOf(1)} hold a ByteArray, so every
            // entry, the string included, is encoded by DataHelper.encode and sent through
            // postByteArrayNow, and the builder's body is replaced.
            if (uploadBody != null) {
                body = uploadBody
                return postByteArrayNow()
            }
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            // applyConfig runs before the client call, so the callback already holds url, tag,
            // resolver and dataClass when the request is handed over.
            applyConfig()
            val call = client?.post(
                url!!,
                buildHeaders(),
                params,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },
                listener
            )
            return if (sync) processResponse(call, url ?: "") else null
        }

        fun postCall(): DataRequest<T> {
            val job = createCall()
            // 网络不可用时直接返回
            if (!checkNetwork()) return job
            return if (isAsyncAllowed()) {
                if (NetInit.isDebug()) {
                    val stackTrace =
                        Thread.currentThread().name
                }
                postCallNow(job)
            } else {
                job.job = Utils.getScope().launch(Dispatchers.IO) {
                    if (NetInit.isDebug()) {
                        val stackTrace =
                            Thread.currentThread().name
                    }
                    postCallNow(job)
                }
                job
            }
        }

        /**
         * Same steps as postNow, but the request listener is a RequestCallTracker for this task
         * rather than the inline queue listener, and the client's response goes into job.result.
         */
        internal fun postCallNow(job: CancellableRequestTask<T>): DataRequest<T> {
            ensureUrl()
            validate()
            if (params == null)
                throw NullPointerException("Params is null")
            // 参数中含有字节数组或文件时改为字节流提交
            val uploadBody = buildUploadBody()
            if (uploadBody != null) {
                body = uploadBody
                return postByteArrayCallNow(job)
            }

            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            applyConfig()
            val call = client?.post(
                url!!,
                buildHeaders(),
                params,
                sync,
                if (sync) null else callback,
                RequestCallTracker(job, this),
                listener
            )
            // The raw HttpResponse is stored as returned by the client; processResponse is not
            // applied on the *Call paths.
            job.result = call
            return job
        }

        /**
         * Sends body as it is. A null body becomes an empty array only for this request, leaving
         * the field null, whereas postByteArrayCallNow writes the empty array back into body.
         */
        internal fun postByteArrayNow(): T? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            // validate must come before buildHeaders, which dereferences dataClass without a null
            // check.
            validate()

            val bodyCreator = ByteArrayRequestBody(
                body ?: "".toByteArray()
            )

            applyConfig()
            val call = client?.postByteArray(
                url!!,
                buildHeaders(),
                bodyCreator,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },

                listener
            )
            return if (sync) processResponse(call, url ?: "") else null
        }

        fun postByteArrayCall(): DataRequest<T> {
            val job = createCall()
            // 网络不可用时直接返回
            if (!checkNetwork()) return job
            return if (isAsyncAllowed()) {
                postByteArrayCallNow(job)
            } else {
                job.job = Utils.getScope().launch(Dispatchers.IO) {
                    postByteArrayCallNow(job)
                }
                job
            }
        }

        internal fun postByteArrayCallNow(job: CancellableRequestTask<T>): DataRequest<T> {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate()
            if (body == null) body = "".toByteArray()

            applyConfig()
            val byteBody = ByteArrayRequestBody(body!!)
            val call = client?.postByteArray(
                url!!,
                buildHeaders(),
                byteBody,
                sync,
                if (sync) null else callback,
                RequestCallTracker(job, this),
                listener
            )
            job.result = call
            return job
        }

        fun postByteArray(): T? {
            if (!checkNetwork()) return null
            if (isAsyncAllowed()) {
                return postByteArrayNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                postByteArrayNow()
            }
            return null
        }

        fun upload(): T? {
            if (!checkNetwork()) return null
            if (isAsyncAllowed()) {
                return uploadNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                uploadNow()
            }
            return null
        }

        fun download(): DownResponseData? {
            if (isAsyncAllowed()) {
                return downloadNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                downloadNow()
            }
            return null
        }

        /**
         * Uses a StringRequestTask rather than createCall, and its result is a DownResponseData
         * rather than a T.
         */
        fun downloadCall(): DataRequest<String> {
            val job = StringRequestTask(null, null)
            // 网络不可用时，将失败结果直接写入任务并返回
            if (!checkNetwork()) {
                // -100 is the same code that checkNetwork reports to async callbacks.
                job.result = DownResponseData(-100, false, null, null)
                return job
            }
            return if (isAsyncAllowed()) {
                downloadCallNow(job)
            } else {
                job.job = Utils.getScope().launch(Dispatchers.IO) {
                    downloadCallNow(job)
                }
                job
            }
        }

        /**
         * Result codes: -109 for an empty url (also reported to an async callback),
         * ResultCode.OK_0.code when a sync response's code equals it, -108 for any other response
         * code, and -102 when the client returned no response, for instance while no requester is
         * set.
         */
        internal fun downloadCallNow(job: StringRequestTask): DataRequest<String> {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            if (url.isNullOrEmpty()) {
                if (!sync) callback?.onError(-109, null)
                job.result = DownResponseData(-109, false, null, null)
                return job
            }
            // Checked after the url, so an empty url reports -109 instead of throwing.
            if (filePath.isNullOrEmpty())
                throw NullPointerException("filePath is null")

            applyConfig()

            val call = client?.download(
                url!!,
                hashMapOf(HeaderKey.REQUESTTYPE.name to RequestType.DOWNLOAD.name),
                filePath!!,
                overwrite,
                sync,
                if (sync) null else callback,
                ChainedRequestCallTracker(job, this),
                listener
            )
            // Async downloads return the task with no result set by this method.
            if (!sync) return job
            if (call != null) {
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                val isSuccess = call.code == ResultCode.OK_0.code
                // A sync response whose code differs from OK_0 still gets true and the filePath,
                // with code -108 and the response's error.
                job.result = DownResponseData(
                    if (isSuccess) {
                        ResultCode.OK_0.code
                    } else {
                        -108
                    },
                    true,
                    filePath,
                    call.error
                )
            } else {
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                job.result = DownResponseData(-102, false, null, null)
            }
            return job
        }

        /**
         * No network check here; a stream comes back only when the request runs in place with sync
         * set.
         */
        fun getInputStream(): InputStream? {
            if (isAsyncAllowed()) {
                return getInputStreamNow()
            }
            Utils.getScope().launch(Dispatchers.IO) {
                getInputStreamNow()
            }
            return null
        }

        internal fun getInputStreamNow(): InputStream? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            if (url.isNullOrEmpty()) {
                throw NullPointerException("URL is null")
            }

            callback?.setUrl(url)
            callback?.setRequestType(RequestType.INPUTSTREAM)
            val call = client?.get(
                url!!,
                hashMapOf(HeaderKey.REQUESTTYPE.name to RequestType.DOCUMENT.name),
                params,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },
                listener
            )

            // The body's byte stream is returned open and this method never closes it, so closing
            // it falls to the caller.
            return if (sync) {
                call?.body?.let { responseBody ->
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    responseBody.byteStream()
                } ?: run {
                    if (NetInit.isDebug()) {
                        Objects.toString(tag ?: url)
                    }
                    null
                }
            } else {
                null
            }
        }

        /**
         * On the sync path processResponse turns the body into the result; on the async path this
         * returns null and the client reports to callback.
         */
        internal fun getNow(): T? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            // validate precedes applyConfig, so a failed url or dataClass check throws before the
            // callback is touched.
            validate()
            applyConfig()

            val call = client?.get(
                url!!,
                buildHeaders(),
                params,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },

                listener
            )

            return if (sync) {
                processResponse(call, url ?: "")

            } else null
        }

        /**
         * The DataRequest counterpart of getNow: it fills job.result and returns the same task it
         * received.
         */
        internal fun getCallNow(job: CancellableRequestTask<T>): DataRequest<T> {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
                (params ?: "").toString()
            }

            validate()
            applyConfig()
            val call = client?.get(
                url!!,
                buildHeaders(),
                params,
                sync,
                if (sync) null else callback,
                RequestCallTracker(job, this),
                listener
            )
            job.result = call
            return job
        }

        internal fun uploadNow(): T? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate()

            // This check lets a body-only builder through, but the multipart body below is built
            // only from uploadFile, so without a file the bodyCreator check throws.
            if (uploadFile == null && body == null) {
                throw NullPointerException("File is null")
            }

            applyConfig()
            val headers = buildHeaders()

            // The same nullable callback goes to both the progress listener and the client, so
            // sync uploads report no progress to callback.
            val requestCallback = if (sync) {
                null
            } else {
                callback
            }

            val bodyCreator = if (uploadFile != null) {
                // params travel twice: inside the multipart body as fields, and as the client
                // call's params argument.
                MultipartRequestBody(uploadFile!!, fieldName, params as HashMap<String, Any>?, ProgressListener(requestCallback))
            } else null
            if (bodyCreator == null) throw NullPointerException("bodyCreator is null")

            val call = client?.upload(
                url!!,
                headers,
                params,
                sync,
                bodyCreator,
                requestCallback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },

                listener
            )

            return if (sync) processResponse(call, url ?: "") else null
        }

        internal fun postJsonNow(): T? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }
            validate()
            // ensureJson follows validate because validate may first adopt urlBuilder as
            // postJsonParams, which ensureJson then serializes; an explicitly set non-empty json
            // is kept as it is.
            ensureJson()
            if (json == null) throw NullPointerException("json is null")

            applyConfig()
            val jsonBody = JsonRequestBody(json!!)

            val call = client?.postJson(
                url!!,
                buildHeaders(),
                jsonBody,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },

                listener
            )
            return if (sync) processResponse(call, url ?: "") else null
        }

        /**
         * Requires json to be non-null when it runs; it does not call ensureJson.
         */
        internal fun postJsonCallNow(job: CancellableRequestTask<T>): DataRequest<T> {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            validate()
            if (json == null) throw NullPointerException("json is null")

            applyConfig()
            val jsonBody = JsonRequestBody(json!!)
            val call = client?.postJson(
                url!!,
                buildHeaders(),
                jsonBody,
                sync,
                if (sync) null else callback,
                RequestCallTracker(job, this),
                listener
            )
            job.result = call
            return job
        }

        @Suppress("UNCHECKED_CAST")
        private fun processResponse(call: HttpResponse?, url: String): T? {
            // A null response or null body yields null without invoking a parser.
            return call?.body?.let { responseBody ->
                try {
                    // 优先使用已解析的数据，否则按解析器解析响应体
                    val result = call.data ?: ParserRegistry.getParser(resolver?.name)
                        .parser(dataClass, responseBody.bytes())
                    if (NetInit.isDebug()) {
                        JsonUtils.getGson().toJson(result)
                        Objects.toString(tag ?: url)
                    }
                    result as T?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

        /**
         * Each *Call method gets a fresh task wrapping this builder.
         */
        private fun createCall(): CancellableRequestTask<T> = ResponseParser2(this)

        /**
         * No validate here, so dataClass is not needed; the result codes match downloadCallNow.
         */
        internal fun downloadNow(): DownResponseData? {
            ensureUrl()
            if (NetInit.isDebug()) {
                val stackTrace =
                    Thread.currentThread().name
                Objects.toString(tag ?: url)
            }

            // With an empty url after ensureUrl, async callers get onError(-109) and null, while
            // sync callers get a -109 result instead of an exception.
            if (url.isNullOrEmpty()) {
                if (!sync) {
                    callback?.onError(-109, null)
                    return null
                }
                return DownResponseData(-109, false, null, null)
            }
            if (filePath.isNullOrEmpty())
                throw NullPointerException("filePath is null")

            applyConfig()

            val call = client?.download(
                url!!,
                hashMapOf(HeaderKey.REQUESTTYPE.name to RequestType.DOWNLOAD.name),
                filePath!!,
                overwrite,
                sync,
                if (sync) null else callback,
                object : RequestListener {
                    override fun onRequestStart(call: RequestHandle) {
                        callList.add(call)
                    }

                    override fun onRequestEnd(call: RequestHandle) {
                        callList.remove(call)
                    }
                },
                listener
            )

            if (!sync) return null
            return if (call != null) {
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                val isSuccess = call.code == ResultCode.OK_0.code
                val resultCode = if (isSuccess) {
                    ResultCode.OK_0.code
                } else {
                    -108
                }
                DownResponseData(resultCode, true, filePath, call.error)
            } else {
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                DownResponseData(-102, false, null, null)
            }
        }

        private fun createCallback(job: CancellableRequestTask<T>): RequestListener = RequestCallTracker(job, this)

        private fun createDownloadCallback(job: StringRequestTask): RequestListener = ChainedRequestCallTracker(job, this)

        /**
         * Runs before validate on the url-based paths. A non-empty built url is stored in the
         * field and reused by later calls on this builder; for example, with tag null the builder
         * is called with 0.
         */
        private fun ensureUrl() {
            if (url.isNullOrEmpty()) {
                urlBuilder?.let { builder ->
                    url = builder.build(tag ?: 0)
                    if (NetInit.isDebug()) {
                        val stackTrace =
                            Thread.currentThread().name
                    }
                }
            }
        }

        /**
         * Leaves json alone when it already holds text or no postJsonParams exist; postJsonNow
         * then throws if json is still null.
         */
        private fun ensureJson() {
            if (json.isNullOrEmpty()) {
                postJsonParams?.let { jsonParams ->
                    json = jsonParams.buildJson()
                    if (NetInit.isDebug()) {
                        val stackTrace =
                            Thread.currentThread().name
                    }
                }
            }
        }

        /**
         * Sync callers get only the false return value; the error callback fires only in async
         * mode.
         */
        fun checkNetwork(): Boolean {
            if (!NetworkUtils.isNetConnected()) {
                if (NetInit.isDebug()) {
                    Objects.toString(tag ?: url)
                }
                if (!sync) callback?.onError(-100, null)
                return false
            }
            return true
        }

        /**
         * Every call here leaves checkUrl at its default, so an empty url always throws.
         */
        private fun validate(checkUrl: Boolean = true) {
            if (checkUrl) {
                if (url.isNullOrEmpty())
                    throw NullPointerException("URL is null")
            }
            if (dataClass == null) throw NullPointerException("DataClass is null")
            // 未单独设置时，从 urlBuilder 中取 JSON 参数与请求头参数
            if (postJsonParams == null) {
                val builder = urlBuilder
                // Adopted only when urlBuilder itself implements the interface; otherwise the
                // field stays null and no extra JSON or headers are added.
                if (builder is PostJsonParamBuilder) {
                    postJsonParams = builder
                }
            }
            if (headerParams == null) {
                val builder = urlBuilder
                if (builder is HeaderParamBuilder) {
                    headerParams = builder
                }
            }
        }

        /**
         * Returns null when params is null or holds no ByteArray or File value; otherwise every
         * entry becomes an UploadEntity in HashMap iteration order, which is unspecified.
         */
        fun buildUploadBody(): ByteArray? {
            val hasBytes = params?.any {
                it.value is ByteArray || it.value is File
            } ?: false
            if (!hasBytes) return null
            val uploads = ArrayList<DataHelper.UploadEntity>()
            params!!.forEach {
                uploads.add(DataHelper.UploadEntity(it.key, it.value))
            }
            return DataHelper.encode(uploads)
        }

        /**
         * Control headers are written first and headerParams last, so a custom header with the
         * same key as a control header replaces it.
         */
        private fun buildHeaders(): HashMap<String, String> {
            val headers = HashMap<String, String>()
            resolver?.let {
                headers[HeaderKey.RESOLVER.name] = it.name
            }
            headers[HeaderKey.DATACLASS.name] = dataClass!!.name

            filePath?.let {
                // The path is URL-encoded as UTF-8 before it goes into a header; a space, for
                // example, becomes "+".
                headers[HeaderKey.FILEPATH.name] = URLEncoder.encode(it, "UTF-8")
            }
            headers[HeaderKey.CONSIDERNETWORK.name] = considerNetwork.toString()
            headers[HeaderKey.FORCEPULL.name] = forcePull.toString()
            headers[HeaderKey.FORCESAVE.name] = forceSave.toString()
            headers[HeaderKey.SYNSAVE.name] = synSave.toString()

            // 添加超时时间header
            connectTimeoutMillis?.let {
                headers[HeaderKey.CONNECTTIMEOUTMILLIS.name] = it.toString()
            }
            readTimeoutMillis?.let {
                headers[HeaderKey.READTIMEOUTMILLIS.name] = it.toString()
            }
            writeTimeoutMillis?.let {
                headers[HeaderKey.WRITETIMEOUTMILLIS.name] = it.toString()
            }

            headerParams?.let { paramBuilder ->
                val headerParams = paramBuilder.headerParams
                if (headerParams.isNotEmpty()) {
                    // The headers are copied into an ArrayMap before iterating, and each value is
                    // turned into a string with toString.
                    ArrayMap(headerParams).entries.forEach { entry ->
                        headers[entry.key] = entry.value.toString()
                    }
                }
            }

            return headers
        }

        /**
         * resolver and dataClass are pushed only when set, so a callback keeps any earlier values
         * for them; url, filePath, tag and dataReadyBack are pushed even when null.
         */
        private fun applyConfig() {
            callback?.setUrl(url)
            callback?.setFilePath(filePath)
            resolver?.let { callback?.setResolver(it.name) }
            dataClass?.let { callback?.setDataClass(it) }
            callback?.setTag(tag)
            callback?.setDataReadyBack(dataReadyBack)
        }

        // 同步模式、已有 URL 或不在主线程时，直接在当前线程执行请求
        private fun isAsyncAllowed() = sync || !url.isNullOrEmpty() || !isMainThread
    }

    companion object {
        /**
         * Captured once, when the companion is initialized.
         */
        private val mainLooper: Looper = Looper.getMainLooper()

        /**
         * One requester shared by every HttpHelper and Builder; while it is null every client?.
         * call yields null, so sync requests return null and sync downloads return a -102 result.
         */
        private var client: HttpRequester? = null

        /**
         * Looper.isCurrentThread reports whether the calling thread is the main looper's thread.
         */
        val isMainThread
            get() = mainLooper.isCurrentThread

        /**
         * Each new helper gets its own queue, so its cancelAll reaches only requests that its own
         * builders tracked.
         */
        fun newInstance() = HttpHelper()

        /** The helper of requests that no screen cancels (ProtocolParser2's callers). */
        @JvmField
        val instance = HttpHelper()

        /**
         * The same object as instance, not a second helper.
         */
        @JvmField
        val DEFAULT = instance

        /**
         * Null until a requester has been set through setClientFactory.
         */
        val okHttpClient: OkHttpClient?
            get() = client?.client

        /**
         * Replaces the requester for every helper at once; passing null means later requests are
         * not sent.
         */
        @JvmStatic
        fun setClientFactory(requester: HttpRequester?) {
            client = requester
        }
    }
}
