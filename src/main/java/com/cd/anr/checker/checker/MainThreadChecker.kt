/*
 * Checks one long main-thread message against three separate block rules, and for each rule that
 * matches, reports it and may exit the app. checkMainThread applies the rules in a fixed order to
 * the same arguments. The rules share no state, so one message can produce up to three reports. A
 * rule is off unless its configured threshold is at least 3600. Each rule compares the message
 * duration with its threshold before it looks at the stack traces. Thresholds, tags and switches
 * are read from CdConfig on every call.
 */
package com.cd.anr.checker.checker

import com.cd.anr.checker.config.CdConfig
import com.cd.anr.checker.util.MyUtils
import com.tormelin.shennong.ShennongCore.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.utils.AppInfoUtils
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil

import kotlin.math.abs

object MainThreadChecker {

    private const val TAG = "Matrix.MainThreadChecker"
    /**
     * Background rule: it fires only when the app is not in the foreground, the duration strictly
     * exceeds the real-blocked threshold, and MyUtils.isStartsWithTagsExt matches the block tags
     * within the stackSizeNomal limit.
     */
    private fun checkMainThreadBlockedByStackAndMessage(
        log: String?,
        type: Int,
        startTime: Long,
        threadTime: Long,
        duration: Long,
        extraTime: Long,
        stackTraces: MutableList<StackTraceData>
    ) {
        val mainThreadRealBlockedTime = CdConfig.mainThreadRealBlockedTime()
        val isAppForeground = SnNetworHelper.activityLifecycle.isAppForeground
        // Example: with a threshold of 5000, a duration of 5000 does not fire but 5001 does; a
        // threshold of 3000 turns the rule off.
        if (!isAppForeground && mainThreadRealBlockedTime >= 3600 &&
            duration > mainThreadRealBlockedTime &&
            MyUtils.isStartsWithTagsExt(
                stackTraces,
                CdConfig.getBlockTags(),
                CdConfig.stackSizeNomal()
            )
        ) {
            // The decision is left to CdConfig.isFinishApp, given the switch and the foreground
            // flag, and that flag is always false on this path.
            val isFinish = CdConfig.isFinishApp(
                CdConfig.isFinishMainThreadRealBlocked(),
                isAppForeground
            )
            if (ShennongReporter.isDebug()) {
                MatrixLog.i(
                    TAG,
                    "checkMainThreadBlockedByStackAndMessage  --> duration : " +
                            "$duration, mainThreadRealBlockedTime : $mainThreadRealBlockedTime" +
                            " isFinish: $isFinish, isAppForeground: $isAppForeground"
                )
            }
            // The report carries the threshold, the switch, the decision and all stack traces;
            // type, start time, thread time and duration are passed through unchanged, while
            // extraTime is not.
            MyUtils.reportData(
                "checkMainThreadBlockedByStackAndMessage",
                "blockedTime:" + mainThreadRealBlockedTime
                        + ",switch:" + CdConfig.isFinishMainThreadRealBlocked()
                        + ",isFinish:" + isFinish
                        + ",isAppForeground:" + isAppForeground
                        + "," + stackTraces.toString(),
                log,
                type,
                startTime,
                threadTime,
                duration
            )
            if (isFinish) {
                MyUtils.exitApp()
            }
        }
    }

    /**
     * This rule has no foreground condition. It fires when the duration strictly exceeds the
     * full-blocked threshold and MyUtils.isMainThreadFullBlocked accepts the stacks; the
     * foreground flag is read only for the log and the report.
     */
    private fun checkMainThreadFullBlocked(
        log: String?,
        type: Int,
        startTime: Long,
        threadTime: Long,
        duration: Long,
        extraTime: Long,
        stackTraces: MutableList<StackTraceData>
    ) {
        val mainThreadFullBlockedTime = CdConfig.mainThreadFullBlockedTime()
        if (mainThreadFullBlockedTime >= 3600 &&
            duration > mainThreadFullBlockedTime &&
            MyUtils.isMainThreadFullBlocked(stackTraces)
        ) {
            val isAppForeground = SnNetworHelper.activityLifecycle.isAppForeground
            // Any positive switch value exits the app; 0 or a negative value only reports.
            val isFinish = CdConfig.isFinishMainThreadFullBlocked() > 0
            if (ShennongReporter.isDebug()) {
                MatrixLog.i(
                    TAG, "checkMainThreadFullBlocked  --> duration : " +
                            "$duration, mainThreadFullBlockedTime : $mainThreadFullBlockedTime, " +
                            "isFinish: $isFinish, isAppForeground: $isAppForeground"
                )
            }
            MyUtils.reportData(
                "checkMainThreadFullBlocked",
                "fullBlockedTime:" + mainThreadFullBlockedTime
                        + ",switch:" + CdConfig.isFinishMainThreadFullBlocked()
                        + ",isFinish:" + isFinish
                        + ",isAppForeground:" + isAppForeground
                        + "," + stackTraces.toString(),
                log,
                type,
                startTime,
                threadTime,
                duration
            )
            if (isFinish) {
                MyUtils.exitApp()
            }
        }
    }

