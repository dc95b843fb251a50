/*
 * Shows the activity center, a pull-to-refresh list of activity cards fed by
 * ActivityCenterViewModel LiveData. The layout is inflated asynchronously, and views, observers
 * and the first load are set up only once onContentCreate binds it. Until then binding is null,
 * which is why every use is null-checked. List updates, idle scrolls and resumes all go through
 * scheduleRefresh, which delays an exposure report of the visible items by 300 ms. Card clicks run
 * the card's link and send a tracking event, and a countdown ending on a card reloads the data.
 */
package com.tormelin.activity_center

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.stat.PageId
import com.tormelin.R
import com.tormelin.activity_center.adapter.ActivityCenterAdapter
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ActActivityCenterLayoutBinding
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frame.activity.ManagedRunnable
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import analytics.EventTracker
import analytics.TrackingConstants
import app.device.DeviceUtils2
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.lang.ref.WeakReference

/**活动中心
 */
@PageId(pageId = "100078")
class ActivityCenterAct : BaseActivity() {
    /**
     * Adapts a lambda to Observer so each LiveData observation can be written as a plain function.
     */
    private class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    /**
     * Holds the view model weakly so the adapter's countdown callbacks don't keep it reachable. A
     * finished countdown reloads the data, and ticks are ignored.
     */
    private class CountdownListener(private val viewModelRef: WeakReference<ActivityCenterViewModel>) :
        CountdownView.CountdownCallback<CustomCountDowView> {
        override fun onTick(countDowView: CustomCountDowView, current: Long) {
        }

        override fun onEnd(countDowView: CustomCountDowView) {
            viewModelRef.get()?.reloadData()
        }
    }

    /**
     * Reports exposure of the visible list items; it passes null when the layout is not bound yet.
     */
    private class RefreshTask(private val act: ActivityCenterAct) : ManagedRunnable() {
        override fun execute() {
            // 曝光数据
            RecyclerViewHelper.exposeRecyclerView(act.binding?.activityList)
        }
    }


    /**
     * Created on first use, which also creates viewModel through its lazy delegate.
     */
    private val adapter: ActivityCenterAdapter by lazy {
        ActivityCenterAdapter(
            this,
            CountdownListener(WeakReference(viewModel))
        )
    }

    val refreshTask: ManagedRunnable by lazy { RefreshTask(this) }

    /**
     * Cancels any pending exposure run before queuing a new one. A burst of scroll stops or list
     * updates then leads to a single pass, 300 ms after the last one.
     */
    private fun scheduleRefresh() {
        this.removeWork(this.refreshTask)
        this.delayWork(this.refreshTask, 300)
    }

    companion object {
        fun launch(act: Activity) {
            // Skips launching from an activity that is already destroyed.
            if (DeviceUtils2.isActivityDestroyed(act)) return
            // 跳转到“活动中心”页面
            act.startActivity(
                Intent(act, ActivityCenterAct::class.java)
            )
        }
    }

    private var binding: ActActivityCenterLayoutBinding? = null
    val viewModel by lazy {
        ActivityCenterViewModel(application)
    }

    private fun bindObservers() {
        adapter.setItemClickListener { onCardClick(it) }
        binding?.activityList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefresh()
                }
            }
        })
        // Each new list replaces the adapter data. noMoreData toggles the footer's no-more-data
        // state, and loading shows or hides the waiting indicator.
        viewModel.activityList.observe(this, FunctionObserver { list ->
            onListChanged(list)
        })
        viewModel.noMoreData.observe(this, FunctionObserver { refreshing ->
            updateRefreshState(refreshing)
        })
        viewModel.loading.observe(this, FunctionObserver { showLoading(it) })
    }

    private fun updateRefreshState(refreshing: Boolean) {
        binding?.refreshGroup?.setNoMoreData(refreshing)
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            showWaiting(0)
        } else {
            hideWaiting()
        }
    }

    private fun onCardClick(v: View) {
        // The card's data rides on the clicked view's tag, and views without an
        // ActivityCenterSummaryVo tag are ignored.
        val summary = v.getTag(R.id.style_click_wrap_data) as? ActivityCenterSummaryVo
        if (summary != null) {
            // 执行点击链接
            ActionDispatcher.executeForViewWithCallback(v, summary.herf, null)

            EventTracker.trackCountdown(
                v, null, 0,
                null,
                summary.sensorsData,
                TrackingConstants.activityCover.positionId, false
            )
        }
    }

    /**
     * Ends both the refresh and load-more indicators, whichever started the load. It then shows
     * either the list or the empty view, based on the adapter's real count.
     */
    private fun onListChanged(list: ArrayList<Any>) {
        binding?.refreshGroup?.finishRefresh()
        binding?.refreshGroup?.finishLoadMore()
        adapter.setDataArray(list)
        if (adapter.getRealCount() > 0) {
            binding?.refreshGroup?.setVisibility(View.VISIBLE)
            binding?.hasNoDataGroup?.setVisibility(View.GONE)
        } else {
            binding?.refreshGroup?.setVisibility(View.GONE)
            binding?.hasNoDataGroup?.setVisibility(View.VISIBLE)
        }
        scheduleRefresh()
    }

    private fun initData() {
        viewModel.loadData()
    }

    private fun initView() {
        val mBinding = binding ?: return
        mBinding.activityList.adapter = adapter
        val gap = DeviceUtils2.dipToPx(13f)

        val itemDecoration = SimpleHGapItemDecorator(0, gap, 0)
        mBinding.activityList.addItemDecoration(itemDecoration)

        mBinding.refreshGroup.setOnRefreshListener {
            onRefresh(it)
        }

        mBinding.refreshGroup.setOnLoadMoreListener {
            onLoadMore(it)
        }

        // The right panel is inflated without a parent and then handed to the navigation bar.
        val rightBar = LayoutInflater.from(this).inflate(R.layout.layout_message_right_up_panel, null)

        rightBar.findViewById<ImageView>(R.id.iv_xiaoan)?.setOnClickListener {
            onXiaoanClick(it)
        }

        // 隐藏右上角动态入口按钮
        rightBar.findViewById<View>(R.id.iv_friend)?.visibility = View.GONE

        mBinding.navigationBar.setUpRightPanel(rightBar)

        // Observers and the first load start only after the adapter and item decoration are in
        // place.
        bindObservers()
        initData()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }


    private fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }


    private fun onXiaoanClick(v: View) {
        executeNdAction(ResourceExtractor.getString(R.string.ndaction_url_official))
    }

    /**
     * Runs once the async layout is ready; binding is set here, before initView reads it.
     */
    override fun onContentCreate(root: View) {
        binding = ActActivityCenterLayoutBinding.bind(root)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only requests the inflation here; all view setup waits for onContentCreate.
        inflateAsync(R.layout.act_activity_center_layout, null);
    }

    /**
     * Reports exposure again when the page comes back from pause.
     */
    override fun onResumeFromPause() {
        super.onResumeFromPause()
        scheduleRefresh()
    }
}
