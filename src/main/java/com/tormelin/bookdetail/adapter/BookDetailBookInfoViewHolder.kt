/*
 * Binds the book-content info row of a book detail list. The row is hidden when the item has no
 * catalog. Otherwise the content stub is sized and the item goes to a stub holder, which also
 * handles exposure.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.data.dp2Px
import com.tormelin.R
import com.tormelin.databinding.BookDetailBookContentInfoLayoutBinding

class BookDetailBookInfoViewHolder(
    val context: Context,
    parent: ViewGroup
) :
    BookDetailListAdapter.BookDetailHolder(
        context,
        R.layout.book_detail_book_content_info_layout,
        parent
    ) {

    private val binding = BookDetailBookContentInfoLayoutBinding.bind(itemView)
    private val stubHolder = BookDetailBookInfoViewStubHolder(binding.contentStub)
    override fun expose() {
        stubHolder.expose()
    }

    override fun bindData(item: DetailItem?, index: Int) {
        val list = item?.bookDetail
        if (list?.catalog == null) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // The minimum height is chosen in dp before conversion: 225 when tags exist and 190
            // otherwise, so a row with tags reserves 35 dp more.
            binding.contentStub.minimumHeight = (if (list.tags?.isNotEmpty() == true) {
                225f
            } else {
                190f
            }).dp2Px()
            stubHolder.updateData(item)
        }
    }
}
