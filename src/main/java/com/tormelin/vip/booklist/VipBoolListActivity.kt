/*
 * Shows a VIP book list screen with a row of tabs above a paged book list, both fed by a
 * VipBookListViewModel. start launches the screen with a title extra, and onCreate inflates the
 * layout asynchronously. onContentCreate binds the views, wires the click, refresh and load-more
 * listeners, then asks the view model for data and observes its LiveData fields. A tab tap calls
 * switchTab, and pull gestures call reload or loadMore. Each book update, and each scroll that
 * settles to idle, calls refreshList to report the visible items to RecyclerViewHelper.
 */
package com.tormelin.vip.booklist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.AppUtils
import app.device.DeviceUtils2
import app.model3.SimpleItem
import app.model3.TagBookInfo
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import app.stat.PageId
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.SmartBarUtils
import com.tormelin.databinding.ActivityVipBookListLayoutBinding
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.vip.booklist.adapter.VipBookListAdapter
import com.tormelin.vip.booklist.adapter.VipListTabAdapter
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import java.lang.ref.WeakReference
import search.SearchHelper

@PageId(pageId = "100649")
class VipBoolListActivity : BaseActivity() {

    /**
     * Null until onContentCreate runs, so onDestroy and the observers reach it only through safe
     * calls and do nothing when it is unset.
     */
    private var binding : ActivityVipBookListLayoutBinding? = null
    /**
     * Created on first access, with the application rather than the activity passed to its
     * constructor.
     */
    private val viewModel: VipBookListViewModel by lazy { VipBookListViewModel(application) }
    private val tabAdapter : VipListTabAdapter by lazy {VipListTabAdapter(this, 0)}
    private val bookAdapter : VipBookListAdapter by lazy {VipBookListAdapter(this)}

