/*
 * Shows a purchase card with a horizontal list of third-party payment methods, renders its buy
 * button from the current card data, and starts payment from it. initView binds the layout, styles
 * it for day or night, and wires the countdown, list, close and buy handlers. attachDataToView
 * stores the incoming card, payment list and tracking data, preselects the first method, and hands
 * off to bindData. bindData merges the card with the chosen method and writes the price and
 * discount label. Until initView has set layoutBinding, attachDataToView only stores data and
 * bindData renders nothing.
 */
package com.tormelin.returnpush

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.analytics.ElementTracker
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.PayInfoCardMainHolder
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.ViewThemeUtils
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ReturnPushCardLayoutBinding
import com.tormelin.frame.ActivityUtil
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayRequestHelper
import com.tormelin.frameutil.DimenUtils
import com.tormelin.frameutil.SpanTextUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.ClickThrottle
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.TagChargeInfoDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.PayActions
import com.tormelin.tracking.TrackingParams
import com.tormelin.tracking.TrackingUtils
import ui.inflate.ViewUtil
import com.tormelin.widgets.ColorUtils
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.widgets.DrawableUtil
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.ndaction.RequestPayNdAction
import app.billing.ItemIdResolver
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference

class ReturnPushCardViewHolder(val activity: Activity) :
    DialogViewStubHolder<TagChargeInfoDto>(activity, R.layout.return_push_card_layout) {

    /**
     * Created in initView and added to the pay-way list there; attachDataToView then sets its edge
     * gap to 15dp, which does nothing while it is still null.
     */
    var hGapItemDecorator: SimpleHGapItemDecorator? = null
    /**
     * Set only in initView; while null, bindData and most of attachDataToView return early.
     */
    private var layoutBinding: ReturnPushCardLayoutBinding? = null
    /**
     * Current card: replaced by attachDataToView, by the merge in bindData and by a 3721 response.
     * Every tracking getter below reads it, so their values follow the latest replacement.
     */
    private var cardInfo: CardInfo? = null

    /**
     * One lazily created adapter backs the list, the selection getters and item clicks, so they
     * all see the same selection.
     */
    private val third726Adapter: ThirdPayInfoV726Adapter by lazy {
        ThirdPayInfoV726Adapter(
            activity,
            ThirdPayInfoV726Adapter.ViewSize.LARGE,
            true
        )
    }

    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var listener: ExitReadingPopupWindow.Listener? = null

    /**
     * Fired when the countdown ends. The callback holds this holder only through a WeakReference,
     * so a pending request does not keep the holder reachable.
     */
    private val dataSeletedListener = object : ReturnPushCoinDialog.CoinDialogListener {

        override fun onDataSelected(type: Int, costNo: String?) {
            ReturnPushHelper.requestCoinCard(
                costNo,
                type,
                0,
                ReturnPushCardCallback(WeakReference(this@ReturnPushCardViewHolder))
            )
        }
    }

    /**
     * Exposes the same adapter instance under the base adapter type.
     */
    private val thirdAdapter: AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>>
        get() {
            return third726Adapter
        }
    var bookChapterInfo: BookChapterInfo? = null

    val element: SaConst.Element = SaConst.RETURN_PUSH_CARD

    /**
     * Null, zero and negative values all become 0; for example -5 gives 0 and 30 gives 30.
     */
    private val actLeftTime: Int
        get() {
            val leftTime = cardInfo?.activeData?.actLeftTime
            return if (leftTime != null && leftTime > 0) {
                leftTime
            } else {
                0
            }
        }


    /**
     * Yields an empty string when the card or its field is null or empty; clickData and
     * rechargeSensorsData below follow the same rule.
     */
    private val exposeData: String
        get() {
            val exposeData = cardInfo?.eleSensorsData
            return if (exposeData.isNullOrEmpty()) {
                ""
            } else exposeData
        }

    private val elementId: String
        get() {
            return element.id
        }

    private val clickData: String
        get() {
            val clickData = cardInfo?.sensorsData
            return if (clickData.isNullOrEmpty()) {
                ""
            } else clickData
        }


    var payInfoCardMainHolder: PayInfoCardMainHolder? = null

    private val rechargeSensorsData: String
        get() {
            val data = cardInfo?.rechargeSensorsData
            return if (data.isNullOrEmpty()) {
                ""
            } else data
        }


    /**
     * First selected item, or null when nothing is selected.
     */
    private val selThirdPayWay: ThirdPayInfo?
        get() {
            return third726Adapter?.selectItems.takeIf { !it.isNullOrEmpty() }
                ?.let { it.get(0) }
        }

    /**
     * Set from the incoming data in attachDataToView and attached to every pay-way expose or click
     * event.
     */
    var thirdSensorsData: String? = ""

    /**
     * The merge result replaces cardInfo, so each call merges onto the card left by the previous
     * call rather than onto the original data.
     */
    private fun bindData(thirdPayInfo: ThirdPayInfo?) {
        val binding = layoutBinding ?: return
        cardInfo = PayActions.mergeCardInfo(
            cardInfo, thirdPayInfo
        )
        payInfoCardMainHolder?.bindData(cardInfo)
        cardInfo?.let {
            if (!TextUtils.isEmpty(it.title)) {
                // The button text is rewritten only when the merged card has a title; otherwise it
                // keeps its previous text.
                val finalPriceText = LocalPriceHelper.getPriceText(
                    it.title,
                    ItemIdResolver.findChargeItemId(it.itemId, it.allItemIdList),
                    it.code,
                    it.priceTitleFloat,
                    it.price,
                    true
                )
                var text: CharSequence = SpanTextUtils.floatSpan(
                    activity, finalPriceText, 1.5333333f, 0, 1
                )
                // Read before styling so the struck-through price derives from the button's
                // current text color, which attachDataToView sets before calling bindData.
                val color = binding.btnBuy.getCurrentTextColor()
                // With an original title the button shows two lines: the current price, then the
                // original price struck through at 70% of the text color's alpha and 0.8 size.
                if (!StringUtil.isEmpty(it.originalTitle)) {
                    val promotionBuilder = SpannableStringBuilder(text)
                    promotionBuilder.append("\n")
                    val spanOption = SpanTextUtils.SpanOptions()

                    spanOption.delThroughLine = true
                    spanOption.color = ColorUtils.withAlpha(color, 0.7f)
                    spanOption.sizeRatio = 0.8f


                    val priceText = LocalPriceHelper.getPriceText(
                        it.originalTitle,
                        ItemIdResolver.findChargeItemId(it.itemId, it.allItemIdList),
                        it.code,
                        it.originalTitleFloat,
                        it.price
                    )
                    var delTextBuilder: CharSequence? = SpanTextUtils.getStyledText(
                        priceText, null, spanOption, -1
                    )
                    promotionBuilder.append(delTextBuilder)
                    text = promotionBuilder
                }
                binding.btnBuy.text = text
            }

            // An empty extPercent hides the sale label; otherwise its background is chosen by
            // tipNewStyle and by day or night mode.
            if (TextUtils.isEmpty(it.extPercent)) {
                binding.saleTv.visibility = View.GONE
            } else {
                val spanOptions = SpanTextUtils.SpanOptions()
                spanOptions.strikeWidth = 1
                spanOptions.sizeRatio = 1.3f
                val priceText: CharSequence? = SpanTextUtils.getStyledSpan(it.extPercent, spanOptions, -1)
                binding.saleTv.text = priceText
                binding.saleTv.visibility = View.VISIBLE
                if (it.tipNewStyle) {
                    binding.saleTv.setBackgroundResource(if (isDay) R.drawable.dialog_saleoff_new_bg_day else R.drawable.dialog_saleoff_new_bg_night)
                } else {
                    binding.saleTv.setBackgroundResource(if (isDay) R.drawable.dialog_saleoff_bg_day else R.drawable.dialog_saleoff_bg_night)
                }
            }
        }
    }


    /**
     * Keeps the user's payment method across a refreshed list when an item with the same code
     * exists, otherwise selects the first item. Example: current code A with list [B, A] selects
     * A; with [B, C] it selects B. When duplicates match, the last one wins. A null or empty list
     * leaves the adapter and the selection untouched.
     */
    private fun handeOnResponse3721Result(response3721: ProtocolData.Response_3721) {
        var curSelItem = selThirdPayWay
        var newSelItem: ThirdPayInfo? = null


        response3721.payInfoList?.takeIf { it.isNotEmpty() }?.let { list ->
            if (curSelItem != null) {
                for (item in list) {
                    if (item.code == curSelItem!!.code) {
                        newSelItem = item
                    }
                }
            }
            payInfoList = list
            third726Adapter.dataArray = payInfoList
            if (newSelItem == null) {
                newSelItem = list[0]
            }
            newSelItem?.let {
                third726Adapter.selectItem = it
            }
        }
        // With an empty list newSelItem stays null, so the previous selection is kept for the
        // rebind.
        curSelItem = newSelItem ?: curSelItem
        // The card is rebound only when the response carries a card; a list-only response updates
        // the adapter but not the button.
        response3721.cardInfo?.let {
            cardInfo = response3721.cardInfo
            bindData(curSelItem)
        }
    }

    /**
     * Stores data before the binding check, so the adapter receives the list even when no views
     * are bound yet.
     */
    override fun attachDataToView(contentView: View?, data: TagChargeInfoDto) {
        this.payInfoList = data.payInfoList
        this.cardInfo = data.cardInfo
        this.thirdSensorsData = data.thirdSensorsData
        third726Adapter.setDataArray(payInfoList)
        hGapItemDecorator?.setEdgeGap(ClickThrottle.dp2px(15f))
        val binding = layoutBinding ?: return

        binding.payWay.adapter = third726Adapter

        // Null when the list is null or empty; otherwise the first method is both selected and
        // used for the first bindData.
        val thirdPayInfo = payInfoList?.takeIf { it.size > 0 }?.let { it.get(0) }
        thirdPayInfo?.let {
            third726Adapter.selectItem = thirdPayInfo
        }

        var isLabelVisible = !StringUtil.isEmpty(data.title)
        ViewUtil.setVisible(binding.title, isLabelVisible)
        if (isLabelVisible) {
            binding.title.text = data.title
        }

        // The list is hidden for zero or one method; a lone method is still selected and priced.
        if (payInfoList.isNullOrEmpty()) {
            binding.payWay.visibility = View.GONE
        } else {
            if (payInfoList!!.size == 1) {
                binding.payWay.visibility = View.GONE
            } else {
                binding.payWay.visibility = View.VISIBLE
            }
        }

        // cardValidityType 1 gets one gradient and text color, and any other value gets the other
        // pair. With no card the button keeps its existing background and color.
        var bgColors: IntArray
        var textColor = 0
        cardInfo?.let {
            if (it.cardValidityType == 1) {
                bgColors = intArrayOf(Color.parseColor("#ffdbb9"), Color.parseColor("#f0c293"))
                textColor = Color.parseColor("#2c1802")
            } else {
                bgColors = intArrayOf(Color.parseColor("#faddae"), Color.parseColor("#fbbc70"))
                textColor = Color.parseColor("#030100")
            }
            binding.btnBuy.setBackground(
                DrawableUtil.createGradientDrawable(
                    binding.btnBuy.getContext(),
                    bgColors,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    0,
                    0,
                    ActivityUtil.dpToPx(23f)
                )
            )
            binding.btnBuy.setTextColor(textColor)
        }

        // Runs after the button's text color is set, so the struck-through price uses the new
        // color.
        bindData(thirdPayInfo)
    }

    /**
     * Runs the handler first, then reports the click to Sensors auto-tracking.
     */
    private fun dispatchClick(
        me: (View) -> Unit,
        view: View,
    ) {
        me(view)
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(
            view
        )
    }

    /**
     * One exposure produces four reports: operation expose, recharge expose, the card holder's own
     * expose and the pay-way expose.
     */
    override fun doExpose() {
        reportOperation(elementId, true)
        ElementTracker.trackRechargeExpose(
            getContext(),
            bookChapterInfo,
            actLeftTime,
            rechargeSensorsData,
            elementId
        )
        payInfoCardMainHolder?.reportExpose()
        reportThirdStyle(true)
    }

    /**
     * Expose events never include the channel; click events add zffs only when a method is
     * selected.
     */
    private fun reportThirdStyle(isExpose: Boolean) {
        val jsonObject = TrackingUtils.createElementJson(SaConst.THIRD_PAY_WAY.id)
        if (!isExpose) {
            if (selThirdPayWay != null) {
                jsonObject.put("zffs", selThirdPayWay!!.payment_Channel)
            }
        }
        TrackingUtils.appendParams(
            jsonObject,
            TrackingParams.Builder().setSensorsData(thirdSensorsData).build()
        )
        TrackingUtils.trackEvent(
            activity,
            if (isExpose) "element_expose" else "element_click",
            jsonObject
        )
    }

    /**
     * The day/night choices below are made once at bind time from isDay.
     */
    override fun initView(contentView: View) {
        this.layoutBinding = ReturnPushCardLayoutBinding.bind(contentView)
        layoutBinding?.let {

            // The button is dimmed to 60% opacity in night mode.
            it.btnBuy.alpha = if (isDay) 1f else 0.6f
            val bgDiameter = ActivityUtil.dpToPx(40f).toFloat()
            val bgColor = if (isDay) "#ffffff" else "#252525"
            val parentBgDrawable = DrawableUtil.createShapeDrawable(
                it.bgView.context,
                Color.parseColor(bgColor),
                0,
                0,
                0
            )
            // The first four values, the x/y radii of the top corners, use bgDiameter and the last
            // four are 0, so only the top corners are rounded.
            parentBgDrawable.setCornerRadii(
                floatArrayOf(
                    bgDiameter, bgDiameter, bgDiameter, bgDiameter,
                    0f, 0f, 0f, 0f
                )
            )
            it.bgView.background = parentBgDrawable
            val closeColor = if (isDay) "#c4a26d" else "#787878"
            it.closeIm.setImageDrawable(
                DimenUtils.getTintedDrawable(
                    Color.parseColor(closeColor),
                    R.drawable.icon_batch_buy_close
                )
            )


            it.bgViewDayTop.visibility = if (isDay) View.VISIBLE else View.GONE
            ViewThemeUtils.applyDayNight(contentView, isDay)

            payInfoCardMainHolder = PayInfoCardMainHolder(
                it.cardView, object : CountdownView.CountDownListener<CustomCountDowView> {
                    override fun onTick(timer: CustomCountDowView?, leftTime: Long) {
                    }

                    // Does nothing once the timer's host is destroyed. Otherwise it hides the
                    // timer and requests a fresh card with type 2 and the cost key from the
                    // current data.
                    override fun onEnd(timer: CustomCountDowView?) {
                        if (ActivityUtil.isDestroyed(timer)) return
                        timer?.visibility = View.GONE
                        dataSeletedListener.onDataSelected(
                            2, getData()?.cardInfo?.activeData?.costKey
                        )
                    }
                })

            // Style 2 is applied once here and is not changed by later binds.
            payInfoCardMainHolder!!.setCardStyle(2)

            // 第三方支付
            val hGapItemDecoration = SimpleHGapItemDecorator(
                0, ClickThrottle.dp2px(20f), 0
            )
            it.payWay.addItemDecoration(hGapItemDecoration)
            hGapItemDecorator = hGapItemDecoration

            it.payWay.layoutManager = LinearLayoutManager(
                activity, RecyclerView.HORIZONTAL,
                false
            )

            // Ignores views whose tag is not a ThirdPayInfo. Tapping the method that is already
            // selected skips the reselect and rebind but still reports the click.
            val onItemClick = { v: View ->
                val tag = v.tag
                if (tag is ThirdPayInfo) {
                    if (!third726Adapter.isSelected(tag)) {
                        third726Adapter.selectItem = tag
                        third726Adapter?.notifyDataSetChanged()
                        bindData(tag)
                    }
                    reportThirdStyle(false)
                }
                Unit
            }

            third726Adapter.setItemClickListener {
                dispatchClick(onItemClick, it)
            }

            // Tracks the close with the card's click data before notifying closeListener.
            it.closeIm.setOnClickListener { view ->
                val params =
                    TrackingParams.Builder().setSensorsData(clickData).build()
                ElementTracker.trackClick(view, elementId, params)
                closeListener?.onClose()
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(
                    view
                )
            }


            // The pay callback and payFrom are set before requestPay so they are in place when the
            // request starts. The selected method may be null when the list is empty.
            it.btnBuy.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View?) {
                    reportOperation(elementId, false)
                    PayRequestHelper.setPayCallback(
                        ReturnPushPayCallback()
                    )
                    RequestPayNdAction.payFrom = "returnRecommend"
                    val selItem: ThirdPayInfo? =
                        if (third726Adapter.selectItems.isNotEmpty()) third726Adapter.selectItems.get(
                            0
                        ) else null
                    PayActions.requestPay(
                        activity,
                        (data as TagChargeInfoDto).cardInfo,
                        selItem,
                        data?.paySource,
                        element
                    )
                    com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(
                        view
                    )
                }
            })
        }
    }

    /**
     * Sends both the expose and the click sensors data with every operation event; isExpose tells
     * the two apart.
     */
    private fun reportOperation(elementId: String, isExpose: Boolean) {
        ElementTracker.trackOperation(
            getContext(),
            bookChapterInfo,
            actLeftTime,
            exposeData,
            clickData,
            elementId,
            isExpose
        )
    }

    /**
     * The card is shown only when the data carries a card; a payment list alone is not enough.
     */
    override fun shouldShowView(data: TagChargeInfoDto?): Boolean {
        return data?.cardInfo != null
    }


}
