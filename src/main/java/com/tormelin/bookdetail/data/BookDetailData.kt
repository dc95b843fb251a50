/*
 * Holds the state of one book detail screen: the default book record, the later detail response,
 * whether the book is on the shelf, and the measured layout of the title. checkBookNameLine lays
 * the title out at a fixed width. When the title needs more than three lines, it builds
 * subBookName from the first two lines plus as much of the third as fits before "...". setDetail
 * records when the first detail response arrives. Parceling writes nothing, so a restored instance
 * has every field at its default value.
 */
package com.tormelin.bookdetail.data

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.annotation.WorkerThread

import app.data.AppUtils
import app.util.ResourceExtractor
import com.tormelin.BookShelfHelper
import com.tormelin.R
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailBookInfoDto
import com.tormelin.setting.TypefaceMetrics

import java.text.BreakIterator

/**
 * 书籍详情页面的数据
 */
 data class BookDetailData(
    /**
     * 默认的书籍信息
     */
    var bookDefault: ProtocolData.BookInfoViewDto? = null
) : Parcelable {
    /**
     * Assign this through setDetail so that firstUpdateDetailInfo can record the first assignment.
     */
    var detailInfo: ProtocolData.Response148? = null

    /**
     * 是否第一次设置了[detailInfo]
     */
    var firstUpdateDetailInfo = false

    /**
     * 书籍是否已经在书架
     */
    var isInShelf = false

    /**
     * 书籍名字显示的行数，最多3行
     */
    var currentBookNameLine = -1
    /**
     * 是否已经算出了书籍的行数
     */
    var hasCheckedBookName = false
    /**
     * 书籍名字完整的行数
     */
    var bookNameMaxLine = -1

    /**
     * 书籍名字超过3行时，截到第3行并加上"..."后的名字
     */
    var subBookName = ""

    /**
     * Ignores the parcel to match writeToParcel, which writes nothing, so the result has a null
     * bookDefault.
     */
    constructor(parcel: Parcel) : this(null)

    /**
     * The result is computed once and cached through hasCheckedBookName. The detail title is
     * preferred over the default title. If both are empty, the method returns without setting the
     * flag, so a later call can try again.
     */
    fun checkBookNameLine(force: Boolean) {
        if (hasCheckedBookName) {
            return
        }
        var bookName: String? = detailInfo?.bookDetail?.title
        if (bookName.isNullOrEmpty()) {
            bookName = bookDefault?.title
        }
        if (bookName.isNullOrEmpty()) {
            return
        }
        val bookNameWidth = (ResourceExtractor.getDimension2(R.dimen.book_detail_book_name_width)).toInt()
        val textPaint = TextPaint().apply {
            textSize = ResourceExtractor.getScaledDimension(R.dimen.text_size_15)
            typeface = Typeface.DEFAULT_BOLD
        }
        val breakIterator =
            BreakIterator.getCharacterInstance(TypefaceMetrics.getLocale())
        // Spacing multiplier 1, extra spacing 0 and no font padding, so lineCount depends only on
        // the text, the paint and bookNameWidth.
        val staticLayout = StaticLayout(
            bookName,
            textPaint,
            bookNameWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        val lineCount: Int = staticLayout.lineCount
        // For example, a 5-line title gives currentBookNameLine 3 and bookNameMaxLine 5.
        currentBookNameLine = if (lineCount >= 3) {
            3
        } else {
            lineCount
        }
        bookNameMaxLine = lineCount
        // With three lines or fewer, no truncation is needed and subBookName keeps its initial
        // value.
        if (lineCount <= 3) {
            hasCheckedBookName = true
            return
        }
        // The width left for third-line text after reserving room for "..." and the
        // AppUtils.dpToPxPlain(20f) margin.
        var borderWidth = (
                (
                        (bookNameWidth //总宽度
                                - textPaint.measureText("...")) //减去"..."
                                - AppUtils.dpToPxPlain(20f).toFloat()))
        // Index 2 is the third laid-out line.
        val secondLineStart = staticLayout.getLineStart(2)
        val secondLineEnd = staticLayout.getLineEnd(2)
        val secondLine = bookName.substring(secondLineStart, secondLineEnd)

        val simpleStringBuilder = StringBuilder()
        breakIterator.setText(secondLine)

        var measureDis = 0
        var start = 0
        var end = breakIterator.first()
        // Adds up the rounded-up width of each character segment. The first segment, from first(),
        // is empty. The segment whose width pushes the total to borderWidth or beyond is not
        // appended. With borderWidth 100 and widths 40, 40 and 30, the first two are kept (total
        // 80), the third reaches 110 and the loop stops.
        while (measureDis < borderWidth && end != BreakIterator.DONE) {
            val currentWord = secondLine.substring(start, end)
            measureDis =
                Math.ceil((measureDis + textPaint.measureText(currentWord)).toDouble()).toInt()
            if (measureDis < borderWidth) {
                simpleStringBuilder.append(currentWord)
            }
            start = end
            end = breakIterator.next()
        }
        val firstLineStart = staticLayout.getLineStart(0)
        val firstLineEnd = staticLayout.getLineEnd(1)
        val firstLine = bookName.substring(firstLineStart, firstLineEnd)
        subBookName =
            StringBuilder(firstLine).append(simpleStringBuilder).append("...").toString()
        hasCheckedBookName = true
    }

    fun setDetail(para: ProtocolData.Response148) {
        if (detailInfo == null) {
            firstUpdateDetailInfo = true
        }
        detailInfo = para
    }

    @WorkerThread
    fun updateInShelfState() {
        // Reset first so that a null bookDefault leaves the book marked as not on the shelf.
        isInShelf = false
        if (bookDefault == null) return
        bookDefault?.let {
            isInShelf = BookShelfHelper.isBookInShelf(it.bookId.toString())
        }
    }

    companion object CREATOR : Parcelable.Creator<BookDetailData> {
        override fun createFromParcel(parcel: Parcel): BookDetailData {
            return BookDetailData(parcel)
        }

        override fun newArray(size: Int): Array<BookDetailData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 不写入任何数据，从 Parcel 还原时得到的是空对象
    }
}
