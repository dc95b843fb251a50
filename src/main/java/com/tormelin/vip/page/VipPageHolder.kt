/*
 * Shows a VIP channel page inside a recycler view holder: a navigation bar, a pull-to-refresh list
 * and a bottom buy button. Binding sets up the views and calls requestPageData, which hands the
 * bound data to pageHost; the host's response comes back through onLoadPageData, which either
 * shows the error placeholder or builds the list items on a background dispatcher and sets them on
 * the adapter on the main thread. After the first successful load a scroll listener is attached
 * once. As the list scrolls, it fades the bar in with the header and toggles the buy button.
 * Scroll measurements are cached in fields that are zero until first measured, and resetState
 * clears some of them before each load.
 */
package com.tormelin.vip.page

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.vip.VipBuyHolder
import com.tormelin.R
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.LayoutVipPageBinding
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.utilfile.view.setTextSizePx
import com.tormelin.utilfile.view.setVisible
import com.tormelin.vip.pagelist.VipPageListAdapter
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.widget.NavigationView
import com.tormelin.zone.bookstore.BookStoreErrorHolder
import com.tormelin.zone.bookstore.DtoFrameView
import app.device.ActivityRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.ListItemData
import model.VipChannel
import dto.DtoResultConverter
import tracking.ClickTrackUtils
import app.util.ResourceExtractor
import app.util.SwipeGestureHandler
import app.reader.widget.BookListItem

/**
 * pageHost supplies the lifecycle used for loading coroutines, the updateState request hook and
 * finish for the back button.
 */
class VipPageHolder(val contentView: View, private val pageHost: VipPageCallback) : AbsRecycleViewHolder<VipChannel>(contentView, 0) {
    private val binding = LayoutVipPageBinding.bind(contentView)
    private val navigationBar = binding.navigationBar
    private val context = contentView.context
    private val layoutManager = LinearVerticalLayoutManager(context)
    /**
     * The first item built in onLoadPageData sits at position 0, so positions below headerPosition
     * mean that header item is still the top visible row; position 1 holds the VIP items row when
     * one exists.
     */
    private val headerPosition = 1
    val bottomButtonHelper = VipBuyHolder(binding.layoutBottomButton)
    private val listAdapter = VipPageListAdapter(context)
    /**
     * The placeholder's retry action reloads with refresh set to true, the same as the initial
     * load.
     */
    private val stubController = BookStoreErrorHolder(binding.avsLayoutError) {
        requestPageData(true)
    }
    /**
     * Gates the scroll listener so it is added only after the first successful load and never
     * twice.
     */
    private var dataLoaded = false
    private var hasVipItems = false
    /**
     * navBarHeight, contentOffset, scrollRange and stickyThreshold use zero or less as "not
     * measured yet" and are filled in lazily inside onScrolled.
     */
    private var navBarHeight = 0
    private var contentOffset = 0
    private var scrollRange = 0
    private var stickyThreshold = 0
    private val headerRadiusHeight = ResourceExtractor.getDimension2(R.dimen.vip_page_header_radius_view_height).toInt()
    private val payLayoutMarginBottom = ResourceExtractor.getScaledDimension(R.dimen.vip_page_content_pay_layout_margin_bottom).toInt()

    override fun bindData(channel: VipChannel?, position: Int) {
        // The tag is set before the null check, so the view points back to this holder even when
        // no channel is bound.
        contentView.setTag(R.id.style_view_holder, this)
        if (channel == null) {
            return
        }
        bindContent(channel)
    }

    private fun bindContent(channel: VipChannel) {
        navigationBar.setUpLeftBg(ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_layer_selector).mutate())
        navigationBar.setUpLeftListener { view -> onBackClick(view) }
        updateTitleStyle()
        // The adapter's frame callbacks are routed to empty implementations, so its paging and
        // refresh requests do nothing here.
        listAdapter.dataListener = NoOpFrameListener()
        binding.recyclerView.setAdapter(listAdapter)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.refreshLayout.setEnableNestedScroll(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        // Pull-to-refresh passes false while the initial load and the retry pass true, letting the
        // host tell the two apart.
        binding.refreshLayout.setOnRefreshListener { requestPageData(false) }
        requestPageData(true)
    }

    fun requestPageData(refresh: Boolean = false) {
        val data = getData()
        pageHost.updateState(data, refresh)
    }

    fun onDetach() {
        removeScrollListener()
    }

    fun showLoading() {
        stubController.updateData(null)
        setVisible(binding.recyclerView, true)
        binding.recyclerView.scrollToPosition(0)
        updateBarOpacity(0f)
    }

    /**
     * The toast appears only when a non-empty errMsg came back; the bar goes fully opaque because
     * the list and its header are hidden.
     */
    fun showError(response: ProtocolData.Response153?) {
        if (response != null && !TextUtils.isEmpty(response.errMsg)) {
            ToastUtil.showToast(response.errMsg)
        }
        stubController.updateData(BookStoreErrorHolder.placeholderData)
        setVisible(binding.recyclerView, false)
        updateBarOpacity(1f)
    }

    override fun expose() {
        super.expose()
        RecyclerViewHelper.exposeRecyclerView(binding.recyclerView)
        ClickTrackUtils.trackExposure(binding.recyclerView, true)
    }

