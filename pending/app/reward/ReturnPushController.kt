/*
 * Picks at most one dialog to show when the user leaves the reader, and keeps a reference to it.
 * showReturnPopup walks the candidates in a fixed priority order, stops at the first one shown,
 * and stores it in the dialog field; hasDialog, isDialogShowing and dismissDialog then work on
 * that field. Before the buy-now dialog is shown, its hrefs go through replacePayLink,
 * rewriteNdAction and mergeParamIntoPayLink, which add the pay link to URL-encoded JSON
 * parameters. The nested setup and listener classes configure the dialogs and route their results
 * back to the ExitCallback.
 */
package app.reward

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSON
import com.tormelin.ChargeTimeChecker
import com.tormelin.bookread.text.BookActions
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.rewards.LimitFreeCardAdRewardDialog
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog
import com.tormelin.bookread.text.rewards.ReadRewardController
import com.tormelin.bookread.text.rewards.ReturnPushAdRewardDialog
import com.tormelin.bookread.text.textpanel.ChargeBuyNowDialog
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.BuyNowPopVo
import com.tormelin.netprotocol.data.ReturnPush
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.recharge.RechargeDiscountHelper
import com.tormelin.recharge.RechargeItem
import com.tormelin.recharge.RechargePopDialog

import analytics.TrackingConstants
import app.device.ActivityRunner
import recharge.popup.RechargeActionListener

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 返回推送弹窗控制
 */
class ReturnPushController {

    /**
     * The last dialog showReturnPopup displayed. It is null before any is shown and after
     * dismissDialog.
     */
    private var dialog: BaseDialogFragment? = null

    // 得到当前章节数据
    private var pageState: BookChapterInfo? = null

    // 返回推送弹窗数据
    private var returnPush: ReturnPush? = null

    fun getReturnPush(): ReturnPush? {
        return this.returnPush
    }

    fun setReturnPush(returnPush: ReturnPush?) {
        this.returnPush = returnPush
    }

