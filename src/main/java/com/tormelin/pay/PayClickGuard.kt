/*
 * Reports a non-empty key as repeated when it matches the last accepted key within 3,000 ms;
 * repeats don't refresh the time, so the window counts from acceptance.
 */
package com.tormelin.pay

/**
 * 短时间内同一 key 的重复请求判断。
 *
 * 只在内存中记录上一次的 key 和时间，不做跨进程或持久化处理。
 */
object PayClickGuard {
    private const val INTERVAL_MS = 3_000

    private var lastKey: String? = ""

    private var lastTime: Long = 0

    /**
     * 指定 key 是否在间隔时间内重复出现。
     *
     * key 为空时视为不重复。
     */
    fun isRepeatedRequest(key: String?): Boolean {
        if (key.isNullOrEmpty()) {
            return false
        }

        if (lastKey == key && System.currentTimeMillis() - lastTime < INTERVAL_MS) {
            return true
        }

        lastKey = key
        lastTime = System.currentTimeMillis()
        return false
    }
}
