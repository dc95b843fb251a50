/*
 * A list item holder that nests an ActRechargeView2Holder inside its own view and forwards work to
 * it. setupView binds the item layout, registers the holder as the item's click listener and
 * builds the nested holder, handing on callBack, flag and the countdown listener. After that,
 * bindData2 passes the item's extraInfo down and onVisible triggers its exposure. Both calls use a
 * null-safe reference, so they do nothing until setupView has run.
 */
package com.tormelin.bookread.text.readfile

import android.view.View
import analytics.Exposable
import app.recharge.RechargeMixingItem
import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeView2Holder
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutShopCoinActivityZoneLayoutBinding
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.ItemBinder

class PayCoinActRechargeHolder(
    countDownListener: CountdownView.CountdownListener<CustomCountDowView>,
    val callBack: ItemBinder<RechargeMixingAreaVo, PayEvdeLiaAdapter.BundleHolder>,
    val flag: Boolean
) : PayEvdeLiaAdapter.BundleHolder(countDownListener), Exposable {
    /**
     * Stays null until setupView creates it.
     */
    var rechargeHolder: ActRechargeView2Holder? = null

    private fun clearState() {

    }

    override fun bindData2(
        content: View,
        mixingAreaVo: RechargeMixingAreaVo
    ) {
        // Only a RechargeMixingItem carries extraInfo, so any other RechargeMixingAreaVo returns
        // here without updating the nested holder.
        val item = mixingAreaVo as? RechargeMixingItem ?: return
        rechargeHolder?.updateData(item.extraInfo)
    }

    override fun execute2() {
    }

    override fun shouldNotifyBind(): Boolean {
        return false
    }

    override fun onVisible() {
        super.onVisible()
        rechargeHolder?.expose()
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun setupView(itemView: View) {
        itemView.setOnClickListener(this)

        val binding = LayoutShopCoinActivityZoneLayoutBinding.bind(itemView)
        rechargeHolder = ActRechargeView2Holder(
            binding.avsLayoutActRechargeView,
            callBack,
            flag
        ).apply {
            // Assigned right after construction because ActRechargeView2Holder reads
            // countdownListener in its own setupView to give it to the adapter.
            this.countdownListener = countDownListener
        }
    }
}
