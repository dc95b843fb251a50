/*
 * Runs Runnables as coroutines on the main or IO dispatcher, preferring an Activity's lifecycle
 * scope when the Activity is a LifecycleOwner and otherwise using the scope from Utils.getScope().
 * Delayed work goes through delayAsync; immediate work goes through runOnDispatcher, which
 * runSafely and runOnIo wrap. Exceptions from the runnable are logged and reported inside the
 * coroutine rather than propagated, and the returned Job can be passed to cancelJob.
 */
package com.tormelin.frame.kotlin

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.CrashReporter
import app.util.core.ErrorLogger
import com.tormelin.extend.Utils
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object KotlinUtils {

    const val TAG = "KotlinUtils"

    @JvmStatic
    fun delayAsync(dispatcher: CoroutineDispatcher, delayInMills: Long, runnable: Runnable,coroutineScope: CoroutineScope) : Job {
        return coroutineScope.launch(dispatcher){
            // Cancelling the job while it waits in delay throws CancellationException, which the
            // first catch takes so cancellation is neither logged nor reported.
            try {
                delay(delayInMills)
                runnable.run()
            }catch (cancel: CancellationException){
                // cancelled jobs end quietly
            }catch (exp: Exception){
                ErrorLogger.log(exp)
                CrashReporter.report(exp)
            }
        }
    }

    fun cancelJob(job: Job?) {
        try {
            // A null, completed or already cancelled job is left alone.
            if (job != null && job.isActive) {
                job.cancel()
            }
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
        }
    }

    /**
     * With no Activity, the job always runs in the Utils.getScope() scope, so no Activity
     * lifecycle cancels it.
     */
    fun runDelayed(delayInMills: Long, runnable: Runnable) : Job {
        return runDelayedWithActivity(null, delayInMills, runnable)
    }

    fun runDelayedWithActivity(activity: Activity?, delayInMills: Long, runnable: Runnable): Job {
        // With lifecycleScope, the job is cancelled when the Activity's lifecycle is destroyed.
        return if (activity is LifecycleOwner) {
            delayAsync(Dispatchers.Main, delayInMills, runnable, activity.lifecycleScope)
        } else {
            delayAsync(Dispatchers.Main, delayInMills, runnable, Utils.getScope())
        }
    }

    /**
     * 在Main线程运行不阻碍现程序正常运行
     */
    fun runSafely(activity: Activity?, runnable: Runnable?): Job? {
        // A null runnable schedules nothing and returns null.
        runnable ?: return null
        // This try only guards the launch itself, because exceptions thrown by the runnable are
        // caught inside the coroutine.
        return try {
            runOnDispatcher(activity, runnable, Dispatchers.Main)
        }catch (e: Exception){
            ErrorLogger.log(e)
            CrashReporter.report(e)
            null
        }
    }

    /**
     * 在Main线程运行不阻碍现程序正常运行
     */
    fun runSafely(runnable: Runnable?): Job? {
        return runSafely(null,runnable)
    }

    /**
     * 在分发器上执行，获取不到生命周期则默认在全局scope上进行
     */
    fun runOnDispatcher(activity: Activity?, runnable: Runnable?, context: CoroutineContext): Job? {
        runnable ?: return null
        return if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch(context){
                try{
                    runnable.run()
                }catch (e: Exception){
                    ErrorLogger.log(e)
                    CrashReporter.report(e)
                }
            }
        }else{
            Utils.getScope().launch(context) {
                try {
                    runnable.run()
                } catch (exp: Exception) {
                    ErrorLogger.log(exp)
                    CrashReporter.report(exp)
                }
            }
        }
    }

    fun runSafelyOnIo(activity: Activity?, runnable: Runnable?): Job? {
        // A failure while launching yields null instead of a Job.
        return try {
            runOnIo(activity,runnable)
        }catch (e: Exception){
            ErrorLogger.log(e)
            CrashReporter.report(e)
            null
        }
    }

    fun runSafelyOnIo(runnable: Runnable?): Job? {
        return runSafelyOnIo(null,runnable)
    }

    fun runOnIo(activity: Activity?, runnable: Runnable?): Job? {
        if (runnable == null){
            return null
        }
        return runOnDispatcher(activity,runnable,Dispatchers.IO)
    }

}
