/*
 * Gathers shared helpers for the calendar code: a tag, a message sink, the app label used as the
 * default calendar name, a main-thread check, and a coroutine scope. Uncaught exceptions in that
 * scope pass their message to logMessage.
 */
package com.tormelin.calendar

import android.content.Context
import android.os.Looper

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
object CalendarLogger {

    var tag = "CalendarModule"

    // Logging is disabled.
    fun logMessage(msg: String?) {
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the rest. Work runs on the IO
     * dispatcher, and failures reach CalendarExceptionHandler.
     */
    val scope : CoroutineScope =
        CoroutineScope(
            SupervisorJob()
            .plus(Dispatchers.IO)
            .plus(CalendarExceptionHandler())
        )

    /**
     * Returns an empty string for a null context or when the label lookup throws.
     */
    fun getAppName(context : Context?) : String {
        if(context == null) {
            return ""
        }
        var result : String
        result = try {
            (context.packageManager.getApplicationLabel(context.applicationInfo)).toString()
        } catch (e : Exception) {
            ""
        }
        return result
    }

    fun isMainThread() : Boolean {
        return Looper.getMainLooper().isCurrentThread
    }

    private class CalendarExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logMessage(exception.message)
        }
    }

}
