/*
 * Holds an AsyncViewStub and a PayShop.PayShopCallback for a shop pay item, and forwards each bind
 * call to bindPayData with the data cast to RechargeViewModel.
 */
package com.tormelin.pay.shop

import android.view.View
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import app.recharge.RechargeViewModel

class PayItemHolder(viewStub: AsyncViewStub, payInterFce: PayShop.PayShopCallback) :
    AsyncViewStubHolder(viewStub) {

    val viewStub2: AsyncViewStub
    val payInterface: PayShop.PayShopCallback

    init {
        viewStub2 = viewStub
        payInterface = payInterFce
    }

    override fun bind(view: View?, data: Any?) {
        // Null data passes the nullable cast as null, but a non-null value of any other type
        // throws ClassCastException.
        bindPayData(view, data as RechargeViewModel?)
    }

    override fun setupView(view: View) {
    }

    fun bindPayData(itemRoot: View?, data: RechargeViewModel?) {
    }
}
