/*
 * Binds a subscription card from a recharge area into a ChapterSvipPayView that setupView creates.
 * setupView must run first: until then itemHolder is null, so bindData and onVisible do nothing
 * and getViewType returns 0. Clicks on the row go to this holder as the listener, and the card's
 * action button reports a click through notifyItemClicked.
 */
package com.tormelin.bookread.text.readfile

import android.view.View
import analytics.Exposable
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutShopCoinSubscribeVipLayoutBinding
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.widgets.CustomCountDowView

class SubscribeVipHolder(
    countdownListener: CountdownView.CountdownListener<CustomCountDowView>?,
    val styled: Boolean
) : PayEvdeLiaAdapter.BundleHolder(countdownListener), Exposable {

    private var itemHolder: ChapterSvipPayView? = null

    override fun bindData(content: View, mixingAreaVo: RechargeMixingAreaVo) {
        // Style 3 passes the svip entry and style 4 passes the vip entry; any other style passes
        // null to updateData.
        val svipView: StoreSvipDto? = when (areaVo.style) {
            3 -> areaVo.svip
            4 -> areaVo.vip
            else -> null
        }
        itemHolder?.updateData(svipView)
    }

    override fun onVisible() {
        super.onVisible()
        itemHolder?.expose()
    }

    override fun getViewType(): Int {
        // Returns 0 until setupView has created itemHolder.
        return itemHolder?.viewType ?: 0
    }

    override fun setupView(itemView: View) {
        itemView.setOnClickListener(this)
        val binding = LayoutShopCoinSubscribeVipLayoutBinding.bind(itemView)
        val holder = ChapterSvipPayView(binding.stub)
        // The activity style is set before any data is bound, so the first updateData already uses
        // it.
        if (styled) {
            holder.style = ChapterSvipPayView.STYLE_ACTIVITY
        }
        holder.countdownListener = countdownListener
        // onItemBound does nothing, so only the action button turns into an item click.
        holder.svipListener = object : StoreSvipCardHolder.StoreSvipListener {
            override fun onItemBound(holder: StoreSvipCardHolder) {
            }

            override fun onActionClick(holder: StoreSvipCardHolder) {
                notifyItemClicked()
            }
        }
        this.itemHolder = holder
    }

    override fun onExposed() {
    }

    private fun reset() {

    }
}
