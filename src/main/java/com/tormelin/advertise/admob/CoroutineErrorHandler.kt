/*
 * Coroutine exception handler that puts the given AdvertiseImpl back into its not-initialised
 * state (init 0), so SDK start-up can be retried after a failure.
 */
package com.tormelin.advertise.admob

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
    key: CoroutineContext.Key<*>,
    private val impl: AdvertiseImpl
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.toString()
        //状态恢复成刚开始的样子
        impl.init = 0

    }
}
