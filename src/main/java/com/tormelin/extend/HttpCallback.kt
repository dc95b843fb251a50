/*
 * Base request callback that stores the settings given through its setters, turns each raw result
 * into a value of T and hands it to the subclass through onPulled or onError. onSuccess picks a
 * path by request type: DOCUMENT parses XML, INPUTSTREAM passes a stream, and any other type reads
 * the body into bytes, then takes the value from the response cache or from the registry parser
 * named by mResolverName. When a ResultCallback is set, the same value is also posted to it on the
 * callback executor together with mFilePath. Transport failures are reported with code -102, and
 * missing, empty or unparsable bodies with -108.
 */
package com.tormelin.extend

import android.text.TextUtils
import app.http.RequestCallback
import app.http.RequestHandle
import app.http.ResponseWrapper
import app.http.ResultCallback
import parser.ParserRegistry
import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.JsonUtils
import com.tormelin.net.utils.NetExecutors
import com.google.gson.Gson
import org.w3c.dom.Document
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects
import okhttp3.ResponseBody

abstract class HttpCallback<T>() : RequestCallback<T> {
    /** The int that most callers pass is not used. */
    constructor(flag: Int) : this()

    /**
     * URL and tag serve only as a label in the debug branches, which use the tag when it is set.
     */
    var mUrl: String? = null

    var mRequestType: RequestType? = null

    var mTag: Int? = null

    var mFilePath: String? = null

    /**
     * When this is non-null, each successful result is also sent here on the callback executor.
     */
    var mDataReadyBack: ResultCallback<T>? = null

    /**
     * Name looked up in ParserRegistry to choose the parser for bodies that are neither DOCUMENT
     * nor INPUTSTREAM.
     */
    var mResolverName: String? = null

    /**
     * Class handed to that parser; setDataClass stores it without checking it against T.
     */
    var mClazz: Class<*>? = null

    final override fun setUrl(url: String?) {
        mUrl = url
    }

    final override fun setRequestType(requestType: RequestType?) {
        mRequestType = requestType
    }

    final override fun setTag(tag: Int?) {
        mTag = tag
    }

    final override fun setFilePath(filePath: String?) {
        mFilePath = filePath
    }

    final override fun setResolver(resolverName: String) {
        mResolverName = resolverName
    }

    final override fun <D> setDataClass(clazz: Class<D>) {
        mClazz = clazz
    }

    override fun setDataReadyBack(resultCallback: ResultCallback<T>?) {
        mDataReadyBack = resultCallback
    }

