package advertise

import okhttp3.Headers
import okhttp3.Request

/**
 * Token check of the data interceptor: whether a request's answer must be checked, and whether
 * the parsed answer shows a valid token (if not, the callback may renew the headers on builder and
 * the request is sent again).
 */
interface AdvertiseCallback {
    fun needCheckToken(headers: Headers): Boolean

    fun isTokenValid(data: Any?, builder: Request.Builder): Boolean
}
