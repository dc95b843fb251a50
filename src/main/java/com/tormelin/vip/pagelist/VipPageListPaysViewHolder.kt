/*
 * Binds the row that lists VIP purchase plans. The row view caches one VipPayViewHolder under a
 * view tag, and each bind hands that holder the item's data as a list of VipPageItemVo.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.vip.view.VipPayViewHolder
import com.tormelin.netprotocol.data.VipPageItemVo
import model.ListItemData

/**
 * 会员购买方式列表
 */
class VipPageListPaysViewHolder(context: Context?, group: ViewGroup? = null) :
    VipPageListAdapter.ListItemViewHolder(context, R.layout.layout_vip_pays) {
    override fun bindData(item: ListItemData?, pos: Int) {
        val holder = itemView.getTag(R.id.style_sub_view_holder)
        val holder1 =
            if (holder is VipPayViewHolder) holder
            else VipPayViewHolder(itemView).also {
                itemView.setTag(R.id.style_sub_view_holder, it)
            }
        val data = item?.data as? List<*>
        // If the data is not a list, casting the null to a non-null List throws and the catch
        // skips setData. Element types are not checked at runtime because of erasure.
        try {
            holder1.setData(data as List<VipPageItemVo>)
        } catch (e: Exception) {
        }
    }
}
