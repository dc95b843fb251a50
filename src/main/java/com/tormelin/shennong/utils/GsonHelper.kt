/*
 * Shares one lazily created Gson, turning any conversion exception into null from fromJson or into
 * "" from toJson.
 */
package com.tormelin.shennong.utils

import com.google.gson.Gson

object GsonHelper{

     val gson by lazy {
         Gson()
     }
    fun <T> fromJson(json: String?,classOfT: Class<T>?): T? {
        return try {
            gson.fromJson( json,classOfT)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(o : Any):String{
        return try {
            gson.toJson(o)
        } catch (e: Exception) {
            ""
        }
    }
}
