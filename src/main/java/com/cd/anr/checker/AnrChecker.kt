/*
 * Watches app start-up and long main-thread messages, and may restart the app when start-up runs
 * too long. applicationBegin arms a delayed runnable on a private, top-priority handler thread.
 * applicationOnCreateEnd cancels that runnable, measures the time since
 * SnNetworHelper.appStartTime, then saves or reports any overrun; the delayed path passes 0 and
 * the normal path passes 1. start runs at most once and never on an emulator; it configures
 * MessageOp and registers a listener that hands messages within a duration range to
 * MainThreadChecker. getMyHandler creates the shared handler lazily and replaces it once its
 * thread dies.
 */
package com.cd.anr.checker

import android.os.Handler
import android.os.HandlerThread

import com.cd.anr.checker.checker.MainThreadChecker
import com.cd.anr.checker.config.CdConfig
import com.cd.anr.checker.util.MyUtils
import com.cd.anr.checker.util.SpUtils
import com.tormelin.shennong.ShennongCore.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tencent.matrix.trace.core.MessageOp
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.IMessageListener
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil

object AnrChecker {

    private const val TAG = "Matrix.AnrHooker"
    /**
     * Set only by start and never reset, so every call after the first returns early.
     */
    @Volatile
    private var isStarted = false
    /**
     * Makes applicationBegin a one-time call; nothing clears it.
     */
    @Volatile
    private var applicationHasBegin = false
    /**
     * Set by applicationOnCreateEnd before any timeout checks, so the delayed runnable skips its
     * own call once the normal end has arrived.
     */
    @Volatile
    private var applicationHasEnd = false
    var debugHooker = 0

    private var threadHandler: Handler? = null
    /**
     * Fires only if onCreate has not ended within the configured timeout; passing 0 selects the
     * path that captures the main-thread stack and may restart the app.
     */
    private val delayApplicationOnCreate = Runnable {
        MatrixLog.i(TAG, "applicationBegin::run -- > applicationHasEnd : $applicationHasEnd")
        if (!applicationHasEnd) {
            applicationOnCreateEnd(0)
        }
    }
    /**
     * Grows by " 1" each time getMyHandler replaces a dead thread, e.g. "Apm.anrchecker 1", so
     * each new thread gets a new name.
     */
    private var handlerName = "Apm.anrchecker"

    /**
     * Starts a new thread on every call; only its looper is kept, through the handler.
     */
    private fun getHandlerThread(): HandlerThread {
        val handlerThread = HandlerThread(handlerName).apply {
            priority = Thread.MAX_PRIORITY
            start()
        }
        return handlerThread
    }

    fun applicationBegin() {
        if (applicationHasBegin) {
            return
        }
        applicationHasBegin = true
        val timeout = CdConfig.applicationOnCreateTimeout()
        MatrixLog.i(TAG, "applicationBegin -- > timeout : $timeout")
        // Only timeouts of at least 3600 arm the watchdog. For example, 5000 posts the runnable
        // 5000 ms ahead, while 1000 arms nothing and leaves the measuring to
        // applicationOnCreateEnd.
        if (timeout >= 3600) {
            getMyHandler()?.postDelayed(delayApplicationOnCreate, timeout.toLong())
        }
    }

    fun applicationOnCreateEnd(isNormal: Int) {
        val startTime = SnNetworHelper.appStartTime
        MatrixLog.i(TAG, "applicationOnCreateEnd -- > isNormal : $isNormal, startTime : $startTime")
        // Marked as ended before the timeout gate, so even with a timeout of 0 a later delayed run
        // sees this flag and does nothing.
        applicationHasEnd = true
        // Runs on every end call, whatever the configured timeout.
        SpUtils.reportDatas()
        val timeout = CdConfig.applicationOnCreateTimeout()
        if (timeout <= 0) {
            return
        }
        // Cancels the pending watchdog; this does nothing if the runnable was never posted or is
        // the one running now.
        getMyHandler()?.removeCallbacks(delayApplicationOnCreate)
        // A start time of 0 or less means no start time is known, so nothing is measured.
        if (startTime > 0) {
            val nowTime = System.currentTimeMillis()
            var costTime = nowTime - startTime
            MatrixLog.i(
                TAG,
                "applicationOnCreateEnd -- > isNormal : $isNormal, " +
                        "costTime : $costTime, timeout : $timeout, " +
                        "nowTime : $nowTime, startTime : $startTime"
            )
            // Example: startTime 1000, now 7000 and timeout 5000 give a costTime of 6000, which is
            // an overrun. With isNormal 0 the stack is saved for later and a restart may follow;
            // with 1 the overrun is reported at once.
            if (costTime >= timeout) {
                if (isNormal == 0) {
                    val stack = StackUtil.getMainThreadJavaStackTrace()
                    var isFinish = false
                    val isFinishTimeout = CdConfig.isFinishApplicationOnCreateTimeout()
                    // Any positive config value enables the restart.
                    if (isFinishTimeout > 0) {
                        isFinish = true
                    }
                    MatrixLog.i(
                        TAG, "applicationOnCreateEnd -- > isNormal : $isNormal, " +
                                "isFinish : $isFinish, isFinishApplicationOnCreateTimeout : $isFinishTimeout"
                    )
                    SpUtils.saveReportData(
                        "applicationOnCreateTimeout",
                        "applicationOnCreate_exit isNormal:" + isNormal
                                    + ",costTime:" + costTime
                                    + ",switch:" + CdConfig.isFinishApplicationOnCreateTimeout()
                                    + ",isFinish:" + true
                                    + ",isAppForeground:" + false
                                    + ",stack:" + stack,
                        costTime
                    )
                    if (isFinish) {
                        if (MyUtils.checkLastRestartAppTime()) {
                            MyUtils.restartApp()
                        }
                    }
                }
                else {
                    MyUtils.reportData(
                        "applicationOnCreateTimeout1",
                        "applicationOnCreate isNormal : $isNormal, " +
                                "costTime: $costTime, isFinish:${CdConfig.isFinishApplicationOnCreateTimeout()},isAppForeground:${false}",
                        "application time out",
                        0,
                        costTime,
                        0L,
                        costTime
                    )
                }
            }
        }
    }

