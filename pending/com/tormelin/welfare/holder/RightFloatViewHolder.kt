/*
 * Manages a floating widget pinned to the bottom-right corner that shows a SuspensionTaskVo's
 * icon, button text and reward number over a fixed claim background. show() inflates the binding
 * and configures FloatingMagnetHelper on first use, then rebinds the stored task, makes the view
 * visible and reports an exposure. Clicks are routed to the Callback. There is no countdown here,
 * and a null task only hides the widget without any callback.
 */
package com.tormelin.welfare.holder

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.data.IDrawablePullover
import com.tormelin.databinding.WelfareFloatRightViewLayoutBinding
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.view.floatingview.FloatingMagnetView

import a4.ResourceHelper
import com.tormelin.frameutil.DimenUtils
import d8.FloatingListener
import d8.FloatingMagnetHelper
import m0.SensorsConst
import m0.SensorsTracker
import u3.ScreenUtils

internal class RightFloatViewHolder(
    val activity: AppCompatActivity,
    val viewCallBack: Callback,
) {

    interface Callback {
        /**
         * 通知关闭悬浮窗
         */
        fun onClose()

        /**
         * 任务未完成时点击
         */
        fun onTaskWatch(data: SuspensionTaskVo?)

        /**
         * 点击
         */
        fun onButtonClick(view: View, data: SuspensionTaskVo)
    }

    var binding: WelfareFloatRightViewLayoutBinding? = null

    // 显示状态
    var isVisible = false
    var task: SuspensionTaskVo? = null
    private val floatHelper = FloatingMagnetHelper(activity)

    fun bindTask(task: SuspensionTaskVo?) {
        this.task = task
        if (task == null) {
            hide()
            return
        }
        // Without an inflated binding only the task is kept; createFloatingView binds it on the
        // next show.
        binding ?: return
        val pullover: IDrawablePullover = DrawablePulloverFactory.createDrawablePullover()
        pullover.pullForImageView(task.collapseIcon, binding?.icon)

        binding?.btnText?.text = (task.btnText)
        binding?.rewardNum?.text = task.rewardNumStr
    }

    fun hasTask(): Boolean {
        return task != null
    }

    fun dismiss() {
        hide()
    }

    fun hide() {
        floatHelper.floatView?.visibility = View.GONE
        floatHelper.hide(activity)
        isVisible = false
    }

    private val claimBg by lazy {
        ResourceHelper.getDrawable(R.drawable.welfare_float_right_claim_bg)
    }

    private fun createFloatingView() {
        if (binding == null) {
            binding = WelfareFloatRightViewLayoutBinding.inflate(activity.getLayoutInflater(), null, false)
            // The background is set once at inflation, not per task.
            binding?.background?.setBackground(claimBg)
        }

        if (floatHelper.floatView == null) {
            // The view wraps its content and is pinned right and bottom, 5dp from the right edge
            // and 100dp above the bottom edge.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.RIGHT.or(Gravity.BOTTOM)
            params.setMargins(
                0,
                0,
                DimenUtils.dp2px(5f),
                ScreenUtils.dpToPx(ApplicationInit.appContext, 100f)
            )
            floatHelper
                .setView(binding!!.root)
                .setDraggable(false)
                .setEdgeSnap(true)
                .setLayoutParams(params)
                .setListener(object : FloatingListener {
                    override fun onDragStart(view: FloatingMagnetView?) {

                    }

                    override fun onClick(view: FloatingMagnetView?) {
                        task ?: return
                        // A positive countDown on a task not at status 1 goes to the watch
                        // callback. Otherwise trackExpose(false) records the click before
                        // onButtonClick.
                        if (task!!.countDown > 0 && task!!.taskStatus != 1) {
                            viewCallBack.onTaskWatch(task)
                        } else {
                            trackExpose(false)
                            viewCallBack.onButtonClick(view!!, task!!)
                        }
                    }
                })
        }

        bindTask(task)
    }

    private fun trackExpose(isExpose: Boolean) {
        SensorsTracker.trackPageExpose(
            binding?.root?.context,
            SensorsConst.RIGHT_FLOAT_PAGE.pageId,
            task?.sensorsData,
            null,
            null,
            isExpose
        )
    }

    fun show() {
        createFloatingView()

        floatHelper.floatView?.visibility = View.VISIBLE
        floatHelper.show(activity)
        // isVisible becomes true only after the helper shows the view, and an exposure is tracked
        // on every call.
        isVisible = true
        trackExpose(true)
    }

    /**
     * isVisible and task keep their values after this call.
     */
    fun destroy() {
        floatHelper.hide(activity)
        floatHelper.remove()
    }
}
