/*
 * Sits in an OkHttp chain and turns requests tagged with a DATACLASS or REQUESTTYPE header into a
 * cache-backed data fetch, while untagged requests pass straight through. intercept strips the
 * control headers into a rebuilt request and lets encryptRequest rewrite its URL and form body
 * through the parser named by RESOLVER. It then tries loadFromLocalCache, and only when that
 * returns null does it go on to fetchNetwork and then cacheResponse. The original request keeps
 * its headers throughout, so each step reads its settings from it rather than from the builder.
 * Any throwable in intercept is reported and turned into a network-unavailable response.
 */
package app.intercept

import android.net.Uri
import android.text.TextUtils
import com.tormelin.extend.RequestType
import com.tormelin.extend.ResponseFactories
import com.tormelin.extend.data.DataHelper
import com.tormelin.extend.data.ParseDataCache
import com.tormelin.extend.data.PullHelper
import com.tormelin.extend.data.UrlProxyFactory
import com.tormelin.net.utils.ConnectException
import com.tormelin.net.utils.NetworkUtils
import advertise.AdvertiseCallback
import g6.SaveResultCallback
import parser.ParserRegistry
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import com.tormelin.extend.data.DataHelper.UploadEntity

/**
 *  服务端数据获取 拦截器(操作缓存文件)
 */
