package com.tormelin.extend.data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Hands an object the data interceptor parsed on to the callback that receives its response (the
 * key travels in the PARSE_DATA_CACHE_KEY_HEADER header), so the body is not parsed twice. An
 * entry is read once.
 */
object ParseDataCache {
    private val next = AtomicLong()
    private val data = ConcurrentHashMap<String, Any>()

    fun getDataKey(value: Any): String = value.javaClass.name + "#" + next.incrementAndGet()

    fun putData(key: String, value: Any) {
        data[key] = value
    }

    fun getData(key: String?): Any? = key?.let { data.remove(it) }
}
