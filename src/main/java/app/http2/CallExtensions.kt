/*
 * Wraps a Retrofit call in RetrofitCall, returned as a RequestHandle.
 */
package app.http2

import app.http.RequestHandle
import retrofit2.Call

fun <T> Call<T>.toApiResult(): RequestHandle {
    return RetrofitCall(this)
}
