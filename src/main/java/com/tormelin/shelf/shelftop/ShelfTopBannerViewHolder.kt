/*
 * Drives a banner view that is inflated from a ViewStub through the base holder. initView binds
 * the layout and attaches the click handler. bindData loads the image and reports a show event. A
 * click dispatches the banner's href, tells holderEvent to dismiss, and reports a click event.
 * Both reports go through navigate, which reports only when the href yields a book id.
 */
package com.tormelin.shelf.shelftop

import android.view.View
import android.view.ViewStub
import analytics.TrackingConstants
import app.data.AppUtils
import app.util.ActionDispatcher
import tracking.ClickTrackUtils
import app.stat.TrackParams
import com.tormelin.bookshelf.AbsDetailViewHolder
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.ShelfTopBannerItemLayoutBinding
import com.tormelin.netprotocol.data.ReturnTopBookActivityDto
import com.tormelin.zone.ndaction.ActionHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ShelfTopBannerViewHolder(
    val viewStub: ViewStub,
    val holderEvent: BookShelfTopGroupViewHolder.RechargeEvents
) : AbsDetailViewHolder<ReturnTopBookActivityDto>(viewStub, 0) {
    private var binding: ShelfTopBannerItemLayoutBinding? = null
    /**
     * Sent as sensorsData with every show and click report.
     */
    var referrer: String? = ""

    override fun initView(view: View?) {
        if (view == null) return
        binding = ShelfTopBannerItemLayoutBinding.bind(view).apply {
            bannerImg.setOnClickListener { onItemClick(it) }
        }
    }

    override fun bindData(view: View?, data: ReturnTopBookActivityDto?) {
        // bindData does nothing until initView has created the binding.
        if(binding == null || data == null) return
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.img, binding?.bannerImg)
        // isShow is true here and false on click, which separates display reports from click
        // reports.
        navigate(data.href, true)
    }
    @SensorsDataInstrumented
    private fun onItemClick(view: View) {
        data ?: return
        if (!AppUtils.checkDeviceFlag(view.id, 800)) return
        ActionDispatcher.executeForViewWithCallback(view, data?.href, null)
        // The dismiss callback runs after the href is dispatched and before the click is reported.
        holderEvent.onRechargeDismiss()
        navigate(data?.href, false)
    }
    fun navigate(href: String?, isShow: Boolean) {
        val bookId = ActionHandler.getBookId(href)
        // Hrefs with no book id still open on click, but they produce no tracking report.
        if (bookId.isNullOrEmpty()) return
        val params = TrackParams.ReportParamsBuilder().params.apply {
            sensorsData = this@ShelfTopBannerViewHolder.referrer
        }
        ClickTrackUtils.navigateWithTrack(
            binding?.rootLayout?.context,
            bookId,
            TrackingConstants.shelfTop.positionId,
            isShow,
            params
        )
    }
}
