/*
 * Wraps the shared NetConfig. init writes the application context and the data-resolver class into
 * the config map, starts network-listener registration on an IO coroutine, and returns the config
 * for chained setup. Most readers go through getConfigValue, which turns any failure of getValue
 * into null.
 */
package com.tormelin.net.app

import android.annotation.SuppressLint
import android.content.Context
import com.tormelin.net.utils.LogUtils
import com.tormelin.extend.Utils
import com.tormelin.net.utils.NetworkListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NetInit {

    fun setLogAllowed(debug: Boolean) {
        LogUtils.setLogAllowed(debug)
    }

    fun getApplicationContext(): Context? = getConfigValue<Context>(ConfigKeys.APPLICATION_CONTEXT)

    /**
     * Unlike the other getters, this one calls getValue directly, so it throws before build() or
     * when no host is set.
     */
    fun getApiHost(): String = getConfig().getValue(ConfigKeys.API_HOST)

    fun isDebug(): Boolean = getConfigValue<Boolean>(ConfigKeys.DEBUG) ?: false

    /**
     * 初始化网络
     */
    @SuppressLint("CheckResult")
    fun init(context: Context, dataResolver: Class<*>): NetConfig {
        // Written through getConfigMap2, which works while the ready flag is still false.
        NetConfig.config.getConfigMap2()[ConfigKeys.APPLICATION_CONTEXT] = context.applicationContext
        NetConfig.config.getConfigMap2()[ConfigKeys.DATA_RESOLVER] = dataResolver

        // Registration runs in the background; init returns before it finishes.
        Utils.getScope().launch(Dispatchers.IO) {
            NetworkListener.instance.register(context.applicationContext)
        }
        return NetConfig.config
    }


    fun getConfig(): NetConfig {
        return NetConfig.config
    }

    fun getDataResolver(): Class<*>? = getConfigValue<Class<*>>(ConfigKeys.DATA_RESOLVER)


    /**
     * Before build(), or for a missing key, this returns null instead of throwing.
     */
    fun <T> getConfigValue(key: Any): T? {
        return try {
            getConfig().getValue<T>(key);
        } catch (e: Exception) {
            null
        }
    }
}
