/*
 * Shows one floating task at the bottom of the welfare page and inflates its ViewStub the first
 * time binding is read. Assigning a TaskPair rebinds the views: pickTask chooses between the main
 * and fallback task, and the choice becomes currentTask, which the click, tracking and claim
 * handlers all read. When the main task's countdown ends, either the countdown view or a coroutine
 * on the view model's scope asks the view model to reload page data. A user close records
 * lastDismissTime, and checkAutoShow brings the panel back once the task's showInterval has
 * passed.
 */
package com.tormelin.welfare.holder

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.viewModelScope
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.common.ToastUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.WelfareBottomFloatLayoutBinding
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 底部悬浮任务组件（基于 ViewStub）。
 *
 * 展示主任务或兜底任务，处理按钮样式与点击上报、倒计时结束刷新以及关闭后按间隔重新展示。
 */
class BottomFloatTaskHolder(
    val viewStub: ViewStub,
    private val viewModel: WelfareViewModel,
    private val dismissListener: DismissListener
) {

    /** 浮层关闭与展示的监听。 */
    interface DismissListener {
        /**
         * userAction is true only when the close button hid the panel; emptied data and
         * updateVisibility(false) pass false.
         */
        fun onDismissed(userAction: Boolean)
        /** 浮层展示时调用。 */
        fun onShown()
    }

    /**
     * Either task may be null; a pair with both null counts as empty and hides the panel.
     */
    class TaskPair(val activeTask: SuspensionTaskVo?, val fallbackTask: SuspensionTaskVo?)

    /**
     * The first read inflates the stub, so even isExpanded or hideAndCancel can trigger it; lazy
     * keeps inflate, which a ViewStub allows only once, to a single call.
     */
    val binding: WelfareBottomFloatLayoutBinding by lazy {
        WelfareBottomFloatLayoutBinding.bind(viewStub.inflate())
    }

    /**
     * Used when the shown task's taskStatus is not 1; doneBgRes is used when it is 1.
     */
    private val normalBgRes = R.drawable.bg_fb5a9c_13

    private val doneBgRes = R.drawable.bg_ff943b_13

    // 标记是否可见
    var visible = false

    // 任务数据
    var taskPair: TaskPair? = null
        set(value) {
            // Every assignment rebinds through bindData, even with the same pair, which restarts
            // the refresh timer and the delayed report.
            field = value
            bindData()
        }

    // 记录关闭的时间，用于间隔显示
    var lastDismissTime = 0L

    // 当前显示的任务
    private var currentTask: SuspensionTaskVo? = null

    // 主任务倒计时结束后刷新数据的协程
    var autoHideJob: Job? = null

    /**
     * 倒计时结束回调。
     */
    fun onCountdownEnd(view: View) {
        // Bound to the countdown view in bindClickListeners and fires when the on-screen countdown
        // reaches zero.
        viewModel.loadPageData(true)
    }

    /**
     * 倒计时区域点击提示。
     */
    @SensorsDataInstrumented
    fun showFreezingToast(view: View?) {
        // Bound to the countdown group, so taps while the countdown runs show a toast instead of
        // acting on the task.
        ToastUtil.show(R.string.watch_freezing_toast)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 尝试在间隔达标时自动展示。
     */
    fun checkAutoShow() {
        // A ViewStub leaves its parent once inflated, so a null parent means the panel exists;
        // before that there is nothing to show again.
        if (!isDetached()) return

        val pair = taskPair ?: return
        // Only onCloseClick sets this, so the panel auto-shows only after the user has closed it.
        if (lastDismissTime <= 0L) return

        // 计算经过的秒数
        val elapsedSeconds = (System.currentTimeMillis() - lastDismissTime) / 1000

        // 判断是否满足展示条件（时间间隔）
        if (currentTask != null) {
            // Example: closed 15 s ago with showInterval 10 and countEndTime already past, the
            // panel is shown; with showInterval 20 it keeps waiting.
            if (elapsedSeconds > currentTask!!.showInterval && currentTask!!.countEndTime < System.currentTimeMillis()) {
                showTask(pair)
            }
        } else {
            // Without a current task, the task pickTask would choose decides; if there is none, a
            // 10-second interval and an ended countdown are assumed.
            val report = pickTask(pair)
            if (elapsedSeconds > (report?.showInterval ?: 10) &&
                (report?.countEndTime ?: 0L) < System.currentTimeMillis()
            ) {
                showTask(pair)
            }
        }
    }

    /**
     * 上报当前可见任务的曝光或点击。
     */
    private fun reportTaskExposure(moduleId: String, isClick: Boolean) {
        val task = currentTask ?: return
        EventTracker.trackElementWithSuffix(
            binding.rootView, moduleId,
            task.sensorsData,
            isClick,
            null
        )
    }

    /**
     * 重置为可见并清空当前任务。
     */
    fun reset() {
        // Sets flags only; the views and taskPair are left as they are.
        visible = true

        currentTask = null
    }

    /**
     * 展示指定任务。
     */
    fun showTask(pair: TaskPair?) {
        if (clearIfEmpty(pair)) return

        visible = true
        // This must run before taskPair is set. It binds listeners only while the stub is
        // uninflated, and the setter's bindData would inflate the stub first, leaving the
        // listeners unset.
        bindClickListeners()
        taskPair = pair
        binding.rootView.visibility = View.VISIBLE
        dismissListener.onShown()

    }

    /**
     * 绑定数据到视图。主任务倒计时中时，在倒计时结束后刷新页面数据。
     */
    private fun bindData() {
        // Cancelling first leaves at most one pending refresh, tied to the latest binding.
        autoHideJob?.cancel()
        if (clearIfEmpty(taskPair)) return

        val pair = taskPair ?: return

        // 选择要展示的任务
        val report = pickTask(pair)
        // Stored even when null, so the click and report handlers see that nothing is bound.
        currentTask = report
        if (report == null) return

        val active = pair.activeTask
        val endTime: Long = System.currentTimeMillis()
        // The timer starts only when the main task is not done, its countdown is still running and
        // a fallback exists, which is exactly when pickTask shows the fallback. countDown is
        // treated as seconds: a value of 5 waits 6000 ms, then reloads only if the panel is still
        // on screen.
        if (active == null || active.taskStatus != 1) {
            if ((active?.countEndTime ?: 0L) > endTime && pair.fallbackTask != null) {
                autoHideJob = viewModel.viewModelScope.launch {
                    val remained = pair.activeTask?.countDown ?: return@launch
                    if (remained <= 0) return@launch
                    delay((remained + 1) * 1000L)
                    if (binding.rootView.isShown) {
                        viewModel.loadPageData(true)
                    }
                }
            }
        }

        // 底部配文
        val style = TextViewHelper.styleBracketText(
            binding.rootView.context,
            report.text,
            Color.parseColor("#fb5a9c"),
            false,
            false, 0
        )
        binding.bottomFloatTitle.text = style

        // 图标尺寸
        val layoutParams = binding.bottomFloatIcon.layoutParams
        // The fallback task gets a 28dp icon and the main task a 21dp icon.
        if (report == pair.fallbackTask) {
            layoutParams.width = DeviceUtils2.dipToPx(28f)
            layoutParams.height = DeviceUtils2.dipToPxWithContext(
                ActivityRunner.context, 28f
            )
        } else {
            layoutParams.width = DeviceUtils2.dipToPx(21f)
            layoutParams.height = DeviceUtils2.dipToPxWithContext(
                ActivityRunner.context, 21f
            )
        }
        DrawablePulloverFactory.createDrawablePullover()
            .pullForImageView(report.icon, binding.bottomFloatIcon)
        // countEndTime is compared with currentTimeMillis, so it is epoch milliseconds. While the
        // countdown runs, the button turns INVISIBLE and keeps its space, and the countdown starts
        // with the remaining milliseconds.
        if (report.countEndTime > System.currentTimeMillis()) {
            binding.bottomFloatBtn.visibility = View.INVISIBLE
            binding.bottomFloatCdvGroup.visibility = View.VISIBLE
            // 以剩余时间开始倒计时
            binding.bottomFloatCdv.start((report.countEndTime - System.currentTimeMillis()))
        } else {
            binding.bottomFloatBtn.visibility = View.VISIBLE
            binding.bottomFloatCdvGroup.visibility = View.GONE
        }
        // 按钮状态处理
        val btnRes = if (report.taskStatus == 1) doneBgRes else normalBgRes
        binding.bottomFloatBtn.background = ResourceExtractor.getDrawable(btnRes)
        binding.bottomFloatBtn.text = report.btnText
        // The tracking module id depends on which task is shown.
        val taskId = if (report == pair.fallbackTask) {
            TrackingConstants.welfareClaimWidget.positionId
        } else {
            TrackingConstants.taskModule.positionId
        }
        // Runs 300 ms after every bind. reportTaskClick reads currentTask when it fires, so a
        // rebind in between changes what is reported.
        ActivityRunner.postDelayed({
            reportTaskClick(taskId)
        }, 300L)
    }

    /**
     * Returns true when there is nothing to show. The UI is touched only after inflation, so
     * clearing data never inflates the stub just to hide it.
     */
    private fun clearIfEmpty(pair: TaskPair?): Boolean {
        val noTasks = pair == null || (pair.activeTask == null && pair.fallbackTask == null)
        if (noTasks) {
            visible = false
            currentTask = null
            // 仅在视图已游离时才重置 UI 并通知
            if (viewStub.parent == null) {
                binding.rootView.visibility = View.GONE
                binding.bottomFloatCdv.stop()
                dismissListener.onDismissed(false)
            }
        }
        return noTasks
    }

    /**
     * 点击上报并触发曝光上报。
     */
    private fun reportTaskClick(moduleId: String) {
        // Sends the task's btnNdaction through reportViewDeepLink, then sends the element event
        // flagged as a click.
        if (currentTask == null) return

        AdEventReporter.reportViewDeepLink(binding.rootView, currentTask!!.btnNdaction)
        reportTaskExposure(moduleId, true)
    }

    /**
     * 判断视图是否已游离根视图。
     */
    private fun isDetached(): Boolean = viewStub.parent == null

    /**
     * 控制可见性，隐藏时通知监听。
     */
    private fun setContentVisible(visible: Boolean) {
        // The listener is told only on the hiding path, before the view is set to GONE.
        binding.rootView.visibility = if (visible) View.VISIBLE else {
            dismissListener.onDismissed(false)
            View.GONE
        }
    }

    /**
     * 外部更新可见状态，仅在已标记可见时生效。
     */
    fun updateVisibility(isVisible: Boolean) {
        // Ignored before inflation, and after the panel was closed or emptied, since both of those
        // clear visible.
        if (!isDetached()) return

        if (!visible) return

        setContentVisible(isVisible)
    }

    /** Whether the panel is on screen now. */
    fun isExpanded(): Boolean = binding.rootView.visibility == View.VISIBLE

    /** Binds a new task pair in place, leaving the panel's visibility as it is. */
    fun update(pair: TaskPair?) {
        // Works the same as assigning taskPair: visibility and listeners are not changed unless
        // the pair is empty.
        taskPair = pair
    }

    /**
     * 是否存在可用任务。
     */
    fun hasTask(): Boolean {
        return taskPair?.activeTask != null || taskPair?.fallbackTask != null
    }

    /**
     * 强制隐藏并取消刷新协程。
     */
    fun hideAndCancel() {
        // The visible flag stays true and the listener is not told, so updateVisibility(true) can
        // show the panel again.
        binding.rootView.visibility = View.GONE
        autoHideJob?.cancel()
    }

    /**
     * 挂载交互：点击与背景。
     */
    private fun bindClickListeners() {
        // Checked before binding is read: a non-null parent means this access inflates the stub
        // now, so backgrounds and listeners are set once, at first inflation.
        if (viewStub.parent != null) {
            binding.rootView.setBackgroundResource(R.drawable.bg_bf000000_8)
            binding.bottomFloatCdvGroup.setBackgroundResource(R.drawable.bg_f2f2f2_16)
            binding.closeView.setOnClickListener { view ->
                onCloseClick(view)
            }
            binding.rootView.setOnClickListener { view -> onRootClick(view) }
            binding.bottomFloatCdv.setOnCountdownEndListener { view ->
                onCountdownEnd(view)
            }
            binding.bottomFloatCdvGroup.setOnClickListener { view ->
                showFreezingToast(view)
            }
            this.visible = true
        }
    }

    // 关闭按钮点击
    @SensorsDataInstrumented
    private fun onCloseClick(v: View?) {
        // Clearing visible stops updateVisibility from showing the panel again; lastDismissTime
        // starts the interval that checkAutoShow waits for.
        visible = false
        binding.rootView.visibility = View.GONE
        binding.bottomFloatCdv.stop()
        lastDismissTime = System.currentTimeMillis()
        dismissListener.onDismissed(true)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 计算当前展示任务。主任务为空或未完成且倒计时未结束时优先兜底任务，否则展示主任务。
     */
    private fun pickTask(pair: TaskPair): SuspensionTaskVo? {
        val active = pair.activeTask
        // Example: a main task with status 0, countEndTime ten seconds ahead and a fallback
        // present gives the fallback. Once the countdown ends or the status becomes 1, the main
        // task is returned. With no main task, the fallback is returned, which may be null.
        if (active == null || (active.taskStatus != 1 && active.countEndTime > System.currentTimeMillis())) {
            val fallback = pair.fallbackTask
            if (fallback != null) return fallback
        }
        return pair.activeTask
    }

    // 整体点击
    @SensorsDataInstrumented
    private fun onRootClick(v: View) {
        val pair = taskPair
        if (pair == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val task = currentTask
        if (task == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Status 1 leads to claimSuspensionTask; a fallback task also reports a non-click element
        // event first.
        if (task.taskStatus == 1) {
            if (task == pair.fallbackTask) {
                val taskId = TrackingConstants.welfareClaimWidget.positionId
                reportTaskExposure(taskId, false)
            }
            viewModel.claimSuspensionTask(task)
        } else {
            // An unfinished task acts only after its countdown has ended; during the countdown, a
            // tap is only tracked.
            if (task.countEndTime < System.currentTimeMillis()) {
                EventTracker.trackViewElement(binding.rootView, "completeTaskClick",
                     TrackingConstants.taskModule.positionId, task.sensorsData,
                     null
                )
                viewModel.payForAction(v, task.btnNdaction ?: "")
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
