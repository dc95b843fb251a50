/*
 * Runs a browse task for a chapter unlock as a headless fragment: show binds the item and chapter
 * and adds the fragment under BROWSE_TAG_KEY, replacing any earlier one. On first creation it
 * launches the item's link through ActionDispatcher and marks that a return from the browser is
 * awaited. onPause stamps the time, and the next onResume compares the time away with the item's
 * type in seconds. Enough time requests the 1037 unlock reward, then shows the unlock, watch-ad
 * and recharge dialogs; too little time shows the watch dialog and removes the fragment at once.
 */
package com.tormelin.bookread.text.browse

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.EventTracker
import app.util.ActionDispatcher
import com.tormelin.HttpRequestFactory
import com.tormelin.bookread.text.BookActions
import com.tormelin.bookread.text.WatchADUnlockReadDialog
import com.tormelin.bookread.text.advertise.RechargeUnlockLimitedChapterDialog
import com.tormelin.bookread.text.advertise.WatchAdDialogManager
import com.tormelin.bookread.text.advertise.WatchAdPopupData
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ToastUtil
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.zone.ndaction.NdActionHandler
import java.lang.ref.WeakReference
import com.tormelin.ActivityUtils

/**
 * 拉起浏览，step1
 * step2, hide
 * Fragment隐藏，监听前后台切换
 * step3, 前台切换到后台，step4
 * step4, 后台切换到前台，step5
 * step5, 阅读时长大于阈值，step6， 否则显示解锁弹框
 * step6，请求解锁接口，显示解锁弹框
 * 移除Fragment
 */
class HalfBrowseTaskFragment : Fragment() {

    /**
     * Set by onPause; zero means no pause since creation, which onResume treats as not yet having
     * left.
     */
    private var lastPauseTime: Long = 0
    private var chapter: BookChapterInfo? = null
    private var adInfo: BrowseItem? = null
    /**
     * Nullable and compared with == true, so null counts as false; bindData sets it from whether
     * the link parses to the tobrowser action.
     */
    private var isBrowserTask: Boolean? = false
    /**
     * Raised by launchBrowserTask for tobrowser links and by markBrowsePending; cleared by
     * handleBrowseFailure and by onResume once it handles the return.
     */
    private var awaitingBrowserReturn: Boolean = false
    private var hostActivity: FragmentActivity? = null
    /**
     * Built once in onCreate and passed to the watch dialogs, so dismissing them removes this
     * fragment.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Only browser tasks are tracked; clearing the flag keeps onResume from judging a launch that
     * failed, and the event reports false.
     */
    private fun handleBrowseFailure() {
        if (isBrowserTask == true) {
            awaitingBrowserReturn = false
            EventTracker.trackBackToApp(activity, adInfo?.extra, adInfo?.title, false)
        }
    }

    private fun markBrowsePending() {
        if (isBrowserTask == true) {
            awaitingBrowserReturn = true
        }
    }

    /**
     * The weak reference lets a dialog that outlives the fragment fire this listener without
     * keeping the fragment reachable.
     */
    private fun installDismissListener() {
        val weakReference = WeakReference(this)
        dismissListener = DialogInterface.OnDismissListener {
            weakReference.get()?.removeSelf()
        }
    }

    fun showRechargeDialog(inAppPop: HalfScreenExtraAdPopVo?) {
        RechargeUnlockLimitedChapterDialog.showDialog(hostActivity, inAppPop, chapter)
    }

    private fun bindData(adInfo: BrowseItem?, chapter: BookChapterInfo?) {
        this.adInfo = adInfo
        this.chapter = chapter
        this.isBrowserTask = isBrowserType(adInfo)
    }

    fun showWatchAdDialog(watchAdPop: HalfScreenExtraAdPopVo?) {
        // Returns without showing anything when no chapter was bound.
        val chapterInfo = chapter ?: return
        val bookId = chapterInfo.bookId
        WatchADUnlockReadDialog.show(hostActivity, watchAdPop, bookId, chapterInfo.chapterId)
    }

    fun showUnlockPopup(popupVo: HalfScreenUnlockPopVo?) {
        WatchAdDialogManager.showWatchDialog(hostActivity, WatchAdPopupData.fromHalfScreenVo(popupVo), true, chapter, dismissListener)
    }

    /**
     * Removes whatever fragment is currently tagged BROWSE_TAG_KEY in hostActivity, looked up by
     * tag rather than by this instance.
     */
    private fun removeSelf() {
        dismiss(hostActivity)
    }

