package app.http

import okhttp3.Response
import okhttp3.ResponseBody

/** A Retrofit response as a ResponseWrapper: body on success, errorBody otherwise. */
class RawResponseResult(
    override val response: Response?,
    override val body: ResponseBody?,
    val errorBody: ResponseBody?
) : ResponseWrapper<ResponseBody>