class DataRequestInterceptor(
    var cache: SaveResultCallback? = null
) : BaseInterceptor(0) {
    /**
     * Caps how deep proceedWithRetry recurses: a retry host is requested only while retryCount is
     * below this, so at most five substitute requests follow the first.
     */
    private val maxRetries: Int = 5

    /**
     * Optional hook. intercept asks it whether the headers call for a token check, and
     * fetchNetwork asks it whether the parsed body still holds a valid token.
     */
    var callback: AdvertiseCallback? = null

    // 上报网络错误信息
    private fun Throwable.report(url: String) {
        // A message of "Canceled", in any letter case, is not reported, so cancelled calls stay
        // silent.
        if ("Canceled".equals(message, true)) {
            return
        }
        // 通知外层
        UrlProxyFactory.getInstance()?.onNetWorkError(url, this)
    }

    /**
     * 关闭响应
     */
    private fun closeResponse(response: Response?) {
        // Close failures are swallowed so that cleanup does not replace the error or response the
        // caller is already handling.
        response?.let {
            try {
                it.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 从缓存读取,如果缓存过时则从网络获取
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val classType = request.header("DATACLASS")
            val requestType = request.header("REQUESTTYPE")

            // This is evaluated on the original headers before they are stripped; it is false when
            // there is no callback.
            val jwtToken = callback?.needCheckToken(request.headers) ?: false

            //DATACLASS 或 REQUESTTYPE 任意不为空 则走数据处理流程
            //都为空直接请求原网络接口
            if (classType == null && requestType == null) {
                return chain.proceed(request)
            }

            // * * * * * 服务端接口请求 开始 * * * * *
            val newRequestBuilder = request.newBuilder()
            //重构一个Request 去掉除URL外的所有自定义header
            newRequestBuilder.removeHeader("DATACLASS")
            // The other control headers are removed so only the real request reaches the server;
            // the original request still carries them for the later steps.
            newRequestBuilder.removeHeader("RESOLVER")
            newRequestBuilder.removeHeader("FILEPATH")
            newRequestBuilder.removeHeader("CONSIDERNETWORK")
            newRequestBuilder.removeHeader("FORCEPULL")
            newRequestBuilder.removeHeader("REQUESTTYPE")
            newRequestBuilder.removeHeader("FORCESAVE")
            newRequestBuilder.removeHeader("SYNSAVE")
            newRequestBuilder.removeHeader("CHECKTOKEN")

            //加密
            encryptRequest(request, newRequestBuilder)

            //读取本地缓存文件进行读取
            val rs = loadFromLocalCache(request, newRequestBuilder)
            // A non-null result means either fresh cached bytes or the offline fallback, so the
            // network is skipped.
            rs?.let {
                return rs
            }

            //从网络拉取
            val rn = fetchNetwork(chain, newRequestBuilder, jwtToken)
            // 缓存
            return cacheResponse(request, newRequestBuilder, rn)
        } catch (e: Throwable) {
            // Uses chain.request() because the local request variable is not in scope inside the
            // catch block.
            e.report(chain.request().url.toString())
            return ResponseFactories.networkUnavailable(chain.request())
        }
    }

    // region 中间处理
    /**
     * URL加密
     */
    private fun encryptRequest(request: Request, builder: Request.Builder) {
        // Download, document and input-stream requests keep their URL and body untouched; any
        // other type, including none, goes through the resolver.
        val requestType = request.header("REQUESTTYPE")

        // 下载的不进行进行URL加密处理
        if (!TextUtils.isEmpty(requestType)
            && (requestType == RequestType.DOWNLOAD.name
                    || requestType == RequestType.DOCUMENT.name
                    || requestType == RequestType.INPUTSTREAM.name)
        ) {
            return
        }

        val resolverName = request.header("RESOLVER")
        val resolver = ParserRegistry.getParser(resolverName)

        val encryptUrl = resolver.doUrlEncrypt(request.url.toString())

        builder.url(encryptUrl)

        // When the resolver did not handle the body itself, a POST form body is re-encoded here.
        // Each value is URL-encoded in UTF-8, so a field value of a b becomes a+b, and the
        // name/value list is passed to DataHelper.encode to form a form-urlencoded body.
        if (!resolver.doVideoEncrypt(request, builder)) {
            if (request.method != "GET" && request.method == "POST") {
                // 这里的一段代码就是对数据进行加密处理的
                if (request.body is FormBody) {
                    val encodeList = mutableListOf<UploadEntity>()
                    try {
                        val body = (request.body as FormBody?)!!
                        for (index in 0 until body.size) {
                            encodeList.add(
                                UploadEntity(
                                    body.name(index),
                                    URLEncoder.encode(body.value(index), "UTF-8")
                                )
                            )
                        }
                        val encodeBody = DataHelper.encode(encodeList).toRequestBody(
                            "application/x-www-form-urlencoded".toMediaTypeOrNull()
                        )
                        builder.method(request.method, encodeBody)
                    } catch (e: java.lang.Exception) {
                        // On failure the builder keeps the original body, since method() is only
                        // called after the new body has been built.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 从本地缓存中获取数据
     */
    private fun loadFromLocalCache(request: Request, builder: Request.Builder): Response? {
        val requestType = request.header("REQUESTTYPE")

        // Returns null for download, document and input-stream types, leaving them to the network;
        // an empty type or any other type continues.
        if (!(TextUtils.isEmpty(requestType)
                    || (requestType != RequestType.DOWNLOAD.name
                    && requestType != RequestType.DOCUMENT.name
                    && requestType != RequestType.INPUTSTREAM.name))
        ) {
            return null
        }

        // 如果不是Get请求 则不理会
        if (request.method != "GET") {
            // Only GET requests are answered from the cache.
            return null
        }

        val dataClass = request.header("DATACLASS")
        val resolverName = request.header("RESOLVER")
        val filePath = request.header("FILEPATH")
        // FILEPATH arrives URL-encoded, and an empty value is treated as no path.
        val path = filePath?.takeIf {
            it.isNotEmpty()
        }?.run {
            URLDecoder.decode(this, "UTF-8")
        }
        val checkNetwork = request.header("CONSIDERNETWORK")?.toBoolean()
        val isForcePull = request.header("FORCEPULL")?.toBoolean()
        // Connectivity is checked only when CONSIDERNETWORK is true; when it is false,
        // isNetConnected is true whatever the device state.
        val isNetConnected = !checkNetwork!! || NetworkUtils.isNetConnected()
        // A forced pull bypasses the cache only while connected; offline, the cached file is still
        // read.
        val isFroceLoadRemote = isForcePull!! && isNetConnected

        // The cache file is skipped when there is no data class, no path, or a forced online pull.
        val pullResult = if (dataClass.isNullOrEmpty()
            || isFroceLoadRemote
            || path.isNullOrEmpty()
        ) {
            null
        } else {
            PullHelper.getNdData(path)
        }

        // Cached bytes are parsed into the data class so the resolver can judge how long they stay
        // fresh; an empty or missing read leaves parentEntity null.
        val parentEntity = if (pullResult?.isNotEmpty() == true) {
            val resolver = ParserRegistry.getParser(resolverName)
            resolver.parser(Class.forName(dataClass), pullResult)
        } else {
            null
        }

        if (parentEntity != null) {
            val languageChangeTime = UrlProxyFactory.getInstance()?.languageChangeTime ?: -1L
            val file = File("$path")
            // A file written before the last language change counts as outdated even if its age is
            // fine. With no factory instance the time is -1, so no file counts as changed.
            val languageChanged = file.exists() && file.isFile && file.lastModified() < languageChangeTime

            // The result is a freshness window in milliseconds, which isCacheStale compares with
            // the file's age.
            val nextUpdateTime = ParserRegistry.getParser(resolverName).getNextUpdateTime(parentEntity)
            // A zero window means the data must not be kept. The file is deleted, so isCacheStale
            // then reports stale, and the bytes already read are served only by the offline
            // fallback below.
            if (nextUpdateTime == 0L) {
                // 不需要缓存的数据删除本地文件
                File("$path").delete()
            }

            // 如果切换过语言,则直接重新拉取数据
            if (!languageChanged && !isCacheStale(path, nextUpdateTime)) {
                // Fresh cache: the rebuilt request is answered with the raw cached bytes and
                // nothing is fetched.
                return ResponseFactories.ofBytes(builder.build(), pullResult!!)
            }
        }

        // 本地数据不可用，且网络不可用
        if (!isNetConnected) {
            // Offline, a stale or language-outdated cache that parsed is still served; with no
            // usable cache the caller gets a network-unavailable response.
            return if (parentEntity == null || pullResult == null) {
                ResponseFactories.networkUnavailable(builder.build())
            } else {
                ResponseFactories.ofBytes(builder.build(), pullResult)
            }
        }

        // Null tells intercept to fetch from the network.
        return null
    }

    /**
     * 缓存无效，从网络拉取
     */
    private fun fetchNetwork(chain: Interceptor.Chain, builder: Request.Builder, jwtToken: Boolean): Response {
        // url is captured before qaNewUrl may replace the builder's URL, so error reports, the
        // clientinfo lookup and retry-host lookups all use this earlier address.
        val url = builder.build().url.toString()
        // 支持qa地址的替换
        val qaUrl = UrlProxyFactory.getInstance()?.qaNewUrl(url)
        qaUrl?.let { builder.url(it) }

        var rt: Response? = null
        var oldResponse: Response?

        try {
            val request = chain.request()
            val resolverName = request.header("RESOLVER")

            // 执行下一步请求
            var clientInfo = ParserRegistry.getParser(resolverName).clientInfo
            // The resolver's clientinfo takes precedence, and DataHelper's value for the URL is
            // the fallback. The header is set only if one of them is non-null.
            if (clientInfo.isNullOrEmpty()) {
                clientInfo = DataHelper.getHeadProperties(url)
            }
            clientInfo?.let {
                builder.header("clientinfo", it)
            }

            // A failure after all retries is reported and leaves oldResponse null, which ends in a
            // network-unavailable response.
            oldResponse = proceedWithRetry(url, chain, builder, 0)
        } catch (e: Exception) {
            e.report(url)
            oldResponse = null
        }

        // Declared outside the try so that the catch can rebuild a response from bytes that were
        // already consumed.
        var body: ByteArray? = null
        try {
            // 判断是否是Token过期
            if (jwtToken) {
                callback?.let {
                    val request = chain.request()
                    val resolverName = request.header("RESOLVER")
                    val classType = request.header("DATACLASS")
                    // Reading the body consumes it, so any later response has to be rebuilt from
                    // these bytes.
                    body = oldResponse?.body?.bytes()

                    if (body != null) {
                        val dataEntity =
                            ParserRegistry.getParser(resolverName).parser(Class.forName(classType), body)

                        // If the callback judges the token invalid, the request is re-sent with
                        // the same builder, which isTokenValid receives and may change. Otherwise
                        // the first response is wrapped around the stored bytes.
                        if (!it.isTokenValid(dataEntity, builder)) {
                            rt = proceedWithRetry(url, chain, builder, 0)
                        } else {
                            val newResponse = oldResponse!!.newBuilder().build();

                            rt = ResponseFactories.withBody(request, newResponse, body)
                        }
                    }

                    // Covers a missing body or a retry that yielded null, falling back to the
                    // first response carrying the stored bytes.
                    if (rt == null) {
                        val newResponse = oldResponse!!.newBuilder().build();

                        rt = ResponseFactories.withBody(request, newResponse, body)
                    }

                    // The first response is closed only after its bytes have been copied out, and
                    // rt becomes the result.
                    closeResponse(oldResponse)
                    oldResponse = rt
                }
            }
        } catch (e: Exception) {
            e.report(url)
            // The body has already been read, so the first response is rebuilt with those bytes.
            if (body != null && rt == null) {
                oldResponse?.let {
                    oldResponse = ResponseFactories.withBody(chain.request(), it.newBuilder().build(), body)
                    closeResponse(it)
                }
            }
        }

        return oldResponse ?: ResponseFactories.networkUnavailable(builder.build())
    }

    /**
     * 含重试的数据请求
     */
    @Throws(Exception::class)
    private fun proceedWithRetry(url: String, chain: Interceptor.Chain, builder: Request.Builder, retryCount: Int): Response? {
        var e: Exception? = null
        // A failed call is wrapped in ConnectException with the URL and kept in e. It is rethrown
        // at the end only if no response comes out of the retries.
        var oldResponse = try {
            chain.proceed(builder.build());
        } catch (err: Throwable) {
            e = ConnectException(10030, err.message, url, err)
            null
        }

        var rt: Response? = null
        try {
            // 多域名连接失败，则重试
            if (oldResponse?.isSuccessful != true || UrlProxyFactory.getInstance()?.isForceRetry() == true) {
                // Retries need a working proxy and stop once retryCount reaches maxRetries. With
                // 5, calls run at depths 0 through 5, so up to six requests are made.
                if (UrlProxyFactory.getInstance()?.isProxyWork() == true && retryCount < maxRetries) {
                    val replaceUrl = UrlProxyFactory.getInstance()?.getRetryUrl(url)
                    // Retrying stops when getRetryUrl gives nothing or returns the same URL.
                    if (!TextUtils.isEmpty(replaceUrl) && replaceUrl != url) {
                        val oldUrl = Uri.parse(url)
                        // The abandoned URL's host goes into a Host header before the URL changes.
                        // With forced retry, old and new host:port pairs are added too, and a URL
                        // without an explicit port gives host:-1.
                        oldUrl.host?.let { builder.header("Host", it) }
                        // 强制重试时附带新旧主机信息
                        if (UrlProxyFactory.getInstance()?.isForceRetry() == true) {
                            val newUrl = Uri.parse(replaceUrl)
                            builder.header("oldHost", oldUrl.host + ":" + oldUrl.port)
                            builder.header("replaceHost", newUrl.host + ":" + newUrl.port)
                        }

                        builder.url(replaceUrl!!)

                        // The failed response is closed before the next attempt so its connection
                        // is not held.
                        closeResponse(oldResponse)

                        // The recursive result replaces oldResponse; if it throws, the catch below
                        // stores the error, which is then rethrown after cleanup.
                        oldResponse = proceedWithRetry(replaceUrl, chain, builder, retryCount + 1)
                    }
                }
            }
            rt = oldResponse
        } catch (err: Exception) {
            e = err
        }

        // With no response, a stored error is rethrown; if there is no error either, null is
        // returned.
        if (rt == null) {
            if (e != null) {
                // 关闭已发起的请求
                closeResponse(oldResponse)
                throw e
            }
        } else {
            oldResponse = rt
        }

        return oldResponse
    }

    /**
     * 网络数据缓存
     *
     * @return 处理完成的Response(重新包装数据,或原样返回从网络请求的Response)
     */
    private fun cacheResponse(request: Request, builder: Request.Builder, response: Response): Response {
        val requestType = request.header("REQUESTTYPE")
        // Stream-like types are returned untouched, so their body is not buffered.
        if (!TextUtils.isEmpty(requestType)
            && (requestType == RequestType.DOWNLOAD.name
                    || requestType == RequestType.DOCUMENT.name
                    || requestType == RequestType.INPUTSTREAM.name)
        ) {
            return response
        }

        // Failed responses are neither parsed nor saved.
        if (!response.isSuccessful) {
            return response
        }

        var rt = response

        try {
            val filePath = request.header("FILEPATH")?.run {
                URLDecoder.decode(this, "UTF-8")
            }

            var pullResult: ByteArray? = null
            val dataClass = request.header("DATACLASS")
            val resolverName = request.header("RESOLVER")
            // When the headers are missing, FORCESAVE defaults to false and SYNSAVE to true.
            val isForceSave = (request.header("FORCESAVE") ?: "false").toBoolean()
            val isSynSave = (request.header("SYNSAVE") ?: "true").toBoolean()
            val url = request.url.toString()

            if (!dataClass.isNullOrEmpty()) {
                response.body?.let {
                    try {
                        // The body is read fully into memory, so from here on the response must be
                        // rebuilt from pullResult.
                        pullResult = it.bytes()
                        pullResult?.let {
                            if (it.isNotEmpty()) {
                                val resolver = ParserRegistry.getParser(resolverName)

                                val parentEntity =
                                    resolver.parser(Class.forName(dataClass), pullResult)

                                // Only bodies that parse are saved. The file is written when a
                                // path exists and the window is positive or FORCESAVE is set. The
                                // async path gets a copy of the bytes, while the sync path gets
                                // the array that is also returned in the response.
                                if (parentEntity != null) {
                                    // 存数据到本地
                                    if (!filePath.isNullOrEmpty()
                                        && (resolver.getNextUpdateTime(parentEntity) > 0L || isForceSave)
                                    ) {
                                        //数据器进行数据缓存
                                        if (isSynSave) {
                                            //同步
                                            PullHelper.synSaveNdData(url, pullResult, filePath, cache)
                                        } else {
                                            //异步
                                            PullHelper.asyncSaveNdData(
                                                url,
                                                pullResult?.copyOf(),
                                                filePath,
                                                cache
                                            )
                                        }
                                    }

                                    // 存入数据到缓存中
                                    val key = ParseDataCache.getDataKey(parentEntity)
                                    // The parsed object is stored in memory under its key, and
                                    // that key is added as a response header for downstream code.
                                    rt = rt.newBuilder()
                                        .addHeader("PARSE_DATA_CACHE_KEY_HEADER", key)
                                        .build()
                                    ParseDataCache.putData(key, parentEntity)
                                }
                            }
                        }
                    } catch (err: Exception) {
                    }
                    // Runs for any body once a data class is set, even if parsing threw, so the
                    // consumed body is replaced by pullResult.
                    return ResponseFactories.withBody(builder.build(), rt, pullResult)
                }
            }
        } catch (e: Exception) {
        }

        // Reached when there is no data class or no body; the response comes back unread.
        return rt
    }

    /**
     * 判断缓存是否过时
     */
    private fun isCacheStale(filePath: String?, nextUpdateTime: Long): Boolean {
        // With no path there is nothing to check, so the cache counts as stale.
        if (filePath.isNullOrEmpty()) {
            return true
        }

        // 检查本地文件时间
        val file = File(filePath)
        // Fresh only while the file's age in milliseconds is below nextUpdateTime. For example, a
        // file written 30000 ms ago with a window of 60000 is fresh, while a window of 0 makes it
        // stale.
        if (file.exists() && System.currentTimeMillis() - file.lastModified() < nextUpdateTime) {
            // 缓存未过时
            return false
        }

        return true
    }
    // endregion
}
