package com.tormelin.net.utils

import com.google.gson.Gson

/** The shared Gson of the network layer. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