    private fun launchBrowserTask() {
        val adInfo = this.adInfo ?: return
        // A null item or a link that does not parse ends here, so nothing launches and onResume
        // never sees awaitingBrowserReturn set.
        val action = ActionHandler.ActionRequest.parse(adInfo.link, null) ?: return
        // Set before dispatch for tobrowser links; the success callback sets it again only for
        // browser tasks, which isBrowserType defines by the same tobrowser check.
        if (action.getAction() == "tobrowser")
            awaitingBrowserReturn = true

        val weakReference = WeakReference(this)
        ActionDispatcher.executeWithCallback(
            hostActivity,
            adInfo.link,
            object : NdActionHandler(0) {
                override fun onError(throwable: Throwable) {
                    weakReference.get()?.handleBrowseFailure()
                }

                override fun onExecuteSuccess() {
                    weakReference.get()?.markBrowsePending()
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // hostActivity stays null unless the context resolves to a FragmentActivity, and every
        // dialog and removeSelf call goes through it.
        val instance: Activity? = ActivityUtils.findActivity(context)
        if (instance is FragmentActivity)
            hostActivity = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh creation launches; a restored instance never went through bindData, so
        // adInfo is null and onResume returns early.
        if (savedInstanceState == null) {
            launchBrowserTask()
            installDismissListener()
        }
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        if (adInfo == null) return

        // Needs a pause after the launch. diff is in milliseconds and the item's type holds the
        // browse time in seconds; only a strictly larger value counts. For example, 15000 against
        // type 10 (10000 ms) is enough; equal is not.
        if (lastPauseTime > 0 && awaitingBrowserReturn) {
            awaitingBrowserReturn = false
            val diff = System.currentTimeMillis() - lastPauseTime
            val enough = diff > adInfo!!.type * 1000L   // 阅读时长大于阈值
            EventTracker.trackBackToApp(activity, adInfo?.extra, adInfo?.title, enough)
            if (enough) requestUnlockReward()
            else {
                // The as? cast gives the dialog null data when the item is not a WatchAdPopupData.
                WatchAdDialogManager.showWatchDialog(hostActivity, adInfo as? WatchAdPopupData, true, chapter, dismissListener)
                //移除自身
                removeSelf()
            }
        }
    }

    /**
     * A null item or an unparseable link yields false.
     */
    private fun isBrowserType(adInfo: BrowseItem?): Boolean {
        val action = ActionHandler.ActionRequest.parse(adInfo?.link, null)
        return action?.getAction() == "tobrowser"
    }

    private fun requestUnlockReward() {
        val writer = NetWriter()
        val bookId = chapter?.bookId
        writer.append("bookId", bookId)
        writer.append("chapterId", chapter?.chapterId)
        writer.append("extraParam", adInfo?.iconUrl)
        // Builds the protocol 1037 request URL from the chapter's bookId and chapterId, plus the
        // item's iconUrl as extraParam.
        val netUrl = writer.url(1037)

        val weakReference = WeakReference(this)
        HttpRequestFactory.create<ProtocolData.Response_1037>(HttpHelper)
            .setDataClass(ProtocolData.Response_1037::class.java)
            .setTag(1037)
            .setUrl(netUrl)
            .setForcePull(true)
            .setCallback(
                object : HttpCallback<ProtocolData.Response_1037>() {
                    override fun onPulled(result: ProtocolData.Response_1037?) {
                        // Only resultState 10000 counts as success; any other result just shows
                        // the error text and leaves the fragment in place.
                        if (result != null && result.resultState == 10000) {
                            if (result.rewardType == 1) {//解锁章节
                                val unLockChapterIds =
                                    result.rewardChapterIds?.split(Regex(","), 0)?.toTypedArray()
                                // The unlocked chapters open anew through the refresh below.
                                if (!unLockChapterIds.isNullOrEmpty())
                                    BookActions.refresh(true, 1, chapter)
                            }

                            // Skipped if the fragment is already gone, but the refresh above
                            // has still been applied.
                            weakReference.get()?.apply {
                                //刷新阅读内容
                                reloadChapter()
                                //激励
                                showUnlockPopup(result.unlockPop)
                                //看视频解锁
                                showWatchAdDialog(result.extraAdPop)
                                //充值
                                showRechargeDialog(result.extraRechargePop)
                                //移除自身
                                removeSelf()
                            }
                        }

                        // Runs for every pulled result after the branch above; a null result
                        // passes a null message.
                        ToastUtil.showText(result?.errMsg)
                    }

                    override fun onError(errorCode: Int, t: Throwable?) {
                        // Network failures remove the fragment without showing a toast.
                        weakReference.get()?.removeSelf()
                    }
                })
            .get()
    }

    private fun reloadChapter() {
        // Refreshes with a null chapter, unlike the rewardType 1 branch, which passes the bound
        // chapter.
        BookActions.refresh(true, 1, null)
    }

    companion object {
        const val TAG: String = "HalfBrowseTaskFragment"

        const val BROWSE_TAG_KEY: String = "browse_act_key"

        fun show(activity: FragmentActivity?, adInfo: BrowseItem?, chapter: BookChapterInfo?) {
            // Returns silently for a null or destroyed activity; commitAllowingStateLoss still
            // commits after the activity's state is saved, so the add can be lost if that state is
            // restored.
            if (activity == null) return
            if (ActivityUtils.isDestroyed(activity)) return

            val fragment = HalfBrowseTaskFragment()
            fragment.bindData(adInfo, chapter)
            val fragmentManager = activity.supportFragmentManager
            // Keeps one browse fragment per activity: an earlier one under the same tag is removed
            // in the same transaction.
            val oldFragment = fragmentManager.findFragmentByTag(BROWSE_TAG_KEY)
            val transaction = fragmentManager.beginTransaction()
            if (oldFragment != null)
                transaction.remove(oldFragment)
            transaction.add(fragment, BROWSE_TAG_KEY)
            transaction.commitAllowingStateLoss()
        }

        fun showFromAdmob(
            activity: FragmentActivity?,
            adMobInfo: AdmobAdDto20018?,
            chapter: BookChapterInfo?
        ) {
            if (adMobInfo == null) return
            // Wraps the AdMob data in AdmobAdTaskData so it runs through the same show path.
            show(activity, AdmobAdTaskData(adMobInfo), chapter)
        }

        fun dismiss(activity: FragmentActivity?) {
            if (ActivityUtils.isDestroyed(activity)) return

            val fragmentManager = activity!!.supportFragmentManager
            val oldFragment = fragmentManager.findFragmentByTag(BROWSE_TAG_KEY)
            // With nothing under the tag this does nothing, so calling it again after removal has
            // no effect.
            if (oldFragment != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(oldFragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
