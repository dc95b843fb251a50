/*
 * Starts card, svip and recharge-popup purchases. payWithCard and paySvip ask PayHelper for a
 * channel-applied item; if both that and the item's toPayInfo are non-null, the caller's
 * ThirdPayInfo is attached to toPayInfo as originData, the purchase is launched with that pair, a
 * 50065 report may be sent, and originData is cleared. Otherwise the item and the caller's
 * ThirdPayInfo go straight to the launch step. Each launch step does nothing for a destroyed
 * activity. If a payParam is present it hands off to PayHelper's third-party launcher; if not, it
 * runs an action URL built by PayHelper through ActionDispatcher.
 */
package com.tormelin.pay

import android.app.Activity
import analytics.TrackingConstants
import com.tormelin.HttpRequestFactory
import com.tormelin.UrlFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.ISealData
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.recharge.RechargeItem
import app.device.DeviceUtils2
import app.recharge.PayHelper
import app.text2.StringUtils
import app.util.ActionDispatcher

/**
 * 订阅商品在不同入口下的支付辅助类。
 *
 * 根据第三方支付信息拉起对应的支付流程。
 */
object SubsInterfereHelper {
    private const val TAG = "SubsInterfereHelper"

    // ---- 卡券入口 ----------------------------------------------------------------

    /**
     * 有第三方支付参数时直接拉起第三方支付，否则拼装 action 后执行。
     */
    private fun launchCardPay(
        activity: Activity?,
        cardInfo: CardInfo?,
        thirdPayInfo: ThirdPayInfo?,
        source: String?,
        bid: TrackingConstants.PositionItem?,
    ) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return
        }

        // A null ThirdPayInfo and one with an empty payParam both take the action-URL path.
        if (thirdPayInfo == null || StringUtils.isEmpty(thirdPayInfo.payParam)) {
            val actionUrl = PayHelper.buildCardPayParams(cardInfo, source, bid)
            ActionDispatcher.execute(activity, actionUrl)
        } else {
            PayHelper.launchCardPay(activity, cardInfo, thirdPayInfo, source, bid)
        }
    }

    /**
     * 卡券支付入口。有可用的第三方渠道时按该渠道支付，否则按 originData 支付。
     */
    fun payWithCard(
        activity: Activity?,
        cardInfo: CardInfo?,
        originData: ThirdPayInfo?,
        source: String?,
        bid: TrackingConstants.PositionItem?,
    ) {
        val cardPayInfo = PayHelper.applyCardChannel(cardInfo)
        // Both values must be non-null for the channel path; one null value falls back to the
        // caller's originData.
        val originCardPayInfo = cardInfo?.toPayInfo

        if (cardPayInfo != null && originCardPayInfo != null) {
            // originData stays attached only for the launch and report calls below. It is reset
            // afterwards, so toPayInfo holds no reference to the caller's object once this method
            // returns.
            originCardPayInfo.originData = originData
            launchCardPay(activity, cardPayInfo, originCardPayInfo, source, bid)
            // The report gets the original cardInfo, not the channel-applied cardPayInfo.
            reportSealData(cardInfo) // 上报 50065
            originCardPayInfo.originData = null
        } else {
            launchCardPay(activity, cardInfo, originData, source, bid)
        }
    }

    // ---- 会员入口 ----------------------------------------------------------------

    private fun launchSvipPay(
        activity: Activity?,
        svipItem: StoreSvipDto?,
        thirdPayInfo: ThirdPayInfo?,
        payFrom: String?,
        bid: TrackingConstants.PositionItem?,
    ) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return
        }

        if (thirdPayInfo == null || StringUtils.isEmpty(thirdPayInfo.payParam)) {
            ActionDispatcher.execute(activity, PayHelper.buildSvipPayParams(svipItem, payFrom, bid))
        } else {
            PayHelper.launchSvipPay(activity, svipItem, thirdPayInfo, payFrom, bid)
        }
    }

    /**
     * 会员支付入口。有可用的第三方渠道时按该渠道支付，否则按 originData 支付。
     */
    fun paySvip(
        activity: Activity?,
        svipItem: StoreSvipDto?,
        originData: ThirdPayInfo?,
        payFrom: String?,
        bid: TrackingConstants.PositionItem?,
    ) {
        val svipPayInfo = PayHelper.applySvipChannel(svipItem)
        val originSvipPayInfo = svipItem?.toPayInfo

        if (svipPayInfo != null && originSvipPayInfo != null) {
            // Same attach, launch, report and clear sequence as payWithCard, applied to the svip
            // item.
            originSvipPayInfo.originData = originData
            launchSvipPay(activity, svipPayInfo, originSvipPayInfo, payFrom, bid)
            reportSealData(svipItem) // 上报 50065
            originSvipPayInfo.originData = null
        } else {
            launchSvipPay(activity, svipItem, originData, payFrom, bid)
        }
    }

    // ---- 快充入口 ----------------------------------------------------------------

    /**
     * 快充弹窗入口，依次处理会员、卡券和充值项。
     */
    fun payRechargePop(
        activity: Activity?,
        rechargePopData: RechargeItem,
        originData: ThirdPayInfo?,
        payFrom: String?,
        bid: TrackingConstants.PositionItem?,
    ) {
        // The three checks have no else branches, so every non-null part of the item starts its
        // own purchase in the order svip, card, charge item. An item holding both a vipItem and a
        // cardInfo therefore launches two flows.
        val svipPay = rechargePopData.vipItem

        if (svipPay != null) {
            paySvip(activity, svipPay, originData, payFrom, bid)
        }

        val cardInfo = rechargePopData.cardInfo

        if (cardInfo != null) {
            payWithCard(activity, cardInfo, originData, payFrom, bid)
        }

        val chargeItem = rechargePopData.chargeItem

        if (chargeItem != null) {
            PayHelper.startChargeItemPay(activity, chargeItem, originData, payFrom, bid)
        }
    }

    private fun reportSealData(sealItem: ISealData?) {
        // A null item and a false needReportToServer() both skip the request; only an explicit
        // true goes on.
        if(sealItem?.needReportToServer() != true) {
            return
        }

        // The same 50065 id both builds the URL and tags the request.
        val url = UrlFactory.buildUrl(50065)

        // forcePull with forceSave off makes this a fire-and-forget network call whose response is
        // not cached.
        val builder = HttpRequestFactory.create<ProtocolData.BaseResponse>(HttpHelper)
        builder.dataClass = ProtocolData.BaseResponse::class.java
        builder.tag = 50065
        builder.url = url
        builder.overwrite = false
        builder.considerNetwork = false
        builder.forceSave = false
        builder.forcePull = true
        // The response class is set, but nothing here reads the result.
        builder.get()
    }
}
