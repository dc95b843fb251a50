/*
 * Watches the app's activities and main-thread message timings to detect ad pages that stall the
 * app, reports what it sees, and closes those pages. start registers lifecycle callbacks that
 * append each created activity to a weak-reference stack and drop it on destroy, so the last entry
 * is treated as the top activity; it also creates the background handler that checkAdActivityAnr,
 * finishAdActivities and postTask rely on. Message timings arrive through recordMessage and
 * reportBlockMessage, which classify them and send anrTrace reports through ShennongReporter.
 * finishAdActivities walks the stack from the top, finishing listed ad activities on the main
 * thread, or strips ad views when the reader screen is on top.
 */
package com.cd.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.cd.ads.data.HistoryMessageData
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.utils.AppInfoUtils
import com.tencent.matrix.trace.core.MessageOp
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.util.AppUtil
import com.tencent.matrix.util.GsonHelper
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * All state lives in fields of this singleton; only started and adPageOpen are marked volatile.
 */
object AdsCanary {
    const val TAG = "Matrix.AdsCanary"
    /**
     * Event type shared by every report sent from this object; the constants below go into the
     * report's subtype key.
     */
    const val ANR_TRACE = "anrTrace"

    const val ENTER_AD_PAGE = "enterAdPage"
    const val CHECK_AND_FINISH_AD = "checkAndFinishAd"
    const val DENSE_MESSAGE = "denseMessage"
    const val BLOCK_MESSAGE = "blockMessage"
    const val BLOCK_SERVICE = "blockService"
    const val BLOCK_RECEIVER = "blockReceiver"
    const val MANY_MESSAGES = "manyMessages"

    const val DENSE_TIME_LIMIT = 60 * 1000
    const val NEGATIVE_BLOCK_TIME_LIMIT = -60 * 1000
    /**
     * The reader screen is also in activityNames, so finishAdActivities checks it by name
     * separately and removes ad views from it instead of finishing it.
     */
    const val TEXT_VIEWER_ACTIVITY = "com.tormelin.bookread.text.TextViewerActivity"

    /**
     * Set once by the first successful start, so later calls do nothing.
     */
    @Volatile
    private var started = false

    /**
     * Both counters belong to recordMessage's sliding window and are reset together with
     * historyMessages.
     */
    private var manyMessageCount = 0
    private var totalMessageDuration = 0L

    /**
     * Keys are fully qualified class names compared with javaClass.name; only key presence
     * matters, the Boolean values are never read.
     */
    private val activityNames = mutableMapOf(
        TEXT_VIEWER_ACTIVITY to true,
        "com.tormelin.advertise.AdvertiseAttachActivity" to true,
        "com.tormelin.advertise.AdvertiseRewardLoadActivity" to true,
        "com.vungle.ads.internal.ui.VungleActivity" to true,
        "com.vungle.warren.ui.VungleActivity" to true,
        "com.google.android.gms.ads.AdActivity" to true,
        "com.facebook.ads.AudienceNetworkActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitTransparentActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity" to true,
        "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity" to true,
        "com.applovin.adview.AppLovinFullscreenActivity" to true,
        "com.applovin.sdk.AppLovinWebViewActivity" to true,
        "com.applovin.adview.AppLovinFullscreenThemedActivity" to true,
        "com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity" to true,
        "com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity" to true
    )

    /**
     * Ad container class names that removeAdViews detaches; matched by exact class name, so
     * subclasses are not matched.
     */
    private val viewNames: MutableMap<String, Boolean> = mutableMapOf(
        "com.google.android.gms.ads.AdView" to true,
        "com.google.android.gms.ads.nativead.NativeAdView" to true,
        "com.applovin.mediation.ads.MaxAdView" to true,
        "com.applovin.mediation.nativeAds.MaxNativeAdView" to true
    )

    /**
     * Both timestamps come from uptimeMillis: lastFinishTime limits CHECK_AND_FINISH_AD reports to
     * one per 3 seconds, lastFetchTime limits checkAdActivityAnr to one run per 3 seconds.
     */
    private var lastFinishTime: Long = 0
    private var lastFetchTime: Long = 0

    /**
     * Reset to 0 by finishAdActivities each time it runs.
     */
    internal var lastAdMessageTime: Long = 0


    /**
     * Ordered by creation, so the last entry is taken as the top activity; weak references let
     * destroyed or collected activities be cleared without this list holding them.
     */
    private val activityList = LinkedList<WeakReference<Activity>>()

    private var appInfoText: String? = null
    /**
     * Set by checkAdActivityAnr and cleared only by fetchAppInfo; while set, checkAdActivityAnr
     * returns immediately.
     */
    private var isFetchingAppInfo = false

