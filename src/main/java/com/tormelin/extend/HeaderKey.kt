package com.tormelin.extend

/**
 * Marker headers through which HttpHelper hands request options to the interceptors; the data
 * interceptor removes them before the request is sent.
 */
enum class HeaderKey {
    RESOLVER,
    DATACLASS,
    FILEPATH,
    CONSIDERNETWORK,
    FORCEPULL,
    FORCESAVE,
    SYNSAVE,
    REQUESTTYPE,
    CONNECTTIMEOUTMILLIS,
    READTIMEOUTMILLIS,
    WRITETIMEOUTMILLIS
}
