/*
 * Shows a bonus card from a recharge area through a PayCardHolder that setupView builds from the
 * layout's stub. setupView must run before bindData, onVisible or getViewType; before that,
 * itemHolder is null, so the first two do nothing and the view type is 0. Row clicks reach this
 * holder as the listener, and card clicks come back through the clickHandler.
 */
package com.tormelin.bookread.text.readfile

import android.view.View
import analytics.Exposable
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutShopCoinSubscribeCardLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.ItemBinder

class CoinSubscribeCardItem(
    countdownListener: CountdownView.CountdownListener<CustomCountDowView>?,
    val styled: Boolean
) : PayEvdeLiaAdapter.BundleHolder(countdownListener), Exposable {

    private var itemHolder: PayCardHolder? = null

    override fun bindData(content: View, mixingAreaVo: RechargeMixingAreaVo) {
        // Forwards vo's newBonus to the card, and passes null if vo is null.
        itemHolder?.updateData(vo?.newBonus)
    }

    override fun onVisible() {
        super.onVisible()
        itemHolder?.expose()
    }

    override fun getViewType(): Int {
        return itemHolder?.viewType ?: 0
    }

    override fun setupView(itemView: View) {
        itemView.setOnClickListener(this)
        val bind = LayoutShopCoinSubscribeCardLayoutBinding.bind(itemView)
        // The countdown listener is handed straight to the card, so its timers report to the same
        // listener as this holder.
        val holder = PayCardHolder(bind.stub, countdownListener)
        if (styled) {
            // The light style applies only when styled is true; otherwise the card keeps its
            // default style.
            holder.style = PayCardHolder.STYLE_LIGHT
        }
        // bindHolder is used as the click hook, and every call reports an item click.
        // recycleHolder does nothing.
        holder.clickHandler = object : ItemBinder<CardInfo, AsyncViewStubHolder<CardInfo>> {
            override fun bindHolder(holder: AsyncViewStubHolder<CardInfo>?) {
                notifyItemClicked()
            }

            override fun recycleHolder(holder: AsyncViewStubHolder<CardInfo>?) {
            }
        }
        this.itemHolder = holder
    }

    fun onExposed() {
    }

    private fun reset() {

    }
}
