/*
 * Handles a browse task's outcome and, for selected items, checks with the server that the reward
 * was granted before reporting success. onResult passes failures, null items and unselected items
 * straight to handleResult. Otherwise checkH5CallBack polls request 5309 on an IO coroutine,
 * sending the item's description. A reply with hasReward ends polling as a success, while running
 * out of attempts reports failure, both on the main thread. Every outcome goes through
 * handleResult, which logs the return event before calling the subclass's onResultHandled.
 */
package com.tormelin.bookread.text.browse

import analytics.EventTracker
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class DefaultBrowserTaskAdapter(activity: FragmentActivity) : BrowsePageTaskFragment.BrowseTaskListener {
    /**
     * Weak so a pending poll does not keep the activity alive; if it is gone, the event is logged
     * with a null activity.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference<FragmentActivity>(activity)

    /**
     * Final so subclasses react only through onResultHandled.
     */
    final override fun onResult(success: Boolean, data: BrowseItem?) {
        if (!success || data == null || !data.isSelected) {
            handleResult(success, data)
            return
        }
        checkH5CallBack(data)
    }

    private fun checkH5CallBack(data: BrowseItem?) {
        val httpHelper = HttpHelperFactory.create(HttpHelper.Companion)
        Utils.getScope().launch(SupervisorJob() + Dispatchers.IO) {
            // Request 5309 every 2 seconds, at most 4 attempts
            var success = false
            // tryTime runs 3, 2, 1, 0, which gives four requests. There is no wait after the last
            // one because the decrement leaves tryTime at -1.
            var tryTime = 3
            while (!success && tryTime >= 0) {
                val reward = requestRewardInfo(httpHelper, data?.description)

                if (reward != null && reward.hasReward) {
                    // Subclass callbacks always run on the main thread, whatever the outcome.
                    withContext(Dispatchers.Main) {
                        handleSuccess(data)
                    }
                    success = true
                    break
                }

                tryTime--
                if (tryTime >= 0) delay(2000)
            }
            if (!success) {
                withContext(Dispatchers.Main) {
                    handleResult(false, data)
                }
            }
        }
    }

    @WorkerThread
    private fun requestRewardInfo(httpHelper: HttpHelper, url: String?): ProtocolData.Response_5309? {
        val netWriter =  NetWriter()
        // A null description still sends the field, as an empty value.
        netWriter.append("FireFlyTaskInfo", url ?: "")
        // Cancels anything still pending on this helper before each new attempt.
        httpHelper.cancelAll()
        // Runs synchronously on the calling IO thread, with a 3000 ms timeout per attempt.
        return httpHelper.builder<ProtocolData.Response_5309>().setDataClass(ProtocolData.Response_5309::class.java).setTag(5309)
            .setUrlBuilder(netWriter).setSync(true).setForcePull(true)
            .setTimeoutMillis(3000).get()
    }

    private fun handleSuccess(data: BrowseItem?) {
        handleResult(true, data)
    }

    private fun handleResult(success: Boolean, data: BrowseItem?) {
        // The event is logged before the subclass hook, for every outcome.
        reportBackToApp(data, success)
        onResultHandled(success, data)
    }

    abstract fun onResultHandled(success: Boolean, data: BrowseItem?)

    private fun reportBackToApp(data: BrowseItem?, success: Boolean) {
        EventTracker.trackBackToApp(activityRef.get(), data?.extra, data?.title, success)
    }
}
