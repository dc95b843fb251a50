package com.tormelin.interesttag.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutInterestTagListItemBinding
import com.tormelin.netprotocol.data.InterestTagsVo

/**
 * The interest-tag grid. A tap goes to [bindListener] with the tag under R.id.style_click_wrap_data
 * and the holder under R.id.style_view_holder; [updateSelectState] toggles the tag and keeps
 * [selectItems] in list order.
 */
class InterestTagListAdapter(private val context: Context) :
    RecyclerView.Adapter<InterestTagListAdapter.ItemViewHolder>() {

    var bindListener: View.OnClickListener? = null

    var dataArray: List<InterestTagsVo>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectItems: List<InterestTagsVo> = emptyList()

    fun updateSelectState(item: InterestTagsVo) {
        item.isChecked = !item.isChecked
        selectItems = dataArray.orEmpty().filter { it.isChecked }
    }

    override fun getItemCount(): Int = dataArray?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInterestTagListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = dataArray?.getOrNull(position) ?: return
        holder.bind(item, bindListener)
    }

    class ItemViewHolder(val binding: LayoutInterestTagListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InterestTagsVo, listener: View.OnClickListener?) {
            binding.tvTag.text = item.cName
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.img, binding.ivContent)
            setSelectStyle(item.isChecked)
            itemView.setTag(R.id.style_click_wrap_data, item)
            itemView.setTag(R.id.style_view_holder, this)
            itemView.setOnClickListener(listener)
        }

        fun setSelectStyle(selected: Boolean) {
            binding.viewSelect.visibility = if (selected) View.VISIBLE else View.GONE
            binding.tvTag.isSelected = selected
        }
    }
}
