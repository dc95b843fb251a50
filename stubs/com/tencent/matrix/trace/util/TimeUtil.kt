/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * clocks for timing one main-thread message: msgStart() marks its start (LooperMonitor calls it as
 * each dispatch begins); the durations are measured from that mark.
 */
package com.tencent.matrix.trace.util

import android.os.SystemClock

object TimeUtil {
    @Volatile
    private var startUptime = SystemClock.uptimeMillis()

    @Volatile
    private var startWall = System.currentTimeMillis()

    @Volatile
    private var startCpu = SystemClock.currentThreadTimeMillis()

    fun msgStart() {
        startUptime = SystemClock.uptimeMillis()
        startWall = System.currentTimeMillis()
        startCpu = SystemClock.currentThreadTimeMillis()
    }

    /** Milliseconds on the uptime clock since msgStart. */
    val millisDuration: Long
        get() = SystemClock.uptimeMillis() - startUptime

    /** Milliseconds on the wall clock since msgStart. */
    val wallDuration: Long
        get() = System.currentTimeMillis() - startWall

    /** CPU milliseconds used since msgStart by the calling thread (meaningful on the thread that called it). */
    val cpuDuration: Long
        get() = SystemClock.currentThreadTimeMillis() - startCpu

    /** A start mark in nanoseconds, for getCostTime. */
    fun getStartTime(): Long = System.nanoTime()

    /** Milliseconds since a mark from getStartTime. */
    fun getCostTime(startNanos: Long): Long = nanos2Mills(System.nanoTime() - startNanos)

    fun nanos2Mills(nanos: Long): Long = nanos / 1_000_000L
}
