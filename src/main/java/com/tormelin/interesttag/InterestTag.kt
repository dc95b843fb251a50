/*
 * Decides whether to show the interest-tag screen and supplies its data, keeping one in-memory
 * response and a requesting flag that are shared across all calls. showIfNeeded checks the session
 * and request state, then tries Changdu's current activity, retrying once after 800 ms through a
 * weak reference. Only the book store and bookshelf activities lead to requestAndShowInterestTag,
 * which loads data on an IO coroutine and starts InterestTagActivity on the main dispatcher. When
 * nothing is shown, the popup chain is either passed on through PopupChain or stopped by clearing
 * PopupFlags.chainActive. An RType of 1 skips the cache and the popup chain.
 */
package com.tormelin.interesttag

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.coroutineScope
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.file.FileUtils
import app.promo.PopupChain
import app.promo.PopupFlags
import app.session.model.SessionManager
import app.util.core.ErrorLogger
import analytics.CrashReporter
import com.tormelin.ApplicationInit
import com.tormelin.BaseActivity
import com.tormelin.bookread.text.CacheBuilderFactory
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.common.data.DataCacheUtil
import com.tormelin.extend.HttpCacheHelper
import com.tormelin.frame.ActivityUtil
import com.tormelin.extend.HttpHelper
import com.tormelin.home.Changdu
import com.tormelin.net.utils.NetExecutors
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.BookStoreActivity
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InterestTag {

    /** The form callers reach the object by (InterestTag.instance in Java and Kotlin). */
    @JvmField
    val instance: InterestTag = this

    /**
     * Response held in memory. loadInterestTag and requestAndShowInterestTag read it first,
     * deleteCachedData clears it, and it is stored when a loaded result could not be shown because
     * the activity was not resumed.
     */
    private var interestTagData: ProtocolData.Response_1038? = null
    /**
     * While true, canShowInterestTag returns false and requestAndShowInterestTag only passes the
     * chain on. It is set before the coroutine starts and reset there only on a failed result or
     * when the target activity is not resumed.
     */
    private var requesting = false

    @JvmStatic
    fun clearCache() {
        clearCacheStatic()
    }

    @JvmStatic
    fun clearCacheStatic() {
        deleteCachedData()
    }

    @JvmStatic
    fun setRequesting(value: Boolean) {
        requesting = value
    }

    @JvmStatic
    fun setInterestTagData(value: ProtocolData.Response_1038?) {
        interestTagData = value
    }

    /**
     * Does nothing for RType 1, and does nothing if Changdu.instance is null.
     */
    fun showInterestTag(rType: Int = 0) {
        if (isRefresh(rType)) return
        val ctx = Changdu.instance ?: return
        PopupChain.showNext(InterestTag::class.java, ctx)
    }

    fun cancelPendingTag(rType: Int = 0) {
        if (isRefresh(rType)) return
        PopupFlags.chainActive = false
    }

    private fun canShowInterestTag(activity: Activity): Boolean {
        // The activity argument is not consulted; only the flag and the session decide.
        return if (requesting) false else SessionManager.current != null
    }

    fun deleteCachedData() {
        // The memory copy is cleared before the file, so it is dropped even if deleting the file
        // throws. Errors are logged and reported, not rethrown.
        interestTagData = null
        val path = getCachePath()
        try {
            if (!TextUtils.isEmpty(path)) FileUtils.deleteFile(File(path))
        } catch (e: Exception) {
            ErrorLogger.log(e)
            CrashReporter.report(e)
        }
    }

    fun prefetchInterestTag() {
        NetExecutors.executor().execute { ApplicationInit.httpHelper?.let { loadInterestTag(it) } }
    }

    /**
     * Example: with rType 1 it goes to the network and writes no cache file. With reload true and
     * rType 0 it goes to the network and writes the file. Otherwise it returns the memory copy or
     * reads the file synchronously. It never assigns interestTagData.
     */
    fun loadInterestTag(dataPuller: HttpHelper, rType: Int = 0, reload: Boolean = false): ProtocolData.Response_1038? =
        if (reload || isRefresh(rType)) requestInterestTag(dataPuller, rType)
        else interestTagData ?: run {
            val builder = CacheBuilderFactory.createCacheBuilder(
                HttpCacheHelper,
                ProtocolData.Response_1038::class.java
            )
            builder.setCacheKey(getCachePath())
            builder.setSync(true)
            builder.fetch() as ProtocolData.Response_1038?
        }

    private fun requestInterestTag(dataPuller: HttpHelper, rType: Int = 0): ProtocolData.Response_1038? {
        val writer = NetWriter().apply { append("RType", rType) }
        return dataPuller.builder<ProtocolData.Response_1038>()
            .apply {
                dataClass = ProtocolData.Response_1038::class.java
                tag = 1038
            }
            .setUrlBuilder(writer)
            .apply {
                forcePull = true
                sync = true
                // Refresh responses are kept out of the cache file, so the file only holds normal
                // loads.
                if (!isRefresh(rType)) filePath = getCachePath()
            }
            .get()
    }

    fun requestTagsByCids(dataPuller: HttpHelper, cids: String): ProtocolData.BaseResponse? {
        val writer = NetWriter().apply { append("CIDs", cids) }
        return dataPuller.builder<ProtocolData.BaseResponse>()
            .apply {
                dataClass = ProtocolData.BaseResponse::class.java
                tag = 1039
            }
            .setUrlBuilder(writer)
            .apply {
                forcePull = true
                sync = true
            }
            .get()
    }

    fun requestInterestTagList(dataPuller: HttpHelper): ProtocolData.BaseResponse? {
        return dataPuller.builder<ProtocolData.BaseResponse>()
            .apply {
                dataClass = ProtocolData.BaseResponse::class.java
                tag = 1040
            }
            .setUrlBuilder(NetWriter())
            .apply {
                forcePull = true
                sync = true
            }
            .get()
    }

    /**
     * The same path is the cache key read by loadInterestTag and the file written by
     * requestInterestTag, so disk reads find network writes.
     */
    private fun getCachePath(): String =
        DataCacheUtil.getNdDataPath(1038, null, null, ProtocolData.Response_1038::class.java)

    // RType 为 1 时不走缓存和弹窗队列
    fun isRefresh(value: Int = 0) = value == 1

    fun showIfNeeded(act: Changdu) {
        // With no session, or a request already running, the chain moves on at once.
        if (!canShowInterestTag(act)) { showInterestTag(); return }

        // This is false only when Changdu has no current activity; in that case one delayed retry
        // follows.
        if (showOnCurrentActivity(act)) return

        // The weak reference keeps the delayed task from holding the activity alive.
        val wr = WeakReference(act)
        ActivityRunner.postDelayed(act, {
            val changdu = wr.get()
            if (ActivityUtil.isInvalid(changdu)) { cancelPendingTag(); return@postDelayed }
            if (!showOnCurrentActivity(changdu!!)) cancelPendingTag()
        }, 800)
    }

    private fun showOnCurrentActivity(changdu: Changdu): Boolean {
        // Any non-null activity returns true, including the case where it only cancels the chain.
        val activity = changdu.currentActivity ?: return false
        when (activity) {
            is BookStoreActivity ->
                requestAndShowInterestTag(activity as BaseActivity)

            is BookShelfActivity ->
                requestAndShowInterestTag(activity as BaseActivity)

            else -> cancelPendingTag()
        }
        return true
    }

    private fun requestAndShowInterestTag(activity: BaseActivity) {
        if (requesting) { showInterestTag(); return }

        // BookStoreActivity's own puller is preferred, then the app-wide helper. If neither
        // exists, the chain moves on.
        val puller: HttpHelper = (activity as? BookStoreActivity)?.pullover
            ?: ApplicationInit.httpHelper
            ?: run { showInterestTag(); return }

        requesting = true
        val wr = WeakReference(activity)

        activity.lifecycle.coroutineScope.launch(SupervisorJob().plus(Dispatchers.IO)) {
            // A forced network load also refreshes the cache file.
            val result = interestTagData ?: loadInterestTag(puller, 0, true)

            // Only a resultState of 10000 together with a non-empty item list leads to display.
            if (result != null && result.resultState == 10000) {
                val items = result.items
                if (!items.isNullOrEmpty()) {
                    launch(SupervisorJob().plus(Dispatchers.Main)) {
                        val target = wr.get()
                        // The screen starts only if the activity is still valid and resumed.
                        // Otherwise the result is kept in memory for a later attempt, and the
                        // chain is cancelled.
                        if (!ActivityUtil.isInvalid(target) && target!!.isActivityResumed) {
                            InterestTagActivity.start(target)
                            return@launch
                        }
                        interestTagData = result
                        requesting = false
                        cancelPendingTag()
                    }
                    return@launch
                }
                // items 为空 -> 不展示
                showInterestTag()
            } else {
                requesting = false
                showInterestTag()
            }
        }
    }
}
