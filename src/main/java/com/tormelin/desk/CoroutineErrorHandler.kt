/*
 * Coroutine context element registered under CoroutineExceptionHandler.Key; it receives uncaught
 * coroutine exceptions and does nothing with them.
 */
package com.tormelin.desk

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CoroutineErrorHandler constructor(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // 忽略协程中未捕获的异常
    override fun handleException(context: CoroutineContext, exception: Throwable) {}
}