    /**
     * Long-block rule: unlike the other two rules, the duration comparison here is inclusive, and
     * the tag match uses the stackSizeLimit. Two later filters can still cancel the report.
     */
    private fun checkMainThreadLongBlocked(
        log: String?,
        type: Int,
        startTime: Long,
        threadTime: Long,
        duration: Long,
        extraTime: Long,
        stackTraces: MutableList<StackTraceData>
    ) {
        if (CdConfig.mainThreadLongBlockedTime() >= 3600 &&
            duration >= CdConfig.mainThreadLongBlockedTime() &&
            MyUtils.isStartsWithTagsExt(
                stackTraces,
                CdConfig.getBlockTags(),
                CdConfig.stackSizeLimit()
            )
        ) {
            val configMessageTimeout = CdConfig.blockMessageTimeout()
            val messageTimeout = AppInfoUtils.getBlockMessageTimeout()
            if (CdConfig.addLongCondition()) {
                // When the extra condition is enabled, the report is skipped if
                // MyUtils.isMainThreadIdle is true at the moment of the check.
                if (MyUtils.isMainThreadIdle()) {
                    return
                }
            }
            // Example: a configMessageTimeout of 5000 with a messageTimeout of -3000 gives abs
            // 3000, which is below 5000, so the report is dropped; a messageTimeout of 6000
            // passes. A configured value of 0, or of 200000 and above, disables this filter.
            if (configMessageTimeout in 1 until 200000 && abs(messageTimeout) < configMessageTimeout) {
                return
            }
            val isAppForeground = SnNetworHelper.activityLifecycle.isAppForeground
            val isFinish = CdConfig.isFinishMainThreadLongBlocked()
            if (ShennongReporter.isDebug()) {
                MatrixLog.i(
                    TAG, "checkMainThreadLongBlocked  --> duration : " +
                            "$duration, mainThreadLongBlockedTime : ${CdConfig.mainThreadLongBlockedTime()}, " +
                            "isFinish: $isFinish, isAppForeground: $isAppForeground, messageTimeout: $messageTimeout"
                )
            }
            // Unlike the other rules, this report sends type 3 and messageTimeout instead of the
            // received type and threadTime, and it adds the current main-thread Java stack.
            MyUtils.reportData(
                "mainThreadLongBlocked",
                "limitTime:" + CdConfig.mainThreadLongBlockedTime()
                        + ",switch:" + CdConfig.isFinishMainThreadLongBlocked()
                        + ",isFinish:" + isFinish
                        + ",isAppForeground:" + isAppForeground
                        + ",configMessageTimeout:" + configMessageTimeout
                        + ",messageTimeout:" + messageTimeout
                        + ",stack:" + StackUtil.getMainThreadJavaStackTrace()
                        + ",stacks:" + stackTraces.toString(),
                log,
                3,
                startTime,
                messageTimeout,
                duration
            )
            if (isFinish) {
                MyUtils.exitApp()
            }
        }
    }

    /**
     * AnrChecker's listener calls this for type 1 messages on the thread that delivers its
     * callback, and for other types on AnrChecker's handler thread.
     */
    fun checkMainThread(
        log: String?,
        type: Int,
        startTime: Long,
        threadTime: Long,
        duration: Long,
        extraTime: Long,
        stackTraces: MutableList<StackTraceData>
    ) {
        checkMainThreadBlockedByStackAndMessage(
            log,
            type,
            startTime,
            threadTime,
            duration,
            extraTime,
            stackTraces
        )
        checkMainThreadFullBlocked(
            log,
            type,
            startTime,
            threadTime,
            duration,
            extraTime,
            stackTraces
        )
        checkMainThreadLongBlocked(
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
