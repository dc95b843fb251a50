/*
 * Decides when to push a "live active" guide notification as an Activity calls maybeShowGuide.
 * requestConfig (protocol 302) must have succeeded first, because maybeShowGuide does nothing
 * while liveActiveConfig is null. Welfare and text viewer screens supply their own notification
 * data; other screens, or those same screens when nothing is supplied, fall back to a backstop
 * notification fetched through protocol 303. Throttling state lives in preferences: one last-shown
 * timestamp per type and one "date_count" string that caps guides per day. showGuide pushes the
 * view, tracks it, then updates both.
 */
package com.tormelin.notification

import android.app.Activity
import android.util.Pair
import app.text2.StringUtils
import analytics.EventTracker
import analytics.TrackingConstants
import com.tormelin.ApplicationInit
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.browser.filebrowser.FileBrowser
import com.tormelin.common.NotificationUtils
import com.tormelin.extend.HttpCallback
import com.tormelin.mainutil.DateFormatUtils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.AndroidRealTimeActVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.welfare.WelfareActivity
import storage.PathUtils
import prefs.PreferenceHelper
import java.lang.ref.WeakReference
import java.util.Calendar

object LiveActiveNotifier {
    private const val LIVE_ACTIVE_KEY_PREFIX = "LIVE_ACTIVE_"
    private const val COUNT_IN_DAY_KEY = "LIVE_ACTIVE_COUNT_IN_DAY"
    const val NOTIFICATION_ID = 33951
    const val TAG = "LiveActive"

    const val TYPE_BACKSTOP = 0
    const val TYPE_CONTINUE_READ = 1
    const val TYPE_WELFARE = 2

    private const val TYPE_ZERO = 0

    private const val TYPE_ONE = 1

    /**
     * True only when type equals NOTIFICATION_ID (33951).
     */
    fun isActiveType(type: Int): Boolean {
        return type == NOTIFICATION_ID
    }

    fun onResume(activity: Activity) {
    }

    fun reset() {

    }

    fun requestConfig() {
        val writer = NetWriter()
        // The 302 response is cached to this file under the browser temp directory.
        val strPath = FileBrowser.TEMP_DIR + "__live_active_config"
        val path = PathUtils.resolvePath(strPath)
        val url = writer.url(302)
        ApplicationInit.httpHelper.builder<ProtocolData.Response302>()
            .setDataClass(ProtocolData.Response302::class.java)
            .setTag(302)
            .setUrl(url)
            .setForcePull(true)
            .setFilePath(path)
            .setCallback(object : HttpCallback<ProtocolData.Response302>() {
                override fun onPulled(ndData: ProtocolData.Response302?) {
                    if (ndData != null && ndData.isSuccess) {
                        // Failed or unsuccessful responses keep the previous config, which stays
                        // null until the first success.
                        liveActiveConfig = ndData.configs
                    }
                }

                override fun onError(errorCode: Int, e: Throwable?) {

                }

            })
            .get()
    }

    @JvmField
    internal var liveActiveConfig: AndroidRealTimeActVo? = null

