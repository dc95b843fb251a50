/*
 * Binds one welfare task row: title, subtitle, rewards, corner mark, sub-panels, and an action
 * button whose background, text and blinking icon depend on the task's style type and status.
 * bindData fills the row and ends in updateButton, which refreshTask, refreshCountdownState and
 * onProgress call again to redraw the button. Timing comes from three sources: the countDown view
 * for style 3 tasks, a CountDownWorker started from expose for style 6 tasks with hasCountDown,
 * and AdManager's shared countdown, which drives a clip-drawable fill through onProgress. Attach
 * and detach set isAttached, and the host activity's ON_RESUME and ON_PAUSE set resumed. The
 * holder listens to AdManager and animates the button only while both are true.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.tormelin.ActivityUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.bookread.text.advertise.AdManager
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.CountdownView
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.WelfareItemTaskBinding
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.pay.CountDownWorker
import com.tormelin.welfare.DailyReadTaskProgressViewStubHolder
import com.tormelin.welfare.GameTaskClickListener
import com.tormelin.welfare.ReadBookTaskViewStubHolder
import com.tormelin.welfare.TaskPlayGameViewStubHolder
import com.tormelin.welfare.WelfareCallback
import com.tormelin.widgets.CustomCountDowView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.util.FormatUtils
import app.util.ResourceExtractor
import app.data.AppUtils
import model.WelfareData
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.Exposable
import analytics.TrackingConstants
import app.device.ActivityRunner
import app.device.DeviceUtils2

import java.lang.ref.WeakReference

/**
 * Acts as its own click, countdown-end, game-task, exposure, lifecycle and ad-progress listener,
 * so all these callbacks read the same bound data and flags.
 */
