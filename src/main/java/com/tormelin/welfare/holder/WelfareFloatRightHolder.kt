/*
 * Shows a floating reward widget pinned to the bottom-right of the activity and bound to one
 * SuspensionTaskVo. initFloatingView inflates the binding once, sets up the helper (view,
 * placement, click listener) while the helper has no magnet view yet, and then binds the current
 * task. showClaimBackground runs that setup before attaching the view, so the view exists and
 * holds task data when it appears, and then reports an exposure event. Clicks read the task stored
 * at click time and send it to the callback as either pending or clicked.
 */
package com.tormelin.welfare.holder

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareFloatRightViewLayoutBinding
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.view.floatingview.FloatingMagnetView

import analytics.EventTracker
import analytics.TrackingConstants
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import floating.FloatingMagnetViewHelper
import floating.FloatingMagnetViewListener

class WelfareFloatRightHolder(
    val activity: AppCompatActivity,
    val viewCallBack: FloatRightCallback
) {
    /**
     * Stays null until initFloatingView first runs, and bindTask returns early while it is null,
     * so a task bound before then is drawn only when initFloatingView binds it again.
     */
    var binding: WelfareFloatRightViewLayoutBinding? = null
    private val floatingView = FloatingMagnetViewHelper(activity)
    /**
     * Stored even when no view exists yet, so the click handler and tracking always use the most
     * recently bound task.
     */
    var task: SuspensionTaskVo? = null

    /**
     * Set to true only by showClaimBackground and to false only by hideFloatingView;
     * dismissFloatingView leaves it unchanged.
     */
    var isShowing: Boolean = false

    val claimBackground: Drawable by lazy {
        ResourceExtractor.getDrawable(R.drawable.welfare_float_right_claim_bg)
    }

    fun bindTask(task: SuspensionTaskVo?) {
        this.task = task
        // A null task both hides the widget and clears the stored task, so hasTask returns false
        // and later clicks return without doing anything.
        if (task == null) {
            hideFloatingView()
            return
        }
        val currentBinding = binding ?: return
        val puller = DrawablePulloverFactory.createDrawablePullover()
        puller.pullForImageView(task.collapseIcon, currentBinding.dragImg)
        currentBinding.titleTv.text = task.btnText
        currentBinding.jinfenTv.text = task.rewardNumStr
    }

    /**
     * Keeps the binding and the helper setup, so a later showClaimBackground attaches the same
     * view again without inflating it.
     */
    fun hideFloatingView() {
        floatingView.magnetView?.visibility = View.GONE
        floatingView.detach(activity)
        isShowing = false
    }

    fun hide() {
        hideFloatingView()
    }

    fun showClaimBackground() {
        initFloatingView()
        floatingView.magnetView?.visibility = View.VISIBLE
        floatingView.attach(activity)
        isShowing = true
        reportVisibility(true)
    }

    fun initFloatingView() {
        // 初始化 binding 和背景
        val currentBinding = binding ?: WelfareFloatRightViewLayoutBinding.inflate(
            activity.layoutInflater,
            null,
            false
        ).also {
            binding = it
            it.bgView.background = claimBackground
        }
        // The helper is set up only while it has no magnet view, so repeated show calls do not
        // reassign the view, params or listener.
        if (floatingView.magnetView == null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.RIGHT
                // With bottom|right gravity, a 5 dp right margin and a 100 dp bottom margin keep
                // the widget slightly in from the right edge and well above the bottom.
                setMargins(
                    0,
                    0,
                    AppUtils.dpToPxPlain(5f),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 100f)

                )
            }
            val touch = currentBinding.root
            floatingView
                .customView(touch)
                .draggable(false)
                .magnetic(true)
                .layoutParams(params)
                .listener(object : FloatingMagnetViewListener {
                    override fun onTouchDown(magnetView: FloatingMagnetView?) {}
                    override fun onClick(magnetView: FloatingMagnetView?) {
                        val t = task ?: return
                        // The task counts as pending while a countdown remains and the status is
                        // not 1. For example, countDown 30 with taskStatus 0 calls onTaskPending,
                        // while countDown 0 or taskStatus 1 reports the widget as hidden and then
                        // calls onTaskClicked.
                        if (t.countDown > 0 && t.taskStatus != 1) {
                            viewCallBack.onTaskPending(t)
                        } else {
                            reportVisibility(false)
                            viewCallBack.onTaskClicked(magnetView!!, t)
                        }
                    }
                })
        }
        // Binds again here, so a task that arrived while binding was still null is drawn now.
        bindTask(task)
    }

    /**
     * The context and sensorsData are passed as nullable, so this can be called before the view is
     * inflated or when no task is set.
     */
    fun reportVisibility(visible: Boolean) {
        EventTracker.trackElementEvent(
            binding?.root?.context,
            TrackingConstants.welfareClaimWidget.positionId,
            task?.sensorsData,
            null,
            null,
            visible
        )
    }

    fun hasTask(): Boolean = task != null
    /**
     * Detaches and removes the view but leaves the binding, the task and isShowing as they are.
     */
    fun dismissFloatingView() {
        floatingView.detach(activity)
        floatingView.remove()
    }
    interface FloatRightCallback {
        fun onTaskPending(suspensionTaskVo: SuspensionTaskVo?)

        fun onTaskClicked(view: View, suspensionTaskVo: SuspensionTaskVo)

        fun onClose()
    }
}
