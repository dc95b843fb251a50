package app.request

import app.http.HttpResponse
import app.http2.RequestConfig
import app.listener.Authenticator
import app.listener.CacheMode
import app.listener.FailureListener
import app.listener.ProgressListener
import com.tormelin.net.retrofit.RequestMethod

/** A GET with the given listeners and no response listener: the result is the returned HttpResponse. */
class CallRequestBuilder(
    private val headers: HashMap<String, String>?,
    private val params: HashMap<String, Any>?,
    private val url: String?,
    private val requestListener: CacheMode?,
    private val loadingListener: ProgressListener?,
    private val extraListener: Authenticator?,
    private val failureListener: FailureListener?,
    private val tag: String?,
    private val sync: Boolean?,
    private val cacheable: Boolean?
) {
    fun execute(): HttpResponse? = RequestConfig(
        params, headers, url, requestListener, null, extraListener, failureListener, loadingListener,
        sync, null, tag, cacheable
    ).execute(RequestMethod.GET)
}
