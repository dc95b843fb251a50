/*
 * A "show more" task row whose background is a drawable built from two colors and two dp sizes. A
 * tap on it goes to onBannerClick with the bound data. Exposure is reported through
 * onTaskExtraClick.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import analytics.Exposable
import analytics.TrackingConstants
import com.tormelin.R
import com.tormelin.databinding.WelfareItemTaskExpandBinding
import com.tormelin.welfare.WelfareCallback
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.stat.TrackParams

class WelfareTaskExpandViewHolder(context: Context, val viewCallBack: WelfareCallback) : WelfareHolder(context,
    R.layout.welfare_item_task_expand), View.OnClickListener, Exposable {

    var binding = WelfareItemTaskExpandBinding.bind(itemView)

    init {
        binding.bg.setOnClickListener(this)

        binding.bg.setBackground(DrawableUtils.createDrawable(itemView.context, Color.parseColor("#73ffffff"), Color.parseColor("#eae8f3"), DeviceUtils2.dipToPx(1f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 15.0f)))
    }

    override fun expose() {
        val params = TrackParams.ReportParamsBuilder().params
        params.extraInfo = "展示更多"
        // Exposure goes through the task click callback, tagged with the button position id and
        // the "展示更多" extra info.
        viewCallBack.onTaskExtraClick(itemView, TrackingConstants.buttonName.positionId, params)
    }

    override fun onClick(v: View?) {
        // The callback needs a non-null View, so a null click is dropped.
        if (v == null) return
        viewCallBack.onBannerClick(v, data)
    }
}