    /**
     * dismissAllowingStateLoss does not throw when the activity has already saved its state.
     * Clearing the field afterwards makes hasDialog return false.
     */
    fun dismissDialog(activity: TextViewerActivity?) {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    fun hasDialog() : Boolean {
        return dialog != null
    }

    fun isDialogShowing(): Boolean {
        // True only when the fragment exists and its underlying Dialog is currently showing.
        // hasDialog can be true while this is false.
        return dialog?.dialog?.isShowing == true
    }

    /**
     * 展示退出阅读器前的弹窗内容
     * 优先级：
     * 1、立即购买弹窗
     * 2、限时免费卡、激励广告、广告解锁活动
     * 3、充值推荐
     * 4、styleD弹窗
     * 5、返回推送弹窗
     *
     * @param chapterInfo 当前章节
     * @param isLocalTxt 是否本地
     *
     * @return true 展示弹窗
     */
    fun showReturnPopup(
        activity: TextViewerActivity,
        chapterInfo: BookChapterInfo?,
        isLocalTxt: Boolean,
        payInfo: ChapterPayInfo?,
        styleDPageMonitor: ReadRewardController,
        listener: ExitReadingPopupWindow.ExitCallback
    ): Boolean {

        // With no chapter, nothing is shown and the stored dialog is left unchanged.
        if (chapterInfo == null) return false
        val hintResponse: ProtocolData.Response_400265? = payInfo?.hintResponse
        val responseInfo: ProtocolData.Response_200186? = payInfo?.responseInfo
        // The buy-now tier needs all of these: the hint response's hasBuyNow flag, a buyNowBackPop
        // in the response info, and a chapter whose isMoneyEnough is false.
        if (hintResponse != null && hintResponse.hasBuyNow && responseInfo != null && responseInfo.buyNowBackPop != null && !chapterInfo.isMoneyEnough) {
            val buyNowBackPop = responseInfo.buyNowBackPop
            // The hrefs are rewritten in place before the dialog reads them. A null buyNowPayLink
            // is passed as an empty string.
            replacePayLink(buyNowBackPop, hintResponse.buyNowPayLink ?: "")

            val buyNowDialog = ChargeBuyNowDialog()

            DialogFragmentHelper.showDialog(
                activity,
                buyNowDialog,
                BuyNowDialogSetup(hintResponse, responseInfo, listener),
                "chargeBuyNow"
            )
            dialog = buyNowDialog
            return true
        }

        // Tag charge info counts only when the hint response is flagged isShow; otherwise tiers 2
        // and 3 are skipped.
        val tagChargeInfoDto =
            if (hintResponse != null && hintResponse.isShow) hintResponse.tagChargeInfo else null
        pageState = chapterInfo
        val hasVOucher = chapterInfo.hasPayOrHintInfo()
        val isMoneyEnough = chapterInfo.isMoneyEnough
        // Tiers 2 and 3 both need tag info, pay or hint info on the chapter, too little money, and
        // a timestamp that ChargeTimeChecker accepts.
        if (tagChargeInfoDto != null && hasVOucher && !isMoneyEnough && ChargeTimeChecker.isValid(
                tagChargeInfoDto.utcDateTimeStamp
            )
        ) {
            // The free card, then the reward video, then the ad-unlock offer are tried only for
            // lockType 0. Any other lock type goes straight to the recharge dialog.
            if (chapterInfo.lockType == 0) {
                if (tagChargeInfoDto.freeCardGear != null) {// 限时免费卡
                    val freeCardDialog = LimitFreeCardDialog()
                    DialogFragmentHelper.showDialog(
                        activity, freeCardDialog,
                        LimitFreeCardSetup(tagChargeInfoDto, listener),
                        "LimitFreeCardDialog"
                    )
                    dialog = freeCardDialog
                    return true
                } else if (tagChargeInfoDto.videoFreeCard != null) {// 激励广告
                    dialog = LimitFreeCardAdRewardDialog.createAndShow(
                        activity,
                        tagChargeInfoDto.videoFreeCard,
                        false,
                        TrackingConstants.readerBackRecommend,
                        RewardCloseListener(listener)
                    )
                    return true

                } else if (tagChargeInfoDto.adUnlockAct != null) {// 广告解锁活动
                    dialog = ReturnPushAdRewardDialog.create2(
                        activity,
                        tagChargeInfoDto.adUnlockAct,
                        ReturnPushCloseListener(
                            listener
                        )
                    )
                    return true
                }
            }
            // 充值弹窗
            val data = RechargeItem.fromTagInfo(tagChargeInfoDto)
            // A null result from fromTagInfo falls through to the styleD check.
            if (data != null) {
                val position = RechargeDiscountHelper.POSITION_RETURN_PUSH
                dialog = RechargePopDialog.show(
                    activity,
                    data,
                    position,
                    ReturnPushPopupCallback(listener, chapterInfo)
                )
                return true
            }
        }

        // styleD
        val fragment = styleDPageMonitor.showRewardDialog(listener)
        // A non-null fragment means the reward controller has already shown its own dialog.
        if (fragment != null) {
            dialog = fragment
            return true
        }

        if (!isLocalTxt) {
            // For a non-local book with no return push data, no dialog is shown.
            val returnPush = returnPush ?: return false

            // 返回推送弹窗,全页
            if (returnPush.isShow && !hasVOucher) {
                try {
                    dialog = ExitReadingPopupWindow.show(
                        activity,
                        returnPush.PopStyle == 1,
                        chapterInfo,
                        listener,
                    )
                } catch (e: Throwable) {
                    // If showing the window throws, the exit is cancelled on the activity's
                    // thread. The method still returns true, so the caller treats the exit as
                    // handled.
                    ActivityRunner.runOnActivity(activity) {
                        listener.notifyCancel()
                    }
                }
                return true
            }
        }

        return false
    }

    // 将 key=payLink 合并到 arr[1] 的 JSON 中
    fun mergeParamIntoPayLink(arr: List<String>, key: String, payLink: String): String {
        val result: String
        try {
            val jsonObject = JSON
                .parseObject(URLDecoder.decode(arr[1]), MutableMap::class.java)
            @Suppress("UNCHECKED_CAST")
            val map = (jsonObject as Map<Any?, Any?>).toMutableMap()
            map[key] = payLink
            val customDataValue: String = JSON.toJSONString(map)
            result = URLEncoder.encode(customDataValue)
        } catch (e: Exception) {
            return ""
        }
        return result
    }

    // 替换 BuyNowPopVo 中nd_action中的参数
    fun replacePayLink(data: BuyNowPopVo, mPayLink: String = "") {
        // A null list leaves data untouched. Otherwise every entry's href is replaced by its
        // rewritten form.
        data.popBuyNowList?.forEach { buyNowPopListVo ->
            val url = rewriteNdAction(buyNowPopListVo.href, mPayLink)
            buyNowPopListVo.href = url
        }
    }

    /**
     * nd_action 中 customdata 加入 PayLink、rechargesensorsdata 加入 pay_link，值为 mPayLink
     *
     * nd_action字符串，重新赋值参数中的码点信息
     */
    fun rewriteNdAction(ndAction: String?, mPayLink: String = ""): String? {
        // Null, empty, or non-ndaction strings are returned exactly as given.
        if (ndAction.isNullOrEmpty() || !ndAction.startsWith("ndaction:")) {
            return ndAction
        }
        val builder = StringBuilder()
        val tmpStr = ndAction.substring("ndaction:".length).trim()
        // The action name is the text before the first "(", and the arguments run up to the last
        // ")".
        val firstIndex = tmpStr.indexOf("(")
        val lastIndex = tmpStr.lastIndexOf(")")
        val actionName = tmpStr.substring(0, firstIndex)
        var arrStr = tmpStr.substring(firstIndex + 1, lastIndex)
        var paraList: List<String>
        var finalStr = ""
        // With a comma, only the text before the first comma is rewritten. The piece between the
        // first and second comma is kept as finalStr and appended again after the parameters.
        if (arrStr.contains(",")) {
            paraList = arrStr.split(",")
            finalStr = paraList[1]
            arrStr = paraList[0]
        }
        builder.append("ndaction:").append(actionName).append("(")
        paraList = arrStr.split("&")
        // Parameters are rebuilt only when the argument holds two or more &-separated pairs. For
        // example, "ndaction:act(a=1&customdata=%7B%7D,tail)" with pay link "p" becomes
        // "ndaction:act(a=1&customdata=%7B%22PayLink%22%3A%22p%22%7D,tail)".
        if (paraList.size > 1) {
            for (keyItem in paraList) {
                val array = keyItem.split("=")
                val value = when (array[0]) {
                    "customdata" -> {
                        // 给customdata赋值
                        mergeParamIntoPayLink(
                            array,
                            "PayLink",
                            mPayLink
                        )
                            .orEmpty()
                            .ifEmpty { return array[1] }
                    }
                    "rechargesensorsdata" -> {
                        // 给rechargesensorsdata赋值
                        mergeParamIntoPayLink(
                            array,
                            "pay_link",
                            mPayLink
                        )
                            .orEmpty()
                            .ifEmpty { return array[1] }
                    }
                    else -> {
                        // Any other key keeps its value, which is the text between the first and
                        // second "=".
                        array[1]
                    }
                }
                builder.append(array[0]).append("=").append(value).append("&")
            }
            if (builder.contains("&")) {
                // Removes the "&" left after the last pair.
                builder.deleteCharAt(builder.length - 1)
            }
        }
        if (finalStr.isNotEmpty()) {
            builder.append(",").append(finalStr)
        }
        builder.append(")")
        return builder.toString()
    }

    // region dialog
    class LimitFreeCardSetup(
        private val tagChargeInfo: TagChargeInfoDto,
        private val listener: ExitReadingPopupWindow.ExitCallback
    ) : DialogFragmentHelper.DialogFragmentUpdater<LimitFreeCardDialog> {
        /**
         * Fills the free-card view with freeCardGear. Any result, whether successful or not,
         * cancels the exit.
         */
        override fun update(activity: FragmentActivity, dialog: LimitFreeCardDialog) {
            val viewer = LimitFreeCardDialog.CardViewHolder(activity).apply {
                source = TrackingConstants.readerBackRecommend
                setData(tagChargeInfo.freeCardGear)
                this.resultListener = { isSuccess, deductCcy ->
                    listener.onCancel()
                }
            }
            dialog.setViewHolder(viewer)
        }
    }

    /**
     * 立即购买弹窗
     */
    class BuyNowDialogSetup(
        private val buyNowData: ProtocolData.Response_400265,
        private val responseInfo: ProtocolData.Response_200186,
        private val listener: ExitReadingPopupWindow.ExitCallback,
    ) : DialogFragmentHelper.DialogFragmentUpdater<ChargeBuyNowDialog> {

        /**
         * The buy-now view gets the hint data and the back-pop content, and closing it cancels the
         * exit.
         */
        override fun update(activity: FragmentActivity, dialog: ChargeBuyNowDialog) {

            dialog.setViewHolder(
                ChargeBuyNowDialog.ChargeBuyNowViewHolder(activity)
                    .apply {
                        this.buyNowData = this@BuyNowDialogSetup.buyNowData
                        setData(responseInfo.buyNowBackPop)
                        this.closeListener3 = object : ChargeBuyNowDialog.CloseListener {
                            override fun onClose() {
                                listener.onCancel()
                            }
                        }
                    }
            )
        }
    }

    // endregion

    class ReturnPushCloseListener(
        private val exitCallback: ExitReadingPopupWindow.ExitCallback
    ) :
        ReturnPushAdRewardDialog.CloseListener {
        /**
         * Closing the ad-unlock dialog cancels the exit.
         */
        override fun onClose() {
            exitCallback.onCancel()
        }
    }

    class ReturnPushPopupCallback(
        private val listener: ExitReadingPopupWindow.ExitCallback,
        private val page: BookChapterInfo
    ) : RechargeActionListener {
        /**
         * On confirm, the listener gets onFinish and then onContinue, and after that the chapter
         * captured at construction is reloaded.
         */
        override fun onConfirm() {
            listener.onFinish()
            listener.onContinue()
            BookActions.reloadChapter(
                false,
                48,
                page
            )
        }

        override fun onClose() {
            listener.onCancel()
        }
    }

    /**
     * A null-safe form of onCancel, used in the failure path of showReturnPopup.
     */
    private fun ExitReadingPopupWindow.ExitCallback?.notifyCancel() {
        this?.onCancel()
    }

    private fun ExitReadingPopupWindow.ExitCallback.notifyCancelFlagged(isSuccess: Boolean, payDiamond: Int) {
        onCancel()
    }
}
