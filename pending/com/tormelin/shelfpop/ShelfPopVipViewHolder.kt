/*
 * Shows a shelf pop-up that sells an svip offer and lets the user pick a third-party pay way for
 * it. initView styles the buy button, corner tip and bottom panel, and wires the close, rule-tip
 * and buy clicks. attachDataToView then stores the PribeRelVipData fields and picks one of two
 * pay-way adapters by thirdNewStyle. It then binds the pay-way list and fills the title, subtitle,
 * corner tip and button for the first pay way. Picking another pay way rebinds those texts through
 * PayActions.applyPayInfo. Buying uses the selected pay way when it has a payParam, and an action
 * URL otherwise.
 */
package com.tormelin.shelfpop

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import com.tormelin.LanguageConfig
import com.tormelin.R
import com.tormelin.analytics.ElementTracker
import com.tormelin.analytics.ExposeTracker
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookread.text.readfile.ThirdPayShelfVipAdapter
import com.tormelin.common.view.TextStyleHelper
import com.tormelin.databinding.ShelfPopSvipLayoutBinding
import com.tormelin.frame.ActivityUtil
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.window.RuleTipWindow
import com.tormelin.frameutil.SpanTextUtils
import com.tormelin.frameutil.ViewClickUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.mainutil.tutil.ClickThrottle
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.pay.ThirdPayInfoV726Adapter
import com.tormelin.pay.shop.PayActions
import com.tormelin.tracking.TrackingParams
import com.tormelin.tracking.TrackingUtils
import com.tormelin.widgets.ColorUtil
import com.tormelin.widgets.DrawableUtil
import app.billing.ItemIdResolver
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import java.util.regex.Pattern

/**
 * initView must run before attachDataToView, because viewBinding and thirdPayAdapter are lateinit
 * and are assigned there.
 */
