/*
 * Shows a horizontal banner carousel inside the welfare list, with a dot indicator and auto
 * scrolling when there is more than one banner. Setup in init wires the pager to
 * WelfareBannerAdapter and to an indicator list, and a page callback keeps the indicator's
 * selected banner in step with the settled page. bindData gives the same banner list to both
 * adapters and restores the last selected index. Clicks on a banner item reach onClick through the
 * item click listener, which opens the banner's link and records a tracking event. The nested
 * classes supply the pager adapter and the item holders, which load each banner image and report
 * its exposure.
 */
package com.tormelin.welfare.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.ViewPagerUtils
import app.util.ResourceExtractor
import analytics.EventTracker
import analytics.Exposable
import analytics.TrackingConstants
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareItemBannerBinding
import com.tormelin.databinding.WelfareItemBannerItemBinding
import com.tormelin.netprotocol.ProtocolData.BannerDto
import com.tormelin.welfare.WelfareCallback
import com.tormelin.widgets.ViewPage2AutoScroller
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.bookstore.CommonIndicatorAdapter
import model.WelfareData

class WelfareBannerHolder(context: Context, val viewCallBack: WelfareCallback) :
    WelfareHolder(context, R.layout.welfare_item_banner, null), View.OnClickListener, Exposable {
    var binding: WelfareItemBannerBinding
    lateinit var bannerAdapter: WelfareBannerAdapter
    lateinit var indicatorAdapter: CommonIndicatorAdapter<BannerDto>
    var autoScroller: ViewPage2AutoScroller

    init {
        binding = WelfareItemBannerBinding.bind(itemView)
        val float5Dp = AppUtils.dpToPxPlain(5f)
        indicatorAdapter =
            CommonIndicatorAdapter(
                context,
                Color.WHITE,
                Color.parseColor("#66ffffff"),
                float5Dp,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f),
                float5Dp
            )
        bannerAdapter = WelfareBannerAdapter(context , viewCallBack)
        binding.bannerPager.adapter = bannerAdapter
        RecyclerViewHelper.clearPagerItemAnimator(binding.bannerPager)
        binding.indicatorView.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f), 0
            )
        )
        binding.indicatorView.adapter = indicatorAdapter
        binding.bannerPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val callback: OnPageChangeCallBack2 = object : OnPageChangeCallBack2() {
            override fun onPageSettled(position: Int) {
                // Runs only after a page settles. notifyDataSetChanged is called only when
                // setSelectItem reports a change, and an out-of-range position passes null.
                if (indicatorAdapter.setSelectItem(getBannerDto(position))) indicatorAdapter.notifyDataSetChanged()
            }
        }
        binding.bannerPager.registerOnPageChangeCallback(callback)
        // Clicks on any banner page come back to onClick below.
        bannerAdapter.setItemClickListener(this)
        ViewPagerUtils.disableViewPagerParentScroll(binding.bannerPager)
        // Auto scroll is switched on or off on each bind in bindData.
        autoScroller = ViewPage2AutoScroller(binding.bannerPager, null)
    }

    /**
     * Guards against positions outside the adapter's current item count. For example, position 3
     * with three banners returns null instead of reading past the list.
     */
    fun getBannerDto(position: Int): BannerDto? {
        return if (position in 0 until bannerAdapter.itemCount)
            bannerAdapter.getItem(position)
        else
            null
    }

    override fun expose() {
        RecyclerViewHelper.exposeViewPager2Children(binding.bannerPager)
    }

    override fun onClick(v: View?) {
        // Reads the BannerDto stored as a view tag under style_click_wrap_data; a view with no
        // such tag, or a tag of another type, does nothing.
        val data = v?.getTag(R.id.style_click_wrap_data)
        if (data is BannerDto) {
            // The link opens through the callback before the click is tracked with the banner's
            // sensorsData.
            viewCallBack.onLinkClick(v, data.href)
            EventTracker.trackViewSimpleEvent(
                v,
                null,
                data.sensorsData,
                TrackingConstants.PageCodes.pageCodeLowerK
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(item: WelfareData?, pos: Int) {
        val dtoList = item?.banners
        val size = dtoList?.size ?: 0
        // A null or empty banner list hides both the pager and the indicator.
        if (size > 0) {
            binding.bannerPager.visibility = View.VISIBLE
            // A single banner gets no indicator, no unlimited paging and no auto scroll.
            val unlimited = size > 1
            binding.indicatorView.visibility = if (unlimited) View.VISIBLE else View.GONE
            // Keeps the previously selected index across rebinds, clamped to the new list. With
            // selectPosition 4 and three banners it becomes 2, and -1 becomes 0.
            var currentIndex = indicatorAdapter.selectPosition
            if (currentIndex < 0) currentIndex = 0
            if (currentIndex > size - 1) currentIndex = size - 1
            // The data goes in before setCurrentItem and getBannerDto so that both act on the new
            // list; passing false jumps to the page without a smooth scroll.
            bannerAdapter.setDataArray(dtoList)
            bannerAdapter.setUnlimited(unlimited)
            binding.bannerPager.setCurrentItem(currentIndex, false)
            var selectData: BannerDto? = null
            // With one banner, the indicator gets null as its selection.
            if (unlimited) selectData = getBannerDto(currentIndex)
            indicatorAdapter.setDataArray(
                dtoList,
                selectData
            )
            autoScroller.setAutoScrollEnabled(unlimited)
        } else {
            binding.indicatorView.visibility = View.GONE
            binding.bannerPager.visibility = View.GONE
        }
    }

    /**
     * Pager adapter whose item holders all use one layout; click handling comes from
     * setItemClickListener in the outer init.
     */
    class WelfareBannerAdapter(context: Context?, val viewCallBack: WelfareCallback) :
        AbsRecycleViewAdapter<BannerDto, WelfareBannerItemHolder>(context) {

        override fun createAbsViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WelfareBannerItemHolder {
            return WelfareBannerItemHolder(context, R.layout.welfare_item_banner_item, parent)
        }
    }

    /**
     * Inflates the layout against the parent without attaching it, so the RecyclerView can attach
     * the view itself.
     */
    class WelfareBannerItemHolder(context: Context?, @LayoutRes layoutID: Int, parent: ViewGroup? = null) :
        AbsRecycleViewHolder<BannerDto>(
            LayoutInflater.from(context).inflate(layoutID, parent, false), 0
        ), Exposable {
        val binding: WelfareItemBannerItemBinding = WelfareItemBannerItemBinding.bind(itemView)

        override fun expose() {
            // Records nothing when no banner has been bound.
            val data = getData() ?: return
            EventTracker.trackCountdown(
                itemView,
                null,
                0,
                null,
                data.sensorsData,
                TrackingConstants.PageCodes.pageCodeLowerK,
                true
            )
        }

        override fun bindData(item: BannerDto?, pos: Int) {
            // A null item or a missing img is still passed through, together with the placeholder
            // drawable for the image view.
            val pullover = DrawablePulloverFactory.createDrawablePullover()
            pullover.pullForImageView(
                item?.img,
                ResourceExtractor.getDrawable(R.drawable.bg_ffbad4_dec6fa_8),
                binding.bannerImage
            )
        }
    }
}
