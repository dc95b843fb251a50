/*
 * Immutable record of four Long fields and one Int type code; equals, hashCode and copy compare or
 * copy all five values.
 */
package com.cd.anr.hooker.data

data class HistoryMessageData(
    val wallTime: Long,
    val msgType: Int,
    val cpuTime: Long,
    val duration: Long,
    val recordTime: Long,
)
