/*
 * Records one finished main-thread message into the shared AdsCanary.adMessages history. It may
 * also finish the ad page that is on top. When no ad activity is on top, invoking the closure only
 * sets isAdPageOpen. Otherwise it appends the message and prunes entries older than the
 * BUF_TIME_BLOCK_KEEP_MAX window once enough history or a slow message builds up. It then sums
 * cpu, duration and wall time over what remains and compares the totals with the adsDuration
 * threshold before calling finishAdActivities.
 */
package com.cd.ads

import com.cd.ads.data.HistoryMessageData
import com.tormelin.shennong.ShennongReporter
import com.tencent.matrix.util.MatrixLog
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "Matrix.AdsCanary"

/**
 * Holds the timings of one message and a shared reference to the threshold; a null adsDuration
 * counts as zero.
 */
internal class AdsCanaryMonitorMessageOnMessageDoActionClosure1x1(
    private val wallTime: Long,
    private val msgType: Int,
    private val cpuTime: Long,
    private val duration: Long,
    private val adsDuration: AtomicReference<Int?>
) : () -> Unit {
    override fun invoke() {
        if (!AdsCanary.isTopActivityAd) {
            AdsCanary.isAdPageOpen = true
            return
        }

        val adMessages = AdsCanary.adMessages
        // A trailing entry of msgType 1 is replaced rather than kept, so back-to-back type-1
        // messages leave only the newest.
        if (adMessages.isNotEmpty() && adMessages.last().msgType == 1) {
            adMessages.removeLast()
        }
        val currentTime = System.currentTimeMillis()

        adMessages.add(
            HistoryMessageData(
                wallTime = wallTime,
                msgType = msgType,
                cpuTime = cpuTime,
                duration = duration,
                recordTime = currentTime
            )
        )
        val currentSize = adMessages.size


        // Example: with lastAdMessageTime 40, a list of 120 entries still returns when duration is
        // under 500 ms, since 120 < 140. A message of 500 ms or more always goes on to pruning.
        if ((currentSize < 100 || currentSize < AdsCanary.lastAdMessageTime + 100)
            && duration < 500
        ) {
            return
        }

        val tt = currentTime - AdsCanary.BUF_TIME_BLOCK_KEEP_MAX

        // index of the last message recorded before the keep window
        var i = -1
        // When the loop ends, i is the index of the last entry seen before the first one whose
        // recordTime falls inside the keep window.
        for ((index, message) in adMessages.withIndex()) {
            if (message.recordTime >= tt) {
                break
            }
            i = index
        }
        if (i != -1) {
            adMessages.subList(0, i).toList().let(adMessages::removeAll)
        }

        // Stores the pruned size, so the next pass waits for about 100 more messages unless a slow
        // one arrives.
        AdsCanary.lastAdMessageTime = adMessages.size


        if (adMessages.isEmpty()) {
            return
        }

        var totalCpuTime = 0
        var totalDuration = 0
        var totalWallTime = 0

        adMessages.forEach {
            if (it.cpuTime > 0) {
                totalCpuTime += it.cpuTime.toInt()
            }
            // cpuTime is counted only when positive, and durations of 20 s or more are left out of
            // totalDuration.
            if (it.duration < 20 * 1000) {
                totalDuration += it.duration.toInt()
            }
            totalWallTime += it.wallTime.toInt()
        }

        if (ShennongReporter.Holder.instance.isDebug) {
            MatrixLog.i(
                TAG,
                "onMessage  --->  index: $i, currentMessageCount: ${AdsCanary.lastAdMessageTime}, adsDuration: ${adsDuration.get()}, totalCpuTime:$totalCpuTime, totalDuration : $totalDuration"
            )
        }

        val adsDurationValue = adsDuration.get() ?: 0
        // Finishes only when either the non-CPU part or the CPU part reaches the threshold.
        // Example: threshold 3000, cpu 1000 and duration 5000 give 4000, which is not below 3000,
        // so the ad is finished.
        if (totalDuration - totalCpuTime < adsDurationValue && totalCpuTime < adsDurationValue) {
            return
        }
        AdsCanary.isAdPageOpen = true
        AdsCanary.finishAdActivities(
            false,
            totalCpuTime,
            totalDuration,
            totalWallTime,
            msgType
        )
    }
}
