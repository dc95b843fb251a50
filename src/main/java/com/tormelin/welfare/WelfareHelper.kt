/*
 * Static helpers for the welfare screen. One tells whether an action URL opens a browser page. The
 * other turns full-sign reward info into the data for the sign reward popup.
 */
package com.tormelin.welfare

import com.tormelin.R
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.zone.ndaction.ActionHandler
import app.util.ResourceExtractor

class WelfareHelper {
    companion object {
        fun isBrowserUrl(url: String?): Boolean {
            // A null or empty URL, or one that parse returns null for, gives false. Otherwise only
            // the four browser-type actions give true.
            url ?: return false
            if (url.isEmpty()) return false
            ActionHandler.ActionRequest.parse(url, null)?.let {
                return it.getAction() == "tobrowser" ||
                        it.getAction() == "toinappbrowser" ||
                        it.getAction() == "toinwebwithtp" ||
                        it.getAction() == "toinweb"
            }
            return false
        }

        fun convertFullSignReward(fullData: WelfareFullSignRewardInfoVo): WelfareSignGetRewardDataVo? {
            // Always returns a new object, even though the return type allows null.
            return WelfareSignGetRewardDataVo().also {
                it.rewardList = fullData.rewardList
                // The button text has three cases: not finished, finished and collected, and
                // finished but not yet collected.
                it.btnTitle = if (fullData.hasFinish) {
                    if (fullData.hasGet) {
                        ResourceExtractor.getString(R.string.rewards_get_title)
                    } else {
                        ResourceExtractor.getString(R.string.signed_pop_button_get)
                    }
                } else {
                    ResourceExtractor.getString(R.string.signed_pop_button_no)
                }
                // remark holds the current and needed values, formatted into the schedule string.
                it.remark =
                    ResourceExtractor.getFormattedString(
                        R.string.signed_pop_schedule,
                        fullData.currValue,
                        fullData.needValue
                    )
                it.title = ResourceExtractor.getString(R.string.signed_pop_title)
                // The button is enabled only when the reward is finished and can still be
                // collected.
                it.btnEnable = fullData.hasFinish && !fullData.hasGet
                it.stauts = 0
            }
        }
    }
}
