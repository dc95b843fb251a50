/*
 * Reads cached data for a key through PullHelper and parses it with the parser that ParserRegistry
 * returns for the resolver class name. It then judges whether the cache is still usable by
 * comparing the key file's modification time with an expiry period. Builder collects the settings,
 * and fetch requires a non-empty cacheKey and a dataClass. In sync mode fetch returns the usable
 * value or null. In async mode it works on the Utils scope and reports through dataReadyBack,
 * callback.onPulled or callback.onError(-108).
 */
package com.tormelin.extend

import android.text.TextUtils
import app.http.RequestCallback
import app.http.ResultCallback
import parser.ParserRegistry
import com.tormelin.extend.data.PullHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 网络缓存 (读取缓存数据, 按过期时长判断是否可用)
 */
object HttpCacheHelper {
    const val TAG = "HttpCacheUtil"

    /**
     * The default period is 10 minutes, which is 600,000 ms.
     */
    fun isExpired(cacheKey: String?) = isExpiredAfter(cacheKey, 10 * 60 * 1_000L)

    /**
     * Treats cacheKey as a file path. The cache counts as fresh only when the key is non-empty,
     * expection is positive, the file exists and its age is below expection. For example, a file
     * modified 300,000 ms ago with a 600,000 ms period returns false.
     */
    fun isExpiredAfter(cacheKey: String?, expection: Long): Boolean {
        if (!TextUtils.isEmpty(cacheKey) && expection > 0) {
            val file = File(cacheKey!!)
            if (file.exists()) {
                if (System.currentTimeMillis() - file.lastModified() < expection) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * 1, 通过resolver获取数据
     * 2, 通过对比过期时长
     */
    fun <T> builder() = Builder<T>()

    class Builder<T>() {

        private var tag: Int? = null
        private var sync: Boolean = false
        private var resolverClass: Class<*>? = null
        private var dataReadyBack: ResultCallback<T>? = null
        private var callback: RequestCallback<T>? = null
        private var ignoreCache = false
        private var cacheKey: String? = null
        private var dataClass: Class<*>? = null

        fun <R> setResolver(resolver: Class<R>): Builder<T> {
            this.resolverClass = resolver
            return this
        }

        fun setDataReadyBack(dataReadyBack: ResultCallback<T>): Builder<T> {
            this.dataReadyBack = dataReadyBack
            return this
        }

        fun setCallback(callback: RequestCallback<T>): Builder<T> {
            this.callback = callback
            return this
        }

        fun setIgnoreCache(ignore: Boolean): Builder<T> {
            this.ignoreCache = ignore
            return this
        }

        fun setCacheKey(cacheKey: String?): Builder<T> {
            this.cacheKey = cacheKey
            return this
        }

        fun <D> setDataClass(dataClass: Class<D>): Builder<T> {
            this.dataClass = dataClass
            return this
        }

        /**
         * 设置是否同步返回
         * @param sync true 同步,  false 异步
         */
        fun setSync(sync: Boolean): Builder<T> {
            this.sync = sync
            return this
        }

        fun setTag(tag: Int?): Builder<T> {
            this.tag = tag
            return this
        }

        // Returns null when there is no data, when the data is empty, or when the parser throws.
        // The final cast to T is unchecked.
        private fun readCache(): T? {
            val data = PullHelper.getNdData(cacheKey)
            val parent = if (data != null && data.size > 0) {
                try {
                    // 从缓存中读取数据
                    ParserRegistry.getParser(resolverClass?.name).parser(dataClass, data)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            return parent as T?
        }

        /**
         * 缓存是否可直接使用
         * @return true : 未过期或忽略过期时长
         */
        private fun needsRefresh(parent: T?): Boolean {
            // A missing or unparsable cache is never reported as usable.
            if (null == parent) {
                return false
            }
            // The expiry period comes from the parsed data itself.
            val nextTime = ParserRegistry.getParser(resolverClass?.name).getNextUpdateTime(parent)
            val expire = isExpiredAfter(cacheKey, nextTime)
            // Returns true, meaning usable, when the data is not expired or when ignoreCache is
            // set.
            return !expire || ignoreCache
        }

        /**
         * 获取
         */
        fun fetch(): T? {
            // An empty key returns null at once, and no callback fires even in async mode.
            if (null == cacheKey || cacheKey!!.isEmpty()) {
                return null
            }
            if (null == dataClass) {
                throw NullPointerException("DataClass is null")
            }

            // In sync mode the cache is read and parsed on the caller's thread.
            if (sync) {
                val parent = readCache()
                return if (needsRefresh(parent)) {
                    parent
                } else {
                    null
                }
            } else {
                // The Utils scope dispatches on Dispatchers.Main.immediate, so reading and parsing
                // start on the main thread.
                Utils.getScope().launch {
                    val parent = readCache()
                    if (needsRefresh(parent)) {
                        // dataReadyBack runs in a child coroutine switched to Dispatchers.IO. Its
                        // ordering relative to onPulled is therefore not fixed.
                        dataReadyBack?.also { b ->
                            launch { withContext(Dispatchers.IO) { b.onResult(parent, cacheKey) } }
                        }
                        // parent is non-null here, because needsRefresh returns true only for a
                        // non-null value.
                        parent?.also { callback?.onPulled(it) }
                    } else {
                        // 缓存不可用
                        callback?.onError(-108, null)
                    }
                }

                // Async mode always returns null, and results arrive only through the callbacks.
                return null
            }
        }
    }
}
