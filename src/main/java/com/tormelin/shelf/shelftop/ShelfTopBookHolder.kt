package com.tormelin.shelf.shelftop

import android.view.View
import android.view.ViewStub
import analytics.TrackingConstants
import app.util.ActionDispatcher
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.bookshelf.BookShelfActivity
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.ShelfTopBookItemLayoutBinding
import com.tormelin.netprotocol.data.ReturnTopBooksDto
import tracking.ClickTrackUtils

/**
 * The books the server recommends at the shelf top: one book with its name and introduction, or
 * the covers of the first three; a tap opens the first book to read online.
 */
class ShelfTopBookHolder(
    val shelfAct: BookShelfActivity,
    viewStub: ViewStub,
    val holderEvent: BookShelfTopGroupViewHolder.RechargeEvents,
) : AbsDetailViewHolder<ReturnTopBooksDto>(viewStub, 0) {
    private var binding: ShelfTopBookItemLayoutBinding? = null

    /** The server's tracking data of the response the books came with. */
    var sensorsData: String? = null

    /** The books shown; ShelfTopBookHolderLoadMoreBookClosure appends the next page. */
    val topBooks: ReturnTopBooksDto?
        get() = data

    var pageOffset = 0

    var isLoadingMore = false

    override fun initView(view: View?) {
        view ?: return
        binding = ShelfTopBookItemLayoutBinding.bind(view)
        view.setOnClickListener {
            val book = data?.books?.firstOrNull() ?: return@setOnClickListener
            ClickTrackUtils.navigateWithTrack(it.context, book.bookId, TrackingConstants.shelfTop.positionId, false, sensorsData)
            ActionDispatcher.executeForViewWithCallback(it, book.readOnlineHref, null)
        }
    }

    override fun isDataValid(data: ReturnTopBooksDto?) = !data?.books.isNullOrEmpty()

    override fun bindData(view: View?, data: ReturnTopBooksDto?) {
        val b = binding ?: return
        val books = data?.books ?: return
        val pullover = DrawablePulloverFactory.createDrawablePullover()
        val single = books.size == 1
        b.singleBook.visibility = if (single) View.VISIBLE else View.GONE
        b.mulBooks.visibility = if (single) View.GONE else View.VISIBLE
        if (single) {
            pullover.pullForImageView(books[0].img, b.singleBook)
        } else {
            listOf(b.bookTop, b.bookMiddle, b.bookUnder).forEachIndexed { i, image ->
                books.getOrNull(i)?.let { pullover.pullForImageView(it.img, image) }
            }
        }
        b.bookName.text = books[0].bookName
        b.bookDesc.text = books[0].introduce
    }

    /** The shelf top came into view: the first book counts as shown. */
    fun onShown() {
        val book = data?.books?.firstOrNull() ?: return
        ClickTrackUtils.navigateWithTrack(shelfAct, book.bookId, TrackingConstants.shelfTop.positionId, true, sensorsData)
    }
}
