/*
 * Shows the first recommended book from a response in a card and reports its exposure. Visibility
 * depends on active, so setActive must be called before bind or bind keeps the card hidden. bind
 * stores the shown book and passes it to the dialog callback. reportExposure uses that stored book
 * and the response's tracking JSON, so it reports only after a bind that found a book.
 */
package com.tormelin.recommend

import analytics.EventTracker
import analytics.TrackingConstants
import android.view.View
import app.util.ResourceExtractor
import app.stat.TrackParams
import com.tormelin.R
import com.tormelin.common.view.ImageLoader2
import com.tormelin.databinding.RecommendBookSimpleLayouytBinding
import com.tormelin.netprotocol.ProtocolData

class RecommendBookHolder(
    private val binding: RecommendBookSimpleLayouytBinding,
    private val contentCallBack: RecommendDialog.BookCallback,
    private val questBookId: String,
    private val element: TrackingConstants.PositionItem
) {
    private var active: Boolean = false
    private var sensorsJson: String = "{}"
    private var currentBook: ProtocolData.BookDto? = null

    init {
        binding.rootContainer.visibility = View.GONE
        sensorsJson = "{}"
    }

    fun bind(data: ProtocolData.Response151) {
        currentBook = null
        // The tracking JSON is refreshed even when the holder is inactive, and it falls back to an
        // empty object.
        sensorsJson = data.sensorsData ?: "{}"
        if (active) {
            val books = data.bookInfo.books
            if (books.isNullOrEmpty()) {
                binding.rootContainer.visibility = View.GONE
                return
            }
            binding.rootContainer.visibility = View.VISIBLE
            val book = books[0]
            // A null first entry leaves the card visible with whatever it showed before, and no
            // book is stored.
            if (book == null) {
                currentBook = null
                return
            }
            ImageLoader2.loadImage(binding.bookCover, book.img, null)
            binding.cornerInCover.bindCornerMark(book.cornerMarkDto)
            binding.bookNameTv.setText(book.title)
            binding.authorTv.setText(
                ResourceExtractor.getFormattedString(
                    R.string.ticket_author, book.author
                )
            )
            // The callback is told about the book before it becomes currentBook.
            contentCallBack.updateContent(book)
            currentBook = book
        } else {
            binding.rootContainer.visibility = View.GONE
            return
        }
    }

    fun reportExposure() {
        if (!active) return
        val book = currentBook ?: return
        val builder = TrackParams.ReportParamsBuilder()
        val params = builder.params
        // The requested book's id goes into params, while the shown book's id is the event id.
        params.bookId = questBookId
        params.sensorsData = book.sensorsData
        EventTracker.trackViewEventForcedWithCallback(
            binding.rootContainer,
            book.bookId.toString(),
            sensorsJson,
            element.positionId,
            params
        )
    }

    fun getBook(): ProtocolData.BookDto? {
        return currentBook
    }

    fun isActive(): Boolean {
        return active
    }

    fun setBook(book: ProtocolData.BookDto?) {
        currentBook = book
    }

    fun setActive(active: Boolean) {
        this.active = active
    }
}
