/*
 * Shows a coin-purchase dialog: it binds a charge item into the layout, lets the user pick a pay
 * way, and starts a purchase when the buy button is tapped, reporting exposure and clicks along
 * the way. attachDataToView reads the style flags from data, builds the coin holder and pay-way
 * adapters, fills and preselects the pay-way list, then calls bindData, which refreshes the coin
 * group, buy button, title and discount tag from data.item. Choosing an amount in the coin group
 * requests fresh charge data, and the response replaces data.item and the pay-way list before
 * rebinding. thirdNewStyle decides which of the two adapters is shown and which one the current
 * pay-way selection is read from. initView must run before attachDataToView, because every step
 * after it uses layoutBinding.
 */
package com.tormelin.shelfpop

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.tormelin.R
import com.tormelin.analytics.ElementTracker
import com.tormelin.analytics.ExposeTracker
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayShelfDialogCoinAdapter
import com.tormelin.databinding.ShelfDialogCoinLayoutBinding
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.SpanTextUtils
import com.tormelin.frameutil.ViewClickUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.ClickThrottle
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.PayActions
import com.tormelin.returnpush.ReturnPushCoinDialog
import com.tormelin.returnpush.ReturnPushHelper
import com.tormelin.tracking.TrackingParams
import com.tormelin.tracking.TrackingUtils
import com.tormelin.widgets.DrawableUtil
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import app.billing.ItemIdResolver
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference

