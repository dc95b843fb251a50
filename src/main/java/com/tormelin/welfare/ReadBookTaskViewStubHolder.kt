/*
 * Shows a horizontal list of books for a reading task and opens a book's reading link when an item
 * is tapped. initView binds the panel, whose root is the RecyclerView, sets the adapter with a 10
 * dp gap between items and stops parent views from taking horizontal scrolls. bindData then hands
 * the list to the adapter.
 */
package com.tormelin.welfare

import android.view.View
import android.view.ViewStub
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.databinding.PanelReadBookTaskBinding
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.zone.bookstore.BookStoreH3ViewHolder
import app.device.DeviceUtils2
import app.data.AppUtils
import app.recycle.ViewPagerUtils
import app.util.ActionDispatcher

class ReadBookTaskViewStubHolder(viewStub: ViewStub, val callBack: WelfareCallback) :
    AbsDetailViewHolder<List<ProtocolData.BookInfoViewDto>>(viewStub, 0), View.OnClickListener {
    lateinit var binding: PanelReadBookTaskBinding
    lateinit var adapter: BookStoreH3ViewHolder.StyleH3Adapter

    override fun bindData(view: View?, data: List<ProtocolData.BookInfoViewDto>?) {
        adapter.setDataArray(data)
    }

    /**
     * An empty or null list counts as invalid.
     */
    override fun isDataValid(data: List<ProtocolData.BookInfoViewDto>?): Boolean {
        return !data.isNullOrEmpty()
    }

    override fun onClick(v: View?) {
        // The book comes from a view tag. A tap on a view without a BookInfoViewDto tag does
        // nothing.
        v?.getTag(R.id.style_click_wrap_data)?.let {
            if (it is ProtocolData.BookInfoViewDto) {
                ActionDispatcher.executeForViewWithCallback(v, it.startReadingHref, null)
            }
        }
    }

    override fun initView(view: View) {
        binding = PanelReadBookTaskBinding.bind(view)

        adapter = BookStoreH3ViewHolder.StyleH3Adapter(
            view.context,
            R.layout.layout_book_store_h3_book_task,
            AppUtils.dpToPxPlain(93f),
            null
        )

        binding.root.adapter = adapter
        binding.root.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f),
                0
            )
        )
        ViewPagerUtils.disableParentHorizontalScroll(binding.root)
        // Book taps come back to onClick.
        adapter.setItemClickListener(this)
    }
}