    fun onLoadPageData(response: ProtocolData.Response153?) {
        resetState()
        binding.refreshLayout.finishRefresh()
        // A null response or any other resultState is treated as a failure.
        if (response == null || response.resultState != 10000) {
            showError(response)
            return
        }
        navigationBar.setTitle(response.channelName)
        showLoading()
        if (!dataLoaded) {
            // Posting defers adding the listener until the view has processed pending work, and
            // dataLoaded keeps later reloads from adding it again.
            ActivityRunner.postOnView(contentView) { ->
                addScrollListener()
            }
        }
        dataLoaded = true
        // Build the list items in the background, then hand them to the adapter on the main thread
        pageHost.pageLifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
            val datas = ArrayList<BookListItem>()
            datas.add(ListItemData(10000, response.vip))
            // hasVipItems is written on the background dispatcher and later read by the scroll
            // listener on the main thread.
            hasVipItems = !(response.vip.items.isNullOrEmpty())
            if (hasVipItems) {
                datas.add(ListItemData(10001, response.vip.items))
            }
            val result: ProtocolData.DtoResult = DtoResultConverter.convert(response)
            val books = ArrayList<BookListItem>()
            BookListItem.addBookListsWithFlag(books, result.bookList, true)
            datas.addAll(books)
            // Item order is fixed: header at 0, VIP items at 1 when present, then the books, then
            // a closing item; onScrolled relies on the first two positions.
            datas.add(ListItemData(10002))
            launch(SupervisorJob() + Dispatchers.Main) {
                listAdapter.setDataArray(datas)
                if (hasVipItems) {
                    bottomButtonHelper.setData(response.vip.items.firstOrNull())
                }
                // The button is hidden here whatever the data, and only onScrolled makes it
                // visible again.
                bottomButtonHelper.setVisible(false)
                // Exposure is posted so it runs after the adapter change has been handed to the
                // view.
                ActivityRunner.postOnView(contentView) { ->
                    expose()
                }
            }
        }
    }

    /**
     * stickyThreshold and navBarHeight are not cleared, so they keep values measured against an
     * earlier load.
     */
    private fun resetState() {
        contentOffset = 0
        scrollRange = 0
        hasVipItems = false
    }

    fun removeScrollListener() {
        binding.recyclerView.removeOnScrollListener(listener)
    }

    private fun updateBarOpacity(alpha: Float) {
        navigationBar.setBarOpaque(alpha, true)
        // Any alpha below 1 keeps the light title colour; only a fully opaque bar switches to the
        // dark one.
        navigationBar.setTitleColorRes(if (alpha < 1) R.color.vip_page_title else R.color.vip_page_title_dark)
    }

    private fun updateTitleStyle() {
        // Styling is skipped silently unless the first child is a NavigationView whose title view
        // is a TextView.
        val topBar = navigationBar.getChildAt(0)
        if (topBar !is NavigationView) {
            return
        }
        val topBarTitle = topBar.findViewById<View>(R.id.topBarTitle)
        if (topBarTitle is TextView) {
            setTextSizePx(topBarTitle, ResourceExtractor.getUnscaledDimension(R.dimen.vip_page_title).toFloat())
            topBarTitle.setTypeface(null, Typeface.BOLD)
        }
    }

    private fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(listener)
    }

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Exposure is reported only when scrolling stops; any other state sets gestureBlocked,
            // and nothing in this listener sets it back.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                expose()
            } else {
                SwipeGestureHandler.gestureBlocked = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.childCount <= 0) {
                return
            }
            val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
            // Fade the navigation bar in while the header scrolls out of view
            if (firstVisiblePos < headerPosition) {
                if (navBarHeight <= 0) {
                    navBarHeight = navigationBar.height
                }
                // firstVisiblePos is 0 in this branch, so the child at that index is the header
                // row.
                val first = recyclerView.getChildAt(firstVisiblePos)
                if (contentOffset <= 0) {
                    contentOffset = first.height - headerRadiusHeight
                }
                if (scrollRange <= 0) {
                    scrollRange = contentOffset - navBarHeight
                }
                // Example: header height 600 and headerRadiusHeight 40 give contentOffset 560, and
                // navBarHeight 160 gives scrollRange 400; when the header's bottom is at 340,
                // offset is 560 - 300 = 260 and alpha is 0.65.
                val offset = contentOffset - (first.bottom - headerRadiusHeight)
                updateBarOpacity(
                    when {
                        offset > scrollRange -> 1f
                        offset <= 0 -> 0f
                        else -> offset.toFloat() / scrollRange
                    }
                )
            } else {
                updateBarOpacity(1f)
            }
            if (!hasVipItems) {
                return
            }
            // Show the bottom button once the VIP item has mostly scrolled under the bar
            when {
                firstVisiblePos < headerPosition -> bottomButtonHelper.setVisible(false)
                firstVisiblePos > headerPosition -> bottomButtonHelper.setVisible(true)
                else -> {
                    // firstVisiblePos equals headerPosition here, so child 0 is the VIP items row.
                    val vipPayment = recyclerView.getChildAt(0)
                    if (stickyThreshold <= 0) {
                        // Example: row height 500 and margin 50 give a threshold of 90, so the
                        // button shows once the row's bottom is at or above navBarHeight + 140.
                        stickyThreshold = (vipPayment.height - payLayoutMarginBottom) / 5
                    }
                    val offset = (vipPayment.bottom - payLayoutMarginBottom - stickyThreshold)
                    bottomButtonHelper.setVisible(offset <= navBarHeight)
                }
            }
        }
    }

    private fun refreshWithLoading() {
        requestPageData(true)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(v: View) {
        // Back leaves the page through the host rather than this holder.
        pageHost.finish()
    }

    /**
     * Each callback has an empty body, so the adapter can call them without triggering any request
     * or reload.
     */
    class NoOpFrameListener : DtoFrameView.ViewHolderCallback {
        override fun <T> requestPage(index: Int, netWriter: NetWriter, cacheType: Class<T>, callback: HttpCallback<T>) {
        }

        override fun refreshList() {
        }

        override fun loadBookListPage(bookList2Dto: ProtocolData.BookListViewDto) {
        }
    }
}
