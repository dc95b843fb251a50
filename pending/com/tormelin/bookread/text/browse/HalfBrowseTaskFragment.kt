package com.tormelin.bookread.text.browse

import action.ActionExecutor
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.ContextUtils
import com.tormelin.HttpRequests
import com.tormelin.bookread.text.ReadContentRefresher
import com.tormelin.bookread.text.WatchADUnlockReadDialog
import com.tormelin.bookread.text.advertise.BrowseAdInfo
import com.tormelin.bookread.text.advertise.BrowseUnlockPopHelper
import com.tormelin.bookread.text.advertise.RechargeUnlockLimitedChapterDialog
import com.tormelin.bookread.text.readfile.ChapterInfo
import com.tormelin.common.ToastHelper
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.ndaction.ActionCallback
import com.tormelin.zone.ndaction.NdActionParser
import java.lang.ref.WeakReference
import report.BrowseTaskReporter
import unlock.UnlockedChapterStore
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
     * Zero means no pause has happened since creation, and onResume then skips the browse check.
     */
    private var lastPauseTime: Long = 0
    private var chapter: ChapterInfo? = null
    private var adInfo: BrowseAdInfo? = null
    private var isBrowserTask: Boolean? = false
    /**
     * True from launch until the next resume after a pause, which consumes it.
     */
    private var awaitingBrowserReturn: Boolean = false
    private var hostActivity: FragmentActivity? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Only browser-type tasks report a failed result.
     */
    private fun handleBrowseFailure() {
        if (isBrowserTask == true) {
            awaitingBrowserReturn = false
            BrowseTaskReporter.reportResult(activity, adInfo?.trackInfo, false)
        }
    }

    private fun markBrowsePending() {
        if (isBrowserTask == true) {
            awaitingBrowserReturn = true
        }
    }

    /**
     * Dismissing the unlock pop removes this fragment. The weak reference keeps the dialog from
     * retaining it.
     */
    private fun installDismissListener() {
        val weakReference = WeakReference(this)
        dismissListener = DialogInterface.OnDismissListener {
            weakReference.get()?.removeSelf()
        }
    }

    fun showRechargeDialog(inAppPop: HalfScreenExtraAdPopVo?) {
        RechargeUnlockLimitedChapterDialog.show(hostActivity, inAppPop, chapter)
    }

    private fun bindData(adInfo: BrowseAdInfo?, chapter: ChapterInfo?) {
        this.adInfo = adInfo
        this.chapter = chapter
        this.isBrowserTask = isBrowserType(adInfo)
    }

    fun showWatchAdDialog(watchAdPop: HalfScreenExtraAdPopVo?) {
        val chapterInfo = chapter ?: return
        val bookId = chapterInfo.bookId
        val chapterId = chapterInfo.chapterId()
        WatchADUnlockReadDialog.show(hostActivity, watchAdPop, bookId, chapterId)
    }

    fun showUnlockPopup(popupVo: HalfScreenUnlockPopVo?) {
        BrowseUnlockPopHelper.showUnlockPop(hostActivity, BrowseAdInfo.fromUnlockPop(popupVo), true, chapter, dismissListener)
    }

    private fun removeSelf() {
        dismiss(hostActivity)
    }

    private fun launchBrowserTask() {
        val adInfo = this.adInfo ?: return
        val action = NdActionParser.ParsedAction.parse(adInfo.actionUrl, null) ?: return
        // Set before execute, so the flag is already on when the launch triggers onPause and
        // onResume. markBrowsePending sets it again on success.
        if (action.name() == "tobrowser")
            awaitingBrowserReturn = true

        val weakReference = WeakReference(this)
        ActionExecutor.execute(
            hostActivity,
            adInfo.actionUrl,
            object : ActionCallback() {
                override fun onFailure(t: Throwable?) {
                    weakReference.get()?.handleBrowseFailure()
                }

                override fun onExecuteSuccess() {
                    weakReference.get()?.markBrowsePending()
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val instance: Activity? = ContextUtils.findActivity(context)
        if (instance is FragmentActivity)
            hostActivity = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation. A restored instance never went through bindData, so adInfo stays
        // null and onResume returns early.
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

        // Needs a pause after the launch. diff is in milliseconds, and only a strictly larger
        // value counts. For example, 15000 against minBrowseTime 10000 is enough; equal is not.
        if (lastPauseTime > 0 && awaitingBrowserReturn) {
            // Cleared before anything else so a later resume never reports the same browse twice.
            awaitingBrowserReturn = false
            val diff = System.currentTimeMillis() - lastPauseTime
            val enough = diff > adInfo!!.minBrowseTime   // 阅读时长大于阈值
            BrowseTaskReporter.reportResult(activity, adInfo?.trackInfo, enough)
            if (enough) requestUnlockReward()
            else {
                // Too short: shows the pop and removes the fragment at once, so the pop's dismiss
                // listener later finds nothing to remove.
                BrowseUnlockPopHelper.showUnlockPop(hostActivity, adInfo, true, chapter, dismissListener)
                //移除自身
                removeSelf()
            }
        }
    }

    private fun isBrowserType(adInfo: BrowseAdInfo?): Boolean {
        val action = NdActionParser.ParsedAction.parse(adInfo?.actionUrl, null)
        return action?.name() == "tobrowser"
    }

    private fun requestUnlockReward() {
        val writer = NetWriter()
        val bookId = chapter?.bookId
        writer.append("bookId", bookId)
        writer.append("chapterId", chapter?.chapterId())
        writer.append("extraParam", adInfo?.extraParam)
        val netUrl = writer.url(1037)

        val weakReference = WeakReference(this)
        HttpRequests.builder(HttpHelper.Companion)
            .responseClass(ProtocolData.Response_1037::class.java)
            .requestCode(1037)
            .url(netUrl)
            .enableFlag()
            .callback(
                object : HttpCallback<ProtocolData.Response_1037>() {
                    override fun onPulled(result: ProtocolData.Response_1037?) {
                        // Only resultState 10000 unlocks anything. rewardChapterIds is a
                        // comma-separated list.
                        if (result != null && result.resultState == 10000) {
                            if (result.rewardType == 1) {//解锁章节
                                val unLockChapterIds =
                                    result.rewardChapterIds?.split(Regex(","), 0)?.toTypedArray()
                                // Store failures are swallowed so the refresh and dialogs below
                                // still run.
                                try {
                                    if (!unLockChapterIds.isNullOrEmpty())
                                        UnlockedChapterStore.update(bookId, 0, *unLockChapterIds)
                                } catch (_: Throwable) {
                                }
                            }

                            // Skipped if the fragment is already gone, but the store update above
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

                        // Runs for every pulled result, including success and null.
                        ToastHelper.show(result?.errMsg)
                    }

                    // Errors only remove the fragment, with no toast or report.
                    override fun onError(errorCode: Int, t: Throwable?) {
                        weakReference.get()?.removeSelf()
                    }
                })
            .request()
    }

    private fun reloadChapter() {
        ReadContentRefresher.refresh(true, 1, null)
    }

    companion object {
        const val TAG: String = "HalfBrowseTaskFragment"

        const val BROWSE_TAG_KEY: String = "browse_act_key"

        /**
         * At most one instance per activity under BROWSE_TAG_KEY; an old one is replaced in the
         * same transaction. bindData runs before add so onCreate sees adInfo.
         * commitAllowingStateLoss lets this run after state has been saved.
         */
        fun show(activity: FragmentActivity?, adInfo: BrowseAdInfo?, chapter: ChapterInfo?) {
            if (activity == null) return
            if (ActivityUtils.isDestroyed(activity)) return

            val fragment = HalfBrowseTaskFragment()
            fragment.bindData(adInfo, chapter)
            val fragmentManager = activity.supportFragmentManager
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
            chapter: ChapterInfo?
        ) {
            if (adMobInfo == null) return
            val browseAdInfo = BrowseAdInfo.fromAdmob(adMobInfo)
            show(activity, browseAdInfo, chapter)
        }

        /**
         * Removes whichever fragment holds the tag, not necessarily the caller.
         */
        fun dismiss(activity: FragmentActivity?) {
            if (ActivityUtils.isDestroyed(activity)) return

            val fragmentManager = activity!!.supportFragmentManager
            val oldFragment = fragmentManager.findFragmentByTag(BROWSE_TAG_KEY)
            if (oldFragment != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(oldFragment)
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
