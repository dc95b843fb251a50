package netinterceptor

import app.intercept.BaseInterceptor
import com.tormelin.extend.HeaderKey
import com.tormelin.extend.applyTimeouts
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's interceptor (NetConfig INTERCEPTOR): applies the per-request timeouts that
 * HttpHelper.Builder sends as marker headers, then removes those headers from the request.
 */
class NetInterceptor : BaseInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        val timed = chain.applyTimeouts()
        val request = timed.request().newBuilder()
            .removeHeader(HeaderKey.CONNECTTIMEOUTMILLIS.name)
            .removeHeader(HeaderKey.READTIMEOUTMILLIS.name)
            .removeHeader(HeaderKey.WRITETIMEOUTMILLIS.name)
            .build()
        return timed.proceed(request)
    }
}
