/*
 * Drives a pop-up for a watch-ad reading task. It shows the task's title, rules, reward balances
 * and a row of step icons, and the action button opens an ad link. initView must run first: it
 * binds the views into the lazily created ReadTaskViewHolder and fetches the AdManager that
 * refreshTaskState reads with !!. Binding either recomputes the button from the ad manager's state
 * (a cooldown clock or a clipped-background countdown) or, from loadTaskInfo, only redraws the
 * fetched data. A rewarded ad comes back through an action handler that updates step flags and
 * balances in place and advances the progress count, after which the button is recomputed;
 * countdown steps live in pendingTask and are either reposted every 100 ms or held for onHidden.
 */
package com.tormelin.bookread.text

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import app.data.AppUtils
import com.tormelin.HttpRequestFactory
import com.tormelin.R
import com.tormelin.bookread.text.advertise.AdManager
import com.tormelin.zone.ndaction.NdActionHandler
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider
import com.tormelin.common.ToastUtil
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.activity.ManagedRunnable
import com.tormelin.frame.window.BasePopupWindow
import com.tormelin.mainutil.ActivityMonitor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.setting.ReadSettings
import com.tormelin.utilfile.view.setTextAsync
import com.tormelin.welfare.dialog.ProgressAnimator
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import html.HtmlUtils
import prefs.PreferenceHelper
import app.stat.TrackParams
import stat.StatHelper
import app.text2.StringUtils
import app.util.ActionDispatcher
import app.util.ExpiringCache
import app.util.FormatUtils
import app.util.ResourceExtractor
import app.viewholder.CloseableItemHolder
import java.lang.ref.WeakReference

/**
 * Holds a single Video3TaskInfo as the base holder's data; activity is exposed to Java as
 * getHostActivity and serves as host for delayed posts, action dispatch and the cooldown dialog.
 */
