/*
 * Maps each DetailItem to a book detail row holder by its stored view type and builds that holder.
 * getViewType turns a list header style into a type code. Bookmark rows use codes in the 700
 * range, where the last two digits pick a sub type. Any code without a match falls back to an
 * empty S0 row.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import analytics.Exposable
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.netprotocol.data.DetailListViewDto
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class BookDetailListAdapter(context: Context, val callBack: BookDetailCallBack) :
    AbsRecycleViewAdapter<DetailItem, BookDetailListAdapter.BookDetailHolder>(context) {

    companion object {
        const val TYPE_S0 = 0

        const val TYPE_S1 = 1

        const val TYPE_BOOK_INFO = 3

        const val TYPE_S4 = 4

        const val TYPE_REWARD = 5

        const val TYPE_BOOK_MARK_BASE = 100

        const val TYPE_BOOK_MARK_GROUP = 7

        const val TYPE_COMMENT = 9

        const val TYPE_S11 = 11

        const val TYPE_S12 = 12

        const val TYPE_S13 = 13

        const val TYPE_H8 = 108

        const val TYPE_H9 = 109

        const val TYPE_COPYRIGHT = 999

        /**
         * Keeps the last two digits of the code; for example, 703 gives 3.
         */
        fun toSubType(viewType: Int) = viewType % 100

        // Bookmark view types are encoded as 700 + sub type.
        fun isBookMark(viewType: Int) = viewType / TYPE_BOOK_MARK_BASE == TYPE_BOOK_MARK_GROUP

        /**
         * Builds a bookmark code as 7 * 100 + position, so position 3 gives 703. Positions of 100
         * or more land in the 800 range and no longer pass isBookMark.
         */
        fun toBookMarkType(position: Int): Int {
            return (TYPE_BOOK_MARK_BASE * TYPE_BOOK_MARK_GROUP) + position
        }

        /**
         * Styles S9 and S10 share the comment row. A null header or an unknown style gives 0,
         * which createAbsViewHolder turns into the empty S0 holder.
         */
        fun getViewType(item: DetailListViewDto): Int {
            val style = item.header?.style

            return when (style) {
                "H9" -> TYPE_H9
                "H8" -> TYPE_H8
                "S10", "S9" -> TYPE_COMMENT
                "S11" -> TYPE_S11
                "S12" -> TYPE_S12
                "S13" -> TYPE_S13
                else -> 0
            }
        }
    }

    /**
     * Base for every row holder; expose does nothing unless a subclass overrides it.
     */
    abstract class BookDetailHolder : AbsRecycleViewHolder<DetailItem>, Exposable {
        constructor(itemView: View) : super(itemView, 0)

        /**
         * Inflates the layout without attaching it to the parent, which may be null.
         */
        constructor(context: Context?, @LayoutRes layoutRes: Int, viewGroup: ViewGroup? = null) :
                this(LayoutInflater.from(context).inflate(layoutRes, viewGroup, false))

        override fun expose() {
        }
    }

    class BookDetailS0ViewHolder(context: Context) :
        BookDetailHolder(context, R.layout.common_item_empty) {
        override fun bindData(item: DetailItem?, pos: Int) {
        }
    }

    /**
     * The type is taken as stored on each DetailItem and is not recomputed here.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * Bookmark codes are tried first. When BookDetailBookMarkViewHolder.createHolder returns null,
     * the code matches no branch below, so an empty S0 holder is built.
     */
    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): BookDetailHolder {
        if (isBookMark(viewType)) {
            BookDetailBookMarkViewHolder.createHolder(context, toSubType(viewType), callBack)?.let {
                return it
            }
        }

        return when (viewType) {
            TYPE_BOOK_INFO -> {
                BookDetailBookInfoViewHolder(context, parent)
            }

            TYPE_REWARD -> {
                BookDetailRewardViewHolder(context, parent, callBack)
            }

            TYPE_COMMENT -> {
                BookDetailCommentViewHolder(context, callBack)
            }

            TYPE_COPYRIGHT -> {
                BookDetailCopyRightViewHolder(context, parent)
            }

            TYPE_H8 -> {
                BookDetailH8ViewHolder(context, parent, callBack)
            }

            TYPE_H9 -> {
                BookDetailH9ViewHolder(context, parent, callBack)
            }

            TYPE_S11 -> {
                BookDetailS11ViewHolder(context, callBack)
            }

            TYPE_S12 -> {
                BookDetailS12ViewHolder(context, parent, callBack)
            }

            TYPE_S13 -> {
                BookDetailS13ViewHolder(context, callBack)
            }

            else -> {
                BookDetailS0ViewHolder(context)
            }
        }
    }
}
