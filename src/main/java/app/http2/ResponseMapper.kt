/*
 * Converts a Retrofit response into a RawResponseResult holding the raw OkHttp response, body and
 * error body; a null response maps to null.
 */
package app.http2

import app.http.RawResponseResult
import app.http.ResponseWrapper
import okhttp3.ResponseBody
import retrofit2.Response

object ResponseMapper {
  fun adapt(response: Response<ResponseBody>?): ResponseWrapper<ResponseBody>? {
     return response?.run {
       val rawResponse: okhttp3.Response=raw()
       val body = body()
       val errorBody: ResponseBody? =errorBody()
       RawResponseResult(rawResponse, body, errorBody)
     }
  }

}
