/*
 * Shows each DetailTagInfoDto as a tag chip. createAbsViewHolder inflates book_detail_tag_item
 * through inflateView, and each TagHolder shows the tag name on a drawable background.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.data.AppUtils
import app.recycle.DrawableUtils
import com.tormelin.R
import com.tormelin.databinding.BookDetailTagItemBinding
import com.tormelin.netprotocol.data.DetailTagInfoDto
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class BookTagAdapter(
    context: Context
) : AbsRecycleViewAdapter<DetailTagInfoDto, BookTagAdapter.TagHolder>(
    context
) {
    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val view = inflateView(R.layout.book_detail_tag_item, parent)
        return TagHolder(view)
    }

    /**
     * 标签item
     */
    class TagHolder(view: View) : AbsRecycleViewHolder<DetailTagInfoDto>(view, 0) {
        val binding = BookDetailTagItemBinding.bind(itemView)

        init {
            // The background is built once per holder, not on each bind. It is filled with the
            // ARGB colour #08000000, black at low alpha, and the last argument is 11dp converted
            // to pixels.
            binding.textView.background = DrawableUtils.createDrawable(
                binding.textView.context,
                Color.parseColor("#08000000"),
                0,
                0,
                AppUtils.dpToPxPlain(11f)
            )
        }

        override fun bindData(dto: DetailTagInfoDto?, position: Int) {
            // A null item sets null text, clearing any name left on a recycled chip.
            binding.textView.text = dto?.tagName
        }
    }
}
