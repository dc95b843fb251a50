/*
 * A coroutine exception handler that logs the message of each exception it receives at info level
 * under a fixed tag, or an empty string when the message is null.
 */
package com.tormelin.setting.qaconfig

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineLogHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.i("QAConfigPageActivity", exception.message ?: "")
    }
}
