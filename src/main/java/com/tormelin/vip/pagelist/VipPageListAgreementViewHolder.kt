/*
 * Binds the agreement row of the VIP page list: it reuses the AgreementSubViewHolder cached under
 * a view tag, or creates and caches one, and calls it with null, so the item is ignored.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import com.tormelin.R
import app.vip.AgreementSubViewHolder
import model.ListItemData

class VipPageListAgreementViewHolder(context: Context?, group: ViewGroup? = null) :
    VipPageListAdapter.ListItemViewHolder(context, R.layout.layout_vip_protocol) {
    override fun bindData(item: ListItemData?, pos: Int) {
        // Caching under the tag keeps one sub-holder per recycled row view rather than building
        // one on every bind.
        val holder = itemView.getTag(R.id.style_sub_view_holder)
        val holder1 =
            if (holder is AgreementSubViewHolder) holder
            else AgreementSubViewHolder(itemView).also {
                itemView.setTag(R.id.style_sub_view_holder, it)
            }
        holder1.setData(null)
    }
}
