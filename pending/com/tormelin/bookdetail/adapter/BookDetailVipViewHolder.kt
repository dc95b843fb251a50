/*
 * Binds a book detail row that offers a VIP purchase. It fills the title and subtitle from the
 * item's market info and builds a button label from a per-day price. That price is passed to
 * LocalPriceHelper; if the helper returns null or empty text, the label falls back to the plain
 * per-day number. A tap opens the market href and reports a VIP event with flag false, while
 * expose() reports one with the default true.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.databinding.LayoutBookDetailVipViewBinding
import com.tormelin.frameutil.StringFormatUtil
import com.tormelin.frameutil.ViewClickUtils
import com.tormelin.frameutil.DimenUtils
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.tracking.TrackingParams

class BookDetailVipViewHolder(
    context: Context,
    val viewCallBack: BookDetailViewCallBack
) : BookDetailListAdapter.BookDetailHolder(context, R.layout.layout_book_detail_vip_view),
    Exposable {
    private var binding: LayoutBookDetailVipViewBinding = LayoutBookDetailVipViewBinding.bind(itemView)

    /**
     * 上报VIP
     */
    private fun reportVipEvent(isClick: Boolean = true) {
        viewCallBack.onVipEvent(
            binding.root,
            SaConst.bookDetailVip.source,
            isClick,
            TrackingParams.Builder().setName("VIP引导").build()
        )
    }

    override fun bindData(data: BookDetailAdapterItem?, position: Int) {
        data ?: return
        val marketInfo = data.marketInfo ?: return
        binding.title.text = marketInfo.text
        binding.subTitle.text = marketInfo.subText

        val days = marketInfo.days
        // Per-day price is priceTitleFloat divided by days, so 30.0 over 30 days gives 1.0. With
        // days at 0 it uses 0.00 instead, since a float division by zero would give Infinity or
        // NaN.
        val priceTitle =
            if (days == 0) 0.00f else marketInfo.priceTitleFloat / days
        val itemId = marketInfo.itemId
        // Requests locally formatted price text for this item from the per-day value and the raw
        // marketInfo.price.
        val priceString = LocalPriceHelper.getPriceText(
            "",
            itemId,
            0,
            priceTitle,
            marketInfo.price
        )
        // Fallback path: the per-day value is formatted with 2 decimals, so 1.0 gives "1.00", and
        // is placed after the bookdetail_vip_button string. Otherwise the localized text fills the
        // bookdetail_vip_button_new template.
        val str = if (priceString.isNullOrEmpty()) {
            StringFormatUtil.formatWithPrefix(
                null,
                DimenUtils.getString(R.string.bookdetail_vip_button),
                StringFormatUtil.formatDecimal(priceTitle, 2)
            )
        } else {
            StringFormatUtil.formatPrice(
                DimenUtils.getString(R.string.bookdetail_vip_button_new),
                priceString
            )
        }
        binding.button.text = str

        binding.root.setOnClickListener {
            ViewClickUtils.openHref(it, marketInfo.href)
            reportVipEvent(false)
        }
    }

    /**
     * Runs through the Exposable contract and leaves the flag at its default true.
     */
    override fun expose() {
        reportVipEvent()
    }
}
