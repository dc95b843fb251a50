/*
 * Receives Matrix message callbacks and hands long ones to AdsCanary on its work handler.
 * onMessage drops every message while SnServerConfig.adsDuration is zero or negative, and it
 * forwards only messages longer than 5000 ms. forwardMessage maps the callback fields onto
 * AdsCanary.reportBlockMessage inside the posted task, and nothing is posted while workHandler is
 * null.
 */
package com.cd.ads

import com.tormelin.shennong.config.SnServerConfig
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.IMessageListener
import com.tencent.matrix.util.MatrixLog

private const val TAG = "Matrix.AdsCanary"

class MessageListener : IMessageListener {
    override fun onMessage(
        first_name: String?,
        second_name: Int,
        wallTime1: Long,
        blockTime: Long,
        duration: Long,
        cpuTime: Long,
        detailList: MutableList<StackTraceData>,
        msgType: Int
    ) {
        if (SnServerConfig.adsDuration <= 0) {
            return
        }

        // Messages of 5000 ms or less are ignored; a longer message is reported later, when the
        // work handler runs the posted task.
        if (duration > 5000) {
            AdsCanary.workHandler?.post {
                // second_name is passed on as the message type and blockTime as the cpu time;
                // wallTime1 goes through unchanged.
                forwardMessage(
                    name = first_name,
                    dalvikTime = second_name,
                    wallTime = wallTime1,
                    cpuTime = blockTime,
                    duration = duration,
                    detailList = detailList
                )
            }

        }
    }

    companion object {
        /**
         * Runs doAction and logs any Throwable with its formatted stack instead of letting it
         * propagate.
         */
        private fun runSafely(doAction: () -> Unit) {
            try {
                doAction()
            } catch (e: Throwable) {
                MatrixLog.e(
                    TAG,
                    StackTraceFormatter.format(e, StringBuilder("onMessage::doAction  --->  "))
                )
            }
        }

        fun forwardMessage(
            name: String?,
            dalvikTime: Int,
            wallTime: Long,
            cpuTime: Long,
            duration: Long,
            detailList: List<StackTraceData>
        ) {
            AdsCanary.reportBlockMessage(
                message = name,
                msgType = dalvikTime,
                wallTime = wallTime,
                cpuTime = cpuTime,
                duration = duration,
                stack = detailList
            )
        }

        /**
         * Once adPageOpen is set, later calls return at once while it stays set. If an ad activity
         * is on top, it is finished with the totals. Otherwise only the flag is set.
         */
        private fun reportMessage(
            totalCpuTime: Long,
            totalDuration: Long,
            totalWallTime: Long,
            msgType: Int
        ) {
            if (AdsCanary.adPageOpen) {
                return
            }
            if (AdsCanary.isTopActivityAd()) {
                AdsCanary.adPageOpen = true
                AdsCanary.finishAdActivities(
                    true,
                    totalCpuTime.toInt(),
                    totalDuration.toInt(),
                    totalWallTime.toInt(),
                    msgType
                )
            } else {
                AdsCanary.adPageOpen = true
            }
        }
    }
}
