/*
 * Turns a list of ChargeItem_3707 entries into recycler rows inflated from
 * layout_act_recharge_item, and can draw the first row at the parent's full width. On each bind,
 * the adapter copies its firstItemFull setting and its exposure callback onto the holder before
 * the base adapter call. The holder then picks a minimum line height and hands content binding to
 * a cached ActRechargeItemViewHolder. Last, it caps the text widths based on which secondary texts
 * are visible after that binding. The firstItemFull flag mirrors the flag of the same name on
 * ActRechargeItemDecoration.
 */
package com.tormelin.bookread.text.readfile.actrecharge.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.databinding.LayoutActRechargeItemBinding
import com.tormelin.frameutil.DimenUtils
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack

open class ActRechargeListAdapter(context: Context) :
    AbsRecycleViewAdapter<ChargeItem_3707, ActRechargeListAdapter.ItemViewHolder>(context) {

    /**
     * When true, only the row at position 0 is marked full width, and every other row keeps the
     * narrow layout.
     */
    private var firstItemFull = false
    fun setFirstItemFull(firstItemFull : Boolean){
        this.firstItemFull = firstItemFull
    }
    fun isFirstItemFull() : Boolean{
        return this.firstItemFull
    }
    override fun onBindViewHolder(
        holder: ItemViewHolder?,
        data: ChargeItem_3707?,
        position: Int,
        recycleViewPosition: Int
    ) {
        // This is written on every bind because holders are recycled, so a holder last used at
        // position 0 is reset to false elsewhere. It is set before the base call so the holder's
        // state is already current.
        holder?.isWidthFullParent = position == 0 && firstItemFull
        holder?.exposeCallBack = exposeCallBack
        super.onBindViewHolder(holder, data, position, recycleViewPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // The view is inflated with a null parent, so the item root's layout_ attributes are not
        // applied against the RecyclerView.
        return ItemViewHolder(
            View.inflate(
                context,
                R.layout.layout_act_recharge_item,
                null
            )
        )
    }

    /**
     * Each holder gets this callback on bind, and expose() forwards to it. When it is null,
     * exposure does nothing.
     */
    var exposeCallBack: ViewHolderExposeCallBack<ItemViewHolder>? = null

    open class ItemViewHolder(itemView: View) : AbsRecycleViewHolder<ChargeItem_3707>(itemView),
        Exposable {

        var isWidthFullParent = false
        private val layoutBinding = LayoutActRechargeItemBinding.bind(itemView)
        var exposeCallBack: ViewHolderExposeCallBack<ItemViewHolder>? = null

        // Reuses the sub view holder cached in the item view's tag
        private fun getDataViewHolder(): ActRechargeItemViewHolder {
            // The sub holder is kept on the item view under a tag id, so each view creates it once
            // and it survives recycling. The width flag is set again on every call because the
            // same view can switch between full and narrow.
            var dataViewHolder = itemView.getTag(R.id.style_sub_view_holder) as? ActRechargeItemViewHolder
            if (dataViewHolder == null) {
                dataViewHolder = ActRechargeItemViewHolder(itemView)
                itemView.setTag(R.id.style_sub_view_holder, dataViewHolder)
            }
            dataViewHolder.setWidthFullParent(isWidthFullParent)
            return dataViewHolder
        }

        override fun bindData(item: ChargeItem_3707?, position: Int) {
            // A null item returns early and leaves the previous content in the recycled view.
            if (item == null) {
                return
            }
            // A full-width row takes the plain min-height dimension, and a narrow row takes the
            // _big one.
            layoutBinding.layoutLineContent.setMinimumHeight(
                if (isWidthFullParent) {
                    DimenUtils.getDimension(
                        R.dimen.act_recharge_item_line_content_min_height
                    ).toInt()
                } else {
                    DimenUtils.getDimension(
                        R.dimen.act_recharge_item_line_content_min_height_big
                    ).toInt()
                }
            )
            bindDataWithViewHolder(item)
            // This runs after bindDataWithViewHolder so the tvMain2 and tvOther2 visibility checks
            // see the state left by the sub holder's bind.
            if (isWidthFullParent) {
                // In full width, tvMain1 gets the huge cap when tvMain2 is hidden and the big cap
                // when it is shown. tvOther1 always gets huge.
                layoutBinding.tvMain1.setMaxWidth(
                    DimenUtils.getDimension(
                         if (layoutBinding.tvMain2.isVisible) {
                             R.dimen.act_recharge_item_line_text_max_width_big
                         } else {
                             R.dimen.act_recharge_item_line_text_max_width_huge
                         }
                    ).toInt()
                )
                layoutBinding.tvOther1.setMaxWidth(
                    DimenUtils.getDimension(
                        R.dimen.act_recharge_item_line_text_max_width_huge
                    ).toInt()
                )
            } else {
                // In narrow mode, tvMain1 is always capped at big. tvOther1 gets the plain width
                // when tvOther2 is visible and big when it is hidden.
                layoutBinding.tvMain1.setMaxWidth(
                    DimenUtils.getDimension(
                        R.dimen.act_recharge_item_line_text_max_width_big
                    ).toInt()
                )
                layoutBinding.tvOther1.setMaxWidth(
                    DimenUtils.getDimension(
                        if (layoutBinding.tvOther2.isVisible) {
                            R.dimen.act_recharge_item_line_text_max_width
                        } else {
                            R.dimen.act_recharge_item_line_text_max_width_big
                        }
                    ).toInt()
                )
            }
        }

         fun bindDataWithViewHolder(data:ChargeItem_3707):ActRechargeItemViewHolder{
            val dataViewHolder = getDataViewHolder()
            onBindDataWithViewHolder(data,dataViewHolder)
            return dataViewHolder
        }

        /**
         * This is open so subclasses can change how data reaches the sub holder, and the default
         * only calls bind.
         */
        open fun onBindDataWithViewHolder(data: ChargeItem_3707,dataViewHolder:ActRechargeItemViewHolder){
            dataViewHolder.bind(data)
        }
        /**
         * Reports to whichever callback the adapter set at the last bind.
         */
        override fun expose() {
            exposeCallBack?.onExpose(this)
        }

    }

}
