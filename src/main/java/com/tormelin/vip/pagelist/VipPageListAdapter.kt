package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.reader.widget.BookListItem
import com.tormelin.zone.bookstore.BookStoreChannelAdapter
import model.ListItemData

/**
 * The VIP page's list: the member header (10000), the pay plans (10001) and the agreement footer
 * (10002) around the book rows, which the book store's holders show.
 */
class VipPageListAdapter(context: Context) : BookStoreChannelAdapter<BookListItem>(context) {

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        return when (viewType) {
            10000 -> VipPageListTopViewHolder(context, parent)
            10001 -> VipPageListPaysViewHolder(context, parent)
            10002 -> VipPageListAgreementViewHolder(context, parent)
            else -> super.createAbsViewHolder(parent, viewType)
        }
    }

    /** A row that shows a ListItemData. */
    abstract class ListItemViewHolder(context: Context?, @LayoutRes layoutId: Int) :
        ViewHolder<BookListItem>(context, layoutId) {

        override fun bindData(data: BookListItem?, position: Int) {
            bindData(data as? ListItemData, position)
        }

        abstract fun bindData(item: ListItemData?, pos: Int)
    }
}
