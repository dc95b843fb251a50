/*
 * Shows a VIP free-reading banner row on the book detail list: its title comes from the item's
 * market info, and a tap opens the market href. Both the tap and exposure send a VIP tracking
 * event through the callback. The tap passes false as the flag and expose() passes the default
 * true.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.databinding.LayoutBookDetailVipBeenViewBinding
import com.tormelin.frameutil.ViewClickUtils
import com.tormelin.tracking.TrackingParams

class BookDetailVipBeenViewHolder(context: Context, val viewCallBack: BookDetailViewCallBack) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.layout_book_detail_vip_been_view),
    Exposable {
    private var binding: LayoutBookDetailVipBeenViewBinding = LayoutBookDetailVipBeenViewBinding.bind(itemView)

    /**
     * 上报VIP
     */
    private fun reportVipEvent(isClick: Boolean = true) {
        // The source constant and the tracking name are fixed, so every event from this row
        // carries the same label; only the view and the flag vary.
        viewCallBack.onVipEvent(
            binding.root,
            SaConst.bookDetailVip.source,
            isClick,
            TrackingParams.Builder()
                .setName("VIP身份免费读").build()
        )
    }

    override fun bindData(data: BookDetailAdapterItem?, position: Int) {
        // When either the item or its marketInfo is null, nothing is rebound, so a reused view
        // keeps the title and listener from its previous bind.
        data ?: return
        val marketInfo = data.marketInfo ?: return
        binding.title.text = marketInfo.text
        // The listener is set again on each bind so that it captures this item's marketInfo and
        // href.
        binding.root.setOnClickListener {
            ViewClickUtils.openHref(it, marketInfo.href)
            reportVipEvent(false)
        }
    }

    override fun expose() {
        reportVipEvent()
    }
}
