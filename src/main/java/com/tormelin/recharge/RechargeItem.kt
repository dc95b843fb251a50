/*
 * Wraps one pay offer (a coin ChargeItem_3707, a CardInfo or a StoreSvipDto) together with shared
 * pay settings such as the title, pay source and third-party pay list. Companion factories build
 * it from popup bundle data or tag info. They can also copy an item and swap each offer for what
 * PayHelper selects for a given ThirdPayInfo. Most read-only properties and the
 * ActiveData.IActive2 methods answer from the first non-null offer, in the order coin item, card,
 * VIP, so when several offers are set only the first is seen.
 */
package com.tormelin.recharge

import com.tormelin.netprotocol.data.ActiveData
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.LimitTimePopVo
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.shelfpop.PribeRelBundleData
import com.tormelin.shelfpop.PribeRelCoinData
import com.tormelin.shelfpop.PribeRelData
import com.tormelin.shelfpop.PribeRelVipData
import app.recharge.PayHelper
import java.util.ArrayList

/**
 * 充值项
 */
class RechargeItem @JvmOverloads constructor(rechargeItem: RechargeItem? = null) :
    ActiveData.IActive2 {
    companion object {
        /**
         * Copies item through the copy constructor, so a null item gives a blank one. It then
         * replaces each of the three offers with what PayHelper returns for that offer and
         * payInfo.
         */
        fun copyWithPayInfo(item: RechargeItem?, payInfo: ThirdPayInfo?) =
            RechargeItem(item).also {
                //订阅渠道切换
                it.vipItem = PayHelper.selectSvipChannel(it.vipItem, payInfo)
                //虚点卡渠道切换
                it.cardInfo = PayHelper.selectCardChannel(it.cardInfo, payInfo)
                //钻石渠道切换
                it.chargeItem = PayHelper.selectChargeItemChannel(it.chargeItem, payInfo)
            }

        /**
         * Sets the card offer and sourceType 2 on top of the shared fields. A null bundle still
         * gives sourceType 2, on an item with no offer.
         */
        fun fromBundle(bundle: PribeRelBundleData?) =
            fromAlertData(bundle).also {
                it.cardInfo = bundle?.item
                it.sourceType = 2
            }

        fun fromCoin(coin: PribeRelCoinData?) =
            fromAlertData(coin).also {
                it.chargeItem = coin?.item
                it.sourceType = 1
            }

        /**
         * VIP offers built here get sourceType 3, while fromTagInfo gives VIP offers sourceType 4.
         */
        fun fromVip(coin: PribeRelVipData?) =
            fromAlertData(coin).also {
                it.vipItem = coin?.item
                it.sourceType = 3
            }

        /**
         * A null input returns a blank item with its defaults, so subscribeEffectMinutes stays -1.
         * A non-null input without subscribeEffectMinutes sets it to 0 instead.
         */
        fun fromAlertData(bundle: PribeRelData?) = RechargeItem().also {
            bundle ?: return@also
            it.title = bundle.title
            it.paySource = bundle.paySource
            it.thirdNewStyle = bundle.thirdNewStyle
            it.thirdSensorsData = bundle.thirdSensorsData
            it.payInfoList = bundle.payInfoList
            it.subscribeEffectMinutes = bundle.subscribeEffectMinutes?.toInt() ?: 0
        }

        /**
         * Returns null for null input or when no offer is present. Offers are checked in the order
         * coin, card, VIP, SVIP, and each match builds a fresh item, so the last present one wins.
         * For example, with both chargeItem and cardInfo set, the result holds only cardInfo, with
         * sourceType 2. SVIP is stored in vipItem, and both VIP kinds get sourceType 4.
         */
        fun fromTagInfo(tagInfo: TagChargeInfoDto?): RechargeItem? {
            tagInfo ?: return null
            var result: RechargeItem? = null
            if (tagInfo.chargeItem != null) {
                result = RechargeItem()
                result.chargeItem = tagInfo.chargeItem
                result.sourceType = 1
            }
            if (tagInfo.cardInfo != null) {
                result = RechargeItem()
                result.cardInfo = tagInfo.cardInfo
                result.sourceType = 2
            }
            if (tagInfo.vipItem != null) {
                result = RechargeItem()
                result.vipItem = tagInfo.vipItem
                result.sourceType = 4
            }
            if (tagInfo.svipItem != null) {
                result = RechargeItem()
                result.vipItem = tagInfo.svipItem
                result.sourceType = 4
            }
            result?.also {
                it.title = tagInfo.title
                it.paySource = tagInfo.paySource
                it.thirdNewStyle = tagInfo.thirdNewStyle
                it.thirdSensorsData = tagInfo.thirdSensorsData
                it.payInfoList = tagInfo.payInfoList
                it.subscribeEffectMinutes = tagInfo.subscribeEffectMinutes
            }
            return result
        }
    }

    /**
     * The copy constructor copies this by reference, so a copy and its source share the same list.
     */
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var chargeItem: ChargeItem_3707? = null
    var cardInfo: CardInfo? = null
    var vipItem: StoreSvipDto? = null

    /**
     * 充值标题
     */
    var title: String? = null

    /**
     * 支付来源
     */
    var paySource: String? = null

    /**
     * 第三方支付新样式
     */
    var thirdNewStyle: Boolean = false

    /**
     * 第三方充值浏览事件
     */
    var thirdSensorsData: String? = ""

    /**
     * 套餐有效期（分钟）
     */
    var subscribeEffectMinutes = -1

    //             1、钻石 2、点卡 3、4、会员
    var sourceType: Int? = 0

    init {
        rechargeItem?.also {
            this.payInfoList = it.payInfoList
            this.chargeItem = it.chargeItem
            this.cardInfo = it.cardInfo
            this.sourceType = it.sourceType
            this.vipItem = it.vipItem
            this.title = it.title
            this.paySource = it.paySource
            this.thirdNewStyle = it.thirdNewStyle
            this.thirdSensorsData = it.thirdSensorsData
            this.subscribeEffectMinutes = it.subscribeEffectMinutes
        }
    }

    /**
     * Like the getters below, this checks the offers in the order coin item, card, VIP and returns
     * the first one's value, or null when none is set.
     */
    val cornerMark: String?
        get() = when {
            chargeItem != null -> chargeItem!!.cornerMark
            cardInfo != null -> cardInfo!!.cornerMark
            vipItem != null -> vipItem!!.cornerMark
            else -> null
        }

    val percent: String?
        get() = when {
            chargeItem != null -> chargeItem!!.getPercent()
            cardInfo != null -> cardInfo!!.getPercent()
            vipItem != null -> vipItem!!.getPercent()
            else -> null
        }

    val eleSensorsData: String?
        get() = when {
            chargeItem != null -> chargeItem!!.eleSensorsData
            cardInfo != null -> cardInfo!!.eleSensorsData
            vipItem != null -> vipItem!!.eleSensorsData
            else -> null
        }

    val rechargeSensorsData: String?
        get() = when {
            chargeItem != null -> chargeItem!!.rechargeSensorsData
            cardInfo != null -> cardInfo!!.rechargeSensorsData
            vipItem != null -> vipItem!!.rechargeSensorsData
            else -> null
        }

    /**
     * Gives 1 for a coin item, 2 for a card, 3 for a VIP offer and 0 for none. Unlike sourceType
     * it never yields 4, so a VIP item from fromTagInfo reads 3 here and 4 in sourceType.
     */
    val itemType: Int
        get() = if (chargeItem != null) {
            1
        } else if (cardInfo != null) {
            2
        } else if (vipItem != null) {
            3
        } else {
            0
        }

    fun isTipNewStyle() = when {
        chargeItem != null -> chargeItem!!.isTipNewStyle()
        cardInfo != null -> cardInfo!!.isTipNewStyle()
        vipItem != null -> vipItem!!.isTipNewStyle()
        else -> false
    }

    /** The offer's shop item id (coin item, card or VIP, in that order), reported as the pay id. */
    val payId: String?
        get() = when {
            chargeItem != null -> chargeItem!!.itemId
            cardInfo != null -> cardInfo!!.itemId
            vipItem != null -> vipItem!!.itemId
            else -> null
        }

    val sensorsData: String?
        get() = when {
            chargeItem != null -> chargeItem!!.sensorsData
            cardInfo != null -> cardInfo!!.sensorsData
            vipItem != null -> vipItem!!.sensorsData
            else -> null
        }

    /**
     * 活动信息
     */
    override fun getActiveData(): ActiveData? = when {
        chargeItem != null -> chargeItem!!.activeData
        cardInfo != null -> cardInfo!!.activeData
        vipItem != null -> vipItem!!.activeData
        else -> null
    }

    /**
     * 限时类型
     */
    override fun getLimitTimeType(): Int = vipItem?.limitTimeType ?: cardInfo?.limitTimeType ?: 0

    /**
     * The wrapped item's offer (coin item, card or VIP, in that order) answers the rest.
     */
    private fun offer(): ActiveData.IActive2? = chargeItem ?: cardInfo ?: vipItem

    /**
     * Each override from here on delegates to offer(), so it follows the coin, card, VIP order.
     * When no offer is set it falls back to 0, false, no action or null. getLimitTimeType above
     * instead tries VIP before card and never reads the coin item.
     */
    override fun getChargeType(): Int = offer()?.chargeType ?: 0

    override fun hasOriginPrice(): Boolean = offer()?.hasOriginPrice() ?: false

    /**
     * Clears only the first non-null offer's popup; any other offers set on the same item keep
     * theirs.
     */
    override fun clearLimitPop() {
        offer()?.clearLimitPop()
    }

    override fun getLimitPop(): LimitTimePopVo? = offer()?.limitPop
}
