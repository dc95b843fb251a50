/*
 * Adds, on top of the default browse adapter, a step that runs after a browse task ends: when the
 * base reports a successful result, it posts request 1037 with the current book, chapter and the
 * item's icon URL. It does this on an IO coroutine, then switches to the main thread to show
 * whichever unlock, extra ad and recharge popups the response carries. After that it always asks
 * the reader to refresh. The activity is held only weakly, so every step quietly stops once the
 * activity has been collected.
 */
package com.tormelin.bookread.text.browse

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tormelin.HttpRequestFactory
import com.tormelin.bookread.text.BookActions
import com.tormelin.bookread.text.WatchADUnlockReadDialog
import com.tormelin.bookread.text.advertise.RechargeUnlockLimitedChapterDialog
import com.tormelin.bookread.text.advertise.WatchAdDialogManager
import com.tormelin.bookread.text.advertise.WatchAdPopupData
import com.tormelin.bookread.text.readfile.ChapterInfoUtils
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class HalfBrowserTaskAdapter(activity: FragmentActivity) :
    DefaultBrowserTaskAdapter(activity) {
    /**
     * A weak reference lets the adapter outlive the activity without keeping it alive; each use
     * first checks it with get().
     */
    private val activityRef2: WeakReference<FragmentActivity> = WeakReference(activity)

    /**
     * 页面准备好，可以进行加载数据了
     */
    fun onBrowseTaskReady(ready: Boolean, item: BrowseItem?) {
        // A failed or unfinished browse loads nothing, and a null item is also skipped.
        if (!ready) {
            return
        }
        if (item != null) {
            loadBrowseTask(item)
        }
    }

    // The base reports the result before this; a finished browse then loads the unlock.
    override fun onResultHandled(success: Boolean, data: BrowseItem?) {
        onBrowseTaskReady(success, data)
    }

    fun loadBrowseTask(item: BrowseItem) {
        // Once the activity is gone, no request is sent.
        val activity = activityRef2.get()?:return
        // Runs as a child of the activity's lifecycleScope, so the IO work is dropped when the
        // activity is destroyed and a failure here does not cancel sibling jobs in that scope.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Chapter info may be null; bookId and chapterId are then appended as null.
            val chapterData = ChapterInfoUtils.getChapterInfoFromActivity(activity)

            val request = NetWriter().apply {
                append("bookId", chapterData?.bookId)
                append("chapterId", chapterData?.chapterId)
                // The icon URL slot carries the DTO's extraParam, as in the dialog data types, and
                // is sent back as extraParam.
                append("extraParam", item.iconUrl)
                url(1037)
            }
            val holderRef = WeakReference(this)
            val response = HttpRequestFactory.create<ProtocolData.Response_1037>(HttpHelper).apply {
                dataClass = ProtocolData.Response_1037::class.java
                tag = 1037
                setUrlBuilder(request)
                // The request skips any cached copy and runs synchronously on this IO coroutine,
                // so get() yields the parsed response or null.
                forcePull = true
                sync = true
            }.get()
            // A scope cancelled during the request (activity destroyed) never reaches the UI code
            // below.
            if (isActive) {
                withContext(Dispatchers.Main) {
                    handleLoadResponse(response)
                }
            }
        }
    }

    /**
     * Runs on the main thread. Each popup present in the response is shown, in the order unlock,
     * extra ad, then recharge, so up to three dialogs can open at once. BookActions.refresh(true)
     * runs in every case, including a null response or one with no popups.
     */
    open fun handleLoadResponse(response: ProtocolData.Response_1037?) {
        val adPop = response?.extraAdPop
        val unlockVo = response?.unlockPop
        val rechargeVo = response?.extraRechargePop
        if (response != null && (adPop != null || rechargeVo != null || unlockVo != null)) {
            unlockVo?.let {
                showUnlockPop(it)
            }
            adPop?.let { adVo ->
                showExtraAdPop(adVo)
            }
            rechargeVo?.let { rechargeVo ->
                showRechargePop(rechargeVo)
            }
        }
        BookActions.refresh(true)
    }


    /**
     * 充值弹窗
     */
    fun showRechargePop(vo: HalfScreenExtraAdPopVo) {
        val activity = activityRef2.get()?:return
        RechargeUnlockLimitedChapterDialog.showDialog(
            activity,
            vo,
            ChapterInfoUtils.getChapterInfoFromActivity(activity)
        )
    }

    /**
     * Extra 广告弹窗
     */
    fun showExtraAdPop(vo: HalfScreenExtraAdPopVo) {
        val activity = activityRef2.get()?:return
        // Unlike the other two popups, which pass nullable chapter info along, this dialog is
        // skipped entirely when chapter info is missing.
        val chapterInfo = ChapterInfoUtils.getChapterInfoFromActivity(activity)?:return
        val bookId = chapterInfo.bookId
        val chapterId = chapterInfo.chapterId
        WatchADUnlockReadDialog.show(activity, vo, bookId, chapterId)
    }

    /**
     * unlock 弹窗
     */
    fun showUnlockPop(vo: HalfScreenUnlockPopVo) {
        val activity = activityRef2.get()?:return
        val popupData = WatchAdPopupData.fromHalfScreenVo(vo)
        WatchAdDialogManager.showWatchDialog(
            activity,
            popupData,
            true,
            ChapterInfoUtils.getChapterInfoFromActivity(activity)
        )
    }
}
