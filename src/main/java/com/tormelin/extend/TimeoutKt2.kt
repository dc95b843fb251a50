/*
 * Lets a single OkHttp request override the connect, read and write timeouts of its chain through
 * headers named by HeaderKey values. Any header value that is not numeric falls back to the
 * configured default.
 */
package com.tormelin.extend

import com.tormelin.net.app.ConfigKeys
import com.tormelin.net.app.NetInit
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor

internal fun getRequestTimeout(): Long {
    // Uses the REQ_TIMEOUT config value when present, otherwise 30,000 ms.
    return NetInit.getConfigValue(ConfigKeys.REQ_TIMEOUT) as Long? ?: 30_000
}

/**
 * 普通请求，给时长同一的控制尽量防止过长的请求出现
 * 支持根据每次的请求而单独设置
 */
internal fun Interceptor.Chain.applyTimeouts(): Interceptor.Chain {
    val chain = this
    val request = chain.request()
    // A request with no headers cannot carry overrides, so the chain is returned unchanged.
    if (request.headers.size <= 0) {
        return chain
    }

    val ct =
        request.header(HeaderKey.CONNECTTIMEOUTMILLIS.name)
    val rt =
        request.header(HeaderKey.READTIMEOUTMILLIS.name)
    val wt =
        request.header(HeaderKey.WRITETIMEOUTMILLIS.name)

    val default = getRequestTimeout()
    var newInterceptor = chain
    // Each with* call returns a new chain, so the reassignments build on one another. A value such
    // as "abc" becomes the default, for example 30,000. If a call throws, the previous chain is
    // kept.
    if (!ct.isNullOrEmpty()) {
        try {
            newInterceptor = newInterceptor.withConnectTimeout(
                (ct.toLongOrNull() ?: default).toInt(),
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
        }

    }
    if (!rt.isNullOrEmpty()) {
        try {
            newInterceptor = newInterceptor.withReadTimeout(
                (rt.toLongOrNull() ?: default).toInt(),
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
        }
    }
    if (!wt.isNullOrEmpty()) {
        try {
            newInterceptor = newInterceptor.withWriteTimeout(
                (wt.toLongOrNull() ?: default).toInt(),
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
        }
    }

    return newInterceptor
}
