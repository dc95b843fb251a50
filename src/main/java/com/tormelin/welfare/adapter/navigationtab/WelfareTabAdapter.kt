package com.tormelin.welfare.adapter.navigationtab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareTabItemLayoutBinding
import com.tormelin.netprotocol.data.NavigatorVo
import com.tormelin.welfare.WelfareCallback
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

/**
 * The welfare page's navigator tabs (icon and title); a tap reaches the item click listener with
 * the NavigatorVo and its position in the view's tags.
 */
class WelfareTabAdapter(context: Context, val callback: WelfareCallback) :
    AbsRecycleViewAdapter<NavigatorVo, WelfareTabAdapter.TabHolder>(context) {

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): TabHolder =
        TabHolder(WelfareTabItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class TabHolder(val binding: WelfareTabItemLayoutBinding) : AbsRecycleViewHolder<NavigatorVo>(binding.root) {

        override fun bindData(data: NavigatorVo?, position: Int) {
            data ?: return
            binding.myTitleTv.text = data.title
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.image, binding.iconImg)
        }
    }
}
