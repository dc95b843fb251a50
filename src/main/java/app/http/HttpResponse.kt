package app.http

import com.tormelin.extend.ResponseCacheHelper
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * What a synchronous request gives back: the result code, the body (null when none came), the
 * error if the request failed, and the raw OkHttp response when there was one.
 */
class HttpResponse @JvmOverloads constructor(
    val code: Int,
    val body: ResponseBody?,
    val error: Throwable?,
    val raw: Response? = null
) {
    /** The error's message, else the HTTP status message. */
    val message: String?
        get() = error?.message ?: raw?.message

    /** The object the data interceptor already parsed from this body, if it did. */
    val data: Any? by lazy { ResponseCacheHelper.getCachedData(raw) }
}
