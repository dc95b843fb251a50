/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * one shared Gson for turning objects into JSON.
 */
package com.tencent.matrix.util

import com.google.gson.Gson

object GsonHelper {
    private val gson = Gson()

    fun toJson(obj: Any?): String = gson.toJson(obj)
}
