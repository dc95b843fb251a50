/*
 * Handles the reply to the popup-recommendation request: it drops empty or unsuccessful replies,
 * makes sure a live shelf or store screen is showing, records the launch-popup time when the
 * request came from the launch path, and opens RecommendDialog with the tracking label for that
 * trigger. Errors are ignored, so a failed request shows nothing.
 */
package com.tormelin.recommend

import androidx.appcompat.app.AppCompatActivity
import analytics.TrackingConstants
import com.tormelin.extend.HttpCallback
import com.tormelin.frame.ActivityUtil
import com.tormelin.netprotocol.ProtocolData.Response151
import prefs.PreferenceHelper

class LoadPopCallback(
    private val type: Int,
    private val bookId: String,
    private val chapterId: String
) : HttpCallback<Response151>() {

    override fun onPulled(ndData: Response151?) {
        ndData ?: return
        ndData.apply {
            if (resultState != 10000) return
            val books = bookInfo?.books
            if (books.isNullOrEmpty()) return
            var activity = RecommendBookDataHelper.actWeak?.get() ?: return
            if (ActivityUtil.isActivityDestroyed(activity)) return
            // An ActivityGroup host is unwrapped to its visible child, because canShowPop only
            // accepts the shelf or store activity itself.
            activity = RecommendBookDataHelper.getCurrentActivity(activity) ?: return
            if (!RecommendBookDataHelper.canShowPop(activity)) return
            if (RecommendBookDataHelper.LAUNCH_TYPE == type) {
                // This stamp is what launchPop reads, so after one launch popup no other launch
                // popup is scheduled for the rest of that day.
                PreferenceHelper.get("recommend_config")
                    .putLong("last_pop_time", System.currentTimeMillis())
            }
            val type2 =
                if (type == RecommendBookDataHelper.LAUNCH_TYPE) TrackingConstants.recommendPopupSilentRead else TrackingConstants.recommendPopupExitReader
            RecommendDialog.Companion.show(
                activity as AppCompatActivity,
                this,
                bookId,
                chapterId,
                type2
            )
        }
    }

    override fun onError(errorCode: Int, t: Throwable?) {

    }

}
