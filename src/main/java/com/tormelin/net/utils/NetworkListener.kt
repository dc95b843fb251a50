package com.tormelin.net.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Connectivity state for NetworkUtils, read from the ConnectivityManager of the context that
 * NetInit registers.
 */
class NetworkListener private constructor() {
    @Volatile
    private var context: Context? = null

    fun register(context: Context) {
        this.context = context.applicationContext
    }

    private fun activeNetwork(context: Context?): NetworkInfo? =
        ((context ?: this.context)?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo

    fun isNetConnected(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    fun isNetworkReachable(context: Context?): Boolean = activeNetwork(context)?.isAvailable == true

    fun isMobileNetwork(context: Context?): Boolean =
        activeNetwork(context)?.type == ConnectivityManager.TYPE_MOBILE

    companion object {
        @JvmStatic
        val instance = NetworkListener()
    }
}
