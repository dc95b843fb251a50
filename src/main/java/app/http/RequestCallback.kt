package app.http

import com.tormelin.extend.RequestType
import okhttp3.ResponseBody

/**
 * The callback of one request: the builder hands it the request settings, the requester reports
 * the request's life and its outcome, and onPulled / onError give the result to the caller.
 */
interface RequestCallback<T> {
    fun setUrl(url: String?)

    fun setRequestType(requestType: RequestType?)

    fun setTag(tag: Int?)

    fun setFilePath(filePath: String?)

    fun setResolver(resolverName: String)

    fun <D> setDataClass(clazz: Class<D>)

    fun setDataReadyBack(resultCallback: ResultCallback<T>?)

    fun onLoading(total: Long, current: Long)

    fun onRequestStart(call: RequestHandle)

    fun onRequestEnd(call: RequestHandle)

    fun onFailure(e: Throwable?)

    fun onSuccess(wrapper: ResponseWrapper<ResponseBody>?)

    fun onDownSuccess(result: String?)

    fun onError(code: Int, cause: Throwable?)

    fun onPulled(result: T?)
}