    /** The start's first task: the checker starts while Application.onCreate runs (its watchdog times the rest). */
    @JvmStatic
    fun runDelayedApplicationOnCreate() {
        start()
    }

    /** The start's last task: onCreate has ended normally; the time it took is checked and reported. */
    @JvmStatic
    fun checkAndRestartApp() {
        applicationOnCreateEnd(1)
    }

    fun debugHook(hook: Int) {
        debugHooker = hook
    }

    /**
     * Returns the handler shared by the start-up watchdog, the restart watchdogs and the
     * listener's posted checks.
     */
    fun getMyHandler(): Handler? {
        if (threadHandler == null) {
            threadHandler = Handler(getHandlerThread().looper)
        }
        // Recreate the handler on a new thread when the old one has died
        if (threadHandler?.looper?.thread?.isAlive == false) {
            threadHandler?.looper?.quit()
            threadHandler = null
            handlerName = "$handlerName 1"
            threadHandler = Handler(getHandlerThread().looper)
        }
        return threadHandler
    }

    fun removeTask(task: Runnable) {
        getMyHandler()?.removeCallbacks(task)
    }

    /**
     * Runs the task on Matrix's default handler while a restart watchdog is armed on this object's
     * handler. If the task takes longer than timeout ms, a restart may occur; if it finishes
     * first, the watchdog is removed. If the task throws, removeTask is not reached and the
     * watchdog stays armed.
     */
    fun restartAppIfTaskTimeout(task: Runnable, timeout: Long) {
        MatrixHandlerThread.getDefaultHandler().post {
            val temp = restartAppIfTimeout(timeout)
            task.run()
            removeTask(temp)
        }
    }

    /**
     * Returns the posted runnable so that the caller can cancel it with removeTask.
     */
    fun restartAppIfTimeout(timeout: Long): Runnable {
        val runnable = Runnable {
            if (MyUtils.checkLastRestartAppTime()) {
                MyUtils.restartApp()
            }
        }
        getMyHandler()?.postDelayed(runnable, timeout)
        return runnable
    }

    fun start() {
        MatrixLog.i(TAG, "start  --> isStarted : $isStarted, isEmulator : ${ShennongReporter.isEmulator()}")
        // On an emulator isStarted stays false, so each later call checks again.
        if (isStarted || ShennongReporter.isEmulator()) {
            return
        }
        isStarted = true

        ShennongReporter.setHooker("1.0.006")
        SnNetworHelper.start()
        var wayHookInput = CdConfig.getHookInputWay()
        MatrixLog.i(TAG, "start  --> wayHookInput : $wayHookInput")
        // A value of 0 or less stops here, after the reporter and SnNetworHelper have started: no
        // start-up watchdog and no message listener are set up.
        if (wayHookInput > 0) {
            applicationBegin()
            MessageOp.setCheckBlockDelayTime(910L)
            MessageOp.setSyncNotifyMessage(CdConfig.isSyncNotifyMessage())
            MessageOp.setNotifyMessageLimitSize(CdConfig.notifyMessageLimitSize())
            MessageOp.setFetchPeriod(CdConfig.getFetchStackPeriod())
            MessageOp.addListener(object : IMessageListener {
                override fun onMessage(
                    log: String?,
                    type: Int,
                    startTime: Long,
                    threadTime: Long,
                    duration: Long,
                    extraTime: Long,
                    stackTraces: MutableList<StackTraceData>,
                    priority: Int
                ) {
                    // Only durations of at least 3600 and below 200000 are checked. For example,
                    // 5000 passes, while 3000 and 250000 are dropped.
                    if (duration in 3600 until 200000) {
                        // Type 1 is checked on the thread that delivers the callback; every other
                        // type is posted to the handler thread, so the listener returns at once.
                        if (type == 1) {
                            MainThreadChecker.checkMainThread(
                                log,
                                type,
                                startTime,
                                threadTime,
                                duration,
                                extraTime,
                                stackTraces
                            )
                        }
                        else {
                            getMyHandler()?.post {
                                MainThreadChecker.checkMainThread(
                                    log,
                                    type,
                                    startTime,
                                    threadTime,
                                    duration,
                                    extraTime,
                                    stackTraces
                                )
                            }
                        }
                    }
                }
            })
        }
    }
}
