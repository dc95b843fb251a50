/*
 * Builds battery-compartment data for request 3908, either from the on-disk cache (loadCachedData)
 * or from a synchronous network call (fetchData). Both paths pass the response to buildData. It
 * wraps a successful response in BatteryActiveData and calls bindIcon, which takes the icon bitmap
 * from memory or starts a background load. getIcon may later block briefly on that load's Job.
 * hasCache checks whether the cache file exists and is non-empty. isSameData and isSameCompartment
 * compare two results by the compartment's icon, text and href.
 */
package com.tormelin.viewmodel

import android.content.ContentValues
import android.graphics.Bitmap

import androidx.annotation.WorkerThread

import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.frame.kotlin.KotlinUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.BatteryCompartmentDto
import com.tormelin.netprotocol.netreader.NetWriter

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import app.util.core.ErrorLogger
import app.data.AppUtils

object BatteryActiveHelper {

    const val TAG = "BatteryActiveHelper"

    /**
     * 比较两个对象是否相同
     * @param current BatteryActiveData?：原数据
     * @param input BatteryActiveData?：新数据
     */
    fun isSameData(
        current: BatteryActiveData? = null,
        input: BatteryActiveData? = null
    ): Boolean {
        // Two nulls count as the same; exactly one null counts as different.
        if (current == null && input == null) return true
        return if (current != null && input != null) {
            isSameCompartment(current.compartment, input.compartment)
        } else {
            false
        }
    }

    /**
     * 判断两个[BatteryCompartmentDto] 是否相同
     * @param current BatteryCompartmentDto?
     * @param input BatteryCompartmentDto?
     * @return Boolean
     */
    fun isSameCompartment(
        current: BatteryCompartmentDto? = null,
        input: BatteryCompartmentDto? = null
    ): Boolean {
        if (current == null && input == null) return true
        return if (current == null || input == null) {
            false
        } else {
            // A field that is null on both sides makes the result false. For example, icon "a"/"a"
            // with text null/null returns false, so compartments with missing fields never match.
            return current.icon != null && current.icon == input.icon
                    && current.text != null && current.text == input.text
                    && current.href != null && current.href == input.href
        }
    }

    @WorkerThread
    fun loadCachedData(): BatteryActiveData? {
        // The path is built with an empty ContentValues, the same arguments hasCache uses, so both
        // refer to the same cache file.
        val cachedPath = DataCacheUtil.getNdDataPath(
            3908,
            null,
            ContentValues(),
            ProtocolData.Response_31002::class.java
        )
        val builder = CacheBuilderFactory.createCacheBuilder(
            HttpCacheHelper,
            ProtocolData.Response_3908::class.java
        )
        builder.setSync(true)
        builder.setCacheKey(cachedPath)
        val result = builder.fetch() as ProtocolData.Response_3908?
        return buildData(result, false)
    }

    @WorkerThread
    fun fetchData(): BatteryActiveData? {
        val builder = NetWriter()
        val params = ContentValues()
        builder.append(params)
        val url: String = builder.url(3908)
        val cachedPath = DataCacheUtil.getNdDataPath(
            3908,
            null,
            params,
            ProtocolData.Response_31002::class.java
        )
        // Any exception from building or running the request is logged and turned into null, so
        // fetchData returns null instead of throwing.
        val response: ProtocolData.Response_3908? = try {
            val requestBuilder = ApplicationInit.httpHelper.builder<ProtocolData.Response_3908>()
            requestBuilder.dataClass = ProtocolData.Response_3908::class.java
            requestBuilder.filePath = cachedPath
            // The rest of the settings are applied to the builder returned by setTimeoutMillis,
            // not to requestBuilder.
            val timedBuilder = requestBuilder.setTimeoutMillis(5000L)
            timedBuilder.tag = 3908
            timedBuilder.url = url
            timedBuilder.sync = true
            timedBuilder.get()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }

        // Passing true marks the result as coming from the network, while loadCachedData passes
        // false.
        return buildData(response, true)
    }

    @WorkerThread
    fun hasCache(): Boolean {
        val cachedPath = DataCacheUtil.getNdDataPath(
            3908,
            null,
            ContentValues(),
            ProtocolData.Response_31002::class.java
        ) ?: return false

        val file = File(cachedPath)
        // A file of zero length is treated as no cache.
        if (file.exists() && file.length() > 0) {
            return true
        }
        return false
    }

    /**
     * Returns null both for a null response and for any resultState other than 10000. Only an
     * accepted response gets a data object and starts icon binding.
     */
    fun buildData(response: ProtocolData.Response_3908?, notCache: Boolean): BatteryActiveData? {
        if (response == null) return null
        var ret: BatteryActiveData? = null
        if (response.resultState == 10000) {
            ret = BatteryActiveData()
            ret.compartment = response.batteryCompartment
            ret.isfromNetwork = notCache
            ret.bindIcon()
        }

        return ret
    }

    class BatteryActiveData {
        var compartment: BatteryCompartmentDto? = null
        private var icon: Bitmap? = null
        private var iconJob: Job? = null
        var isLoaded = false
        var isfromNetwork = false

        /**
         * When no bitmap is set yet, a load is pending and AppUtils.checkScreenFlag() is false,
         * the caller blocks for at most 800 ms on the job. A timeout or other failure is only
         * logged. The job is cleared afterwards, so later calls never wait again, though a late
         * load can still arrive through setIcon.
         */
        fun getIcon(): Bitmap? {
            if (icon == null) {
                val job = iconJob
                if (job != null && !AppUtils.checkScreenFlag()) {
                    // Wait briefly for the pending icon load to finish
                    runBlocking {
                        try {
                            withTimeout(800) {
                                job.join()
                            }
                        } catch (e: Throwable) {
                            ErrorLogger.log(e)
                        }
                    }
                }
            }
            iconJob = null
            return icon
        }

        /**
         * Clearing the job here means a finished load leaves nothing for getIcon to wait on.
         */
        fun setIcon(icon: Bitmap?) {
            this.icon = icon
            iconJob = null
        }

        companion object {
            /**
             * Loads the bitmap synchronously on the calling thread. Because of the weak reference,
             * the result is delivered only if the data object has not been collected, so the
             * background work does not keep it alive.
             */
            fun loadIconInto(
                compartment: BatteryCompartmentDto,
                activiData: WeakReference<BatteryActiveData>
            ) {
                val image =
                    DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(
                        ApplicationInit.appContext,
                        compartment.icon
                    )
                activiData.get()?.setIcon(image)
            }
        }

        /**
         * Does nothing when there is no compartment. A memory hit sets the icon immediately.
         * Otherwise an IO job is started and stored in iconJob so that getIcon can wait on it.
         */
        fun bindIcon() {
            val html = compartment ?: return
            //异步获取bitmap
            val icon = DrawablePulloverFactory.createDrawablePullover().getFromMemory(html.icon)
            if (icon != null) {
                this.icon = icon
            } else {
                val ary = WeakReference(this);
                iconJob = KotlinUtils.runSafelyOnIo(null, Runnable { loadIconInto(html, ary) })
            }
        }
    }
}
