package com.tormelin.extend

/**
 * Kinds of requests whose body is passed on unparsed (sent in the REQUESTTYPE header): they are
 * neither signed nor cached by the data interceptor.
 */
enum class RequestType {
    DOCUMENT,
    INPUTSTREAM,
    DOWNLOAD
}
