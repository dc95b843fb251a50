/*
 * Runs a clock-based countdown for a PayProgressListener, calling onTick on the main thread each
 * interval and onComplete when the end time passes. startCountDown cancels any earlier run first,
 * so one worker holds at most one job, which lives in the anchor activity's lifecycle scope.
 */
package com.tormelin.pay

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tormelin.ActivityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class CountDownWorker {

    // 倒计时任务
    var job: Job? = null

    fun cancel() {
        job?.let {
            try {
                it.cancel()
            } catch (e: Throwable) {
                e.message
            }
            job = null
        }
    }

    /**
     * True only while a job exists that is neither cancelled nor completed.
     */
    fun isRunning() = job?.let { !it.isCancelled && !it.isCompleted } ?: false

    fun startCountDown(anchor: View?, time: Long, interval: Int, listener: PayProgressListener?) {
        // Runs before the early returns, so a null anchor or listener still leaves the worker
        // idle.
        cancel()
        anchor ?: return
        val listener = listener ?: return
        val interval = interval.toLong()
        val duration = kotlin.math.max(time, 0L)
        // A zero or negative time reports completion here and starts no loop.
        if (duration <= 0L) {
            listener.onComplete()
            return
        }
        // The end is fixed once, so each tick reads the clock again and a late tick does not add
        // drift.
        val endTime = System.currentTimeMillis() + duration
        // Without a LifecycleOwner activity, no job starts and the listener gets no calls.
        val observerOwner =
            ActivityUtils.getActivity(anchor) as? androidx.lifecycle.LifecycleOwner ?: return

        // The loop only runs while the owner is resumed and ends with the owner's scope.
        job = observerOwner.lifecycleScope.launchWhenResumed {
            var remaining = 0L
            while (isActive) {
                remaining = endTime - System.currentTimeMillis()
                withContext(Dispatchers.Main) {
                    listener.onTick(kotlin.math.max(0L, remaining))
                }
                kotlinx.coroutines.delay(interval)
                // Predicts the time left at the next tick. For time 2500 and interval 1000, ticks
                // show about 2500, 1500 and 500. Remaining then drops to -500, so onComplete
                // follows with no zero tick.
                remaining -= interval
                if (!isActive) break
                if (remaining <= 0L) {
                    if (isActive) {
                        withContext(Dispatchers.Main) { listener.onComplete() }
                        break
                    }
                }
            }
        }
    }

    fun start(anchor: View?, time: Long, listener: PayProgressListener?) {
        startCountDown(anchor, time, interval, listener)
    }

    /**
     * Shared by every worker and read by start() at call time, in milliseconds.
     */
    companion object {
        // 间隔
        var interval = 1000
    }
}
