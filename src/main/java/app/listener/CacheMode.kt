package app.listener

import retrofit2.Call

/** Told when a request's call starts and ends, and how long it took (milliseconds). */
interface CacheMode {
    fun onRequestStart(call: Call<*>)

    fun onRequestEnd(call: Call<*>)

    fun onRequestTime(time: Long)

    fun onRequestSuccessTime(successTime: Long)
}
