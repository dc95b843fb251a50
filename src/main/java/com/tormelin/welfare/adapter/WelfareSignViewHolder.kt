/*
 * Welfare list row for the sign type. Binding and exposure are passed straight to a
 * WelfareSignViewStubHolder, which is built once over binding.contentStub with the same callback,
 * so this holder keeps no state of its own.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.view.ViewGroup
import analytics.Exposable
import com.tormelin.R
import com.tormelin.databinding.WelfareItemSignBinding
import com.tormelin.welfare.WelfareCallback
import model.WelfareData

class WelfareSignViewHolder(
    context: Context,
    val viewCallBack: WelfareCallback,
    parent: ViewGroup
) : WelfareHolder(context, R.layout.welfare_item_sign, parent), Exposable {

    private val binding = WelfareItemSignBinding.bind(itemView)
    private val stubHolder = WelfareSignViewStubHolder(binding.contentStub, viewCallBack)

    override fun expose() {
        stubHolder.expose()
    }

    override fun bindData(item: WelfareData?, pos: Int) {
        stubHolder.bindData(item)
    }
}
