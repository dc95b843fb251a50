/*
 * Shows VIP channels as pages in a ViewPager2 whose data comes from a VipViewModel, and reloads
 * the pages after a payment result. onContentCreate binds the layout, creates the adapter, and
 * then observes the view model before calling loadChannels. A page asks for data through
 * updateState; the response arrives on pageDataLiveData as a channel and response pair and is
 * passed to the holder at that channel's index in the adapter items. Holders are found through the
 * page view tagged with its position, so a page that is not attached gets nothing. PayManager
 * registration in observeViewModel is undone in onDestroy.
 */
package com.tormelin.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import app.stat.PageId

import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.databinding.ActivityVipBinding
import com.tormelin.frame.pay.PayManager
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.vip.page.VipPageAdapter
import com.tormelin.vip.page.VipPageCallback
import com.tormelin.vip.page.VipPageHolder

import model.VipChannel

@PageId(pageId = "100648")
class VipActivity : BaseActivity(), VipPageCallback, PayManager.PayListener {

    /**
     * Null until onContentCreate, which is why the holder lookups return null before then.
     */
    var binding: ActivityVipBinding? = null

    /**
     * Lazy, so the view model is first built inside observeViewModel, after the activity has its
     * application.
     */
    private val viewModel by lazy { createViewModel() }
    var pageAdapter: VipPageAdapter? = null

    companion object {
        const val pageTag = "VipActivityPageTAG"

        /**
         * With a negative request code, startActivityForResult behaves like startActivity and no
         * result is returned.
         */
        fun start(context: Activity) {
            startForResult(context, -1)
        }

        fun startForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, VipActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private fun createViewModel(): VipViewModel {
        return VipViewModel(application)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
        }
    }

    private fun applyVipList(channels: List<VipChannel>) {
        setAdapterData(channels)
    }

    private fun bindVipList(channels: List<VipChannel>) {
        setAdapterData(channels)
    }

    /**
     * A null state leaves the waiting view as it is.
     */
    private fun onWaitingChanged(isWaiting: Boolean?) {
        when (isWaiting) {
            true -> showWaiting(0)
            false -> hideWaiting()
            else -> {}
        }
    }

    private fun onResponseReceived(response: Pair<VipChannel, ProtocolData.Response153>) {
        bindResponse(response.first, response.second)
    }

    val currentPageHolder: VipPageHolder?
        get() {
            binding ?: return null

            val position = binding!!.viewPager.currentItem
            return getPageHolder(position)
        }

    fun getPageHolder(position: Int): VipPageHolder? {
        binding ?: return null

        // The page view must carry its position as its plain tag and its holder under
        // R.id.style_view_holder; the cast throws if a view has the position tag but no holder.
        val lastPageView = binding!!.viewPager.findViewWithTag<View>(position)
        return if (lastPageView != null) {
            lastPageView.getTag(R.id.style_view_holder) as VipPageHolder
        } else null
    }

    override fun onLaunch() {
    }

    private fun init() {
        // The pager has to be set up first: if a channel list were delivered before the adapter
        // existed, setAdapterData would drop it because of the safe call.
        setupPager()
        observeViewModel()
    }

    private fun observeViewModel() {
        PayManager.addListener(this)

        viewModel.channelsLiveData.observe(this) {
            applyVipList(it)
        }

        viewModel.boolState.observe(this) {
            onWaitingChanged(it)
        }

        viewModel.pageDataLiveData.observe(this) {
            onResponseReceived(it)
        }

        // Called after the observers are attached, so the loaded channels reach applyVipList.
        viewModel.loadChannels()
    }

    private fun setupPager() {
        binding?.run {
            pageAdapter = VipPageAdapter(this@VipActivity, this@VipActivity)

            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            viewPager.adapter = pageAdapter
        }
    }

    private fun setAdapterData(data: List<VipChannel>) {
        pageAdapter?.setDataArray(data)
    }

    private fun bindResponse(vipChannel: VipChannel, response: ProtocolData.Response153) {
        pageAdapter?.run {
            // If the channel is not in items, indexOf gives -1, and when no view is tagged -1 the
            // response is dropped, as it is for a page that is not attached.
            val index = items.indexOf(vipChannel)
            val holder = getPageHolder(index)
            holder?.onLoadPageData(response)
        }
    }

    override fun onContentCreate(view: View) {
        binding = ActivityVipBinding.bind(view)

        init()
    }

    override fun getPageLifecycle(): Lifecycle {
        return lifecycle
    }

    /**
     * Pages call this through VipPageCallback, and the result comes back through pageDataLiveData
     * to bindResponse.
     */
    override fun updateState(vipChannel: VipChannel, isLoadMore: Boolean) {
        viewModel.loadPageData(vipChannel, isLoadMore)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 禁止滑动返回上一页
        disableFlingExit()

        inflateAsync(R.layout.activity_vip, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only attached holders are found, so scroll listeners are removed from those alone;
        // binding!! holds because pageAdapter is only created inside binding?.run.
        pageAdapter?.run {
            if (itemCount > 0) {
                for (i in 0..<itemCount) {
                    getPageHolder(i)?.removeScrollListener()
                }
                binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            }
        }
        PayManager.removeListener(this)
    }

    /**
     * On any pay result, each attached page requests its data again with true; pages not attached
     * are skipped.
     */
    override fun onPayResult2(result : PayManager.PayResult) {
        pageAdapter?.run {
            if (itemCount > 0) {
                for (i in 0..<itemCount) {
                    getPageHolder(i)?.requestPageData(true)
                }
            }
        }
    }
    override fun onSuccess() {

    }

    override fun finish() {
        super.finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
