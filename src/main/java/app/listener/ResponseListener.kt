package app.listener

import retrofit2.Response

/** Told of a response that arrived. */
interface ResponseListener {
    fun onResponse(response: Response<*>?)
}
