/*
 * Shows the fans ranking block on the book detail list. The whole row is hidden when the item has
 * no listView; otherwise its fan list goes to a FansHolder that is created when first needed.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import analytics.Exposable
import analytics.TrackingConstants
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.databinding.BookDetailStyleS11Binding
import app.bookdetail.holder.FansHolder

class BookDetailS11ViewHolder(
    context: Context,
    private val viewCallBack: BookDetailCallBack
) : BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_s11), Exposable {
    private var binding: BookDetailStyleS11Binding = BookDetailStyleS11Binding.bind(itemView)

    var currentItem : DetailItem ?= null

    /**
     * Built on first use, which is the first bind of an item that has a listView.
     */
    private val fansHolder : FansHolder by lazy{
        FansHolder(binding.fensStub, viewCallBack)
    }

    override fun expose() {
        viewCallBack.onReportElement(itemView, TrackingConstants.fanRank.positionId, true)
    }

    override fun bindData(item: DetailItem?, position: Int) {
        // An item equal to the one bound last is skipped, so repeated binds of it do no work.
        if (currentItem == item){
            return
        }
        currentItem = item
        val listView = item?.listView ?: let {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        fansHolder.updateData(listView.fanList)
    }
}
