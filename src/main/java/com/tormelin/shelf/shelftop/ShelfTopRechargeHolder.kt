package com.tormelin.shelf.shelftop

import android.view.View
import analytics.TrackingConstants
import app.util.ActionDispatcher
import com.tormelin.R
import com.tormelin.bookshelf.ShelfAdViewHolder
import com.tormelin.databinding.ShelfTopRechargeItemLayout1Binding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frame.pay.PayManager
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.zone.ndaction.RequestPayNdAction

/**
 * The coin package offered at the shelf top: its title, detail and extra tip; a tap starts
 * the purchase, and a paid one reloads the shelf top.
 */
class ShelfTopRechargeHolder(
    viewStub: AsyncViewStub,
    val reload: ShelfAdViewHolder.RefreshListener,
    val holderEvent: BookShelfTopGroupViewHolder.RechargeEvents,
) : AsyncViewStubHolder<ChargeItem_3707>(viewStub) {
    private var binding: ShelfTopRechargeItemLayout1Binding? = null

    /** The pay source of the shelf-top response, sent with the purchase. */
    var paySource: String? = null

    init {
        if (viewStub.layoutRes == 0) viewStub.layoutRes = R.layout.shelf_top_recharge_item_layout_1
    }

    override fun setupView(view: View) {
        super.setupView(view)
        binding = ShelfTopRechargeItemLayout1Binding.bind(view)
        view.setOnClickListener {
            val item = data ?: return@setOnClickListener
            val params = RequestPayNdAction.RechargeParams().apply {
                code = item.code
                shopItemId = item.shopItemId.toString()
                itemId = item.itemId
                money = item.price.toInt()
                actualPrice = item.actualPrice
                id = item.id
                paySource = this@ShelfTopRechargeHolder.paySource
                rechargeSensorsData = item.rechargeSensorsData
                customData = item.customData
                elementId = TrackingConstants.shelfTop.positionId
            }
            PayManager.setListener(object : PayManager.PayListener {
                override fun onLaunch() {
                }

                override fun onSuccess() {
                    holderEvent.onRechargeSuccess()
                }

                override fun onPayResult2(result: PayManager.PayResult?) {
                }
            })
            ActionDispatcher.executeForViewWithCallback(it, params.buildQuery(), null)
            holderEvent.onRechargeDismiss()
        }
    }

    override fun bindData(view: View?, item: ChargeItem_3707?) {
        val b = binding ?: return
        item ?: return
        b.coin.text = item.title
        b.coinText.text = item.detail
        b.gift.text = item.tipStr
        b.giftGroup.visibility = if (item.tipStr.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.freeCardGroup.visibility = View.GONE
    }
}
