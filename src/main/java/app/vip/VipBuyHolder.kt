/*
 * Shows one purchasable VIP item: a corner badge, a pay button whose text comes from localized
 * price text, and a click that starts payment. onUpdate builds the button text in a
 * SpannableStringBuilder, emphasizing the price and optionally appending a struck-through original
 * price, then rebinds the click to the current item. The corner view is created lazily on first
 * use, and its red rounded background is built only at that point.
 */
package app.vip

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import analytics.TrackingConstants
import app.data.AppUtils
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.SpanUtils
import com.tormelin.R
import com.tormelin.common.view.TextViewHelper
import com.tormelin.frame.pay.PayManager
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.pay.PayNavigator
import com.tormelin.utilfile.view.DataViewHolder
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.zone.ndaction.RequestPayNdAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * VIP页面：付费区holder
 */
class VipBuyHolder(view: View) : DataViewHolder<VipPageItemVo>(view) {

    private val payView: TextView = findView(R.id.tv_pay)

    override fun onInit() {}

    override fun onUpdate() {
        val vo = data ?: return
        cornerView.run {
            if (!vo.cornerMark.isNullOrEmpty()) {
                text = vo.cornerMark
                isVisible = true
            } else {
                isVisible = false
            }
        }

        // 按钮显示
        val payId = RequestPayNdAction.getItemId(ActionHandler.ActionRequest.create(vo.ndaction, null))
        val priceHintSpanStyle = SpanUtils.SpanStyle(0).also {
            it.scale = 1.5f
            it.style = Typeface.BOLD
        }
        SpannableStringBuilder().apply {
            val priceText = LocalPriceHelper.getPriceText(vo.buyText, payId, 0, vo.priceTextFloat, vo.actualPriceYuan, true)
            // An unchanged buyText means no local price replaced it, so its bracketed parts get
            // the larger bold style. Otherwise the regex matches each number in the text, such as
            // "12.99", and styles it.
            if (priceText == vo.buyText) {
                append(TextViewHelper.styleBracketTextWithConfig(priceText, priceHintSpanStyle))
            } else {
                val appendText = SpanUtils.createMatchSpans(priceText, "[-+]?[0-9]*\\.?[0-9]+", priceHintSpanStyle, -1)
                append(appendText)
            }

            if (!vo.originalPriceText.isNullOrEmpty()) {

                val priceHintSpanStyle = SpanUtils.SpanStyle(0).apply {
                    flags = AppUtils.dpToPx(12f).toInt()
                    foregroundColor = Color.parseColor("#9981350d")
                    strikethrough = true
                }
                val priceText = LocalPriceHelper.getPriceText(vo.originalPriceText, payId, 0, vo.originalPriceTextFloat, vo.actualPriceYuan)
                val appendText: SpannableString = SpanUtils.createMatchSpans(priceText, null, priceHintSpanStyle, -1)
                // Two spaces separate the current price from the struck-through original.
                append("  ").append(appendText)
            }
        }.let {
            payView.text = it
        }

        // The listener is rebound on every update so a click always uses the current vo.
        payView.setOnClickListener {
            onPayClick(vo, it)
        }
    }

    private val cornerViewLazy = lazy {
        findView<TextView>(R.id.corner_tv).apply {
            val radius = AppUtils.dp2px(7f).toFloat()
            val drawable = DrawableUtils.createDrawable(context, Color.parseColor("#fc4435"), 0, 0, radius.toInt())
            // The values come in pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the bottom-left corner stays square.
            drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f)
            background = drawable
        }
    }

    private val cornerView: TextView by cornerViewLazy

    companion object {
        @JvmStatic
        @SensorsDataInstrumented
        private fun onPayClick(vo: VipPageItemVo, view: View) {
            PayManager.setListenerWithCallback(
                null,
                PayNavigator.INSTANCE
            )
            // 塞入埋点ID
            RequestPayNdAction.pendingOrderId = TrackingConstants.vipSubscription.positionId
            ActionDispatcher.executeForViewWithCallback(view, vo.ndaction, null)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
