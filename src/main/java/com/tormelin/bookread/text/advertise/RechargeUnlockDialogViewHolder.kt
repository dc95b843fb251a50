/*
 * Shows a half-screen popup that offers to unlock a limited chapter by paying, and starts the
 * payment when its button is tapped. setupView builds the styling and click handlers once.
 * bindData2 then fills the texts from a HalfScreenExtraAdPopVo, localizing the button price from
 * the currency code and item id parsed out of the button's nd action. setChapterInfo must be
 * called before the popup becomes visible, or onVisible sends no exposure event. A tap dispatches
 * the pay action and registers a RechargeCallback, which closes the popup and hands the result to
 * RechargeUnlockDataHelper once payment reports back.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.TrackingConstants
import com.tormelin.ActivityUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.StyleApplier
import com.tormelin.databinding.RechargeToUnlockLimitedChapterDialogLayoutBinding
import com.tormelin.frame.pay.PayManager
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.zone.ndaction.RequestPayNdAction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.device.DeviceUtils2
import display.DisplayUtils
import app.recycle.DrawableUtils
import java.lang.ref.WeakReference
import app.util.ActionDispatcher
import app.viewholder.CloseableItemHolder
import ui.ViewUtils

class RechargeUnlockDialogViewHolder(activity: FragmentActivity) : CloseableItemHolder<HalfScreenExtraAdPopVo>(activity, R.layout.recharge_to_unlock_limited_chapter_dialog_layout) {

    private var binding: RechargeToUnlockLimitedChapterDialogLayoutBinding? = null

    /**
     * Set from outside through setChapterInfo; exposure tracking is skipped while it is null.
     */
    private var chapterInfo: BookChapterInfo? = null

    val hostActivity = activity

    override fun setupView(view: View) {
        binding = RechargeToUnlockLimitedChapterDialogLayoutBinding.bind(view)
        // The inherited resumed flag is used as the night switch and picks every color below.
        val night = resumed

        StyleApplier.applyNightStyle(view, night)
        binding?.run {
            val bgColor = if (night) -0x1 else Color.parseColor("#252525")
            bgView.background = DrawableUtils.createDrawable(context3, bgColor, 0, 0, DisplayUtils.dpToPxPlain(20f))

            val radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33f)
            val enableDrawable = if (night) {
                DrawableUtils.createGradientDrawable(resolveActivity(), intArrayOf(Color.parseColor("#f967aa"), Color.parseColor("#f94798")), GradientDrawable.Orientation.LEFT_RIGHT)
            } else {
                DrawableUtils.createGradientDrawable(resolveActivity(), intArrayOf(Color.parseColor("#c75186"), Color.parseColor("#c7397a")), GradientDrawable.Orientation.LEFT_RIGHT)
            }
            // A 33dp corner radius is applied to the gradient, which becomes the button
            // background.
            enableDrawable.setCornerRadius(radius.toFloat())
            btnOk.background = enableDrawable

            // Clicks go through the companion's static handlers, which receive this holder
            // explicitly.
            btnOk.setOnClickListener { v -> onRechargeClick(this@RechargeUnlockDialogViewHolder, v) }

            val closeColor = Color.parseColor(if (night) "#d8d8d8" else "#787878")
            val closeDrawable = DrawableUtils.tintDrawableRes(resolveActivity(), closeColor, R.drawable.welfare_bottom_float_close)
            closeBtn.setImageDrawable(closeDrawable)
            closeBtn.setOnClickListener { v: View -> onCloseClick(this@RechargeUnlockDialogViewHolder, v) }

            // OR-ing in the flag keeps the paint's existing flags and adds strike-through, so the
            // tip is always drawn crossed out.
            remainChapterTv.paint.flags = remainChapterTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun bindData2(view: View?, data: HalfScreenExtraAdPopVo?) {
        // Nothing is bound until setupView has created the binding, and binding is also skipped
        // for a destroyed activity, so no view of a finished screen is touched.
        if (view == null || data == null || binding == null) {
            return
        }
        val activity = resolveActivity()
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return
        }
        binding?.run {
            titleTv.text = data.title
            subTitleTv.text = data.subTitle
            contentTv.text = data.content

            // The button label combines the server text with a local price. The same nd action
            // that a tap later dispatches is parsed here for the currency code and item id.
            val request = ActionHandler.ActionRequest(data.btnNdaction)
            val currency = RequestPayNdAction.getCode(request)
            val itemId = RequestPayNdAction.getItemId(request)
            btnOk.text = LocalPriceHelper.getPriceText(data.btnText, itemId, currency)

            remainChapterTv.text = data.tip
        }
    }

    fun setChapterInfo(chapterInfo: BookChapterInfo?) {
        this.chapterInfo = chapterInfo
    }

    override fun onVisible() {
        trackRechargeExposure()
    }

    private fun resolveActivity(): Activity? {
        return ActivityUtils.getActivity(context3)
    }

    // 充值弹窗曝光
    private fun trackRechargeExposure() {
        // Exposure is reported only when view, data and chapter info are all present, so a missing
        // setChapterInfo call drops the event without notice.
        val trackView = view ?: return
        val data = data ?: return
        val chapterInfo = chapterInfo ?: return
        ActionHandler.trackRecharge(data.btnNdaction, trackView, TrackingConstants.instantRechargeConsume.positionId, chapterInfo)
    }

    /**
     * Receives the payment outcome. The activity and the close listener are held weakly, so a
     * pending payment does not keep the screen or the popup alive. Once either is collected, its
     * step is skipped.
     */
    class RechargeCallback(
        private val activityRef: WeakReference<Activity?>,
        private val listenerRef: WeakReference<CloseableItemHolder.OnCloseListener>
    ) : PayManager.PayListener {

        override fun onLaunch() {
        }

        /**
         * The popup is closed first, then the result is confirmed against the still-alive
         * activity. A destroyed activity drops the result entirely. The non-null assertion below
         * assumes a false destroyed check implies a non-null activity.
         */
        override fun onPayResult2(result: PayManager.PayResult?) {
            val activity = activityRef.get()
            if (DeviceUtils2.isActivityDestroyed(activity)) {
                return
            }

            listenerRef.get()?.onClose()
            RechargeUnlockDataHelper.confirmPay(activity!!, result)
        }

        override fun onSuccess() {
        }

    }

    companion object {

        @JvmStatic
        @SensorsDataInstrumented
        private fun onRechargeClick(holder: RechargeUnlockDialogViewHolder, v: View) {
            // When DeviceUtils2.isSameDimension(v.id, 500) returns false, the tap is only tracked
            // and no payment starts. Every exit of this method calls trackViewOnClick exactly
            // once.
            if (!DeviceUtils2.isSameDimension(v.id, 500)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            val data = holder.data
            if (data == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            val activity = ViewUtils.getActivity(v)
            if (DeviceUtils2.isActivityDestroyed(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // The pending order id is set to the instant-recharge position id before the pay
            // action is dispatched.
            RequestPayNdAction.pendingOrderId = TrackingConstants.instantRechargeConsume.positionId

            ActionDispatcher.executeWithCallback(activity, data.btnNdaction, null)
            // Weak references let the callback outlive this click without holding the activity or
            // the holder's close listener.
            val activityRef = WeakReference<Activity?>(activity)
            val listenerRef = WeakReference(holder.closeListener)
            PayManager.setListener(RechargeCallback(activityRef, listenerRef))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onCloseClick(holder: RechargeUnlockDialogViewHolder, v: View) {
            holder.closeListener.onClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

}
