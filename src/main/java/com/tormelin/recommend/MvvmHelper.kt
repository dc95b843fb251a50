package com.tormelin.recommend

import kotlinx.coroutines.delay

object MvvmHelper {

    /**
     * Waits until [ready] holds, checking it every [delayTime] ms, at most [maxTimes] times; the
     * caller checks its data again afterwards, since the wait may end without it.
     */
    suspend fun getDataList(ready: () -> Boolean, delayTime: Long, maxTimes: Int = 20) {
        repeat(maxTimes) {
            if (ready()) return
            delay(delayTime)
        }
    }
}