class ShelfPopVipViewHolder(val context: Activity) :
    DialogViewStubHolder<PribeRelVipData>(context, R.layout.shelf_pop_svip_layout) {
    /**
     * Stays null until attachDataToView runs; bindData and onBuyClick return early while it is
     * null, and updateBtnText asserts it is non-null.
     */
    var svipItem: StoreSvipDto? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var paySource: String? = null
    var trackPosition: String? = null
    /**
     * Chooses which adapter is attached to payWay, which one is asked for the selection, and how
     * pay-way events are reported; all three must agree.
     */
    var thirdNewStyle = false
    private val element: SaConst.Element = SaConst.SHELF_VIP_POP
    /**
     * Sensors data appended only to the new-style pay-way expose and click events.
     */
    var thirdSensorsData: String? = ""
    lateinit var thirdPayAdapter: ThirdPayShelfVipAdapter
    /**
     * Created on first use, so it is only built when a new-style popup is bound.
     */
    private val third726Adapter: ThirdPayInfoV726Adapter by lazy {
        ThirdPayInfoV726Adapter(context, ThirdPayInfoV726Adapter.ViewSize.SMALL, true).apply {
            selectable = true
        }
    }

    private lateinit var viewBinding: ShelfPopSvipLayoutBinding


    override fun initView(view: View) {
        viewBinding = ShelfPopSvipLayoutBinding.bind(view)
        viewBinding.btnBuy.apply {
            background = DrawableUtil.createGradientDrawable(
                context,
                intArrayOf(Color.parseColor("#fce1a3"), Color.parseColor("#f3bc69")),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                ActivityUtil.dpToPx(25f)
            )
        }
        viewBinding.rechargeTip.apply {
            val cornerRadius = ActivityUtil.dpToPx(8f).toFloat()
            background = DrawableUtil.createGradientDrawable(
                context,
                intArrayOf(Color.parseColor("#f87e24"), Color.parseColor("#ff3355")),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                cornerRadius.toInt()
            ).apply {
                // GradientDrawable takes radii as x,y pairs for top-left, top-right, bottom-right
                // and bottom-left, so only the bottom-left corner of the tip stays square.
                cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius,
                    0f, 0f
                )
            }
        }
        viewBinding.bgViewBottom.apply {
            val cornerRadius = ActivityUtil.dpToPx(15f).toFloat()
            background = DrawableUtil.createGradientDrawable(
                context,
                intArrayOf(Color.parseColor("#12100e"), Color.parseColor("#12100e")),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                cornerRadius.toInt()
            ).apply {
                // Only the two bottom corners are rounded, so the panel's top edge stays square.
                cornerRadii = floatArrayOf(
                    0f, 0f,
                    0f, 0f,
                    cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius
                )
            }
        }
        viewBinding.payWay.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                ClickThrottle.dp2px(20f), 0
            )
        )
        // Built even for new-style popups, because getSelThirdPayWay and reportThirdStyle may
        // still reach it.
        thirdPayAdapter = ThirdPayShelfVipAdapter(context)

        adjustTitleTextSizeByLangId()

        // The close click is tracked with the exposure sensors data, not the click data.
        viewBinding.closeIm.setOnClickListener { v ->
            ElementTracker.trackClick(
                v, element.id,
                TrackingParams.Builder().setSensorsData(getExposeData()).build()
            )
            closeListener?.onClose()
        }
        // Does nothing until an offer is bound; the tip text comes from the offer's ruleText.
        viewBinding.questionIm.setOnClickListener { v ->
            svipItem?.apply {
                val rule = RuleTipWindow(context, ruleText, true).apply {
                    setTextColor(Color.parseColor("#4b4b4b"))
                    setWidth(ClickThrottle.dp2px(260f))
                    setCornerRadius(ClickThrottle.dp2px(5f))
                }
                rule.showAt(
                    v,
                    0,
                    ClickThrottle.dp2px(2f)
                )
            }
        }
        viewBinding.btnBuy.setOnClickListener { onBuyClick(view) }
    }


    /**
     * Language 7 gets 33 sp, language 12 gets 39 sp and every other language gets 35 sp. The value
     * is converted to pixels first and set with COMPLEX_UNIT_PX, so it is not scaled a second
     * time.
     */
    private fun adjustTitleTextSizeByLangId() {
        val fontSize =
            when (LanguageConfig.langId) {
                7 -> 33f
                12 -> 39f
                else -> 35f
            }
        viewBinding.titleTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ClickThrottle.sp2px(fontSize)
        )
    }

    /**
     * Reports an operation exposure, a recharge exposure and the track-position exposure, all
     * using whatever offer is bound at that moment.
     */
    override fun doExpose() {
        reportOperation(element.id, true)
        reportRechargeExposure()
        ExposeTracker.exposeTrackPosition(trackPosition, null)
    }

    /**
     * A position the caller already set is kept; the offer's position is only a fallback. It must
     * run after svipItem is assigned.
     */
    private fun initTrackPosition() {
        if (trackPosition.isNullOrEmpty()) trackPosition = svipItem?.trackPosition
    }

    /**
     * The list is shown, and its exposure reported, only when there are at least two pay ways.
     * With one pay way the list is hidden but still gets the data, and that item is still
     * selected, so getSelThirdPayWay can return it at buy time.
     */
    private fun bindPayWay() {
        val adapter = getThirdAdapter()
        adapter.setDataArray(payInfoList)
        if (payInfoList != null && payInfoList!!.size > 1) {
            viewBinding.payWay.visibility = View.VISIBLE
            reportThirdStyle(true)
        } else {
            viewBinding.payWay.visibility = View.GONE
        }
        // Selecting a pay way refreshes the offer shown for it and reports the click
        val payWayClick: (View) -> Unit = { itemView ->
            val dto = itemView.tag as? ThirdPayInfo
            if (dto != null) {
                adapter.setSelectItem(dto)
                bindData(dto)
                reportThirdStyle(false)
            }
        }
        adapter.setItemClickListener { itemView -> payWayClick(itemView) }
        // Preselecting the first entry keeps the selection in line with attachDataToView, which
        // binds texts for that same entry.
        payInfoList?.apply {
            if (isNotEmpty()) {
                adapter.setSelectItem(this[0])
            }
        }
    }

    /**
     * Merges the pay way into the offer through applyPayInfo and returns without changes when
     * there is no offer or the merge yields null. An empty subtitle leaves the previous subtitle
     * text in place. The button text is rebuilt from svipItem rather than from the merged result.
     */
    private fun bindData(info: ThirdPayInfo?) {
        val item = svipItem ?: return
        val dto = PayActions.applyPayInfo(item, info) ?: return
        viewBinding.titleTv.text = dto.title
        // Posted so the shader is sized from measured dimensions after layout; before layout both
        // sizes would be 0.
        viewBinding.titleTv.post {
            applyTitleGradient()
        }
        val subTitle = dto.subTitle
        if (!subTitle.isNullOrEmpty()) {
            val text = if (dto.subTitleIsPrice)
                LocalPriceHelper.getPriceText(
                    subTitle,
                    ItemIdResolver.findSvipItemId(dto.itemId, dto.allItems),
                    dto.code
                )
            else subTitle
            viewBinding.subTitleTv.text = TextStyleHelper.buildColoredText(
                context,
                text,
                Color.parseColor("#fff1b2"),
                false,
                false,
                0
            )
        }
        viewBinding.rechargeTip.apply {
            visibility = if (TextUtils.isEmpty(dto.cornerMark)) View.GONE else View.VISIBLE
            text = dto.cornerMark
        }
        updateBtnText()
    }

    private fun applyTitleGradient() {
        val textHeight: Int = viewBinding.titleTv.measuredHeight
        val textWidth: Int = viewBinding.titleTv.measuredWidth
        // The gradient runs diagonally over the measured box with stops at 20%, 49% and 80%. CLAMP
        // keeps the edge gold before the first stop and after the last one.
        val shader = LinearGradient(
            0f,
            0f,
            textWidth.toFloat(),
            textHeight.toFloat(),
            intArrayOf(
                Color.parseColor("#ffc55f"),
                Color.parseColor("#fff4b8"),
                Color.parseColor("#ffc55f")
            ),
            floatArrayOf(0.2f, 0.49f, 0.8f),
            Shader.TileMode.CLAMP
        )
        viewBinding.titleTv.paint.shader = shader
        viewBinding.titleTv.postInvalidate()
    }

    override fun attachDataToView(view: View?, response: PribeRelVipData) {
        svipItem = response.item
        payInfoList = response.payInfoList
        paySource = response.paySource
        thirdNewStyle = response.thirdNewStyle
        thirdSensorsData = response.thirdSensorsData
        // The adapter is set before bindPayWay, so getThirdAdapter hands the data to the list that
        // is actually attached.
        if (thirdNewStyle) viewBinding.payWay.adapter = third726Adapter
        else viewBinding.payWay.adapter = thirdPayAdapter
        initTrackPosition()
        bindPayWay()
        // Passes the first pay way, or null when there is none; bindData then relies on
        // applyPayInfo to handle the null.
        bindData(payInfoList?.takeIf { it.isNotEmpty() }?.get(0))
    }

    /**
     * The click operation is reported before paying. A selected pay way with a non-empty payParam
     * goes through payByThird; otherwise an action URL is built from the offer and executed
     * against the clicked view.
     */
    private fun onBuyClick(view: View) {
        val item = svipItem ?: return
        reportOperation(element.id, false)
        val payWay = getSelThirdPayWay()
        if (payWay != null && !TextUtils.isEmpty(payWay.payParam)) {
            PayActions.payByThird(context, item, payWay, paySource, element)
        } else {
            val url = PayActions.createNdAction(svipItem, paySource, element)
            ViewClickUtils.executeNdAction(view, url)
        }
    }

    /**
     * Returns the first selected item of the adapter that matches the current style, or null when
     * nothing is selected.
     */
    private fun getSelThirdPayWay(): ThirdPayInfo? {
        return if (thirdNewStyle) {
            third726Adapter.selectItems?.takeIf { it.isNotEmpty() }?.get(0)
        } else {
            thirdPayAdapter.selectItems?.takeIf { it.isNotEmpty() }?.get(0)
        }
    }

    /**
     * Null and empty data both become an empty string, so trackers never receive null; the next
     * two getters follow the same rule.
     */
    private fun getExposeData(): String {
        return svipItem?.sensorsData?.takeIf { it.isNotEmpty() } ?: ""
    }

    private fun getClickData(): String {
        return svipItem?.eleSensorsData?.takeIf { it.isNotEmpty() } ?: ""
    }

    private fun getRechargeSensorsData(): String {
        return svipItem?.rechargeSensorsData?.takeIf { it.isNotEmpty() } ?: ""
    }

    /**
     * Returns without changing the button when btnText is empty. Otherwise the main line is
     * enlarged 1.5x and bold, and a struck-through original price may follow on a second line.
     */
    private fun updateBtnText() {
        val item = svipItem!!
        if (TextUtils.isEmpty(item.btnText)) return
        val sb = SpannableStringBuilder()
        val spanOpts = SpanTextUtils.SpanOptions()
        spanOpts.relativeSize = 1.5f
        spanOpts.style = Typeface.BOLD
        val spannableString: SpannableString

        // The regex finds an optionally signed integer anywhere in the text. So "Buy 30" takes the
        // localized-price path, while "Subscribe" is styled as plain text.
        if (Pattern.compile("-?\\d+").matcher(item.btnText).find()) {
            val text = LocalPriceHelper.getPriceText(
                item.btnText,
                ItemIdResolver.findSvipItemId(item.itemId, item.allItems),
                item.code,
                item.priceTitleFloat,
                item.price, true
            )
            spannableString =
                SpanTextUtils.integerSpan(text, spanOpts, Color.WHITE)
        } else {
            // Both spans cover the whole text, matching the size and weight that integerSpan is
            // given in the other branch.
            val mlocalStoreString = item.btnText
            spannableString = SpannableString(mlocalStoreString)
            val end = mlocalStoreString.length
            spannableString.setSpan(
                RelativeSizeSpan(spanOpts.relativeSize),
                0,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(spanOpts.style),
                0,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sb.append(spannableString)
        if (!TextUtils.isEmpty(item.originalTitle)) {
            sb.append("\n")
            // The struck-through original price is resolved through the same item id and currency
            // code as the main price.
            val priceText = LocalPriceHelper.getPriceText(
                item.originalTitle,
                ItemIdResolver.findSvipItemId(item.itemId, item.allItems),
                item.code,
                item.originalTitleFloat, item.price
            )
            val span = SpannableString(priceText)
            val textSpan = StrikethroughSpan()
            span.setSpan(
                textSpan,
                0,
                priceText!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The brown is drawn at 60% alpha, so the original price reads as secondary.
            val originColor =
                ColorUtil.applyAlpha(Color.parseColor("#783e18"), 0.6f)
            span.setSpan(
                ForegroundColorSpan(originColor),
                0,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // AbsoluteSizeSpan takes pixels here, so 12 sp is converted first; this overrides the
            // button's own text size for this line.
            val textSize = ClickThrottle.sp2px(12f).toInt()
            val sizeSpan = AbsoluteSizeSpan(textSize)
            span.setSpan(
                sizeSpan,
                0,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append(span)
        }
        viewBinding.btnBuy.text = sb
    }

    /**
     * ifExpose marks the event as an exposure (true) or a click (false); both kinds send the
     * remaining time plus the click and exposure sensors data.
     */
    private fun reportOperation(eventId: String, ifExpose: Boolean) {
        val remainDuration = getActLeftTime()
        ElementTracker.trackOperation(
            viewBinding.root, null, remainDuration, getClickData(),
            getExposeData(), eventId, ifExpose
        )
    }

    private fun reportRechargeExposure() {
        val remainDuration = getActLeftTime()
        ElementTracker.trackRechargeExpose(
            viewBinding.root, remainDuration, getRechargeSensorsData(), element.id
        )
    }

    /**
     * Null, zero or negative remaining time is reported as 0; for example, -5 becomes 0.
     */
    private fun getActLeftTime(): Int {
        val remainDuration = svipItem?.activeData?.actLeftTime
        if (remainDuration != null && remainDuration > 0) return remainDuration
        return 0
    }

    private fun reportThirdStyle(ifExposure: Boolean) {
        // Old-style pay ways are reported by PayActions from the adapter itself.
        if (!thirdNewStyle)
            PayActions.reportThirdPayWay(
                thirdPayAdapter, element.key,
                ifExposure
            )
        else {
            val trackData = TrackingUtils.createElementData(SaConst.THIRD_PAY_STYLE.id)
            // Only clicks add the selected pay way's payment_Channel under "zffs"; exposures send
            // the element data without it.
            if (!ifExposure) getSelThirdPayWay()?.apply {
                trackData!!.put("zffs", payment_Channel)
            }
            TrackingUtils.appendParams(
                trackData,
                TrackingParams.Builder().setSensorsData(thirdSensorsData).build()
            )
            TrackingUtils.reportEvent(
                context,
                if (ifExposure) "element_expose" else "element_click",
                trackData
            )
        }
    }

    /**
     * Returns the same adapter attachDataToView attached, so the data and selection reach the
     * visible list.
     */
    private fun getThirdAdapter(): AbsRecycleViewAdapter<ThirdPayInfo, out AbsRecycleViewHolder<ThirdPayInfo>> {
        return if (thirdNewStyle) third726Adapter else thirdPayAdapter
    }

}
