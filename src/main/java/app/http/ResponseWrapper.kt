package app.http

import okhttp3.Response

/** A response handed to a callback: its body and the raw OkHttp response it came in. */
interface ResponseWrapper<T> {
    val body: T?
    val response: Response?
}
