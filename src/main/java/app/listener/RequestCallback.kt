package app.listener

import com.tormelin.net.utils.ConnectException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback of an asynchronous request: hands the outcome to the request's listeners the
 * way the synchronous path does (a non-2xx answer or a transport error goes to failureListener).
 */
class RequestCallback(
    private val requestListener: CacheMode?,
    private val responseListener: ResponseListener?,
    private val failureListener: FailureListener?
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            responseListener?.onResponse(response)
        } else {
            val msg = response.message() + (response.errorBody()?.string() ?: "")
            failureListener?.onFailure(ConnectException(response.code(), msg, call.request().url.toString()))
        }
        requestListener?.onRequestEnd(call)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        failureListener?.onFailure(ConnectException(-1, t.message, call.request().url.toString(), t))
        requestListener?.onRequestEnd(call)
    }
}