    /**
     * 如果条件满足，弹出页面入口通知栏
     */
    fun maybeShowGuide(activity: Activity?) {
        if (activity == null) return
        // 通知栏权限
        if (!NotificationUtils.checkNotificationsEnabled()) return
        val config = liveActiveConfig ?: return
        val count = countToday
        // The daily cap is checked before incrementing, so at most limitCount guides can be
        // shown in one day; a limitCount of 0 allows none.
        if (count >= config.limitCount) return
        // Saved only once a guide is actually shown; e.g. count 2 with limitCount 3 stores 3, and
        // the next call returns at the cap check.
        val todayCount = count + 1
        var data: BaseNotification? = null
        var type = TYPE_BACKSTOP
        // If this branch yields no data, type is not used afterwards, because the backstop path
        // passes TYPE_BACKSTOP explicitly.
        val notifyType = activity is WelfareActivity
        if (notifyType) { // 福利中心弹窗
            type = TYPE_WELFARE
            if (config.canWelfareGuide() && isIntervalElapsed(type, config.welfareInterval)) {
                data = activity.getBonusLiveData() as BaseNotification?
            }
        } else if (activity is TextViewerActivity) { // 阅读页弹窗
            if (config.canContinueRead() && isIntervalElapsed(TYPE_CONTINUE_READ, config.continueReadInterval)) {
                data = activity.readingBookLiveData
            }
            type = TYPE_CONTINUE_READ
        }
        // Locally supplied data is shown at once, without any network request, and the backstop
        // request is skipped.
        if (data != null) {
            showGuide(activity, data, type, todayCount)
            return
        }

        // 后台推送
        if (!config.canBackstopGuide()) {
            return
        }
        if (!isIntervalElapsed(TYPE_BACKSTOP, config.backstopInterval)) {
            return
        }
        val writer = NetWriter()
        // Holds the activity weakly while the request is pending; if it is collected before the
        // response arrives, nothing is shown and neither count nor time is saved.
        val weakReference = WeakReference(activity)
        val url = writer.url(303)
        ApplicationInit.httpHelper.builder<ProtocolData.Response303>()
            .setDataClass(ProtocolData.Response303::class.java)
            .setTag(303)
            .setUrl(url)
            .setForcePull(true)
            .setCallback(object : HttpCallback<ProtocolData.Response303>() {
                override fun onPulled(ndData: ProtocolData.Response303?) {
                    val activity = weakReference.get() ?: return
                    if (ndData != null && ndData.isSuccess) {
                        val data = OnlineNotificationData(ndData)
                        showGuide(activity, data, TYPE_BACKSTOP, todayCount)
                    }
                }

                override fun onError(errorCode: Int, e: Throwable?) {

                }
            })
            .get()
    }

    private fun showGuide(
        activity: Activity,
        data: BaseNotification?,
        type: Int,
        count: Int
    ) {
        // The count and time are saved after the push, so the cap and the interval apply from this
        // moment.
        showNotification(activity, data)
        saveCountToday(count)
        saveLastShownTime(type)
    }

    private fun showNotification(activity: Activity, notifyData: BaseNotification?) {
        if (notifyData == null) return
        val view = LiveNotificationView(activity, notifyData)
        NotifyCustomContentViewHelper.pushNotification(view)
        // The notification's sound value is the tracking module name, e.g. "realtime-readmore" for
        // CustomNotificationData of kind 0.
        startLivePage(activity, notifyData.sound, true)
    }

    /**
     * Only reports a desktop-widget element event carrying the app_module property; the jump flag
     * is passed straight through to the tracker.
     */
    fun startLivePage(activity: Activity, from: String, jump: Boolean) {
        val props = Pair("app_module", from)

        EventTracker.trackElementEvent(
            activity, TrackingConstants.desktopWidget.positionId,
            null, null, null, jump, props
        )
    }

    /**
     * Interval is in minutes, and zero or negative disables the check. A type never shown reads
     * 0L, so it always passes; with interval 30, the check needs more than 1,800,000 ms since the
     * last save.
     */
    private fun isIntervalElapsed(type: Int, interval: Int): Boolean {
        if (interval <= 0) return true
        val lastShownTime =
            PreferenceHelper.getDefault().getLong(LIVE_ACTIVE_KEY_PREFIX + type, 0L)
        // Multiplying by 60000L widens the product to Long, so large minute values do not overflow
        // Int.
        return System.currentTimeMillis() - lastShownTime > interval * 60000L
    }

    private fun saveLastShownTime(type: Int) {
        PreferenceHelper.getDefault()
            .putLong(LIVE_ACTIVE_KEY_PREFIX + type, System.currentTimeMillis())
    }

    private fun saveCountToday(count: Int) {
        // Stored as "<formatted date>_<count>"; countToday treats a stored date that differs from
        // today as count 0, resetting the cap each day.
        val today = DateFormatUtils.sharedInstance.dateFormat.format(Calendar.getInstance().time)
        PreferenceHelper.getDefault()
            .putString(COUNT_IN_DAY_KEY, "${today}_${count}")
    }

    private val countToday: Int
        get() {
            // Missing, malformed, other-day or non-numeric values all read as 0, so a corrupt
            // entry never blocks guides.
            val saved = PreferenceHelper.getDefault().getString(COUNT_IN_DAY_KEY, "")
            if (StringUtils.isEmpty(saved)) {
                return 0
            }
            val split = saved!!.split("_")
            if (split.size < 2) {
                return 0
            }
            if (DateFormatUtils.sharedInstance.dateFormat.format(Calendar.getInstance().time) != split[0]) {
                return 0
            }
            return split[1].toIntOrNull() ?: 0
        }
}
