/*
 * Manages a non-draggable, edge-snapping floating widget that shows one SuspensionTaskVo: its
 * icon, either button text or a running countdown, and a background for the watch, countdown or
 * claim state. show() marks it visible, inflates the binding and configures FloatingMagnetHelper
 * the first time, then calls bindTask so a task stored earlier gets drawn. Until that binding
 * exists, bindTask only stores the task. Clicks and the end of the countdown are routed to the
 * Callback, and a null task hides the widget and reports onHidden. hide, reset and destroy stop
 * the countdown before hiding, and destroy also removes the view from the helper.
 */
package com.tormelin.welfare.holder

import android.graphics.Color
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.data.IDrawablePullover
import com.tormelin.databinding.WelfareFloatLeftViewLayoutBinding
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.view.floatingview.FloatingMagnetView

import a4.ResourceHelper
import com.tormelin.frameutil.DimenUtils
import d8.FloatingListener
import d8.FloatingMagnetHelper
import m0.NdActionBinder
import m0.SensorsConst
import m0.SensorsTracker
import u3.ScreenUtils

internal class LeftFloatViewHolder(
    val activity: AppCompatActivity,
    val viewCallBack: Callback,
) {

    interface Callback {

        /**
         * 关闭悬浮窗
         */
        fun onClose()

        /**
         * 任务为空、悬浮窗隐藏后触发
         */
        fun onHidden()

        /**
         * 倒计时开始且悬浮窗显示中时触发
         */
        fun onFloatReset()

        /**
         * 任务未完成时点击
         */
        fun onTaskWatch(data: SuspensionTaskVo?)

        /**
         * 任务完成后点击
         */
        fun onButtonClick(view: View, data: SuspensionTaskVo)

    }

    var binding: WelfareFloatLeftViewLayoutBinding? = null
    private val floatHelper = FloatingMagnetHelper(activity)
    var task: SuspensionTaskVo? = null

    // 显示状态
    var isVisible = false

    /**
     * True only for an unfinished task (taskStatus 0) whose countEndTime is still after now. A
     * null task gives false.
     */
    val isCountingDown: Boolean
        // 是否在倒计时中
        get() {
            return task != null && task?.taskStatus == 0 && (task?.countEndTime ?: 0) > System.currentTimeMillis()
        }

    fun bindTask(task: SuspensionTaskVo?) {
        this.task = task
        if (task == null) {
            hide()
            viewCallBack?.onHidden()
            return
        }

        // Before show() has inflated the layout, only the task is kept; createFloatingView binds
        // it later.
        binding ?: return

        // icon
        val pullover: IDrawablePullover = DrawablePulloverFactory.createDrawablePullover()
        pullover.pullForImageView(task.collapseIcon, binding?.icon)

        // 按钮倒计时
        val isCountingDown = task.taskStatus == 0 && (task.countEndTime - System.currentTimeMillis()) > 0
        // Button text and countdown are exclusive. For example, taskStatus 0 with countEndTime
        // 30000 ms ahead shows a 30000 ms countdown and hides the text, while an expired end time
        // or any other status shows the text.
        binding?.btnText?.visibility = if (isCountingDown) View.GONE else View.VISIBLE
        binding?.btnText?.text = task.btnText
        binding?.countdown?.visibility = if (isCountingDown) View.VISIBLE else View.GONE
        if (task.taskStatus == 1) {
            // 已完成
            binding?.btnText?.setTextColor(Color.parseColor("#ff943b"))
        } else {
            binding?.btnText?.setTextColor(Color.parseColor("#fb5a9c"))
        }

        // 绑定点击
        NdActionBinder.bind(binding?.root, task.btnNdaction)

        // 倒计时
        if (isCountingDown) {
            // onFloatReset fires only when a countdown starts while the widget is already shown.
            if (isVisible) {
                viewCallBack.onFloatReset()
            }
            //开始倒计时
            binding?.countdown?.setCountdown(task.countEndTime - System.currentTimeMillis())
        }

        val normalPadding = DimenUtils.dp2px(0f)
        val rightPadding = ScreenUtils.dpToPx(ApplicationInit.appContext, 9f)
        // A completed task takes claimBg whatever its timer. Other tasks take countBg while
        // counting and watchBg otherwise, and each drawable loads on first use.
        if (task.taskStatus == 1) {
            binding?.root?.background = claimBg
        } else {
            binding?.root?.background =
                if (isCountingDown) countBg else watchBg
        }
        // Padding is left 0 and right 9dp, reapplied on every bind.
        binding?.root?.setPadding(normalPadding, 0, rightPadding, 0)
    }

    fun hide() {
        isVisible = false

        binding?.countdown?.stop()
        floatHelper.floatView?.visibility = View.GONE
        floatHelper.hide(activity)
    }

    private val watchBg by lazy {
        ResourceHelper.getDrawable(R.drawable.welfare_box_watch_bg)
    }
    private val claimBg by lazy {
        ResourceHelper.getDrawable(R.drawable.welfare_box_claim_bg)
    }
    private val countBg by lazy {
        ResourceHelper.getDrawable(R.drawable.welfare_box_cd_time_bg)
    }

    private fun createFloatingView() {
        if (binding == null) {
            binding = WelfareFloatLeftViewLayoutBinding.inflate(activity.getLayoutInflater(), null, false)
            // When the countdown ends it goes through requestClose, which does nothing while the
            // widget is hidden.
            binding?.countdown?.setOnCountdownEndListener { requestClose() }
        }

        // The helper is configured only once; later show calls reuse the same view and listener.
        if (floatHelper.floatView == null) {
            floatHelper
                .setView(binding!!.root)
                .setDraggable(false)
                .setEdgeSnap(true)
                .setLayoutParams(floatHelper.defaultParams())
                .setListener(object : FloatingListener {
                    override fun onDragStart(view: FloatingMagnetView?) {

                    }

                    override fun onClick(view: FloatingMagnetView?) {
                        task ?: return

                        // This branch tests countDown, not countEndTime. A positive countDown on a
                        // task not at status 1 opens the watch flow. Otherwise the button callback
                        // runs, and the completion click is tracked only when taskStatus is 0.
                        if (task!!.countDown > 0 && task!!.taskStatus != 1) {
                            // 观看中
                            viewCallBack.onTaskWatch(task)
                        } else {
                            // 已完成
                            if (task!!.taskStatus == 0)
                                SensorsTracker.trackClick(
                                    binding?.root,
                                    "completeTaskClick",
                                    SensorsConst.LEFT_FLOAT_PAGE.pageId,
                                    task!!.sensorsData,
                                    null
                                )

                            viewCallBack.onButtonClick(view!!, task!!)
                        }
                    }

                })
        }

        // Redraws the stored task into the binding that now exists.
        bindTask(task)
    }

    fun show() {
        isVisible = true

        createFloatingView()

        floatHelper.floatView?.visibility = View.VISIBLE
        floatHelper.show(activity)

        // An exposure is reported on every show call, including repeated ones while already
        // visible.
        SensorsTracker.trackPageExpose(
            binding?.root?.context,
            SensorsConst.LEFT_FLOAT_PAGE.pageId,
            task?.sensorsData,
            null,
            null,
            true
        )
    }

    // 通知关闭
    fun requestClose() {
        if (!isVisible) return
        viewCallBack?.onClose()
    }

    /**
     * isVisible and task are left unchanged here.
     */
    fun destroy() {
        binding?.countdown?.stop()
        floatHelper.hide(activity)
        floatHelper.remove()
    }

    fun reset() {
        hide()
    }
}
