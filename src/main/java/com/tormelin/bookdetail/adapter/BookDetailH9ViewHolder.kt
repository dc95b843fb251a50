/*
 * Shows a titled header with an optional refresh button above a four-column grid of books, and
 * reports book exposures and clicks to the BookDetailCallBack. BookDetailH9ViewHolder owns the
 * grid's layout manager and a BookAdapter. In bindData it hands the adapter the DetailItem's books
 * and header, and it routes header and item clicks through the static companion handlers. Exposure
 * runs when the grid stops scrolling: the scroll listener calls expose, which passes the list to
 * RecyclerViewHelper. Each BookHolder reports its book only while the adapter holds a header from
 * the latest bindData.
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
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.BookDetailStyleH9Binding
import com.tormelin.databinding.BookDetailStyleH9BookItemLayoutBinding
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter
import com.tormelin.zone.adapter.creator.RecyclerViewHelper

class BookDetailH9ViewHolder(
    context: Context,
    viewGroup: ViewGroup,
    private val callBack: BookDetailCallBack
) : BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_h9, viewGroup),
    Exposable {

    private val binding = BookDetailStyleH9Binding.bind(itemView)

    private val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)

    /**
     * Created before init runs, so init can attach it to the grid and register the item click
     * listener on it.
     */
    private val adapter = BookAdapter(context, callBack)

    init {
        binding.apply {
            bookList.apply {
                isNestedScrollingEnabled = false
                layoutManager = this@BookDetailH9ViewHolder.layoutManager
                adapter = this@BookDetailH9ViewHolder.adapter

                // Spacing between grid cells comes from this decorator, which is given 10dp
                // converted to pixels.
                addItemDecoration(
                    SimpleHGapItemDecorator(
                        0,
                        AppUtils.dpToPxPlain(10f),
                        0
                    )
                )
            }

            // The refresh text and the icon share one listener, so tapping either one runs the
            // same header action through onHeaderClick.
            val listener = View.OnClickListener {
                onHeaderClick(this@BookDetailH9ViewHolder, it)
            }

            refreshText.setOnClickListener(listener)
            refreshImage.setOnClickListener(listener)

            // Exposure is reported only when a scroll ends in the idle state, so it is not
            // triggered while the list is dragging or settling.
            binding.bookList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        expose()
                    }
                }
            })
        }

        // Item clicks go to onItemClick together with this holder, so the handler can read the
        // header of the holder's DetailItem for reporting.
        adapter.setItemClickListener {
            onItemClick(this, it)
        }
    }

    fun getBookAdapter(): BookAdapter {
        return adapter
    }

    override fun expose() {
        RecyclerViewHelper.exposeRecyclerView(binding.bookList)
    }

    /**
     * Returns before touching any view when the item or its book list is null, so the grid keeps
     * what it showed before. When a header exists, its button text, icon and title are applied.
     * The refresh group is shown only for non-empty button text, and without a header it is
     * hidden. Books are set last.
     */
    override fun bindData(item: DetailItem?, index: Int) {
        val items = item?.listView?.books ?: return

        adapter.header = item?.listView?.header

        // apply returns the non-null header, so the run branch below executes only when the header
        // is null.
        adapter.header?.apply {
            binding.refreshText.text = adapter.header?.buttonText

            DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                adapter.header?.buttonIcon,
                binding.refreshImage
            )

            if (!adapter.header?.buttonText.isNullOrEmpty()) {
                binding.refreshGroup.visibility = View.VISIBLE
            } else {
                binding.refreshGroup.visibility = View.GONE
            }

            binding.youLinkTitle.text = title
        } ?: run {
            binding.refreshGroup.visibility = View.GONE
        }

        adapter.setDataArray(item?.listView?.books)
    }

    /**
     * The header is stored on the adapter so that each BookHolder can reach it when it reports an
     * exposure.
     */
    class BookAdapter(context: Context, val callBack: BookDetailCallBack) :
        BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookHolder>(context, 0) {

        var header: DetailListHeaderInfoDto? = null

        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
            return BookHolder(
                inflateView(R.layout.book_detail_style_h9_book_item_layout, parent),
                this
            )
        }
    }

    /**
     * Keeps a reference to its BookAdapter so it can read the shared header and callBack at
     * exposure time.
     */
    class BookHolder(itemView: View, val adapter: BookAdapter) :
        AbsRecycleViewHolder<ProtocolData.BookInfoViewDto>(itemView, 0), Exposable {

        private val binding = BookDetailStyleH9BookItemLayoutBinding.bind(itemView)

        /**
         * The shadow overlay is a gradient from opaque black at the bottom to fully transparent at
         * the top.
         */
        init {
            binding.apply {
                shadow.background = DrawableUtils.createGradientDrawableWithRadius(
                    itemView.context,
                    intArrayOf(Color.parseColor("#000000"), Color.parseColor("#00000000")),
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    0,
                    0,
                    0
                ).apply {
                    // The eight values are x/y radius pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners. The top corners stay square and the
                    // bottom corners are rounded by 8dp.
                    cornerRadii = floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        AppUtils.dpToPxPlain(8f).toFloat(),
                        DeviceUtils2.dipToPxWithContext(
                            ApplicationInit.appContext,
                            8f
                        ).toFloat(),
                        DeviceUtils2.dipToPxWithContext(
                            ApplicationInit.appContext,
                            8f
                        ).toFloat(),
                        DeviceUtils2.dipToPxWithContext(
                            ApplicationInit.appContext,
                            8f
                        ).toFloat()
                    )
                }
            }
        }

        /**
         * No report is made while the adapter has no header, for example before the parent holder
         * binds an item that carries one.
         */
        override fun expose() {
            adapter.header?.let {
                adapter.callBack.reportBook(
                    TrackingConstants.similarBooks.positionId,
                    data,
                    it
                )
            }
        }

        override fun bindData(item: ProtocolData.BookInfoViewDto?, index: Int) {
            // A null book leaves the previous cell contents in place.
            item ?: return

            binding.apply {
                bookName.text = item.title
                bookCover.bindBookInfoView(item)
                readNumText.text = item.readNum
            }
        }
    }

    companion object {
        @JvmStatic
        fun onHeaderClick(holder: BookDetailH9ViewHolder, v: View) {
            if (DeviceUtils2.isSameDimension(v.id, 800)) {
                holder.callBack.onAdapterItemClick(holder.data)
            }
        }

        @JvmStatic
        fun onItemClick(holder: BookDetailH9ViewHolder, v: View) {
            if (DeviceUtils2.isSameDimension(v.id, 800)) {
                (v.getTag(R.id.style_click_wrap_data) as? ProtocolData.BookInfoViewDto)?.let {
                    ActionDispatcher.executeForViewWithCallback(
                        v,
                        it.href,
                        null
                    )

                    holder.data?.listView?.header?.let { header ->
                        holder.callBack.reportBook(
                            TrackingConstants.similarBooks.positionId,
                            it,
                            header,
                            false
                        )
                    }
                }
            }
        }
    }

}
