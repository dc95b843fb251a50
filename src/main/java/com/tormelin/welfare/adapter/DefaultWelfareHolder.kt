/*
 * Fallback row for any view type the welfare adapter does not map; it shows a fixed notice text
 * followed by this row's view type number.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import com.tormelin.R
import com.tormelin.databinding.WelfareTmpItemBinding
import com.tormelin.welfare.WelfareCallback
import model.WelfareData

class DefaultWelfareHolder(context: Context, val viewCallBack: WelfareCallback) :
    WelfareHolder(context, R.layout.welfare_tmp_item, null) {

    val binding = WelfareTmpItemBinding.bind(itemView)

    override fun bindData(item: WelfareData?, position: Int) {
        binding.infoText.text = " item type not implement !!!" + this.itemViewType
    }
}