    companion object {
        const val TITLE_KEY = "title_key"
        /**
         * Returns without launching when the context is already destroyed. A null title is stored
         * as an empty string, so the extra is always present.
         */
        fun start(context: Context, title: String? = "") {
            if(DeviceUtils2.isContextDestroyed(context)) {
                return
            }
            val vipTitle = title ?: ""
            context.startActivity(Intent(context, VipBoolListActivity::class.java).apply {
                putExtra(TITLE_KEY, vipTitle)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //禁止滑动退出
        disableFlingExit()
        inflateAsync(R.layout.activity_vip_book_list_layout, null)
    }

    override fun onDestroy() {
        // Removes the same lazy listener instance that onContentCreate added. If content was never
        // bound, binding is null and nothing is removed.
        binding?.bookListView?.removeOnScrollListener(bookScrollListener)
        super.onDestroy()
    }


    override fun onContentCreate(root: View) {
        val binding = ActivityVipBookListLayoutBinding.bind(root)
        // The listener lambdas reach the view model through this weak reference, so a cleared
        // reference turns a tap or pull into a no-op.
        val weakViewModel = WeakReference(viewModel)
        binding.backButton.setImageDrawable(ResourceExtractor.getDrawable(R.drawable.btn_topbar_back_selector_light))
        binding.backButton.setOnClickListener {
            finish()
        }
        val title = intent.getStringExtra(TITLE_KEY)
        binding.titleText.text = title
        binding.tabListView.adapter = tabAdapter
        binding.searchButton.setImageDrawable(DrawableUtils.tintDrawableRes(binding.root.context, Color.WHITE, R.drawable.ic_fans_search ))
        binding.searchButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("isviparea", 1)
            SearchHelper.startSearchActivity(this, bundle)
        }
        val navigationBarPaddingTop = SmartBarUtils.getNavigationBarPaddingTop(this)
        binding.topStatusView.minimumHeight = navigationBarPaddingTop
        tabAdapter.setItemClickListener {
            val tabInfo = it.getTag(R.id.style_click_wrap_data) as? SimpleItem
            // Tapping the tab that is already selected does nothing. Otherwise the waiting
            // indicator is shown, the view model switches tab, the selection is redrawn and the
            // list jumps back to the top.
            if(tabInfo != null && tabAdapter.isSelected(tabInfo).not()) {
                showWaiting(0)
                weakViewModel.get()?.switchTab(tabInfo)
                tabAdapter.setSelectItem(tabInfo)
                tabAdapter.notifyDataSetChanged()
                binding.bookListView.scrollToPosition(0)
            }
        }

        // The same 19 dp value is passed as the first and third gap, with 5 dp as the middle one.
        val dipTAB = AppUtils.dpToPxPlain(19f)
        binding.tabListView.addItemDecoration(
            SimpleHGapItemDecorator(
                dipTAB,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                dipTAB
            )
        )

        bookAdapter.setItemClickListener {
            val bookInfo = it.getTag(R.id.style_click_wrap_data) as? TagBookInfo
            if(null != bookInfo) {
                ActionDispatcher.executeForViewWithCallback(it, bookInfo.author, null)
            }
            // After the book's action is dispatched, the tapped view's holder is told it was
            // clicked. Holders of other types are ignored.
            binding.bookListView.findContainingViewHolder(it)?.let { viewHolder ->
                if(viewHolder is VipBookListAdapter.BookViewHolder) {
                    viewHolder.onClicked()
                }
            }
        }
        binding.bookListView.adapter = bookAdapter
        binding.bookListView.addOnScrollListener(bookScrollListener)

        val bookDecoration = SimpleHGapItemDecorator(
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30f),
        )
        binding.bookListView.addItemDecoration(bookDecoration)


        // Loading more and reloading go through the view model below.
        binding.refreshGroup.setEnableLoadMore(true)
        binding.refreshGroup.setEnableRefresh(true)
        binding.refreshGroup.setOnLoadMoreListener {
            weakViewModel.get()?.loadMore()
        }
        binding.refreshGroup.setOnRefreshListener {
            weakViewModel.get()?.reload()
        }
        // Stored after every listener is set and before requestData, so observers that fire later
        // find the bound views.
        this.binding = binding
        viewModel.requestData()

        viewModel.tabs.observe(this) { tabs ->
            tabAdapter.setDataArray(tabs)
            // The tabs list must have at least one entry. Its first entry becomes selected on
            // every update, so indexOf gives 0 and only that row is redrawn.
            val selectedItem = tabs[0]
            tabAdapter.setSelectItem(selectedItem)
            tabAdapter.notifyItemChanged(tabs.indexOf(selectedItem))
        }

        viewModel.books.observe(this) { books ->
            hideWaiting()
            bookAdapter.setDataArray(books)
            // A null or empty list shows the no-book layout, and any other list hides it.
            this.binding?.hasNotBookLayout?.visibility = if(books.isNullOrEmpty()) {
                View.VISIBLE
            } else View.GONE
            // Exposure reporting runs 300 ms after new data is set, rather than at once, so it
            // comes after the adapter update.
            delayWork({
                refreshList()
            }, 300)
        }

        viewModel.hasMore.observe(this) { hasMore ->
            this.binding?.refreshGroup?.setNoMoreData(hasMore.not())
            this.binding?.refreshGroup?.setEnableLoadMore(hasMore)
        }

        // Any change, true or false, ends both the refresh and the load-more animations, because
        // the value itself is never read.
        viewModel.loading.observe(this) { loading ->
            this.binding?.refreshGroup?.finishRefresh()
            this.binding?.refreshGroup?.finishLoadMore()
        }

        viewModel.boolState.observe(this) { state ->
            if(state) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        }
    }

    /**
     * Lazy so that adding and removing in onContentCreate and onDestroy use the same object.
     */
    private val bookScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshList()
                }
            }
        }
    }

    /**
     * One path into RecyclerViewHelper shared by the delayed book callback and the scroll
     * listener. It passes null when binding is unset.
     */
    fun refreshList() {
        RecyclerViewHelper.exposeRecyclerView(binding?.bookListView)
    }
}
