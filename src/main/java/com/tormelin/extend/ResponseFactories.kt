/*
 * Builds okhttp Response objects that do not come from the network: a 200 response over given
 * bytes, a stub for when there is no network, and a copy of a response with its body replaced.
 */
package com.tormelin.extend

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.HttpURLConnection

class ResponseFactories {

    companion object Factory {
        fun ofBytes(request: Request, byteArray: ByteArray): Response {
            return Response.Builder().code(HttpURLConnection.HTTP_OK)
                .protocol(Protocol.HTTP_1_1)
                .message("")
                .body(byteArray.toResponseBody())
                .request(request).build()
        }

        /**
         * 10030 is not an HTTP status, so isSuccessful is false; the body is empty rather than
         * null.
         */
        fun networkUnavailable(request: Request): Response {
            return Response.Builder()
                .code(10030)
                .protocol(Protocol.HTTP_1_1)
                .message("network not alive")
                .body(ByteArray(0).toResponseBody())
                .request(request).build()
        }

        /**
         * Keeps the code, protocol, message and headers of response but attaches the given
         * request; a null bs gives an empty body.
         */
        fun withBody(request: Request, response: Response, bs: ByteArray?): Response {
            return Response.Builder().code(response.code)
                .protocol(response.protocol)
                .message(response.message)
                .headers(response.headers)
                .body(bs?.let { it.toResponseBody() } ?: ByteArray(0).toResponseBody())
                .request(request).build()
        }
    }

}
