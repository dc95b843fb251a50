/*
 * Holds everything for one HTTP call and runs it through the HttpApi Retrofit service. A blocking
 * run returns an HttpResponse; an asynchronous one returns null. execute picks the service method
 * by RequestMethod, then notifies requestListener of start, timing and end, responseListener of
 * success and failureListener of errors. download and save follow the same pattern to stream a
 * body to filePath. Null url, headers and params become an empty string and empty maps before a
 * call is built.
 */
package app.http2

import app.http.HttpResponse
import app.listener.Authenticator
import app.listener.CacheMode
import app.listener.FailureListener
import app.listener.ProgressListener
import app.listener.RequestCallback
import app.listener.ResponseListener
import app.net.body.RequestBodyProvider
import app.request.CallRequestBuilder
import com.tormelin.net.ResultCode
import com.tormelin.net.app.NetInit
import com.tormelin.net.retrofit.RequestMethod
import com.tormelin.net.utils.ConnectException
import com.tormelin.net.utils.NetExecutors
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestConfig(
  val params: HashMap<String, Any>?,
  val headers: HashMap<String, String>?,
  val url: String?,
  val requestListener: CacheMode?,
  val responseListener: ResponseListener?,
  val extraListener: Authenticator?,
  val failureListener: FailureListener?,
  val loadingListener: ProgressListener?,
  val sync: Boolean? = false,
  val bodyCreator: RequestBodyProvider?,
  val tag: String?,
  var cacheable: Boolean?) {


  fun sendRequest(): HttpResponse? {
    // Delegates to CallRequestBuilder with these settings; responseListener and bodyCreator are
    // not passed along.
    return CallRequestBuilder(headers, params, url, requestListener, loadingListener, extraListener, failureListener, tag, sync, cacheable).execute()
  }

  fun get2(): HttpResponse? {
    return execute(RequestMethod.GET)
  }

  private fun createCallback(): Callback<ResponseBody> {
    return RequestCallback(requestListener, responseListener, failureListener)
  }

  fun post(): HttpResponse? {
    return execute(RequestMethod.POST)
  }

  fun upload(): HttpResponse? {
    return execute(RequestMethod.UPLOAD)
  }

  fun postRaw(): HttpResponse? {
    return execute(RequestMethod.POST_RAW)
  }


  fun execute(type: RequestMethod): HttpResponse? {
    val api = HttpApi.getService()
    var call: Call<ResponseBody>? = null
    when (type) {
      RequestMethod.GET -> {
        call = api.getWithQuery(url ?: "", headers ?: HashMap(), params ?: HashMap())
      }
      RequestMethod.POST -> {
        call = api.postForm(url ?: "", headers ?: HashMap(), params ?: HashMap())
      }
      RequestMethod.POST_RAW -> {
        call = api.postBody(url ?: "",
          headers ?: HashMap(),
          bodyCreator?.createRequestBody() ?: "".toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
      }
      RequestMethod.UPLOAD -> {
        val body = bodyCreator?.createRequestBody()
        // Anything other than a MultipartBody, including a null creator, throws here before
        // onRequestStart is called.
        if (body is MultipartBody) {
          call = api.uploadMultipart(url ?: "", body.parts)
        } else {
          throw java.lang.RuntimeException("invalid param is mBodyCreator:${bodyCreator}")
        }
      }
      else -> {}
    }
    // A call stays null for any RequestMethod not matched above. It then gets no onRequestStart
    // and becomes an UNKNOWN failure: a returned response when synchronous, a failureListener call
    // when asynchronous.
    call?.let {
      requestListener?.onRequestStart(it)
    }
    if (sync == true) {
      var result: Response<ResponseBody>? = null
      var err: Throwable? = null
      try {
        result = call?.execute()
      } catch (e: Exception) {
        err = e
        if (NetInit.isDebug()) {

        }
      }
      if (result != null) {
        // A missing REQUEST_TIME header gives 0, which skips both timing callbacks.
        val requestTime = result?.headers()?.get("REQUEST_TIME")?.toLong() ?: 0L
        if (result.isSuccessful) {
          val body = result.body()
          responseListener?.onResponse(result)
          if (requestTime > 0) {
            requestListener?.onRequestSuccessTime(requestTime)
            requestListener?.onRequestTime(requestTime)
          }
          return HttpResponse(ResultCode.OK_0.code, body, null, result.raw()).also {
            call?.let {
              requestListener?.onRequestEnd(it)
            }
          }
        } else {
          // The failure message joins the status message with body().string() when that read
          // succeeds; a failing read is logged and the status message kept.
          var msg: String? = result.message()
          try {
            msg = msg + result.body()?.string()
          } catch (t: Throwable) {
            t.printStackTrace()
          }
          val e = ConnectException(result.code(), msg, url)
          // On a non-2xx answer failureListener hears first, then onRequestTime if a time was
          // sent, and onRequestEnd last; onRequestSuccessTime is skipped.
          return HttpResponse(result.code(), result.body(), e, result.raw()).apply {
            failureListener?.onFailure(e)
            if (requestTime > 0) requestListener?.onRequestTime(requestTime)
          }.also {
            call?.let {
              requestListener?.onRequestEnd(it)
            }
          }

        }

      } else {
        // err is null when the call itself was null, so this failure carries a null message.
        val e = ConnectException(ResultCode.UNKNOWN.code, err?.message, url)

        return HttpResponse(ResultCode.UNKNOWN.code, null, err).apply {
          failureListener?.onFailure(e)
        }.also {
          call?.let {
            requestListener?.onRequestEnd(it)
          }
        }

      }

    } else {
      // Asynchronous requests always return null; results arrive only through the listeners.
      call?.enqueue(createCallback()) ?: let {
        val e = ConnectException(ResultCode.UNKNOWN.code, "", url)
        failureListener?.onFailure(e)
      }
      return null

    }
  }

  /** Where download() saves the body. */
  var filePath: String? = null

  /**
   * Streams the body of a GET to filePath and hands the saved path to extraListener; a non-2xx
   * answer or an error goes to failureListener. A null sync counts as asynchronous.
   */
  fun download(): HttpResponse? {
    // The call is built and onRequestStart fires on the caller's thread; only save moves to the
    // shared executor.
    val call = HttpApi.getService().downloadStream(url ?: "", headers ?: HashMap(), params ?: HashMap())
    requestListener?.onRequestStart(call)
    if (sync == true) return save(call)
    NetExecutors.getExecutor().execute { save(call) }
    return null
  }

  private fun save(call: Call<ResponseBody>): HttpResponse {
    try {
      val result = call.execute()
      val body = result.body()
      // A non-2xx status or a null body is reported as a failure, and nothing is written to disk.
      if (!result.isSuccessful || body == null) {
        val e = ConnectException(result.code(), result.message(), url)
        failureListener?.onFailure(e)
        return HttpResponse(result.code(), null, e, result.raw())
      }
      // A null filePath throws here, and the catch below turns it into an UNKNOWN failure.
      val file = File(filePath ?: throw NullPointerException("filePath is null"))
      file.parentFile?.mkdirs()
      // OkHttp reports -1 for an unknown length, and that value is passed unchanged as the total
      // in every progress call.
      val total = body.contentLength()
      var loaded = 0L
      body.byteStream().use { input ->
        file.outputStream().use { output ->
          val buffer = ByteArray(8192)
          while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            output.write(buffer, 0, n)
            loaded += n
            // Progress runs on whichever thread runs save (the executor when asynchronous) and is
            // not posted to the main thread.
            loadingListener?.onLoading(loaded, total)
          }
        }
      }
      extraListener?.onDownSuccess(file.absolutePath)
      return HttpResponse(ResultCode.OK_0.code, null, null, result.raw())
    } catch (e: Exception) {
      val error = ConnectException(ResultCode.UNKNOWN.code, e.message, url, e)
      failureListener?.onFailure(error)
      return HttpResponse(ResultCode.UNKNOWN.code, null, error)
    } finally {
      // Runs after every outcome, early failure returns included, so each onRequestStart from
      // download is paired with an end.
      requestListener?.onRequestEnd(call)
    }
  }

  companion object {
    fun createBuilder(): RequestBuilder {
      return RequestBuilder()
    }
  }

}
