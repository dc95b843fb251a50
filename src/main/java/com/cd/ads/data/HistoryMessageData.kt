/*
 * Holds one message's timings plus the wall-clock time at which it was recorded.
 */
package com.cd.ads.data

data class HistoryMessageData(
    val wallTime: Long,
    val msgType: Int,
    val cpuTime: Long,
    val duration: Long,
    val recordTime: Long,
)
