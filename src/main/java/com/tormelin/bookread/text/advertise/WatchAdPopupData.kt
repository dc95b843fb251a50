/*
 * Turns watch-ad progress data from either an AdmobAdDto20018 or a HalfScreenUnlockPopVo into one
 * BrowseItem for the unlock popup. The factory companion copies link, timing and tracking fields
 * and formats the title and content text from the watch counts. It also keeps the source object,
 * so that isSelected and getDescription can read it. Each factory sets at most one of admobAd and
 * halfScreenPop.
 */
package com.tormelin.bookread.text.advertise

import app.util.FormatUtils
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.bookread.text.browse.BrowseItem
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo

class WatchAdPopupData(
    val isAdStyle: Boolean
) : BrowseItem {

    var iconRes: Int = 0
    var admobAd: AdmobAdDto20018? = null
    var halfScreenPop: HalfScreenUnlockPopVo? = null

    @JvmField
    var titleText: CharSequence? = ""

    @JvmField
    var contentText: CharSequence? = ""

    @JvmField
    var buttonText: String? = ""

    @JvmField
    var actionLink: String? = ""

    /**
     * Defaults to 10, but both factories overwrite it from the source.
     */
    @JvmField
    var browsingSeconds: Int = 10

    @JvmField
    var extraParam: String? = ""

    @JvmField
    var sensorsData: String? = ""

    /**
     * The BrowseItem getters map onto fields as they stand: the title is sensorsData, the type is
     * browsingSeconds and the icon URL is extraParam.
     */
    override fun getTitle() = sensorsData

    override fun isEnabled() = true

    override fun getExtra(): String? = null

    /**
     * admobAd takes precedence: when it is set, its showType alone decides, even if halfScreenPop
     * is also present. With neither set, the result is false.
     */
    override fun isSelected(): Boolean {
        return admobAd?.let { it.showType == 5 }
            ?: halfScreenPop?.let { it.adsType == 5 }
            ?: false
    }

    override fun getType() = browsingSeconds

    override fun getIconUrl(): String? = extraParam

    override fun getLink(): String? = actionLink

    /**
     * Uses the same precedence as isSelected. A null fireFlyTaskInfo and a missing source both
     * give an empty string.
     */
    override fun getDescription(): String? {
        admobAd?.let {
            return it.fireFlyTaskInfo ?: ""
        }
        halfScreenPop?.let {
            return it.fireFlyTaskInfo ?: ""
        }
        return ""
    }

    companion object PopupDataFactory {
        /**
         * Returns null for any showType other than 1, 3 or 5. Type 1 gives a non-ad-style item
         * with resource button text, while types 3 and 5 give an ad-style item whose button text
         * comes from browsingText.
         */
        fun fromAdmobDto(data: AdmobAdDto20018): WatchAdPopupData? {
            when (data.showType) {
                1 -> {
                    return WatchAdPopupData(false).apply {
                        iconRes = R.drawable.welfare_watch_ad_btn_icon
                        buttonText = ResourceExtractor.getString(R.string.halfscreenad_progresspop_button)
                        titleText = FormatUtils.formatResource(R.string.halfscreenad_progresspop_title, data.currentWatchNum)
                        // The content shows remaining watches: maxWatchNum 5 and currentWatchNum 2
                        // give 3.
                        contentText = FormatUtils.formatResource(R.string.halfscreenad_progresspop_content, data.maxWatchNum - data.currentWatchNum)
                        actionLink = data.ndactionLink
                        browsingSeconds = data.browsingSeconds
                        extraParam = data.extraParam
                        sensorsData = data.sensorsData
                        admobAd = data
                    }
                }
                3, 5 -> {
                    return WatchAdPopupData(true).apply {
                        iconRes = R.drawable.browse_third_page_icon
                        buttonText = data.browsingText
                        titleText = FormatUtils.formatResource(R.string.halfscreen_watchurl_progress, data.currentWatchNum)
                        contentText = FormatUtils.formatResource(R.string.halfscreen_watchurl_complete, data.maxWatchNum - data.currentWatchNum)
                        actionLink = data.ndactionLink
                        browsingSeconds = data.browsingSeconds
                        extraParam = data.extraParam
                        sensorsData = data.sensorsData
                        admobAd = data
                    }
                }
            }
            return null
        }

        /**
         * Always builds an ad-style item and links the source through halfScreenPop, leaving
         * admobAd null; null input gives null.
         */
        fun fromHalfScreenVo(h: HalfScreenUnlockPopVo?): WatchAdPopupData? {
            h ?: return null
            return WatchAdPopupData(true).apply {
                iconRes = R.drawable.browse_third_page_icon
                buttonText = h.browsingText
                titleText = FormatUtils.formatResource(R.string.halfscreen_watchurl_progress, h.currentWatchNum)
                contentText = FormatUtils.formatResource(R.string.halfscreen_watchurl_complete, h.maxWatchNum - h.currentWatchNum)
                actionLink = h.ndactionLink
                browsingSeconds = h.browsingSeconds
                extraParam = h.extraParam
                sensorsData = h.sensorsData
                halfScreenPop = h
            }
        }
    }
}
