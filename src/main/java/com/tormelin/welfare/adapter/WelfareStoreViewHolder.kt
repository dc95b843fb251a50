/*
 * Embeds a bookstore channel view holder in a welfare list row by adding its view to this row's
 * root layout, giving it a drawable background and turning off its nested scrolling. bindData
 * hands the item to the wrapped holder, then sets vertical padding from the item's view type.
 * expose passes exposure on to the wrapped holder.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import androidx.core.view.ViewCompat
import analytics.Exposable
import app.reader.widget.BookListItem
import com.tormelin.R
import com.tormelin.databinding.WelfareItemBookStoreBinding
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.utilfile.NestedScrollingChildUtils
import com.tormelin.welfare.WelfareCallback
import com.tormelin.zone.bookstore.BookStoreChannelAdapter
import com.tormelin.zone.bookstore.DtoFrameView
import app.device.DeviceUtils2
import model.WelfareData
import app.util.ResourceExtractor

class WelfareStoreViewHolder(
    val context: Context,
    val holder: BookStoreChannelAdapter.ViewHolder<BookListItem>,
    callBack: WelfareCallback
) :
    WelfareHolder(context, R.layout.welfare_item_book_store), Exposable {

    private val binding = WelfareItemBookStoreBinding.bind(itemView)

    init {
        binding.rootLayout.addView(holder.itemView)
        ViewCompat.setBackground(holder.itemView, ResourceExtractor.getDrawable(R.drawable.bg_ffffff_13))
        // Refresh the welfare page when the embedded channel loads a book list page
        holder.setDataListener(object : DtoFrameView.ViewHolderCallback {
            // Only loadBookListPage acts; requestPage and refreshList do nothing here.
            override fun <T : Any?> requestPage(pageIndex: Int, writer: NetWriter?, clazz: Class<T>?, cb: HttpCallback<T>?) {

            }

            override fun refreshList() {

            }

            override fun loadBookListPage(dto: ProtocolData.BookListViewDto?) {
                callBack.onRefresh()
            }
        })
        // Runs after the view has joined the root layout, so the embedded view is set up once,
        // when the row is built.
        NestedScrollingChildUtils.disableNestedScrolling(context, holder.itemView)
    }

    override fun expose() {
        holder.expose()
    }

    override fun bindData(data: WelfareData?, position: Int) {
        // A null data or item is still passed on, and it gets the default 15dp padding on both
        // sides.
        val item = data?.bookListItem
        holder.doBind(item, position)
        // Example: viewType 272 gives top 0 and bottom 11dp, 271 gives 0 on both sides, and any
        // other type gets 15dp on both sides.
        val paddingTop = if (item?.viewType == 272 || item?.viewType == 271) 0 else
            DeviceUtils2.dipToPx(15f)
        val paddingBottom = when {
            item?.viewType == 272 -> DeviceUtils2.dipToPx(11f)
            item?.viewType == 271 -> 0
            else -> DeviceUtils2.dipToPx(15f)
        }
        // Padding is set again on every bind, so a recycled row never keeps spacing from an
        // earlier view type.
        holder.itemView.setPadding(0, paddingTop, 0, paddingBottom)
    }

}
