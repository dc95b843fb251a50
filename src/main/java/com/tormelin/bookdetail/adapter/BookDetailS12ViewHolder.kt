/*
 * Shows the author's other works on the book detail list as a vertical RecyclerView of book cards,
 * with a total count in the title and a "more" link. bindData passes the books and the list header
 * to BookAdapter, which reports each book for tracking with that header and opens a book's href
 * through ActionDispatcher. The "more" link opens the authorBooks actionUrl, and expose asks
 * RecyclerViewHelper to report the visible list.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Exposable
import analytics.TrackingConstants
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.databinding.BookDetailStyleS12Binding
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2
import com.tormelin.zone.adapter.creator.ItemBinder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.bookstore.BookStoreS12ItemViewHolder
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ActionDispatcher

class BookDetailS12ViewHolder(
    context: Context,
    parent: ViewGroup,
    private val viewCallBack: BookDetailCallBack
) : BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_s12, parent), Exposable {
    private val binding: BookDetailStyleS12Binding
    private val adapter: BookAdapter

    /**
     * One listener is shared by the more image and the more text, so both open the same target.
     */
    private val clickListener =
        View.OnClickListener { onAuthorBooksClick(it) }

    init {
        binding = BookDetailStyleS12Binding.bind(itemView)
        adapter = BookAdapter(context, viewCallBack)

        // Nested scrolling is off, so the inner list does not take scroll gestures from the outer
        // detail list.
        binding.bookList.isNestedScrollingEnabled = false
        binding.bookList.layoutManager = LinearLayoutManager(context)
        binding.bookList.adapter = adapter
        binding.bookList.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                AppUtils.dpToPxPlain(10f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f)
            )
        )

        binding.moreImage.setOnClickListener(clickListener)
        binding.moreText.setOnClickListener(clickListener)
    }

    private fun onAuthorBooksClick(it: View) {
        // The click is ignored unless AppUtils.checkDeviceFlag accepts this view id with 800. The
        // URL is read from the holder's current data at click time, not from the item last passed
        // to bindData.
        if (AppUtils.checkDeviceFlag(it.id, 800).not())
            return
        ActionDispatcher.executeForViewWithCallback(
            it,
            data?.listView?.authorBooks?.actionUrl,
            null
        )
    }

    override fun bindData(item: DetailItem?, position: Int) {
        // An item without authorBooks returns before any view is touched, so the earlier content
        // stays in place.
        val authorBooks = item?.listView?.authorBooks ?: return

        adapter.header = item.listView?.header
        adapter.setDataArray(authorBooks.books)
        // A bookCount of 12 makes the title read (12).
        binding.titleNumText.text = "(" + authorBooks.bookCount + ")"
        val books = authorBooks.books
        // The "more" link shows only when more books exist than are listed and a link is set. A
        // bookCount of 12 with 5 books and a non-empty actionUrl shows it; a null list, equal
        // counts or an empty URL hide it.
        if (books != null && authorBooks.bookCount > books.size) {
            val href = authorBooks.actionUrl

            if (!href.isNullOrEmpty()) {
                binding.moreGroup.visibility = View.VISIBLE
                return
            }
        }
        binding.moreGroup.visibility = View.GONE
    }

    class BookAdapter(
        context: Context,
        val viewCallBack: BookDetailCallBack
    ) : AbsRecycleViewAdapter<BookInfoViewDto, AsyncRecycleViewHolder2<BookInfoViewDto, BookStoreS12ItemViewHolder.S12BookDetailHolder>>(
        context
    ), ItemBinder<BookInfoViewDto, AsyncViewStubHolder<BookInfoViewDto>> {
        /**
         * The list header is passed into every tracking report. While it is null, neither
         * recycleHolder nor bindHolder reports anything.
         */
        var header: DetailListHeaderInfoDto? = null

        /**
         * Reports the holder's book under the authorOtherWorks position, with the header.
         */
        override fun recycleHolder(holder: AsyncViewStubHolder<BookInfoViewDto>?) {
            holder ?: return
            header?.let {
                viewCallBack.reportBook(
                    TrackingConstants.authorOtherWorks.positionId,
                    holder.data,
                    it
                )
            }
        }

        /**
         * Opens the book's href for the holder's view and then reports the book with an extra
         * false flag. createAbsViewHolder registers this adapter as each creator's click handler.
         */
        override fun bindHolder(holder: AsyncViewStubHolder<BookInfoViewDto>?) {
            holder ?: return
            holder.data.let { data ->
                ActionDispatcher.executeForViewWithCallback(
                    holder.view,
                    data.href,
                    null
                )
                header?.let {
                    viewCallBack.reportBook(
                        TrackingConstants.authorOtherWorks.positionId,
                        data,
                        it,
                        false
                    )
                }
            }
        }

        override fun createAbsViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AsyncRecycleViewHolder2<BookInfoViewDto, BookStoreS12ItemViewHolder.S12BookDetailHolder> {
            // Each row gets its own S12BookDetailHolder creator, and this adapter becomes that
            // creator's click handler.
            val creator = BookStoreS12ItemViewHolder.S12BookDetailHolder()
            val holder = AsyncRecycleViewHolder2(
                context,
                R.layout.book_detail_style_s12_book_item_layout,
                -1,
                AppUtils.dpToPxPlain(127.0f),
                false,
                creator
            )
            holder.setClipFlags(false, false)
            creator.setClickHandler(this)
            return holder
        }
    }

    /**
     * Exposure is handed to RecyclerViewHelper for the inner book list.
     */
    override fun expose() {
        RecyclerViewHelper.exposeRecyclerView(binding.bookList)
    }
}
