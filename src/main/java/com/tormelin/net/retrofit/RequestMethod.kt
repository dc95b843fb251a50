package com.tormelin.net.retrofit

/** How RequestConfig sends a request through ApiService. */
enum class RequestMethod {
    GET,
    POST,
    POST_RAW,
    UPLOAD
}
