/*
 * Keeps one lazily created coroutine scope on Dispatchers.Main.immediate with a handler that
 * discards uncaught exceptions, and recreates the scope once it is no longer active. runOnIo uses
 * this scope for fire-and-forget work on Dispatchers.IO.
 */
package com.tormelin.extend

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 工具类
 */
object Utils {

    /**
     * Stays null until the first getScope call and is replaced whenever it becomes inactive.
     */
    private var scope: CoroutineScope? = null

    /**
     * Installed in each scope created here, so uncaught exceptions from its coroutines are
     * discarded rather than rethrown.
     */
    class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 吞掉未捕获的协程异常
        }
    }

    // =========================================== 协程作用域 ===========================================//

    /**
     * 获取协程作用域, 已取消时重新创建
     */
    fun getScope(): CoroutineScope {
        // An active scope is reused, so every caller shares the same parent.
        if (scope != null && scope!!.isActive) {
            return scope!!
        }
        if (scope != null) {
            try {
                // Cancels the inactive scope before replacing it, and any exception from the
                // cancel is ignored.
                scope!!.cancel()
            } catch (ignored: Exception) {
            }
        }
        // 全局异常处理器
        val exceptionLogger = ExceptionLogger()
        try {
            // 捕获可能在创建 CoroutineScope 实例时出现的异常
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + exceptionLogger)
        } catch (throwable: Throwable) {
            // The fallback scope has no SupervisorJob.
            scope = CoroutineScope(Dispatchers.Main.immediate + exceptionLogger)
        }
        return scope!!
    }

    /**
     * 抽取Kotlin的放到IO线程执行的单元,
     * 主要用于仅仅需要异步执行, 不需要关注结果的情况
     */
    public fun runOnIo(runnable: Runnable) {
        getScope().launch(Dispatchers.IO) {
            // runCatching discards both the result and any exception thrown by the runnable.
            runCatching {
                runnable.run()
            }
        }
    }
}