    /**
     * Sliding window of recent message timings filled by recordMessage and emptied whenever a
     * window is evaluated or discarded.
     */
    internal val historyMessages = LinkedList<HistoryMessageData>()

    /**
     * Starts true and is set false by onAdActivityStart and by the reader-page branch of
     * finishAdActivities.
     */
    @Volatile
    internal var adPageOpen = true

    /**
     * Written only through updateBlockMessageTimeout.
     */
    internal var blockMessageTimeout = 8000L

    /**
     * Null until start runs, so postTask, postTaskDelayed and the posts in checkAdActivityAnr and
     * finishAdActivities do nothing before then.
     */
    internal var workHandler: Handler? = null

    /**
     * Returns this so registrations can be chained, e.g. addViewName(a).addActivityName(b).
     */
    fun addViewName(viewName: String): AdsCanary {
        viewNames[viewName] = true
        return this
    }

    fun addActivityName(activityName: String): AdsCanary {
        activityNames[activityName] = true
        return this
    }

    /**
     * Skipped on emulators; because started is set before setup, a second call after a successful
     * start is a no-op.
     */
    fun start() {
        if (!started && !ShennongReporter.getInstance().isEmulator()) {
            started = true
            ShennongReporter.getInstance().setAds("1.0.656")
            MatrixLog.setIsDebug(ShennongReporter.getInstance().isDebug())
            MatrixLog.i(TAG, "start  --> ")
            AppUtil.isDebug = ShennongReporter.getInstance().isDebug()
            // Gives this object its own background looper so report building and checks run off
            // the caller's thread.
            val handler = MatrixHandlerThread.getNewHandlerThread("adsHandler", Thread.NORM_PRIORITY)
            workHandler = Handler(handler.looper)
            ShennongReporter.getInstance().getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Appending keeps creation order, which getTopActivity and finishAdActivities
                    // depend on.
                    activityList.add(WeakReference(activity))
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {
                    removeActivity(activity)
                }
            })
            StartAction.invoke()
        }
    }

    /**
     * Each call registers a fresh MessageListener with MessageOp.
     */
    fun startMessageMonitor() {
        MatrixLog.i(TAG, "monitorMessage  --> ")
        MessageOp.addListener(MessageListener())
    }

    fun onAdActivityStart() {
        adPageOpen = false
        MatrixLog.i(TAG, "startAdActivity  --->")
    }

    /**
     * Throttled twice: e.g. a call at 10000 ms sets lastFetchTime, a call at 12000 ms returns
     * because under 3000 ms passed, and one at 13000 ms proceeds only if fetchAppInfo has already
     * cleared isFetchingAppInfo.
     */
    fun checkAdActivityAnr() {
        if (SystemClock.uptimeMillis() - lastFetchTime < 1000 * 3) {
            return
        }
        if (isFetchingAppInfo) {
            return
        }
        isFetchingAppInfo = true
        lastFetchTime = SystemClock.uptimeMillis()
        onAdActivityStart()
        // Posted to the work handler, so it is silently dropped if start has not run.
        workHandler?.post(AnrCheckTask(0))
    }

    /**
     * Tags the app info with the lastFetchTime that triggered it, stores it as the reporter's app
     * key, releases the fetch guard and sends an ENTER_AD_PAGE report with status 0.
     */
    fun fetchAppInfo() {
        val reporter = ShennongReporter.getInstance()
        appInfoText = AppUtil.getAppInfo(reporter.getApplication()) + "|time=" + lastFetchTime
        isFetchingAppInfo = false
        MatrixLog.i(TAG, "fetchAppInfo  --> $appInfoText")
        reporter.setAppKey(appInfoText)
        val map = HashMap<String, Any>()
        map["appInfo"] = appInfoText.toString()
        map["adPage"] = SnNetworHelper.activityNames
        map["subtype"] = ENTER_AD_PAGE
        map["timestamp"] = System.currentTimeMillis()
        map["status"] = 0
        ShennongReporter.getInstance().report(ANR_TRACE, map)
    }

    /**
     * Scans from the newest entry and removes only the first match; passing null removes the
     * newest reference whose activity was already collected.
     */
    fun removeActivity(activity: Activity?) {
        if (activityList.isEmpty()) {
            return
        }
        for (i in activityList.size - 1 downTo 0) {
            val weakReference = activityList[i]
            if (weakReference.get() == activity) {
                activityList.remove(weakReference)
                return
            }
        }
    }

    /**
     * Debug builds only; printed indexes are list positions from the top down, and cleared
     * references are skipped without a line.
     */
    fun printActivities() {
        if (!ShennongReporter.getInstance().isDebug()) {
            return
        }
        if (activityList.isEmpty()) {
            return
        }
        val size = activityList.size
        MatrixLog.i(TAG, "printActivitys  --> mActivityList.size : $size")
        for (i in size - 1 downTo 0) {
            val weakReference = activityList[i]
            val activity = weakReference.get() ?: continue
            val name = activity.javaClass.name
            MatrixLog.i(TAG, "$i  --> $name")
        }
    }

    /**
     * Returns null both when the list is empty and when the newest activity was already collected.
     */
    fun getTopActivity(): Activity? {
        if (activityList.isEmpty()) {
            return null
        }
        val weakReference = activityList[activityList.size - 1]
        return weakReference.get()
    }

    /**
     *
     * @param key Activity class name.
     * @return true if is ad activity else false.
     */
    fun isAdActivity(key: String): Boolean {
        return activityNames.containsKey(key)
    }

    fun isAdView(viewName: String): Boolean {
        return viewNames.containsKey(viewName)
    }

    /**
     * @return true if the top activity of [activityList] is an ad activity.
     */
    fun isTopActivityAd(): Boolean {
        if (activityList.isEmpty()) {
            return false
        }
        val index = activityList.size - 1
        if (index >= 0) {
            val weakReference = activityList[index]
            val activity = weakReference.get()
            if (activity == null) {
                return false
            }
            val activityName = activity.javaClass.name
            if (isAdActivity(activityName)) {
                return true
            }
        }
        return false
    }

    /**
     * Reports one slow message if shouldReportMessage passes, choosing a subtype from the message
     * text and duration; anything not classified below is reported as DENSE_MESSAGE.
     */
    internal fun reportBlockMessage(message: String?, msgType: Int, wallTime: Long, cpuTime: Long, duration: Long, stack: List<StackTraceData>?) {
        if (!shouldReportMessage(duration)) {
            return
        }

        val msgTimeout = AppInfoUtils.getBlockMessageTimeout()
        val map = HashMap<String, Any>()
        val buf = StringBuilder()
        buf.append(message)
        buf.append(" | seesionId=")
        buf.append(ShennongReporter.getInstance().getSessionId())
        val config = SnServerConfig
        buf.append(" | anrInfo=")
            .append(config.anrHappenInfo)
            .append(" |isForeground=")
            .append(SnNetworHelper.activityLifecycle.isAppForeground())
        map["content"] = buf.toString()
        map["msgType"] = msgType
        map["wallTime"] = wallTime
        map["cpuTime"] = cpuTime
        map["stack"] = GsonHelper.toJson(stack)
        map["duration"] = duration
        map["appInfo"] = AppUtil.getAppInfo(ShennongReporter.getInstance().getApplication())
        map["adPage"] = SnNetworHelper.activityNames
        map["timestamp"] = System.currentTimeMillis()
        map["msgTimeout"] = msgTimeout

        // Only msgType 1 is classified; the branches are exclusive, so a message matching the
        // service markers never reaches the receiver test even if it is too short for
        // BLOCK_SERVICE.
        if (msgType == 1) {
            // Service threshold depends on config.isForegroundService: e.g. 20000 ms counts as
            // BLOCK_SERVICE for a foreground service (over 18000) but stays DENSE_MESSAGE
            // otherwise (not over 198000).
            if (message != null && message.contains("android.app.ActivityThread") && (message.contains("null: 114") || message.contains("null: 115"))) {
                if (config.isForegroundService) {
                    if (duration > 18000) {
                        map["subtype"] = BLOCK_SERVICE
                    }
                } else {
                    if (duration > 198000L) {
                        map["subtype"] = BLOCK_SERVICE
                    }
                }
            } else if (message != null && message.contains("android.app.ActivityThread") && (message.contains("null: 113") || message.contains("android.app.LoadedApk\$ReceiverDispatcher\$Args"))) {
                // Receiver threshold is 8900 ms for a foreground receiver and 58000 ms otherwise;
                // 30000 ms for a background receiver falls through to DENSE_MESSAGE.
                if (config.isForegroundReceiver) {
                    if (duration > 8900) {
                        map["subtype"] = BLOCK_RECEIVER
                    }
                } else {
                    if (duration > 58 * 1000) {
                        map["subtype"] = BLOCK_RECEIVER
                    }
                }
            } else if (msgTimeout < -8000 && duration > 8000) {
                map["subtype"] = BLOCK_MESSAGE
            }
        }
        if (!map.contains<String, Any>("subtype")) {
            map["subtype"] = DENSE_MESSAGE
        }
        ShennongReporter.getInstance().report(ANR_TRACE, map)
    }

    /**
     * Both config values must be Ints; reporting needs reportMsgStatus exactly 1 and a duration
     * strictly above msgLimitTime, e.g. limit 500 rejects 500 and accepts 501. Missing or non-Int
     * values reject.
     */
    fun shouldReportMessage(duration: Long): Boolean {
        val reportStatus = SnServerConfig.getConfigByKey("reportMsgStatus")
        if (reportStatus !is Int || reportStatus != 1) {
            return false
        }
        val msgLimitTime = SnServerConfig.getConfigByKey("msgLimitTime")
        if (msgLimitTime !is Int || msgLimitTime >= duration) {
            return false
        }
        return true
    }

    fun updateBlockMessageTimeout(timeout: Long) {
        blockMessageTimeout = timeout
    }

    /**
     * Adds the duration to a running total; once the total reaches 1100 ms the whole window is
     * discarded without recording this message, e.g. 1000 + 150 resets everything.
     */
    fun recordMessage(msgType: Int, wallTime: Long, cpuTime: Long, duration: Long, lastMessageRecord: Long) {
        totalMessageDuration += duration
        if (totalMessageDuration >= 1100L) {
            historyMessages.clear()
            manyMessageCount = 0
            totalMessageDuration = 0
            return
        }
        val data = HistoryMessageData(wallTime, msgType, cpuTime, duration, SystemClock.uptimeMillis())
        historyMessages.add(data)
        // A window is evaluated once its oldest record is at least 10 seconds old; the list is
        // never empty here because a record was just added.
        if (SystemClock.uptimeMillis() - historyMessages.first.recordTime >= 10000) {
            val messageSize = historyMessages.size
            // A window over 1700 messages counts once; three such windows in a row send
            // MANY_MESSAGES, while any smaller window resets the streak.
            if (messageSize > 1700) {
                manyMessageCount++
                if (manyMessageCount >= 3) {
                    manyMessageCount = 0
                    val map = HashMap<String, Any>()
                    map["content"] =
                        "seesionId=" + ShennongReporter.getInstance().getSessionId() + " | anrInfo=" + SnServerConfig.anrHappenInfo + " |isForeground=" + SnNetworHelper.activityLifecycle
                            .isAppForeground()
                    map["msgType"] = msgType
                    map["wallTime"] = wallTime
                    map["cpuTime"] = cpuTime
                    map["stack"] = "messageList.size : " + messageSize
                    // Holds the window's summed duration, which is always under 1100 ms here
                    // because larger totals were discarded earlier.
                    map["duration"] = totalMessageDuration
                    map["appInfo"] = AppUtil.getAppInfo(ShennongReporter.getInstance().getApplication())
                    map["adPage"] = SnNetworHelper.activityNames
                    map["timestamp"] = System.currentTimeMillis()
                    map["msgTimeout"] = 0
                    map["subtype"] = MANY_MESSAGES
                    ShennongReporter.getInstance().report(ANR_TRACE, map)
                }
            } else {
                manyMessageCount = 0
            }
            historyMessages.clear()
            totalMessageDuration = 0
        }
    }

    /**
     * Clears the message window, then handles the reader screen specially; otherwise it finishes
     * ad activities from the top of the stack down and returns whether the stack was walked
     * without meeting a collected entry.
     */
    fun finishAdActivities(isOneMsg: Boolean, cpuTime: Int, duration: Int, wallTime: Int, msgType: Int): Boolean {
        MatrixLog.i(TAG, "finishAdActivitys  --> ")
        historyMessages.clear()
        lastAdMessageTime = 0
        val currentTime = SystemClock.uptimeMillis()
        val topActivity = getTopActivity()
        // Reader on top: send a throttled report with isReaderPage 1, clear adPageOpen and strip
        // ad views under the content root, always returning true.
        if (TextUtils.equals(TEXT_VIEWER_ACTIVITY, topActivity?.javaClass?.name)) {
            if (currentTime - lastFinishTime >= 3 * 1000L) {
                lastFinishTime = currentTime
                val map = HashMap<String, Any>()
                map["appInfo"] = AppUtil.getAppInfo(ShennongReporter.getInstance().getApplication())
                map["adPage"] = SnNetworHelper.activityNames
                map["subtype"] = CHECK_AND_FINISH_AD
                map["timestamp"] = System.currentTimeMillis()
                map["content"] = "seesionId=" + ShennongReporter.getInstance().getSessionId() + " | anrInfo=" + SnServerConfig.anrHappenInfo
                map["status"] = 0
                map["cpuTime"] = cpuTime
                map["duration"] = duration
                map["wallTime"] = wallTime
                map["msgType"] = msgType
                map["isOneMsg"] = isOneMsg
                map["isReaderPage"] = 1
                map["msgTimeout"] = AppInfoUtils.getBlockMessageTimeout()
                ShennongReporter.getInstance().report(ANR_TRACE, map)
            }
            MatrixLog.i(TAG, "finishAdActivitys  --> TextViewerActivity")
            adPageOpen = false
            try {
                removeAdViews(topActivity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))
            } catch (e: Throwable) {
                MatrixLog.e(TAG, StackTraceFormatter.format(e, StringBuilder("finishAdActivitys  --->  ")))
            }
            return true
        }
        // With nothing tracked and isOneMsg false there is nothing to finish.
        if (!isOneMsg && activityList.isEmpty()) {
            return false
        }
        if (currentTime - lastFinishTime >= 3 * 1000L) {
            lastFinishTime = currentTime
            val adPage = SnNetworHelper.activityNames
            // The report is sent 1 second later so adPage can record the ad page names before and
            // after the finishing below.
            workHandler?.postDelayed({
                val map = HashMap<String, Any>()
                map["appInfo"] = AppUtil.getAppInfo(ShennongReporter.getInstance().getApplication())
                map["adPage"] = "$adPage -> ${SnNetworHelper.activityNames}"
                map["subtype"] = CHECK_AND_FINISH_AD
                map["content"] = "seesionId=" + ShennongReporter.getInstance().getSessionId() + " | anrInfo=" + SnServerConfig.anrHappenInfo
                map["timestamp"] = System.currentTimeMillis()
                map["status"] = 0
                map["cpuTime"] = cpuTime
                map["duration"] = duration
                map["wallTime"] = wallTime
                map["msgType"] = msgType
                map["isOneMsg"] = isOneMsg
                map["isReaderPage"] = 0
                map["msgTimeout"] = AppInfoUtils.getBlockMessageTimeout()
                ShennongReporter.getInstance().report(ANR_TRACE, map)
            }, 1000)
        }
        try {
            // Stops at the first non-ad activity or the reader screen (true) or a collected entry
            // (false); each ad activity above it is finished.
            for (i in activityList.size - 1 downTo 0) {
                val weakReference = activityList[i]
                val activity = weakReference.get() ?: return false
                val name = activity.javaClass.name
                if (!isAdActivity(name)) {
                    return true
                }
                if (TextUtils.equals(TEXT_VIEWER_ACTIVITY, activity.javaClass.name)) {
                    return true
                }
                MatrixLog.i(TAG, "finishAdActivitys  --> ${activity.javaClass.name}")
                // finish is posted to the main handler because this method may run on the work
                // thread.
                MatrixHandlerThread.getDefaultMainHandler().post {
                    activity.finish()
                }
            }
        } catch (e: Throwable) {
            MatrixLog.e(TAG, StackTraceFormatter.format(e, StringBuilder("finishAdActivitys  --->  ")))
        }
        return true
    }

    /**
     *  Removes the visible ad views found under the given [ViewGroup].
     * @param group The [ViewGroup] to be visited.
     */
    fun removeAdViews(group: ViewGroup?) {
        if (group == null) {
            return
        }
        val count = group.childCount
        for (i in 0 until count) {
            val childVg = group.getChildAt(i)
            if (childVg is ViewGroup) {
                val childVgName = childVg.javaClass.name
                val visible = childVg.visibility == View.VISIBLE
                val hasSize = childVg.width > 0 && childVg.height > 0
                // Groups that are not listed, not VISIBLE or have zero width or height are
                // searched deeper rather than removed.
                if (!isAdView(childVgName) || !visible || !hasSize) {
                    removeAdViews(childVg)
                    continue
                }
                MatrixLog.i(TAG, "traversalView  --> has find a AdView : $childVgName")
                val parent = childVg.parent
                if (parent is ViewGroup) {
                    // Removal is posted to the main thread, so the child count and indexes of this
                    // loop stay valid while it runs.
                    MatrixHandlerThread.getDefaultMainHandler().post {
                        parent.removeView(childVg)
                    }
                }
            }
        }
    }

    /**
     * Both helpers do nothing until start has created workHandler.
     */
    fun postTask(runnable: Runnable) {
        workHandler?.post(runnable)
    }

    fun postTaskDelayed(runnable: Runnable, delay: Long) {
        workHandler?.postDelayed(runnable, delay)
    }

    /**
     * Logs under this object's TAG.
     */
    fun logMessage(msg: String) {
        MatrixLog.i(TAG, msg)
    }

}