class ReadTaskDialogViewHolder(@get:JvmName("getHostActivity") val activity: Activity) :
    CloseableItemHolder<ProtocolData.Video3TaskInfo>(
        activity,
        R.layout.pop_read_task
    ) {

    /**
     * Pulses the action button from onShown and is cleared from it in onHidden.
     */
    val welfareMaskHelper = ProgressAnimator()

    /**
     * Backing field for taskViewHolder; onShown and onHidden read it directly so they never create
     * a holder.
     */
    var cachedTaskViewHolder: ReadTaskViewHolder? = null

    /**
     * The next countdown step, whether posted or only held; cancelPendingTask and onHidden consume
     * it.
     */
    var pendingTask: ManagedRunnable? = null
    /**
     * Set in initView from AdManager.instance; refreshTaskState and scheduleAdCountdown
     * dereference it with !!, so they must not run before initView.
     */
    var advertiseManager: AdManager? = null

    /**
     * Created on first access and reused afterwards, so every view reference set by bind lives on
     * this single instance.
     */
    val taskViewHolder: ReadTaskViewHolder
        get() {
            if (cachedTaskViewHolder == null) {
                cachedTaskViewHolder = ReadTaskViewHolder()
            }
            return cachedTaskViewHolder!!
        }

    /**
     * Recomputes the action button from the task's progress and the ad manager's state.
     * setWatchEnabled first resets it to the plain watch label; only when steps remain and the
     * current ad state still has time left does it switch to that state's look and start the
     * countdown. Example: progress 3 of 3 leaves the button disabled and fully clipped; progress 1
     * of 3 with 20 s left on a type-1 state shows the cooldown clock.
     */
    fun refreshTaskState() {
        val taskInfo = data ?: return
        val adState = advertiseManager!!.currentState()
        val remainWatch = taskInfo.run { progress != progressAll }
        with(taskViewHolder) {
            setWatchEnabled(remainWatch)
            // A finished task never shows a countdown, whatever the ad manager reports.
            if (!remainWatch) return
            adState ?: return
            // Zero or negative remaining time keeps the reset state from setWatchEnabled.
            if (advertiseManager!!.remainingFor(adState) > 0) {
                applyAdState(adState)
                scheduleAdCountdown(adState)
            }
        }
    }

    /**
     * Called from the reward handler after applyDetailUpdate; the local progress count rises by
     * one without a server round trip, so the next refresh sees one fewer watch left.
     */
    private fun onProgressAdvance() {
        data?.let {
            it.progress += 1
        }
        // The ad manager is told first, so the refresh below reads its state after the reward.
        advertiseManager?.onReward()
        refreshTaskState()
    }

    /**
     * Draws one tick of the countdown. Type 1 shows the remaining time as mm:ss, e.g. 125000 ms
     * gives 125 s and "02:05"; any other type maps the remaining share of durationMillis onto a
     * clip level from 0 to 10000, e.g. 15000 of 30000 ms gives 5000.
     */
    private fun scheduleAdCountdown(state: AdManager.AdState) {
        // When hidden is true the tick is drawn and the next one posted 100 ms later; otherwise
        // nothing is drawn and the step is only stored for onHidden to run.
        if (hidden) {
            // The step that led here has run, so it is no longer pending.
            pendingTask = null
            val remain = advertiseManager!!.remainingFor(state)
            with(taskViewHolder) {
                when (state.type) {
                    1 ->
                        coldTimeView?.run {
                            val sec = remain / 1000
                            text =
                                FormatUtils.format("%02d:%02d", sec / 60, sec % 60)
                        }

                    else ->
                        applyProgress((10000 * remain / state.durationMillis).toInt())
                }

                // Each tick posts a fresh runnable and records it, so cancelPendingTask cancels
                // the latest one.
                if (remain > 0L) {
                    val task = object : ManagedRunnable() {
                        override fun execute() {
                            scheduleAdCountdown(state)
                        }
                    }
                    pendingTask = task
                    ActivityRunner.postDelayed(activity, task, 100L)
                } else {
                    // Time is up: the button returns to the enabled watch label with a fully drawn
                    // background.
                    setWatchEnabled(true)
                }
            }
        } else {
            // This step is stored but not posted.
            pendingTask = object : ManagedRunnable() {
                override fun execute() {
                    scheduleAdCountdown(state)
                }
            }
        }
    }

    /**
     * Null data binds nothing; otherwise the ad state is refreshed along with the text.
     */
    override fun bindData(view: View?, data: ProtocolData.Video3TaskInfo?) {
        data ?: return
        bindTaskInfo(data, true)
    }

    /**
     * Fills every view from taskInfo. fetchProgress true, from bindData, also recomputes the
     * button from the ad manager; loadTaskInfo passes false and leaves the button as it is.
     * refreshTaskState reads the holder's data, not taskInfo.
     */
    fun bindTaskInfo(taskInfo: ProtocolData.Video3TaskInfo, fetchProgress: Boolean) {
        if (fetchProgress) {
            refreshTaskState()
        }
        with(taskViewHolder) {
            titleView?.setTextAsync {
                fromTitle(taskInfo)
            }
            subTitleView?.setTextAsync {
                fromDescription(taskInfo)
            }
            progressAdapter?.setDataArray(taskInfo.taskItemList)
            // The action button's click handler reads the task back from this tag to get its link,
            // so the tag must be set here before a tap can start a watch.
            actionButton?.setTag(R.id.style_click_wrap_data, taskInfo)
            giftView?.text = taskInfo.balanceGift.toString()
            priceView?.text = taskInfo.balanceMoney.toString()
            jifenView?.text = taskInfo.balanceJiFen.toString()
            messageView?.setTextAsync {
                ruleHtml(taskInfo)
            }

            // The delayed report holds only a weak reference, so a holder dropped within the delay
            // is neither reported nor kept alive.
            val reference = WeakReference(this@ReadTaskDialogViewHolder)
            ActivityRunner.runDelayed({
                // A bind from bindData waits 300 ms, a reload 100 ms.
                reportWatchLater(reference)
            }, if (fetchProgress) 300L else 100L)

            AdEventReporter.reportViewDeepLink(actionButton, taskInfo.link)
        }
    }

    /**
     * Views are bound first because every listener below reads the holder's fields; bar names the
     * holder and self lets nested objects reach this instance.
     */
    override fun initView(v: View) {
        taskViewHolder.bind(v)

        advertiseManager = AdManager.instance
        taskViewHolder.updateMaskVisibility()

        val bar = taskViewHolder
        val self = this
        bar.closeButton?.setOnClickListener {
            closeListener?.onClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val message = bar.messageView
        // The tip button toggles the rule text between shown and gone.
        bar.tipView?.setOnClickListener {
            message?.let { tip ->
                tip.visibility = if (tip.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Opens the task center: the user's bonus link wins when its URL is non-empty, otherwise
        // the URL saved under URL_TASK_CENTER is used, an empty string when none is saved.
        bar.earnMoreView?.setOnClickListener {
            val response = ActivityMonitor.getUserInfo()
            if (response?.bonusLink != null && !TextUtils.isEmpty(response.bonusLink.readPageTaskCenterUrl)) {
                ActionDispatcher.executeForViewWithCallback(it, response.bonusLink.readPageTaskCenterUrl, null)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val s = PreferenceHelper.getPreferences().getString("URL_TASK_CENTER", "")
            ActionDispatcher.execute(activity, s)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Any touch on the dialog hides an open rule text; returning false leaves the touch to
        // other handlers.
        bar.rootView?.setOnTouchListener { _, _ ->
            if (message?.isVisible == true) {
                message.isVisible = false
            }
            false
        }
        // Starts a watch only when the task has steps left and no countdown holds the button.
        bar.actionButton?.setOnClickListener {
            // A click whose key ExpiringCache.tryPut refuses is ignored.
            if (!ExpiringCache.tryPut(it.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val taskInfo = data
            if (taskInfo != null && taskInfo.progress != taskInfo.progressAll) {
                // A level above zero means applyAdState or a countdown has clipped the button, so
                // the tap only shows the cooling toast.
                if (bar.progress > 0) {
                    ToastUtil.showToast(R.string.watch_freezing_toast)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                val chapterInfo =
                    it.getTag(R.id.style_click_wrap_data) as ProtocolData.Video3TaskInfo
                // Reported with result false and the given source label as source page;
                // reportWatchLater sends the result-true variant.
                sendWatchReport(false, "观看")
                // The handler keeps only a weak reference, so a pending ad neither holds nor
                // updates a dialog that has been collected.
                val self1 = WeakReference(self)
                ActionDispatcher.executeWithCallback(
                    activity,
                    chapterInfo.link,
                    object : NdActionHandler(0) {
                        // A rewarded watch advances the task; its message may carry the task's
                        // updated detail.
                        override fun handleMessage(msg: Message) {
                            if (msg.what == NdActionHandler.WHAT_AD_REWARD) {
                                self1.get()?.applyDetailUpdate(msg.obj as? ProtocolData.Video3TaskDetail)
                                self1.get()?.onProgressAdvance()
                            }
                        }
                    }
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The rule text starts hidden; only the tip button opens it.
        message?.visibility = View.GONE

        // Required: bind must have found the step list.
        val progressView = taskViewHolder.progressList!!
        progressView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // a touch on the step list hides the rule tip, as on the rest of the dialog
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    val tip = self.taskViewHolder.messageView
                    if (tip?.isVisible == true) {
                        tip.isVisible = false
                    }
                }
                return false
            }
        })

        // Tapping the cooldown clock opens a dialog with the remaining whole seconds, e.g. 45500
        // ms gives 45.
        bar.coldTimeView?.setOnClickListener {
            val cm = advertiseManager
            val state = cm?.currentState()
            if (state != null) {
                //获取剩余时间，get remaining time
                val remaining = advertiseManager?.getColdRemaining()
                // A negative remaining time ends the handler without a dialog.
                if (remaining != null && remaining < 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                // No dialog is opened on a destroyed activity.
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                if (remaining != null) {
                    val sec = remaining / 1000
                    AdvertiseColdDownDialog.show(activity, sec.toInt())
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    /**
     * Applies one rewarded step: the step with the same id that is finished but not yet rewarded
     * is marked rewarded, and its points and gift count are added to the balances. A repeated
     * message for that step adds nothing, since the flag is already set. Only points and gifts are
     * redrawn; the money balance stays unchanged.
     */
    private fun applyDetailUpdate(detail: ProtocolData.Video3TaskDetail?) {
        val holder = taskViewHolder
        detail ?: return
        val taskInfo = data ?: return
        for (item in taskInfo.taskItemList) {
            if (item.id == detail.id && item.hasFinished && !item.hasGetReward) {
                item.hasGetReward = true
                taskInfo.balanceJiFen += item.getJiFen
                taskInfo.balanceGift += item.getGiftNum
            }
        }
        holder.jifenView?.text = taskInfo.balanceJiFen.toString()
        holder.giftView?.text = taskInfo.balanceGift.toString()
        holder.progressList?.adapter?.notifyDataSetChanged()
        // Runs after every update that reaches here, even one that matched no step.
        BookReadReceiver.sendLoadChapters()
    }

    /**
     * Tracks the action button as a checked element. Chapter info is added only when the host
     * activity implements BookChapterInfoProvider, and source-page parameters only when
     * readTipdialogShow is non-empty; reportWatchLater passes null, so its report has none.
     */
    private fun sendWatchReport(result: Boolean, readTipdialogShow: String?) {
        val actionButton = taskViewHolder.actionButton
        val bookChapterInfoProvider =
            if (activity is BookChapterInfoProvider) activity else null
        val currentBookChapterInfo :BookChapterInfo?= bookChapterInfoProvider?.currentBookChapterInfo
        val sensorsData = data?.sensorsData
        var trackParams: TrackParams? = null
        if (!StringUtils.isEmpty(readTipdialogShow)) {
            trackParams = TrackParams.ReportParamsBuilder().params
            trackParams.sourcePage = readTipdialogShow
        }
        EventTracker.trackElementChecked(
            actionButton,
            TrackingConstants.watchAdGetPoints.positionName,
            sensorsData,
            result,
            currentBookChapterInfo,
            trackParams
        )
    }

    /**
     * Uses the cached holder, so nothing is pulsed before initView has created it.
     */
    override fun onShown() {
        cachedTaskViewHolder?.actionButton?.let {
            welfareMaskHelper.startPulse(it)
        }
    }

    /**
     * A held countdown step runs once here and the field is then cleared.
     */
    override fun onHidden() {
        pendingTask?.run {
            run()
            pendingTask = null
        }
        cachedTaskViewHolder?.actionButton?.let {
            welfareMaskHelper.clearView(it)
        }
    }

    /**
     * Returns a new, unbound holder separate from the cached one.
     */
    fun newTaskViewHolder() = ReadTaskViewHolder()

    /**
     * Shows one icon per task step, with a connector after every step but the last.
     */
    class ProgressAdapter(context: Context) :
        AbsRecycleViewAdapter<ProtocolData.Video3TaskDetail, ProgressAdapter.ViewHolder>(context) {
        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.item_read_task_step, null)
            return ViewHolder(
                inflate!!
            )
        }

        override fun onBindViewHolder(
            viewHolder: ViewHolder?,
            data: ProtocolData.Video3TaskDetail?,
            position: Int,
            resourceId: Int
        ) {
            super.onBindViewHolder(viewHolder, data, position, resourceId)
            val x = data!!.hasGetReward
            // Only a step that is finished but not yet rewarded pulses, and only when
            // ActivityRunner allows animation.
            val shouldAnimate = !x && data.hasFinished
            // A recycled row may still carry the pulse of an earlier item, so it is cleared before
            // deciding.
            viewHolder!!.iconView.clearAnimation()
            if (shouldAnimate && ActivityRunner.canAnimate()) {
                val scale = AnimationUtils.loadAnimation(
                    context,
                    R.anim.animate_scale_2
                ) as ScaleAnimation
                viewHolder.iconView.startAnimation(scale)
            }
            // The last row has no connector; with 4 steps only position 3 hides it.
            viewHolder.gapView.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        class ViewHolder(itemView: View) :
            AbsRecycleViewHolder<ProtocolData.Video3TaskDetail>(itemView) {
            lateinit var iconView: ImageView
            lateinit var gapView: View

            init {
                this.iconView = itemView.findViewById(R.id.icon)
                this.gapView = itemView.findViewById(R.id.gap)
                // Two 1.5 dp line drawables combined by selected state; bindData selects the
                // connector when the step is rewarded.
                val state = DrawableUtils.createSelectedStateDrawable(
                    DrawableUtils.createDrawable(
                        itemView.context,
                        Color.parseColor("#E9E9E9"),
                        0,
                        0,
                        DeviceUtils2.dipToPx(1.5f)
                    ),
                    DrawableUtils.createDrawable(
                        itemView.context,
                        Color.parseColor("#FF65AA"),
                        0,
                        0,
                        DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 1.5f)
                    )
                )
                StatHelper.applyBackground(gapView, state)
            }

            /**
             * A rewarded step shows the checked icon; otherwise taskGainType 1 and 2 have their
             * own icons and any other value shows the coin.
             */
            override fun bindData(data: ProtocolData.Video3TaskDetail?, position: Int) {
                val resourceId: Int
                if (!data!!.hasGetReward) {
                    when (data.taskGainType) {
                        1 -> resourceId = R.drawable.icon_checked_in_points_not
                        2 -> resourceId = R.drawable.icon_gift_read_task
                        else -> resourceId = R.drawable.icon_coin_read_task
                    }
                } else {
                    resourceId = R.drawable.icon_check_in_points
                }

                iconView.setImageResource(resourceId)

                gapView.isSelected = data.hasGetReward
            }
        }
    }

    /**
     * Owns the popup's views and the two clip drawables that draw the button's countdown.
     */
    class ReadTaskViewHolder : BasePopupWindow.ViewHolder {


        var priceView: TextView? = null
        var giftView: TextView? = null
        var jifenView: TextView? = null

        var titleView: TextView? = null
        var subTitleView: TextView? = null

        var messageView: TextView? = null

        var progressList: RecyclerView? = null
        var progressAdapter: ProgressAdapter? = null

        var actionButton: View? = null

        var watchAdView: TextView? = null
        var coldTimeView: TextView? = null

        var rootView: View? = null
        var maskView: View? = null
        var balancePanel: View? = null
        var centerPanel: View? = null
        var contentPanel: View? = null
        var tipView: View? = null
        var closeButton: View? = null
        var earnMoreView: TextView? = null
        private var maskAction: View? = null

        /**
         * Clip level from 0 to 10000, set only by applyProgress or bind; any value above 0 makes
         * the action button's click show the cooling toast.
         */
        var progress: Int = 0
            private set
        var adMaskDrawable: ClipDrawable? = null
        var buttonClip: ClipDrawable? = null
        /**
         * Splits the level between two drawables: the button keeps 10000 - value from the left and
         * the ad mask keeps value from the right, e.g. 2500 leaves 75 % of the button and 25 % of
         * the mask.
         */
        fun applyProgress(value: Int) {
            progress = value
            buttonClip!!.level = 10000 - progress
            adMaskDrawable!!.level = progress
        }

        /**
         * Type 0 shows the watch label with an unclipped button; type 1 shows the cooldown clock
         * with the button fully clipped. Any other type hides both labels and also clips the
         * button fully.
         */
        fun applyAdState(adState: AdManager.AdState?) {
            adState ?: return
            with(watchAdView!!) {
                isVisible = adState.type == 0
            }
            applyProgress(if (adState.type == 0) 0 else 10000)
            with(coldTimeView!!) {
                isVisible = adState.type == 1
            }
        }

        /**
         * The mask is hidden in no-ad reading mode.
         */
        fun updateMaskVisibility() {
            val noAd = ReadSettings.getInstance().isNoAdMode
            maskView?.isVisible = !noAd
        }

        /**
         * applyProgress, applyAdState and setWatchEnabled dereference these views and drawables
         * with !!, so bind must run before them.
         */
        override fun bind(v: View) {
            rootView = v
            val ctx = v.context
            priceView = v.findViewById(R.id.new_price)
            maskView = v.findViewById(R.id.mask)
            giftView = v.findViewById(R.id.gift)
            coldTimeView = v.findViewById(R.id.text_big_cold_time)
            watchAdView = v.findViewById(R.id.text_watch_ad)
            messageView = v.findViewById(R.id.message)
            balancePanel = v.findViewById(R.id.panel_balance)
            balancePanel?.background =
                DrawableUtils.createDrawable(ctx, -1, 0, 0, DeviceUtils2.dipToPx(13f))
            tipView = v.findViewById(R.id.tip)

            jifenView = v.findViewById(R.id.jifen)

            titleView = v.findViewById(R.id.title)
            subTitleView = v.findViewById(R.id.sub_title)
            earnMoreView = v.findViewById(R.id.txt_earn_more)
            earnMoreView?.paint?.isUnderlineText = true
            actionButton = v.findViewById(R.id.btn_action)
            closeButton = v.findViewById(R.id.close)
            maskAction = v.findViewById(R.id.mast_action)
            progressList = v.findViewById(R.id.progress)
            // Steps flow in centered rows that wrap.
            val layoutManager = FlowLayoutManager().apply {
                setAlignment(Alignment.CENTER)

                setAutoMeasureEnabled(true)
            }
            progressList?.layoutManager = layoutManager
            progressAdapter = ProgressAdapter(v.context)
            progressList?.adapter = progressAdapter

            // 3 dp on each side gives 6 dp between neighbouring steps.
            val spacing = AppUtils.dpToPxPlain(3f)
            progressList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.set(spacing, 0, spacing, 0)
                }
            })
            // Level 0: the mask is empty and the button fully drawn.
            progress = 0
            adMaskDrawable = ClipDrawable(
                ResourceExtractor.getDrawable(R.drawable.mask_read_task_btn_ad),
                Gravity.RIGHT,
                ClipDrawable.HORIZONTAL
            )
            adMaskDrawable!!.level = 0
            maskAction?.background = adMaskDrawable

            buttonClip = ClipDrawable(
                ResourceExtractor.getDrawable(R.drawable.bg_read_task_pop_button),
                Gravity.LEFT, ClipDrawable.HORIZONTAL
            )
            buttonClip!!.level = 10000 - progress
            actionButton?.background = buttonClip

            centerPanel = v.findViewById(R.id.panel_center)
            centerPanel?.background = DrawableUtils.createDrawable(
                ctx,
                Color.WHITE,
                0,
                0,
                DeviceUtils2.dipToPx(7f)
            )
            contentPanel = v.findViewById(R.id.panel_content)

            // Only the last four radius values are 12 dp; the first four are zero.
            val radi = DeviceUtils2.dipToPx(12f)
            contentPanel?.background = DrawableUtils.createCornerRadiiDrawable(
                ctx,
                Color.parseColor("#F9EBF1"),
                0,
                0,
                floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    radi.toFloat(),
                    radi.toFloat(),
                    radi.toFloat(),
                    radi.toFloat()
                )
            )

            // Lays the view out as if the status bar were hidden.
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        /**
         * Resets to the plain watch label: the button is always made visible, enabled as given,
         * fully drawn when enabled and fully clipped when disabled, and the cooldown clock is
         * hidden.
         */
        fun setWatchEnabled(enabled: Boolean) {
            actionButton!!.isVisible = true
            actionButton!!.isEnabled = enabled
            applyProgress(if (enabled) 0 else 10000)

            watchAdView!!.isVisible = true
            coldTimeView!!.isVisible = false
        }
    }

    /**
     * Fetches the task asynchronously and rebinds it without rereading the ad state. Errors are
     * ignored; only result state 10000 binds, and any other response shows its server message.
     */
    fun loadTaskInfo() {
        val self = this
        requestTaskInfo(object :
            HttpCallback<ProtocolData.Response_5210>() {
            override fun onError(code: Int, cause: Throwable?) = Unit
            override fun onPulled(response: ProtocolData.Response_5210?) {
                if (response != null && response.resultState == 10000) {
                    val taskInfo: ProtocolData.Video3TaskInfo? =
                        response.video3TaskInfo
                    self.bindTaskInfo(taskInfo!!, false)
                } else if (null != response) {
                    ToastUtil.showMessage(response.errMsg)
                }
            }
        })
    }

    /**
     * Drops the queued countdown step; does nothing when no step is pending.
     */
    fun cancelPendingTask() {
        pendingTask?.also {
            // The field is cleared after cancelling, so onHidden has nothing left to run.
            ActivityRunner.cancel(activity, it)
            pendingTask = null
        }
    }

    companion object {
        /**
         * Title and description are parsed directly as HTML; the rule text goes through
         * HtmlUtils.toHtmlString first.
         */
        private fun fromTitle(taskInfo: ProtocolData.Video3TaskInfo) =
            Html.fromHtml(taskInfo.title)

        private fun fromDescription(taskInfo: ProtocolData.Video3TaskInfo) =
            Html.fromHtml(taskInfo.description)

        private fun ruleHtml(taskInfo: ProtocolData.Video3TaskInfo) =
            Html.fromHtml(HtmlUtils.toHtmlString(taskInfo.readTaskRule))

        /**
         * Sends the report with result true and no source page, unless the weakly held holder is
         * gone.
         */
        private fun reportWatchLater(reference: WeakReference<ReadTaskDialogViewHolder>) {
            val holder = reference.get() ?: return
            with(holder) {
                sendWatchReport(true, null)
            }
        }

        /**
         * Blocking variant: the null callback makes the request synchronous.
         */
        fun request(): ProtocolData.Response_5210? {
            return requestTaskInfo(null)
        }

        /**
         * Builds a request for protocol 5210 that always forces a pull; it is synchronous when
         * callback is null and hands its result to callback otherwise, returning whatever get
         * yields.
         */
        fun requestTaskInfo(callback: HttpCallback<ProtocolData.Response_5210>?): ProtocolData.Response_5210? {
            val writer = NetWriter()
            return HttpRequestFactory.create<ProtocolData.Response_5210>(HttpHelper).apply {
                dataClass = ProtocolData.Response_5210::class.java
                tag = 5210
            }.setUrlBuilder(writer).apply {
                forcePull = true
                sync = callback == null
                this.callback = callback
            }.get()
        }
    }

}
