/*
 * Shows a horizontally scrolling grid of related books in the book detail list, with a title and a
 * row count taken from the header. bindData passes the header and the book list to the nested
 * BookAdapter, whose BookHolder rows draw the title, cover and read count over a shaded cover. The
 * outer holder hands exposure to RecyclerViewHelper on request and whenever scrolling stops, and
 * each BookHolder reports its own book through the callback. Taps go through the companion
 * onItemClick, which opens the book's link and reports the click; both reports need the header, so
 * it is set on the adapter before the data.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Exposable
import analytics.TrackingConstants
import app.data.AppUtils
import app.data.dp2Px
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.SwipeGestureHandler
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.databinding.BookDetailStyleH8Binding
import com.tormelin.databinding.BookDetailStyleH8BookItemLayoutBinding
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BookDetailH8ViewHolder(context: Context, viewGroup: ViewGroup, private val viewCallBack: BookDetailCallBack) :
    BookDetailListAdapter.BookDetailHolder(
        context,
        R.layout.book_detail_style_h8,
        viewGroup
    ), Exposable {
    private val binding = BookDetailStyleH8Binding.bind(itemView)
    /**
     * In this horizontal grid, spanCount counts rows, not columns, and bindData sets it from
     * header.rows.
     */
    var layoutManager =
        GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
    val adapter = BookAdapter(context, viewCallBack)

    init {
        binding.bookList.run {
            // Nested scrolling is turned off so the inner list does not pass its scroll on to the
            // outer detail list.
            isNestedScrollingEnabled = false
            layoutManager = this@BookDetailH8ViewHolder.layoutManager
            adapter = this@BookDetailH8ViewHolder.adapter
            val p = 10f.dp2Px()
            addItemDecoration(
                SimpleHGapItemDecorator(
                    p,
                    p,
                    p
                )
            )
            this@BookDetailH8ViewHolder.adapter.setItemClickListener {
                this@BookDetailH8ViewHolder.onItemClick(it)
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is rechecked each time scrolling settles to idle. In any other
                    // scroll state the shared SwipeGestureHandler.gestureBlocked flag is set
                    // instead.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        expose()
                    } else {
                        SwipeGestureHandler.gestureBlocked = true
                    }
                }
            })
        }
    }

    companion object {
        @JvmStatic
        @SensorsDataInstrumented
        fun BookDetailH8ViewHolder.onItemClick(view: View) {
            if (!AppUtils.checkDeviceFlag(view.id, 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            (view.getTag(R.id.style_click_wrap_data) as? BookInfoViewDto)?.let {
                ActionDispatcher.executeForViewWithCallback(view, it.href, null)
                var header: DetailListHeaderInfoDto? = null
                data?.listView?.let {
                    header = it.header
                }
                // The click report needs the header. With no listView or no header, the link still
                // opens but nothing is reported.
                if (header != null) {
                    viewCallBack.reportBook(
                        TrackingConstants.similarBooks.positionId,
                        it,
                        header!!,
                        false
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    override fun expose() {
        RecyclerViewHelper.exposeRecyclerView(binding.bookList)
    }

    override fun bindData(item: DetailItem?, i: Int) {
        // Without books the method returns before touching the adapter, so the row keeps whatever
        // it showed before.
        val list = item?.listView?.books ?: return
        adapter.header = item?.listView?.header
        item?.listView?.header?.let {
            // A rows value of 0 or less falls back to 1 span. For example, rows 2 lays the books
            // out in two horizontal lines.
            val cols = if (it.rows <= 0) {
                1
            } else {
                it.rows
            }
            layoutManager.spanCount = cols
            binding.youLinkTitle.text = it.title
        }
        adapter.setDataArray(item?.listView?.books)
    }

    class BookAdapter(context: Context, val viewCallBack: BookDetailCallBack) :
        BookInfoViewDtoAdapter<BookInfoViewDto, BookHolder>(context, 0) {
        var header: DetailListHeaderInfoDto? = null
        /**
         * Every row uses the same item layout and gets the adapter, through which it reads the
         * header and the callback.
         */
        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
            return BookHolder(
                inflateView(
                    R.layout.book_detail_style_h8_book_item_layout,
                    parent
                ), this
            )
        }
    }

    class BookHolder(view: View, val adapter: BookAdapter) :
        AbsRecycleViewHolder<BookInfoViewDto>(view, 0), Exposable {
        private val binding = BookDetailStyleH8BookItemLayoutBinding.bind(view)

        init {
            val drawable = DrawableUtils.createGradientDrawableWithRadius(
                itemView.context,
                intArrayOf(Color.parseColor("#000000"), Color.parseColor("#00000000")),
                GradientDrawable.Orientation.BOTTOM_TOP,
                0,
                0,
                0
            )
            // GradientDrawable takes radii as x,y pairs for top-left, top-right, bottom-right and
            // bottom-left. Only the bottom corners are therefore rounded, by 8 dp.
            drawable.cornerRadii = floatArrayOf(
                0f,
                0f,
                0f,
                0f,
                8f.dp2Px().toFloat(),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f).toFloat(),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f).toFloat(),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f).toFloat()
            )
            binding.shadow.background = drawable
        }

        override fun expose() {
            adapter.let {
                // No report is made until bindData has given the adapter a header. Unlike the
                // click report, the exposure report leaves out the final false argument.
                if (it.header != null) {
                    it.viewCallBack.reportBook(
                        TrackingConstants.similarBooks.positionId,
                        data,
                        it.header!!
                    )
                }
            }
        }

        override fun bindData(data: BookInfoViewDto?, position: Int) {
            // Null data leaves the row's previous views unchanged.
            data ?: return
            binding.bookName.text = data.title
            binding.bookCover.bindBookInfoView(data)
            binding.readNumText.text = data.readNum
        }
    }
}
