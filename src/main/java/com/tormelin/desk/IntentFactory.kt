/*
 * Keeps a reusable coroutine scope on the main dispatcher and builds intents that open this app's
 * launcher entry.
 */
package com.tormelin.desk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

object IntentFactory {
    const val TAG = "DeskUtils"

    private var scope: CoroutineScope? = null

    fun getScope(): CoroutineScope {
        // An active scope is reused. Otherwise the old one is cancelled and a new one is made with
        // a SupervisorJob, so one failing child does not cancel its siblings, plus the handler
        // that swallows uncaught exceptions.
        scope?.takeIf { it.isActive }?.let { return it }
        try {
            scope?.cancel()
        } catch (e: Exception) {
            // 取消旧作用域失败时忽略，继续创建新的作用域
        }
        val id = CoroutineErrorHandler(CoroutineExceptionHandler.Key)
        scope = runCatching {
            CoroutineScope(
                SupervisorJob() + Dispatchers.Main.immediate + id
            )
        }.getOrElse { CoroutineScope(Dispatchers.Main.immediate + id) }
        return scope!!
    }

    fun checkUpdateScope(scope: CoroutineScope) {
        this.scope = scope
    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().isCurrentThread()
    }

    /**
     * The intent is limited to this app's package, and the extras are copied in only when they are
     * given.
     */
    fun createLauncherIntent(context: Context, extras: Bundle? = null): Intent {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_LAUNCHER)
            addCategory(Intent.CATEGORY_DEFAULT)
            extras?.let { putExtras(it) }
        }
        return intent
    }
}
