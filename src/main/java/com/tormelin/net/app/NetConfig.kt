/*
 * Keeps network settings in one process-wide map, CONFIG, keyed by ConfigKeys. Each setter writes
 * one entry and returns this so calls can be chained, and the builder-style aliases call those
 * setters. Reads are gated by a ready flag: creating a NetConfig sets CONFIG_READY to false,
 * build() or markReady() sets it to true, and getValue throws until then. All callers share
 * SharedConfig.builder through the companion's config property, so they all read and write the
 * same map. getConfigMap2 skips the ready check, so entries can be written before build().
 */
package com.tormelin.net.app

import app.intercept.BaseInterceptor
import com.tormelin.net.utils.LogUtils
import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Headers

/**
 * 配置类
 */
class NetConfig {


    fun checkReady() {
        // The flag is written by init; the cast finds a Boolean as long as nothing removes that
        // entry through getConfigMap2.
        if (!(CONFIG[ConfigKeys.CONFIG_READY] as Boolean)) {
            throw RuntimeException("Configuration is not ready,call configure()")
        }
    }

    class SharedConfig {
        /**
         * builder is created once, when the companion is first loaded; that construction runs init
         * and clears the flag.
         */
        companion object {
            @JvmStatic
            val builder: NetConfig = NetConfig()
        }
    }

    init {
        // CONFIG is static, so constructing any NetConfig clears readiness for every user of the
        // map.
        CONFIG[ConfigKeys.CONFIG_READY] = false
    }


    /**
     * 不进行检测
     * @return
     */
    fun getConfigMap2(): HashMap<Any, Any> = CONFIG


    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: Any): T {
        checkReady()
        val value: T = CONFIG[key] as T?
            ?: throw NullPointerException("${key}IS NULL")
        return value
    }

    fun markReady() {
        CONFIG[ConfigKeys.CONFIG_READY] = true
    }

    //region 配置函数

    fun setApiHost(host: String): NetConfig {
        CONFIG[ConfigKeys.API_HOST] = host
        return this
    }


    fun setVerifyHosts(vararg arr: String): NetConfig {
        CONFIG[ConfigKeys.VERIFY_HOST] = arr as Array<String>
        return this
    }

    /**
     * @param reqTimeout
     * @return
     */
    fun setReqTimeout(reqTimeout: Long): NetConfig {
        CONFIG[ConfigKeys.REQ_TIMEOUT] = reqTimeout
        return this
    }

    /**
     * 是否允许代理
     * @param enableProxy
     * @return
     */
    fun setEnableProxy(enableProxy: Boolean): NetConfig {
        CONFIG[ConfigKeys.ENABLE_PROXY] = enableProxy
        return this
    }

    /**
     * 公共headers通过map传递
     * @param headers
     * @return
     */
    fun setCommonHeadersMap(headers: Map<String, String>): NetConfig {
        CONFIG[ConfigKeys.COMMON_HEADERS_MAP] = headers
        return this
    }

    /**
     * 公共headers通过Headers对象传递
     * @param headers
     * @return
     */
    fun setCommonHeaders(headers: Headers): NetConfig {
        CONFIG[ConfigKeys.COMMON_HEADERS] = headers
        return this
    }

    /**
     * @param cache
     * @return
     */
    fun setCache(cache: Cache): NetConfig {
        CONFIG[ConfigKeys.CACHE] = cache
        return this
    }

    fun setInterceptor(interceptor: BaseInterceptor): NetConfig {
        CONFIG[ConfigKeys.INTERCEPTOR] = interceptor
        return this
    }

    fun setEventListenerFactory(factory: EventListener.Factory): NetConfig {
        CONFIG[ConfigKeys.EVENT_LISTENER_FACTORY] = factory
        return this
    }

    fun setDebug(isDebug: Boolean): NetConfig {
        CONFIG[ConfigKeys.DEBUG] = isDebug
        // Logging is switched at once, besides storing the flag.
        LogUtils.setLogAllowed(isDebug)
        return this
    }

    fun setUseAppExecuteService(isUse: Boolean): NetConfig {
        CONFIG[ConfigKeys.USE_APP_EXECUTE_SERVICE] = isUse
        return this
    }

    // Builder-style names used by ApplicationInit (NetInit.init(...).headers(..)...build()).
    fun headers(headers: Headers): NetConfig = setCommonHeaders(headers)

    fun baseUrl(url: String): NetConfig = setApiHost(url)

    fun eventListenerFactory(factory: EventListener.Factory): NetConfig = setEventListenerFactory(factory)

    fun timeout(reqTimeout: Long): NetConfig = setReqTimeout(reqTimeout)

    /**
     * Hosts are stored under VERIFY_HOST through setVerifyHosts.
     */
    fun ignoreHosts(hosts: Array<String>): NetConfig = setVerifyHosts(*hosts)

    fun debug(isDebug: Boolean): NetConfig = setDebug(isDebug)

    fun interceptor(interceptor: BaseInterceptor): NetConfig = setInterceptor(interceptor)

    fun notSupportSession(notSupport: Boolean): NetConfig {
        CONFIG[ConfigKeys.NOT_SUPPORT_SESSION] = notSupport
        return this
    }

    /**
     * Only sets the flag and checks no entries, so a missing value shows up later as an exception
     * from getValue.
     */
    fun build(): NetConfig {
        markReady()
        return this
    }

    //endregion

    companion object {

        @JvmStatic
        val CONFIG = HashMap<Any, Any>()//配置

        /**
         * 获取配置信息
         * @return
         */
        val config: NetConfig
            get() = SharedConfig.builder
    }
}