    // Reads the first type argument that the subclass passes to its generic superclass.
    fun resolveClass(o: Any): Class<T> {
        val type = o.javaClass.genericSuperclass
        if (type is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        val pType = type as ParameterizedType
        return pType.actualTypeArguments[0] as Class<T>
    }

    /**
     * Returns the first type argument as it stands, so a nested generic such as List<Foo> keeps
     * its own arguments. Only the direct superclass is read, so a subclass whose parent is not
     * parameterized hits the exception.
     */
    fun resolveType(o: Any): Type {
        val type = o.javaClass.genericSuperclass
        if (type is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        val pType = type as ParameterizedType
        return pType.actualTypeArguments[0]
    }

    /**
     * The Gson target type comes from resolveType on this instance, so it works only on a subclass
     * that names T directly; a null string gives null.
     */
    fun parseJson(result: String?): T? {
        return Gson().fromJson<T>(result, resolveType(this))
    }

    override fun onLoading(total: Long, current: Long) {

    }

    override fun onRequestStart(call: RequestHandle) {
    }

    override fun onRequestEnd(call: RequestHandle) {
    }

    final override fun onFailure(e: Throwable?) {
        if (NetInit.isDebug()) {
            val tag = mTag ?: mUrl
            e?.toString()
            Objects.toString(tag)
        }
        onError(-102, e)
    }

    /**
     * A null wrapper and a null body are treated alike, as a body failure.
     */
    final override fun onSuccess(wrapper: ResponseWrapper<ResponseBody>?) {
        val responseBody = wrapper?.body
        if (responseBody == null) {
            if (NetInit.isDebug()) {
                Objects.toString(mTag ?: mUrl)
            }
            onError(-108, null)
        } else {
            // The stream is closed in finally on both paths; on a parse error the method returns
            // after onError, so onPulled and the listener are skipped.
            if (mRequestType == RequestType.DOCUMENT) {
                val `is` = responseBody.byteStream()
                val document: Document = try {
                    XmlDocumentParser.parseDocument(`is`)
                } catch (e: Exception) {
                    onError(-108, e)
                    return
                } finally {
                    `is`.close()
                }
                if (mDataReadyBack != null) {
                    // The listener runs on the executor, so it may get the document before or
                    // after onPulled runs on this thread.
                    NetExecutors.callbackExecutor().execute { postDocument(document) }
                }
                if (NetInit.isDebug()) {
                    Objects.toString(mTag ?: mUrl)
                }
                onPulled(document as T?)
            } else if (mRequestType == RequestType.INPUTSTREAM) {
                // Without a result listener the open body stream goes to onPulled alone. With one,
                // the body is read once and each receiver gets its own stream over those bytes.
                val bytes = try {
                    if (mDataReadyBack != null) responseBody.bytes() else null
                } catch (e: Exception) {
                    onError(-108, e)
                    return
                }
                // bytes() has already used up the body, so the stream comes from the copy;
                // onPulled and the listener each start at byte 0 of the same array.
                val `is` = bytes?.inputStream() ?: responseBody.byteStream()
                if (bytes != null) {
                    NetExecutors.callbackExecutor().execute { postInputStream(bytes.inputStream()) }
                }
                if (NetInit.isDebug()) {
                    Objects.toString(mTag ?: mUrl)
                }
                onPulled(`is` as T?)
            } else {
                try {
                    // A null or empty array goes to onError with -108 instead of to the parser.
                    val array = responseBody.bytes()
                    if (array?.isNotEmpty() == true) {
                        // A value from ResponseCacheHelper for this response wins; the registry
                        // parser runs only when that gives null.
                        var body = ResponseCacheHelper.getCachedData(wrapper?.response) as T?
                        if (body == null) {
                            body = ParserRegistry.getParser(mResolverName).parser(mClazz, array) as T?
                        }
                        if (NetInit.isDebug()) {
                            // Failures while serialising the body for debug are swallowed, so the
                            // debug branch cannot turn a parsed result into an error.
                            try {
                                val tag = mTag ?: mUrl
                                Thread.currentThread().name
                                JsonUtils.getGson().toJson(body)
                                Objects.toString(tag)
                            } catch (e: Exception) {
                            }
                        }
                        if (mDataReadyBack != null) {
                            // A val fixes the value that the lambda posts later on the executor.
                            val finalBody: T? = body
                            NetExecutors.callbackExecutor().execute { postObject(finalBody) }
                        }
                        onPulled(body)
                    } else {
                        if (NetInit.isDebug()) {
                            Objects.toString(mTag ?: mUrl)
                        }
                        onError(-108, null)
                    }
                } catch (e: Exception) {
                    if (NetInit.isDebug()) {
                        Objects.toString(mTag ?: mUrl)
                    }
                    onError(-108, e)
                }
            }
        }
    }

    /**
     * The downloaded string is cast to T without a check; a null or empty string is reported as
     * -108.
     */
    final override fun onDownSuccess(result: String?) {
        if (!TextUtils.isEmpty(result)) {
            if (NetInit.isDebug()) {
                Objects.toString(mTag ?: mUrl)
            }
            if (mDataReadyBack != null) {
                NetExecutors.callbackExecutor().execute { postString(result) }
            }
            onPulled(result as T?)
        } else {
            if (NetInit.isDebug()) {
                Objects.toString(mTag ?: mUrl)
            }
            onError(-108, null)
        }
    }

    /**
     * Each post helper reads mDataReadyBack again on the executor thread, so if it is set to null
     * in the meantime nothing is delivered.
     */
    private fun postInputStream(inputStream: InputStream?) {
        val restResultCallback = mDataReadyBack
        restResultCallback?.onResult(inputStream as T?, mFilePath)
    }

    private fun postDocument(document: Document?) {
        val restResultCallback = mDataReadyBack
        restResultCallback?.onResult(document as T?, mFilePath)
    }

    private fun postObject(`object`: T?) {
        val restResultCallback = mDataReadyBack
        restResultCallback?.onResult(`object`, mFilePath)
    }

    private fun postString(resultString: String?) {
        val restResultCallback = mDataReadyBack
        restResultCallback?.onResult(resultString as T?, mFilePath)
    }


    abstract override fun onError(code: Int, cause: Throwable?)
    /**
     * Called directly from onSuccess or onDownSuccess with the same value the listener receives.
     */
    abstract override fun onPulled(result: T?)
}