class WelfareTaskViewHolder(
    context: Context,
    viewCallBack: WelfareCallback
) : WelfareHolder(context, R.layout.welfare_item_task, null),
    View.OnClickListener, CountdownView.CountdownListener<CustomCountDowView>, GameTaskClickListener, Exposable,
    LifecycleEventObserver, AdManager.AdProgressListener {
    val callback: WelfareCallback = viewCallBack
    var binding: WelfareItemTaskBinding = WelfareItemTaskBinding.bind(itemView)
    /**
     * Reused across binds; bindData passes a new array only when rewards are shown.
     */
    private val rewardAdapter = WelfareTaskRewardAdapter(context, 0)
    /**
     * Each sub-panel holder wraps a stub in the binding; bindData binds all three, while
     * updatePanel inflates at most one, chosen by type.
     */
    private var dailyTaskHolder =
        DailyReadTaskProgressViewStubHolder(binding.dailyTaskPanel, viewCallBack)
    private var bookTaskHolder = ReadBookTaskViewStubHolder(binding.bookTaskPanel, viewCallBack)
    /**
     * Passing this as the click listener routes game clicks through onGameTaskClick to the
     * callback.
     */
    private var gameTaskHolder = TaskPlayGameViewStubHolder(binding.gameTaskPanel, this)

    /**
     * Runs before the properties declared below it are initialized, so it only installs listeners;
     * the attach callbacks that set isAttached fire later, once the view reaches a window.
     */
    init {
        binding.reward.run {
            adapter = rewardAdapter
            // Items in the reward list are separated by an 8dp gap through the decorator.
            addItemDecoration(SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(8f), 0))
        }
        binding.action.setOnClickListener(this)
        // The countdown view reports to this holder at a 1000 ms interval; only onEnd does any
        // work.
        binding.countDown.setOnCountdownListener(1000, this)
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                (ActivityUtils.getActivity(v) as? LifecycleOwner)?.lifecycle?.addObserver(this@WelfareTaskViewHolder)
                isAttached = true
                // The weak reference keeps the deferred runnable from holding the holder alive; if
                // the holder has been collected, resumeIfVisible is skipped.
                val reference = WeakReference<WelfareTaskViewHolder?>(this@WelfareTaskViewHolder)
                ActivityRunner.runWhenAttached(v, Runnable { reference.get()?.resumeIfVisible() })
            }

            override fun onViewDetachedFromWindow(v: View) {
                (ActivityUtils.getActivity(v) as? LifecycleOwner)?.lifecycle?.removeObserver(this@WelfareTaskViewHolder)
                isAttached = false
                ActivityRunner.runWhenAttached(v, TaskHolderRunnable(WeakReference(this@WelfareTaskViewHolder)))
            }
        })
        // Uniform auto-size is enabled first, then narrowed to the text_size_10 to text_size_16
        // range in 1px steps, using unscaled pixel sizes.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            binding.title,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.title,
            ResourceExtractor.getUnscaledDimension(R.dimen.text_size_10).toInt(),
            ResourceExtractor.getUnscaledDimension(R.dimen.text_size_16).toInt(),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    /**
     * Loaded on the first blink and then reused, so updateButtonAnimation can test
     * binding.action.animation for null to avoid restarting it.
     */
    val scaleAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(itemView.context, R.anim.animate_scale)
    }
    /**
     * Built once in updateButton for rewarded-ad tasks while the ad countdown runs; onProgress
     * later changes its level to set how much of the pink layer shows.
     */
    private var countdownClipDrawable: ClipDrawable? = null
    private var countdownLayerDrawable: LayerDrawable? = null
    /**
     * The progress-task counterpart: updateButton sets its level from progress out of condition.
     */
    private var progressClipDrawable: ClipDrawable? = null
    private var progressLayerDrawable: LayerDrawable? = null
    var isAttached = false
    /**
     * Set on the first onProgress tick that redraws the button; refreshCountdownState clears it
     * and redraws once the ad countdown has run out.
     */
    private var progressShown = false
    /**
     * Follows the host activity's ON_RESUME and ON_PAUSE; together with isAttached, it gates ad
     * listening and the blink.
     */
    private var resumed = false
    private var countDownWorker = CountDownWorker()

    /**
     * Holds the last value passed to updatePanel: 12 inflates the daily panel, 11 the book panel
     * and 14 the game panel; other values inflate nothing.
     */
    var panelType = 0

    // Per-tick updates of the countdown view need no handling here.
    override fun onTick(view: CustomCountDowView?, restTime: Long) {
    }

    /**
     * The worker is cancelled only when running and the view tick only when the view is shown, so
     * the method can be called on every bind and pause.
     */
    fun stopCountDown() {
        if (countDownWorker.isRunning()) {
            countDownWorker.cancel()
        }
        if (binding.countDown.visibility == View.VISIBLE) {
            binding.countDown.cancelTick()
        }
    }

    fun clearBlinkAnimation() {
        if (!ActivityRunner.isActive()) return
        binding.action.clearAnimation()
    }

    fun refresh() {
        refreshTask(true)
    }

    /**
     * Calls task.clearCountDown() before updateButton, so the redraw reads the task after that
     * reset; notify=false redraws without telling the callback.
     */
    fun refreshTask(notify: Boolean) {
        val task = getData()?.task ?: return
        task.clearCountDown()
        updateButton(getData())
        updateButtonAnimation()
        if (notify) {
            callback.onTaskReceived(getData()?.task)
        }
    }

    // Formats remaining milliseconds as HH:MM:SS, hours capped at 99.
    fun formatCountdown(remainMs: Long): String {
        // Example: 3,725,000 ms gives 3725 s, shown as 01:02:05.
        val totalSeconds = remainMs / 1000
        var hours = (totalSeconds / 3600).toInt()
        // Only hours are capped: 400,000 s gives 111 h, shown as 99, while minutes and seconds
        // still come from the remainder, giving 99:06:40.
        if (hours > 99) hours = 99
        return FormatUtils.format(
            "%02d:%02d:%02d",
            hours,
            (totalSeconds % 3600 / 60),
            (totalSeconds % 60)
        )
    }

    fun startCountdownIfNeeded(task: TaskVo?) {
        if (task == null) return
        // A visible style 3 timer is restarted on each call, before the style check below.
        if (binding.countDown.visibility == View.VISIBLE) {
            binding.countDown.stop()
            binding.countDown.start()
        }
        // Only style 6 tasks still at status 0 go on to the worker countdown or the blink check.
        val sixStyle = task.taskStyleType == 6
        val incomplete = task.taskStatus == 0
        if (!sixStyle || !incomplete) {
            return
        }
        if (task.hasCountDown && !countDownWorker.isRunning()) {
            // Time left until countDownEndTime in ms; for example, an end 60,000 ms after now
            // gives 60000, counted down in 1000 ms steps.
            val diff = (task.countDownEndTime.toLong() - System.currentTimeMillis())
            stopCountDown()
            // TaskListener gets only a weak reference, so a running worker does not keep the
            // holder alive.
            countDownWorker.startCountDown(itemView, diff, 1000, TaskListener(WeakReference(this)))
        } else {
            updateButtonAnimation()
        }
    }

    /**
     * Called both from ON_RESUME and after attach; it needs both flags, so whichever event comes
     * second does the work.
     */
    fun resumeIfVisible() {
        if (resumed && isAttached) {
            AdManager.registerProgressListener(this)
            refreshCountdownState()
        }
    }

    /**
     * The reverse of resumeIfVisible, run on ON_PAUSE.
     */
    fun pauseAnimations() {
        AdManager.unregisterProgressListener(this)
        stopCountDown()
        clearBlinkAnimation()
    }

    fun updatePanel(type: Int) {
        panelType = type
        when (panelType) {
            12 -> dailyTaskHolder.inflate()
            11 -> bookTaskHolder.inflate()
            14 -> gameTaskHolder.inflate()
        }
    }

    /**
     * Blinks the action button only while the ad icon is shown and the host is resumed and
     * attached. While AdManager's countdown still has time left, the blink is removed instead.
     */
    fun updateButtonAnimation() {
        if (!ActivityRunner.isActive()) return
        if (!resumed || !isAttached || !binding.actionIcon.isShown) return
        if (AdManager.countdown.remaining() > 0) {
            clearBlinkAnimation()
            return
        }
        if (binding.action.animation == null) {
            binding.action.startAnimation(scaleAnimation)
        }
    }

    fun updateButton(data: WelfareData?) {
        val task = data?.task ?: return
        if (binding.action == null) return
        val taskRef = WeakReference(this)
        // Styles 6 and 7 use the ad countdown look, 4 a progress fill and 5 an arrow after the
        // text; other styles at status 0 get the plain pink button.
        val isRewardedAdCountdownTask = when (task.taskStyleType) {
            6, 7 -> true
            else -> false
        }
        val isProgressTask = task.taskStyleType == 4
        val isArrowTask = task.taskStyleType == 5
        binding.action.run {
            // Both layers are reset first, so a recycled row keeps no background from its previous
            // task.
            foreground = null
            background = null
            var actionText: CharSequence = task.btnText
            var hasTimerNow = false
            when (task.taskStatus) {
                0 -> {
                    if (isArrowTask) {
                        actionText = TextViewHelper.appendDrawableSpan(actionText, ResourceExtractor.getDrawable(R.drawable.btn_more_arrow))
                    }
                    if (isRewardedAdCountdownTask) {
                        setBackgroundResource(R.drawable.bg_f2f2f2_16)
                        // A countDown above zero means the task has its own timer: grey text
                        // showing the time left to countDownEndTime, and hasTimerNow then hides
                        // the ad icon.
                        if (task.countDown > 0) {
                            hasTimerNow = true
                            binding.actionText.setTextColor(Color.parseColor("#aaaaaa"))
                            actionText = formatCountdown(
                                task.countDownEndTime.toLong() - System.currentTimeMillis()
                            )
                        } else {
                            // With no task timer, a running ad countdown shows a grey base with a
                            // pink clip layer on top, whose width onProgress sets; otherwise the
                            // button is plain pink.
                            if (AdManager.countdown.remaining() > 0) {
                                // Cached drawables are created once per holder and reused on later
                                // redraws.
                                if (countdownClipDrawable == null) {
                                    countdownClipDrawable = ClipDrawable(
                                        ResourceExtractor.getDrawable(R.drawable.bg_fb5a9c_16),
                                        Gravity.LEFT,
                                        ClipDrawable.HORIZONTAL
                                    )
                                }
                                if (countdownLayerDrawable == null) {
                                    countdownLayerDrawable = LayerDrawable(
                                        arrayOf(
                                            ResourceExtractor.getDrawable(R.drawable.bg_e1e1e1_16),
                                            countdownClipDrawable!!
                                        )
                                    )
                                }
                                background = countdownLayerDrawable
                            } else {
                                setBackgroundResource(R.drawable.bg_fb5a9c_16)
                            }
                            binding.actionText.setTextColor(Color.WHITE)
                        }
                    } else if (isProgressTask) {
                        val progress = task.taskProgress
                        val condition = task.taskConditionValue
                        // A fill is shown only when some progress exists and the condition needs
                        // more than one step, and a full match turns the whole button orange.
                        // Example: progress 3 of condition 5 gives level 3*10000/5 = 6000, so 60%
                        // of the orange layer shows from the left over the grey base.
                        if (progress != 0 && condition > 1) {
                            if (progress == condition) {
                                background = ResourceExtractor.getDrawable(R.drawable.bg_ff943b_16)
                            } else {
                                if (progressClipDrawable == null) {
                                    progressClipDrawable = ClipDrawable(
                                        ResourceExtractor.getDrawable(R.drawable.bg_ff943b_16),
                                        Gravity.LEFT,
                                        ClipDrawable.HORIZONTAL
                                    )
                                }
                                if (progressLayerDrawable == null) {
                                    progressLayerDrawable = LayerDrawable(
                                        arrayOf(
                                            ResourceExtractor.getDrawable(R.drawable.bg_e1e1e1_16),
                                            progressClipDrawable!!
                                        )
                                    )
                                }
                                progressClipDrawable?.level = (progress * 10000 / condition)
                                background = progressLayerDrawable
                            }
                        } else {
                            // A progress of 0, or a condition of 1 or less, gives a plain grey
                            // button.
                            background = ResourceExtractor.getDrawable(R.drawable.bg_e1e1e1_16)
                        }
                        binding.actionText.setTextColor(Color.WHITE)
                    } else {
                        setBackgroundResource(R.drawable.bg_fb5a9c_16)
                        binding.actionText.setTextColor(Color.WHITE)
                    }
                }
                // Status 1 is orange; any other status besides 0, such as the 2 that bindData
                // treats as finished, is grey with grey text.
                1 -> {
                    setBackgroundResource(R.drawable.bg_ff943b_16)
                    binding.actionText.setTextColor(Color.WHITE)
                }
                else -> {
                    setBackgroundResource(R.drawable.bg_f2f2f2_16)
                    binding.actionText.setTextColor(Color.parseColor("#aaaaaa"))
                }
            }
            // The ad icon shows only for style 6 or 7 tasks at status 0 with no task timer. Hiding
            // the icon also clears the blink, since updateButtonAnimation needs the icon shown.
            val adIconVisible = isRewardedAdCountdownTask && task.taskStatus == 0 && !hasTimerNow
            binding.actionIcon.visibility = if (adIconVisible) {
                View.VISIBLE
            } else {
                clearBlinkAnimation()
                View.GONE
            }
            // Text is set last, so the arrow span or formatted countdown chosen above replaces
            // btnText.
            binding.actionText.text = actionText
        }
    }

    fun refreshCountdownState() {
        // Once the ad countdown has run out after a fill was shown, the flag is reset and the
        // button redrawn, so the clip layer gives way to the plain pink button.
        if (progressShown && AdManager.countdown.remaining() <= 0) {
            progressShown = false
            updateButton(getData())
            return
        }
        val task = getData()?.task
        // Otherwise only tasks with hasCountDown are redrawn, which refreshes their timer text.
        if (task != null && task.hasCountDown) {
            updateButton(getData())
        }
    }

    /**
     * Writes the timer text directly, leaving the background unchanged.
     */
    fun updateCountdownText(remainingMs: Long) {
        if (binding.action == null) return
        binding.actionText.text = formatCountdown(remainingMs)
    }

    /**
     * Exposure starts any needed countdown, then reports the element with the task module's
     * position id and the task's tracking data.
     */
    override fun expose() {
        if (itemView == null) return
        val task = data?.task ?: return
        startCountdownIfNeeded(task)
        EventTracker.trackElementWithSuffix(
            itemView,
            TrackingConstants.taskModule.positionId,
            task.sensorsData,
            true,
            null
        )
    }

    override fun onGameTaskClick(v: View, gameTaskInfoVo: GameTaskInfoVo) {
        callback?.onTaskItemClick(v, data?.task, gameTaskInfoVo)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (callback == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val task = data?.task
        if (task != null && v?.id == R.id.action) {
            callback.onTaskShown(v, task)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The end of the style 3 timer view is passed on as onTaskReceived.
     */
    override fun onEnd(cv: CustomCountDowView?) {
        callback?.onTaskReceived(data?.task)
    }

    /**
     * Lifecycle events other than pause and resume are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                resumed = false
                pauseAnimations()
            }
            Lifecycle.Event.ON_RESUME -> {
                resumed = true
                resumeIfVisible()
            }
            else -> {
            }
        }
    }

    override fun onProgress(progress: Long, total: Long) {
        if (!resumed || !isAttached) return
        val task = data?.task ?: return
        // Only style 6 tasks at status 0 without their own timer follow the ad countdown.
        if (task.taskStyleType != 6 || task.taskStatus != 0 || task.hasCountDown) {
            return
        }
        // The first tick redraws the button, so the layer holding countdownClipDrawable is in
        // place before its level is set.
        if (!progressShown) {
            progressShown = true
            updateButton(data)
        }
        // Example: progress 2500 of total 10000 gives percent 2500 and level 7500, so 75% of the
        // pink layer shows; progress 0 gives level 10000, a fully pink button.
        val percent = ((progress * 10000) / total).toInt()
        val level = 10000 - percent
        countdownClipDrawable?.level = level
        countdownClipDrawable?.invalidateSelf()
        // At progress 0 the flag is cleared and updateButtonAnimation re-checks whether the blink
        // can start.
        if (progress == 0L) {
            progressShown = false
            updateButtonAnimation()
        }
    }

    override fun bindData(data: WelfareData?, position: Int) {
        // When checkAndBindDataHashCode returns true, the rest is skipped and the row keeps its
        // current views.
        if (checkAndBindDataHashCode(data?.dataHashCode ?: -1)) return
        // Timers are stopped before the null-task return, so a row rebound without a task keeps no
        // running countdown.
        stopCountDown()
        binding.countDown.cancelTick()
        val task = data?.task ?: return
        // Style 3 rows get the meal background and image.
        val mealTask = task.taskStyleType == 3
        binding.bg.run {
            setBackgroundResource(if (mealTask) R.drawable.bg_task_meal_full else R.drawable.bg_ffffff_8)
            // Resource 0 clears the image on rows that are not style 3.
            setImageResource(if (mealTask) R.drawable.bg_task_meal else 0)
        }
        binding.title.run {
            // The title size is reset to text_size_15, in unscaled px, on each bind.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.text_size_15))
            text = task.title
        }
        // Bracketed parts of the subhead are styled in #ff773b.
        var subTitle: CharSequence = TextViewHelper.styleBracketText(binding.subTitle.context, task.subhead, Color.parseColor("#ff773b"), false, false, AppUtils.dpToPx(12f).toInt())
        if (task.taskStyleType == 6) {
            // For style 6, the gift icon is inserted at the start of the first bracket match; its
            // bounds make it 10dp square, shifted down 1dp.
            val matcher = TextViewHelper.compileMatcher(task.subhead, TextViewHelper.bracketPattern)
            if (matcher?.find() == true) {
                val start = matcher.start()
                val end = matcher.end()
                val drawable = ResourceExtractor.getDrawable(R.drawable.icon_gift_read_task)
                drawable.setBounds(0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f) + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f))
                subTitle = TextViewHelper.insertDrawableSpanSized(subTitle, start, drawable, false, false, true)
            }
            AdEventReporter.reportViewDeepLink(binding.root, task.btnNdaction)
        }
        binding.subTitle.text = subTitle
        // Status 2 counts as finished here: done icon, grey title, and no rewards, corner mark or
        // panel data.
        val finished = task.taskStatus == 2
        if (finished) {
            binding.actTop.visibility
            binding.iconDone.visibility = View.VISIBLE
            binding.title.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.actTop.visibility
            binding.iconDone.visibility = View.GONE
            binding.title.setTextColor(Color.parseColor("#191919"))
        }
        val showReward = !finished && task.rewards.isNotEmpty()
        binding.reward.visibility = if (showReward) View.VISIBLE else View.GONE
        if (showReward) {
            rewardAdapter.setDataArray(task.rewards)
        }
        val showCornerMark = task.cornerMark.isNotEmpty() && !finished
        binding.iconTask.visibility = if (showCornerMark) View.VISIBLE else View.GONE
        if (showCornerMark) {
            DrawablePulloverFactory.createDrawablePullover()
                .pullForImageView(task.cornerMark, 0, binding.iconTask)
        }
        // A finished task binds null, so no holder has valid data and the info panel hides.
        bookTaskHolder.bind(if (finished) null else task.books)
        gameTaskHolder.bind(if (finished) null else task.gameTasks)
        dailyTaskHolder.bind(if (finished) null else task)
        // The info panel shows if any of the three holders reports valid data.
        val showPanelTaskInfo = bookTaskHolder.isDataValid(bookTaskHolder.data) || gameTaskHolder.isDataValid(gameTaskHolder.data) || dailyTaskHolder.isDataValid(dailyTaskHolder.data)
        binding.panelTaskInfo.visibility = if (showPanelTaskInfo) View.VISIBLE else View.GONE
        // The timer view is used only by style 3 tasks with countDown above zero.
        val hasTimer = task.taskStyleType == 3 && task.countDown > 0
        binding.countDown.visibility = if (hasTimer) View.VISIBLE else View.GONE
        // With a visible timer the subtitle wraps its content next to it; otherwise it spans the row.
        val lp = binding.subTitle.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            if (hasTimer) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET
                binding.subTitle.maxWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 160f)
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.rightToRight = itemView.id
                // A maxWidth of Int.MAX_VALUE clears the 160dp cap that the timer branch sets.
                binding.subTitle.maxWidth = Int.MAX_VALUE
            }
        }
        if (hasTimer) {
            // countDown has one added and is then scaled by 1000, so 59 becomes 60000 ms.
            binding.countDown.setCountdownMillis(1000L * (task.countDown + 1))
        }
        // The action button is redrawn from the same data on every bind that gets this far.
        updateButton(data)
    }
}
