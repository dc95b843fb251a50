/*
 * Shows a task as a floating, magnetic, non-draggable button on the activity, drawing either a
 * label or a countdown with a background picked from the task status. show() marks the holder as
 * showing, builds the binding and magnet view on first use, draws the current task through
 * updateTask, and attaches the view. hideFloatingView() and destroy() stop the countdown and
 * detach the view, but keep the binding. The fields task, floatBinding and isShowing are shared by
 * these paths, and clicks are passed to TaskViewCallback as either a pending task or a task
 * action.
 */
package com.tormelin.welfare.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import app.data.AppUtils
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareFloatLeftViewLayoutBinding
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.view.floatingview.FloatingMagnetView
import floating.FloatingMagnetViewHelper
import floating.FloatingMagnetViewListener

class FloatingTaskHolder(
    val activity: AppCompatActivity,
    val viewCallBack: TaskViewCallback
) {
    var floatBinding: WelfareFloatLeftViewLayoutBinding? = null
    var task: SuspensionTaskVo? = null
    var isShowing = false

    private val floatingView = FloatingMagnetViewHelper(activity)

    /**
     * Each drawable is loaded from resources on first use and then reused for every later
     * updateTask call on this holder.
     */
    private val watchBackground by lazy { getWatchBackground() }
    private val claimBackground by lazy { getClaimBackground() }
    private val cdTimeBackground by lazy { getCdTimeBackground() }

    /**
     * The task is stored before the binding check, so a call made before show() is kept and drawn
     * later by initFloatingView. A null task hides the view and calls onDismiss, whether or not
     * the view was showing.
     */
    fun updateTask(task: SuspensionTaskVo?) {
        this.task = task
        if (task == null) {
            hideFloatingView()
            viewCallBack.onDismiss()
            return
        }
        val holder = floatBinding ?: return

        DrawablePulloverFactory.createDrawablePullover()
            .pullForImageView(task.collapseIcon, holder.dragImg)

        // 判断是否有倒计时（当前时间在倒计时结束时间之前）
        val taskStatus = if (task.countEndTime - System.currentTimeMillis() > 0) 1 else 0
        // A countdown only shows for status 0 with an end time still ahead. For example, status 0
        // ending 5000 ms from now hides the title and shows the countdown view, while status 1
        // never counts down.
        val isCountdown = (task.taskStatus == 0
                && taskStatus == 1)

        holder.titleTv.isVisible = !isCountdown
        holder.titleTv.text = task.btnText
        holder.floatCdv.isVisible = isCountdown
        if (task.taskStatus == 1) {
            holder.titleTv.setTextColor(Color.parseColor("#ff943b"))
        } else {
            holder.titleTv.setTextColor(Color.parseColor("#fb5a9c"))
        }
        AdEventReporter.reportViewDeepLink(holder.root, task.btnNdaction)

        if (isCountdown) {
            // The tick callback fires only while the button is showing, and it fires again on
            // every updateTask call made during a countdown.
            if (isShowing) viewCallBack.onCountdownTick()

            // The remaining time is read from the clock again here, so it can be a few
            // milliseconds shorter than the value checked above.
            holder.floatCdv.start(task.countEndTime - System.currentTimeMillis())
        } else {
            holder.floatCdv.stop()
        }
        val leftPadding = AppUtils.dpToPxPlain(0f)
        val padding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9f)

        // Status 1 takes the claim background. Any other status takes the countdown background
        // while counting down and the watch background otherwise.
        if (task.taskStatus == 1) {
            holder.root.background = claimBackground
        } else {
            holder.root.background = if (isCountdown) cdTimeBackground else watchBackground
        }
        // Padding is set after the background, because assigning a background that has its own
        // padding can replace the view's padding.
        holder.root.setPadding(leftPadding, 0, padding, 0)
    }

    /**
     * Only the visibility and attachment change here, so a later show() reuses the same binding
     * and magnet view.
     */
    fun hideFloatingView() {
        isShowing = false
        floatBinding?.floatCdv?.stop()
        floatingView.magnetView?.isVisible = false
        floatingView.detach(activity)
    }

    /**
     * Can be called repeatedly. The binding and its countdown-end listener are created once, the
     * magnet view is set up only when the helper has none, and the current task is always drawn
     * again.
     */
    private fun initFloatingView() {
        if (floatBinding == null) {
            floatBinding = WelfareFloatLeftViewLayoutBinding.inflate(activity.layoutInflater, null, false)
            floatBinding?.floatCdv?.setOnCountdownEndListener(CountdownEndListener(this))
        }
        if (floatingView.magnetView == null) {
            val root = floatBinding!!.root
            floatingView.customView(root)
                .draggable(false)
                .magnetic(true)
                .layoutParams(floatingView.defaultLayoutParams())
                .listener(object : FloatingMagnetViewListener {
                    override fun onDismissed(view: FloatingMagnetView?) {
                    }

                    override fun onClick(view: FloatingMagnetView?) {
                        if (task == null) return

                        // While a countdown value is set and the task is not yet claimable, a
                        // click only reports the task as pending. Otherwise a status-0 task
                        // records a click event before the action callback runs.
                        if (task?.countDown!! > 0 && task?.taskStatus != 1) {
                            viewCallBack.onTaskPending(task!!)
                        } else {
                            if (task?.taskStatus == 0) {
                                EventTracker.trackViewElement(
                                    floatBinding?.root,
                                    "completeTaskClick",
                                    TrackingConstants.taskModule.positionId,
                                    task?.sensorsData,
                                    null
                                )
                            }

                            viewCallBack.onTaskAction(view!!, task!!)
                        }
                    }
                })
        }
        updateTask(task)
    }

    /**
     * Only the callback is notified here; the view itself is not hidden.
     */
    fun onClose() {
        if (isShowing) {
            viewCallBack.onHide()
        }
    }

    /**
     * Unlike hideFloatingView, this also calls remove() on the helper and leaves isShowing
     * unchanged.
     */
    fun destroy() {
        floatBinding?.floatCdv?.stop()
        floatingView.detach(activity)
        floatingView.remove()
    }

    fun resetView() {
        hideFloatingView()
    }

    /**
     * Uses the same condition as updateTask, but works without a binding, so it can be called
     * before the view exists.
     */
    fun isCountingDown(): Boolean {
        val task = this.task ?: return false
        // 判断是否有倒计时（当前时间在倒计时结束时间之前）
        return task.taskStatus == 0 && (task.countEndTime > System.currentTimeMillis())
    }

    fun show() {
        // isShowing is set before initFloatingView so that the updateTask call inside it already
        // sees the view as showing and can fire onCountdownTick.
        isShowing = true
        initFloatingView()
        floatingView.magnetView?.isVisible = true
        floatingView.attach(activity)
        EventTracker.trackElementEvent(
            floatBinding?.root?.context,
            TrackingConstants.taskModule.positionId,
            task?.sensorsData,
            null,
            null,
            true
        )
    }

    /**
     * Implemented by the owner to react to the button's dismissal, hiding, countdown ticks and
     * clicks.
     */
    interface TaskViewCallback {
        fun onCountdownTick()
        fun onDismiss()
        fun onHide()
        fun onTaskPending(newTask: SuspensionTaskVo?)
        fun onTaskAction(view: View, newTask: SuspensionTaskVo)
    }

    companion object {
        private fun getWatchBackground(): Drawable {
            return ResourceExtractor.getDrawable(R.drawable.welfare_box_watch_bg)
        }

        private fun getClaimBackground(): Drawable {
            return ResourceExtractor.getDrawable(R.drawable.welfare_box_claim_bg)
        }

        private fun getCdTimeBackground(): Drawable {
            return ResourceExtractor.getDrawable(R.drawable.welfare_box_cd_time_bg)
        }
    }

}