class ShelfCoinDialogViewHolder(val activity: Activity) :
    DialogViewStubHolder<PribeRelCoinData>(activity, R.layout.shelf_dialog_coin_layout) {

    /**
     * Created in attachDataToView before the first bindData call; bindData and both pay paths read
     * the bound charge item from it.
     */
    private lateinit var coinHolder: ShelfPopCoinHolder

    /**
     * Pay ways shown in the picker, taken from data in initPayWay and replaced by each charge-data
     * response that carries a non-empty list.
     */
    var payInfoList: ArrayList<ThirdPayInfo>? = null

    private lateinit var layoutBinding: ShelfDialogCoinLayoutBinding
    private lateinit var thirdAdapter: ThirdPayShelfDialogCoinAdapter
    /**
     * Passed to PayActions on both pay paths; filled from data by initPaySource.
     */
    var paySource: String? = ""

    /**
     * Used for the exposure report; a value set from outside is kept, and data's value is used
     * only while this is null or empty.
     */
    var trackPosition: String? = ""

    /**
     * Copied from data in initPayStyle; true shows third726Adapter, false shows thirdAdapter.
     */
    var thirdNewStyle = false

    /**
     * Sensors payload attached to the new-style pay-way expose and click events.
     */
    var thirdSensorsData: String? = ""

    /**
     * Handed to ShelfPopCoinHolder; choosing an amount there asks for new charge data for that
     * amount and order id.
     */
    private val dataSeletedListener: ReturnPushCoinDialog.CoinDialogListener =
        object : ReturnPushCoinDialog.CoinDialogListener {
            override fun onSelected(amount: Int, orderId: String?) {
                // the holder is held weakly so a late response does not keep the dialog alive
                val reference = WeakReference(this@ShelfCoinDialogViewHolder)
                ReturnPushHelper.requestChargeData(
                    orderId, amount, 0, object : ReturnPushHelper.ResponseCallback {
                        override fun onResponse(response3721: ProtocolData.Response_3721?, type: Int) {
                            // If the holder has already been collected, the response is dropped.
                            reference.get()?.handeOnResponse3721Result(response3721, type)
                        }
                    }
                )
            }

        }

    private val element = SaConst.SHELF_COIN_DIALOG

    /**
     * Lazy, so it is built only when first used, and it is always filled with data even when the
     * old style is shown.
     */
    private val third726Adapter by lazy {
        ThirdPayInfoV726Adapter(activity, ThirdPayInfoV726Adapter.ViewSize.MEDIUM, true).apply {
            showRightTips = true
        }
    }

    /**
     * Step order matters: the style flag must be read before an adapter is chosen, both adapters
     * must exist before initPayWay fills them, and coinHolder must exist before bindData runs.
     */
    override fun attachDataToView(content: View?, data: PribeRelCoinData?) {
        initPayStyle()
        initPayStyleSensorsData()
        coinHolder = ShelfPopCoinHolder(
            layoutBinding.coinGroup, dataSeletedListener
        )
        thirdAdapter = ThirdPayShelfDialogCoinAdapter(activity)
        // Shared click handler for both adapters: the pay way comes from the view tag, and a click
        // on the already-selected item skips reselecting and rebinding but is still reported.
        val thirdClick: (View) -> Unit = { v: View ->
            (v.tag as? ThirdPayInfo)?.apply {
                getThirdAdapter().also { adapter ->
                    if (!adapter.isSelected(this)) {
                        adapter.setSelectItem(this)
                        adapter.notifyDataSetChanged()

                        bindData(this)
                    }
                }

                reportThirdStyle(false)
            }
        }
        thirdAdapter.setItemClickListener {
            thirdClick.invoke(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (thirdNewStyle) {
            third726Adapter.setItemClickListener {
                thirdClick.invoke(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            layoutBinding.payWay.setAdapter(third726Adapter)
        } else {
            layoutBinding.payWay.setAdapter(thirdAdapter)
        }
        initPayWay()
        initPaySource()
        initTrackPosition()
        // Binds with the first pay way, or with null when the list is missing or empty.
        bindData(payInfoList?.takeIf {
            it.isNotEmpty()
        }?.get(0))
    }

    /**
     * Reports the dialog exposure, the recharge exposure, the pay-way style exposure and the track
     * position.
     */
    override fun doExpose() {
        reportOperation(element.id, true)
        reportRechargeExposure()
        reportThirdStyle(true)

        ExposeTracker.trackExpose(trackPosition, null)
    }

    /**
     * Binds the layout, gives the buy button its rounded background and wires the buy and close
     * clicks.
     */
    override fun initView(view: View) {
        layoutBinding = ShelfDialogCoinLayoutBinding.bind(view)
        layoutBinding.btnBuy.background = DrawableUtil.getRoundDrawable(
            layoutBinding.btnBuy.context,
            Color.parseColor("#fb5a9c"), 0, 0, ClickThrottle.dpToPx(23f)
        )
        layoutBinding.btnBuy.setOnClickListener {
            onPayClick(it)
        }
        layoutBinding.closeIm.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * data.item is replaced by what PayActions.withPayInfo returns for the chosen pay way, so the
     * coin group, button text, description and tracking getters all read that value afterwards.
     */
    private fun bindData(selectPayInfo: ThirdPayInfo?) {
        data?.apply {
            item = PayActions.withPayInfo(item, selectPayInfo)
        }

        coinHolder.bind(data?.item)

        updateBtnText()

        updateTitle()

        updateDisTv()
    }

    /**
     * An empty or null value becomes an empty string, and getExposeData and getClickData work the
     * same way.
     */
    private fun getRechargeSensorsData(): String {
        return data?.item?.rechargeSensorsData.takeIf { !it.isNullOrEmpty() }
            ?: ""
    }

    /**
     * A missing, zero or negative remaining time is reported as 0; for example, -5 becomes 0 and
     * 120 stays 120.
     */
    private fun getActLeftTime(): Int {
        val remainTime = data?.item?.let {
            it.activeData?.actLeftTime?.takeIf { a -> a > 0 }
        }
        return remainTime ?: 0
    }


    private fun getExposeData(): String {
        return data?.item?.sensorsData.takeIf { !it.isNullOrEmpty() }
            ?: ""
    }

    private fun getClickData(): String {
        return data?.item?.eleSensorsData.takeIf { !it.isNullOrEmpty() }
            ?: ""
    }

    private fun getBuyData(): Any? {
        return data
    }

    /**
     * A null response is ignored; a non-empty pay-way list replaces both adapters' data while
     * keeping the current choice by code, and the item is rebound only when the response carries a
     * charge item.
     */
    private fun handeOnResponse3721Result(response3721: ProtocolData.Response_3721?, type: Int) {
        if (response3721 == null) return

        val thirdPayInfo = getSelThirdPayWay()
        var temp = thirdPayInfo
        if (!response3721.payInfoList.isNullOrEmpty()) {
            var matched: ThirdPayInfo? = null
            if (thirdPayInfo != null) {
                // There is no break, so if several entries share the code, the last one wins.
                response3721.payInfoList.forEach {
                    if (it.code == thirdPayInfo.code) {
                        matched = it
                    }
                }
            }

            payInfoList = response3721.payInfoList
            thirdAdapter.setDataArray(payInfoList)
            third726Adapter.setDataArray(payInfoList)
            // If the old choice is absent, the first new pay way is chosen; for example, a
            // selection with code A against a response listing B then C selects B.
            if (matched == null) {
                matched = payInfoList!![0]
            }
            matched?.also {
                thirdAdapter.setSelectItem(it)
                third726Adapter.setSelectItem(it)
            }
            // Falls back to the previous selection when no new list arrived.
            temp = matched ?: temp
        }
        response3721.chargeItem?.apply {
            data?.item = this
            bindData(temp)
        }
    }

    private fun initPaySource() {
        paySource = data?.paySource
    }

    private fun initTrackPosition() {
        trackPosition.takeIf { !it.isNullOrEmpty() } ?: run {
            trackPosition = data?.trackPosition
        }
    }

    /**
     * Adds a horizontal gap decoration with a wider edge gap for the new style, fills both
     * adapters and preselects the first pay way.
     */
    private fun initPayWay() {
        payInfoList = data?.payInfoList
        SimpleHGapItemDecorator(
            0,
            ClickThrottle.dpToPx(20f),
            0
        ).apply {
            layoutBinding.payWay.addItemDecoration(this)
            if (thirdNewStyle) {
                setEdgeGap(ClickThrottle.dpToPx(15f))
            }
        }
        thirdAdapter.setDataArray(payInfoList)
        third726Adapter.setDataArray(payInfoList)
        // With zero or one pay way there is nothing to choose, so the picker is hidden; with two
        // or more it is shown.
        if (payInfoList.isNullOrEmpty() || payInfoList?.size == 1) {
            layoutBinding.payWay.visibility = View.GONE
        } else {
            layoutBinding.payWay.visibility = View.VISIBLE
        }
        payInfoList?.takeIf {
            it.isNotEmpty()
        }?.run {
            // Preselecting here lets getSelThirdPayWay return a value before the user taps
            // anything.
            thirdAdapter.setSelectItem(this[0])
            third726Adapter.setSelectItem(this[0])
        }
    }

    @SensorsDataInstrumented
    private fun onPayClick(v: View) {
        reportOperation(element.id, false)

        val thirdPayInfo = getSelThirdPayWay()

        // The third-party path is used only when a pay way is selected and has a non-empty
        // payParam; otherwise the action-based purchase runs.
        if (thirdPayInfo != null && !TextUtils.isEmpty(thirdPayInfo.payParam)) {
            toThirdPay(thirdPayInfo)
        } else {
            toGooglePay(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun toThirdPay(thirdPayInfo: ThirdPayInfo) {
        // Does nothing when the coin holder has no bound item.
        if (coinHolder.getBoundData() != null) {
            PayActions.startThirdPay(
                activity, coinHolder.getBoundData() as ChargeItem_3707?,
                thirdPayInfo,
                paySource,
                element
            )
        }
    }

    private fun getSelThirdPayWay(): ThirdPayInfo? {
        // Reads the selection from whichever adapter is currently shown, taking the first selected
        // item or null.
        return (if (thirdNewStyle) {
            third726Adapter.selectItems?.takeIf { it.isNotEmpty() }
                ?.get(0)
        } else {
            thirdAdapter.getSelectItems()?.takeIf { it.isNotEmpty() }
                ?.get(0)
        })
    }

    private fun getThirdAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>> {
        return if (thirdNewStyle) third726Adapter else thirdAdapter
    }


    private fun toGooglePay(v: View) {
        // Without a bound item the action string is empty, and it is still passed to
        // executeNdAction.
        val s = run {
            coinHolder.getBoundData()?.let {
                PayActions.createNdAction(
                    it,
                    paySource, element
                )
            }
        }.orEmpty()
        ViewClickUtils.executeNdAction(v, s)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        // Reports the close click with the exposure payload before notifying the close listener.
        ElementTracker.trackClick(
            v, element.id,
            TrackingParams.Builder().setSensorsData(getExposeData()).build()
        )

        // Nothing is notified when no close listener is set.
        closeListener?.onClose()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun getTitleText(): String? {
        return data?.title
    }

    /**
     * The second value marks the link-style layout, which updateDisTv uses to place the tag.
     */
    private fun getDisText(): Pair<String?, Boolean> {
        val consumePresent = data?.item?.tipStr
        return Pair(
            consumePresent,
            true
        )
    }

    private fun initPayStyle() {
        data?.let {
            thirdNewStyle = it.thirdNewStyle
        }
    }

    private fun initPayStyleSensorsData() {
        data?.let {
            thirdSensorsData = it.thirdSensorsData
        }
    }

    /**
     * The old style delegates to PayActions; the new style builds its own element event, adds the
     * selected channel only for clicks, and sends either an expose or a click event.
     */
    private fun reportThirdStyle(expose: Boolean) {
        if (!thirdNewStyle) {
            PayActions.reportPayWayStyle(thirdAdapter, element.name, expose)
        } else {
            TrackingUtils.createElementJson(SaConst.THIRD_PAY_WAY.id).also {
                if (!expose) {
                    getSelThirdPayWay()?.apply {
                        it!!.put("zffs", payment_Channel)
                    }
                }
                TrackingUtils.appendTrackingParams(
                    it,
                    TrackingParams.Builder().setSensorsData(thirdSensorsData).build()
                )

                TrackingUtils.trackEvent(activity, if (expose) "element_expose" else "element_click", it)
            }
        }
    }

    /**
     * Called with expose true from doExpose and with false from the buy click.
     */
    private fun reportOperation(elementId: String, expose: Boolean) {
        ElementTracker.trackOperation(
            layoutBinding.root,
            null,
            getActLeftTime(),
            getClickData(),
            getExposeData(),
            elementId,
            expose
        )
    }

    private fun reportRechargeExposure() {
        ElementTracker.trackRechargeExposure(
            layoutBinding.root,
            getActLeftTime(), getRechargeSensorsData(), element.id
        )
    }

    /**
     * 更新 标题
     */
    private fun updateTitle() {
        layoutBinding.title.setText(getTitleText())
    }

    /**
     * 更新 描述文案
     */
    private fun updateDisTv() {
        // When there is no item, the tag counts as gift style, so only empty text hides it.
        val isGift = data?.item?.isStyleTypeGift() ?: true

        getDisText().let {
            val disText = it.first
            val isLinkType = it.second
            val spanOptions = SpanTextUtils.SpanOptions()
            spanOptions.textStyle = Typeface.BOLD
            spanOptions.sizeScale = 1.3f
            layoutBinding.saleTv.text = SpanTextUtils.buildSpan(disText, spanOptions, -1)
            // The text is set before the visibility check, so a hidden tag still holds the latest
            // text.
            if (disText.isNullOrEmpty() || !isGift) {
                layoutBinding.saleTv.visibility = View.GONE
            } else {
                layoutBinding.saleTv.visibility = View.VISIBLE
                // Starts from the current constraints of the root so other views keep their
                // placement, then anchors the tag below the title and to the parent's right and
                // tilts it.
                if (isLinkType) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layoutBinding.root)
                    constraintSet.clear(layoutBinding.saleTv.id, ConstraintSet.LEFT)
                    constraintSet.connect(
                        layoutBinding.saleTv.id,
                        ConstraintSet.TOP,
                        layoutBinding.title.id,
                        ConstraintSet.BOTTOM,
                        ClickThrottle.dpToPx(7f)
                    )
                    constraintSet.connect(
                        layoutBinding.saleTv.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT,
                        ClickThrottle.dpToPx(30f)
                    )
                    constraintSet.applyTo(layoutBinding.root)
                    layoutBinding.saleTv.rotation = 20f
                } else {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layoutBinding.root)
                    constraintSet.clear(layoutBinding.saleTv.id, ConstraintSet.RIGHT)
                    constraintSet.connect(
                        layoutBinding.saleTv.id,
                        ConstraintSet.TOP,
                        layoutBinding.title.id,
                        ConstraintSet.BOTTOM,
                    )
                    constraintSet.connect(
                        layoutBinding.saleTv.id,
                        ConstraintSet.LEFT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT,
                    )

                    constraintSet.applyTo(layoutBinding.root)
                    layoutBinding.saleTv.rotation = -30f
                }

            }
        }
    }

    /**
     * Button text depends on the runtime type of data; any other type leaves the text unchanged,
     * as does a missing item.
     */
    private fun updateBtnText() {
        when (val buyData = getBuyData()) {
            is PribeRelCoinData -> {
                val coinItem = buyData.item ?: return
                val priceTip =
                    LocalPriceHelper.getPriceText(
                        coinItem.title,
                        ItemIdResolver.findChargeItemId(coinItem.itemId, coinItem.allItemIdList),
                        coinItem.code,
                    )

                // With a straight-down discount, a second price is built from the original price
                // and the original price minus the tip; for example, 9.99 and 2.00 pass 9.99 and
                // 7.99.
                val extInfoPrice = coinItem.straightDown?.let {
                    LocalPriceHelper.getPriceText(
                        buyData.title,
                        ItemIdResolver.findChargeItemId(coinItem.itemId, coinItem.allItemIdList),
                        coinItem.code,
                        it.downOriginalPriceFloat,
                        it.downOriginalPriceFloat - it.downTipFloat
                    )
                }
                // When the formatter returns null, the button keeps its previous text.
                CoinPriceFormatter.formatPrice(priceTip, extInfoPrice)?.let { layoutBinding.btnBuy.setText(it) }
            }
            is PribeRelBundleData -> {
                val item = buyData.item ?: return

                val priceTip = LocalPriceHelper.getPriceText(
                    item.title,
                    ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList),
                    item.code, item.priceTitleFloat, item.price, true
                )

                var contentText: CharSequence = SpanTextUtils.floatSpan(activity, priceTip, 1.5333333f, 0, 1)

                // With an original title, a struck-through, dimmed and smaller original price is
                // added on a second line and the button grows to fit it; both branches set height
                // and padding because the same button may be rebound with or without that line.
                if (!item.originalTitle.isNullOrEmpty()) {
                    val originalPriceTip =
                        LocalPriceHelper.getPriceText(
                            item.originalTitle,
                            ItemIdResolver.findChargeItemId(item.itemId, item.allItemIdList),
                            item.code,
                            item.originalTitleFloat,
                            item.price
                        )
                    val spanOptions = SpanTextUtils.SpanOptions()
                    spanOptions.strikeThrough = true
                    spanOptions.color = Color.parseColor("#99ffffff")
                    spanOptions.sizeScale = 0.8f
                    contentText = SpannableStringBuilder(contentText)
                        .append(Html.fromHtml("<br>"))
                        .append(SpanTextUtils.buildStyledText(originalPriceTip, null, spanOptions, -1))
                    layoutBinding.btnBuy.layoutParams.height = ClickThrottle.dpToPx(50f)
                    layoutBinding.btnBuy.setPadding(0, 0, 0, ClickThrottle.dpToPx(4f))
                } else {
                    layoutBinding.btnBuy.layoutParams.height = ClickThrottle.dpToPx(44f)
                    layoutBinding.btnBuy.setPadding(0, 0, 0, 0)
                }

                layoutBinding.btnBuy.setText(contentText)
            }
            else -> run {}
        }
    }
}
