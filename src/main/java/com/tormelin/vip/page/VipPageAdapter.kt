package com.tormelin.vip.page

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import model.VipChannel

/**
 * The VIP screen's pager: one VipPageHolder a channel. Each page view is tagged with its position,
 * which is how VipActivity finds a page's holder.
 */
class VipPageAdapter(context: Context, private val callback: VipPageCallback) :
    AbsRecycleViewAdapter<VipChannel, VipPageHolder>(context) {

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): VipPageHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_vip_page, parent, false)
        return VipPageHolder(view, callback)
    }

    override fun onBindViewHolder(holder: VipPageHolder, data: VipChannel?, dataIndex: Int, position: Int) {
        holder.itemView.tag = position
        super.onBindViewHolder(holder, data, dataIndex, position)
    }
}
