/*
 * Binds the top row of the VIP page list. It reuses, or creates and caches under a view tag, one
 * TopSubViewHolder and gives it the item's VipPageVo.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.netprotocol.data.VipPageVo
import app.vip.TopSubViewHolder
import model.ListItemData

class VipPageListTopViewHolder(context: Context?, group: ViewGroup? = null) :
    VipPageListAdapter.ListItemViewHolder(context, R.layout.layout_vip_page_top_view) {
    override fun bindData(item: ListItemData?, pos: Int) {
        val holder = itemView.getTag(R.id.style_sub_view_holder)
        val holder1 =
            if (holder is TopSubViewHolder) holder
            else TopSubViewHolder(itemView).also {
                itemView.setTag(R.id.style_sub_view_holder, it)
            }
        // A null item, or data of another type, still reaches setData, as null.
        val data = item?.data as? VipPageVo
        holder1.setData(data)
    }
}
