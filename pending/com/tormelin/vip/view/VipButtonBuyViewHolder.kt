/*
 * Binds one VIP purchase item into a buy button made of an optional corner badge, a styled price
 * string and a click handler. onBind parses the item's ndaction once to get a pay type. That pay
 * type feeds both the current-price and original-price lookups in LocalPriceHelper, and the two
 * results are joined into one spannable set on payView. Clicks go through the static onBuyClick,
 * which records a tracking event, sets RequestPayNdAction.sourcePage and then dispatches the same
 * ndaction.
 */
package com.tormelin.vip.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.tormelin.R
import com.tormelin.common.view.TextStyler
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.VipPageItemVo
import com.tormelin.pay.PayTrack
import com.tormelin.utilfile.view.ReportAction
import com.tormelin.zone.ndaction.NdActionParser
import com.tormelin.zone.ndaction.RequestPayNdAction

import a4.ActionHelper
import com.tormelin.frameutil.DimenUtils
import a4.SpanHelper
import g8.ShapeHelper
import x3.TrackHelper

import m0.SensorsConst

class VipButtonBuyViewHolder(
    view: View
) : ReportAction<VipPageItemVo>(view) {

    val payView: TextView = findView(R.id.tv_pay) as TextView
    /**
     * The badge view is looked up and given its background on first access, which is the first
     * onBind of this holder; after that the same styled view is reused. The radius is 7dp
     * converted to pixels.
     */
    val cornerViewLazy = lazy {
        (findView(R.id.corner_tv) as TextView).apply {
            val dpOffset = (DimenUtils.dp2px(7f)).toInt()

            setBackground(
                ShapeHelper.createRoundDrawable(
                    context,
                    Color.parseColor("#fc4435"),
                    0,
                    0,
                    dpOffset
                ).apply {
                    // The eight values are four x/y radius pairs. The last pair is 0, so one
                    // corner stays square while the other three use the 7dp radius.
                    setCornerRadii(
                        floatArrayOf(
                            dpOffset.toFloat(),
                            dpOffset.toFloat(),
                            dpOffset.toFloat(),
                            dpOffset.toFloat(),
                            dpOffset.toFloat(),
                            dpOffset.toFloat(),
                            0f,
                            0f
                        )
                    )
                })
        }
    }

    val cornerView: TextView
        get() = cornerViewLazy.value

    override fun onBind() {
        val item = item ?: return

        cornerView.run {
            // Text is replaced only when a badge exists. A null or empty cornerMark hides the view
            // and leaves its earlier text in place.
            visibility = if (item.cornerMark.isNullOrEmpty()) {
                View.GONE
            } else {
                text = item.cornerMark
                View.VISIBLE
            }
        }

        // The same pay type is passed to both price lookups below, so the current and original
        // prices are looked up for one pay type.
        val second =
            RequestPayNdAction.getPayType(NdActionParser.Pay.parse(item.ndaction, null))
        val payTextStyle =
            SpanHelper.Style().apply {
                this.relativeSize = 1.5f
                this.style = Typeface.BOLD
            }

        val priceSpan: SpannableStringBuilder = SpannableStringBuilder()

        var priceText =
            LocalPriceHelper.getPriceText(
                item.buyText,
                second,
                0,
                item.priceTextFloat,
                item.actualPriceYuan,
                true
            )
        // Equality with buyText means the lookup handed back the raw buy text, so the whole string
        // gets the 1.5x bold style. Otherwise the signed-decimal pattern is used, which matches
        // runs such as '19.9' or '-5' inside the price text.
        if (priceText == item.buyText) {
            priceSpan.append(
                TextStyler.style(
                    priceText,
                    payTextStyle
                )
            )
        } else {
            priceSpan.append(
                SpanHelper.highlight(
                    priceText,
                    "[-+]?[0-9]*\\.?[0-9]+",
                    payTextStyle,
                    Color.WHITE
                )
            )
        }

        // The original price is appended only when present, two spaces after the current price, at
        // an absolute 12sp size with underline.
        if (!item.originalPriceText.isNullOrEmpty()) {
            val oldPriceStyle =
                SpanHelper.Style().apply {
                    this.absoluteSize = DimenUtils.sp2px(12f).toInt()
                    this.color = Color.parseColor("#9981350d")
                    this.underline = true
                }
            priceSpan.append("  ")
                .append(
                    SpanHelper.highlight(
                        LocalPriceHelper.getPriceText(
                            item.originalPriceText,
                            second,
                            0,
                            item.originalPriceTextFloat,
                            item.actualPriceYuan,
                        ), null, oldPriceStyle, Color.WHITE
                    )
                )
        }

        payView.text = priceSpan

        // The listener is reassigned on every bind, so the captured item is always the one
        // currently bound.
        payView.setOnClickListener { onBuyClick(item, it) }
    }

    override fun onUnbind() {
    }

    companion object {
        @JvmStatic
        fun onBuyClick(item: VipPageItemVo, view: View) {
            TrackHelper.track(null, PayTrack.VIP_BUY_CLICK)
            // This is set before dispatch so the source page is already in place when the pay
            // action runs.
            RequestPayNdAction.sourcePage = SensorsConst.VIP_BUY_PAGE.pageId
            ActionHelper.dispatch(view, item.ndaction, null)
        }
    }
}
