/*
 * Hosts a welfare page: a scrollable module list under a draggable header, two navigator tab rows,
 * floating and bottom task panels, and a set of sign-in, reward, rule and task dialogs. The layout
 * is inflated asynchronously. preInitContent binds and wires the views, then onContentCreate
 * registers the WelfareViewModel observers and starts the first load. Page responses flow from
 * pageDataLive through applyPageState into the header, tabs, task holders and adapter, and are
 * parked in pendingAction until the activity is resumed. A WelfareBehavior on the top view reports
 * drag progress, which drives the fading of the header, the pinned tab row and the list
 * background.
 */
package com.tormelin.welfare

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.AppUtils
import com.tormelin.ApplicationInit
import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.analytics.AutoTrackPage
import com.tormelin.bookread.text.browse.BrowseItem
import com.tormelin.bookread.text.browse.BrowsePageTaskFragment
import com.tormelin.bookread.text.browse.BrowseTaskDataFactory
import com.tormelin.bookread.text.browse.DefaultBrowserTaskAdapter
import com.tormelin.bookread.text.browse.TaskVoDialogData
import com.tormelin.bookread.text.browse.WelfareBrowseDialogData
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.SmartBarUtils
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.ActWelfareLayoutBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.home.Changdu
import com.tormelin.mainutil.ActivityMonitor
import com.tormelin.mainutil.DateFormatUtils
import com.tormelin.mainutil.UserInfoListener
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.NavigatorVo
import com.tormelin.netprotocol.data.SuspensionTaskVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.notification.CustomNotificationData
import com.tormelin.notification.NotificationMessage
import com.tormelin.welfare.adapter.WelfareAdapter
import com.tormelin.welfare.adapter.navigationtab.WelfareTabAdapter
import com.tormelin.welfare.dialog.AutoExchangeGiftDialog
import com.tormelin.welfare.dialog.BrowseThirdPageTipDialog
import com.tormelin.welfare.dialog.RewardObtainDialog
import com.tormelin.welfare.dialog.SignDialog
import com.tormelin.welfare.dialog.SignPopupView
import com.tormelin.welfare.dialog.SignResultDialog
import com.tormelin.welfare.dialog.TaskDialogData
import com.tormelin.welfare.dialog.TaskStepResultDialog
import com.tormelin.welfare.dialog.WelfareRuleDialog
import com.tormelin.welfare.holder.BottomFloatTaskHolder
import com.tormelin.welfare.holder.SignRewardListHolder
import com.tormelin.welfare.holder.FloatingTaskHolder
import com.tormelin.welfare.holder.WelfareFloatRightHolder
import com.tormelin.welfare.holder.WelfareTopHolder
import com.tormelin.welfare.view.behavior.WelfareBehavior
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.bookstore.BookStoreErrorHolder
import com.tormelin.zone.ndaction.ActionHandler
import analytics.EventTracker
import analytics.TrackingConstants
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.stat.PageId
import app.stat.TrackParams
import prefs.PreferenceHelper
import app.util.ActionDispatcher
import app.util.FormatUtils
import app.util.ResourceExtractor
import app.text2.StringUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import model.WelfareData
import popupdata.WelfareSignInfo
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.min

@PageId(
    pageId = "100774",
)
@AutoTrackPage
class WelfareActivity : BaseActivity(), UserInfoListener {

    /**
     * Tags under which the dialogs are shown through DialogFragmentHelper or showFragmentSafely.
     * Later observers use them with findFragmentByTag to find the same fragment and rebind or
     * dismiss it instead of opening a second copy.
     */
    companion object {
        const val SIGN_DIALOG_TAG = "sign_dialog"
        const val RULE_DIALOG_TAG = "rule_dialog"
        const val GIFT_COUNT_TAG = "gift_count"
        const val SIGN_RESULT_DIALOG_TAG = "sign_result_dialog"
        const val TASK_RESULT_DIALOG_TAG = "task_result_dialog"
        const val SIGN_OBTAIN_LIST_DIALOG_TAG = "sign_obtain_list_dialog"
        const val TASK_PROGRESS_RESULT_DIALOG_TAG = "task_progress_result_dialog"

        /**
         * Shared by all instances because it lives in the companion. It is set when a browse-task
         * page is opened, then read and cleared by the next onResume, so returning from that page
         * skips one full reload.
         */
        var browseTaskOpen: Boolean = false
    }

    /**
     * Built directly with the application rather than obtained from a ViewModelProvider, so it
     * lives and dies with this activity instance. The first access creates it, and preInitContent
     * touches it early for that reason.
     */
    private val viewModel by lazy { WelfareViewModel(application) }

    /**
     * Null until async inflation finishes and onContentCreate takes the binding off the content
     * view's tag. Methods that touch views return early while it is null.
     */
    private var binding: ActWelfareLayoutBinding? = null

    // 任务浮层
    private var suspensionTask: SuspensionTaskVo? = null

    // 待领取奖励
    private var waitClaimTask: SuspensionTaskVo? = null

    /**
     * Error/empty page wrapper around errorPageCommon. Its retry action reloads the page, and
     * applyPageResponse feeds it a placeholder when no response arrived.
     */
    private var contentLoader: BookStoreErrorHolder? = null

    /**
     * Main module list adapter. applyWelfareItems replaces its items wholesale, and
     * updateSignAdapterItem patches the sign-in row in place.
     */
    private var adapter: WelfareAdapter? = null

    /**
     * Two adapters over the same navigator list: one for the tab row inside the header, and one
     * for the pinned tab row that fades in once the header is scrolled away. Both share the item
     * callback and the click handler.
     */
    private var tabAdapter: WelfareTabAdapter? = null
    private var secondaryTabAdapter: WelfareTabAdapter? = null

    /**
     * Created in initView. It shows the header data and reports back, expand and countdown events
     * through its listener.
     */
    private var topBarHolder: WelfareTopHolder? = null

    /**
     * Right-side floating panel for the reward waiting to be claimed. applyPageResponse rebinds it
     * with waitClaimTask on each response that carries page data.
     */
    private var taskHolder: WelfareFloatRightHolder? = null

    /**
     * Created in initView over a view stub. It gets first chance at touch-downs outside it and at
     * the back key.
     */
    private var signRewardListHolder: SignRewardListHolder? = null

    // 底部任务托管
    private var bottomFloatTaskHolder: BottomFloatTaskHolder? = null

    /**
     * Last page state that arrived while the activity was not resumed. A newer state replaces an
     * older one; onResume runs and clears it, and onDestroy drops it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Tracking payloads. The header's sensorsData is attached to the click and exposure events
     * this page sends; the sign module's payload is passed into new reward dialogs.
     */
    var pageHeaderSensorData: String? = null
    var pageSignSensorData: String? = null

    /**
     * Last status-bar mode applied. applyPageHeader compares against it so an unchanged mode is
     * not set again, and onResume reapplies it.
     */
    private var translucentStatusBar = false

    /**
     * Set once the sign dialog has been shown by this activity. It stops the dialog popping up
     * again on later loads unless there are auto rewards, and it makes applyWelfareItems refresh
     * an open dialog.
     */
    private var signDialogShown = false

    /**
     * True once a response carried page data. updateTopScrollAlpha does nothing until then, so
     * drag progress before the first load leaves the header as it is.
     */
    var pageDataLoaded = false

    /**
     * Raised in onStart2 and consumed in onResumeFromPause, giving one scrollToTop per start of
     * the page.
     */
    var scrollPending = false

    /**
     * Weak handle for work that may outlive the activity, such as the sign-data coroutine and
     * dialog continuations.
     */
    private val activityRef by lazy { WeakReference(this@WelfareActivity) }

    /**
     * Attached in setupBehavior to the top root view. It holds the expanded and collapsed offsets
     * and reports drag progress.
     */
    private val behavior by lazy { WelfareBehavior(this@WelfareActivity) }

    // 侧边任务托管
    private val welfareCoordinator by lazy { FloatingTaskHolder(this, CoordinatorCallback(this)) }

    /**
     * Keeps the bottom panel and the side floaters from showing together. The side views hide when
     * the panel appears. On dismissal, syncWelfareState picks which side view returns, but only
     * when the holder passes true.
     */
    private val bottomFloatTaskListener =
        object : BottomFloatTaskHolder.DismissListener {
            override fun onShown() {
                welfareCoordinator.hideFloatingView()
                taskHolder?.hideFloatingView()
            }

            override fun onDismissed(isToShowCoordinator: Boolean) {
                if (isToShowCoordinator) {
                    syncWelfareState()
                }
            }
        }

    /**
     * Horizontal gaps for the two tab rows. applyPageResponse calls setSpacing on each with a
     * value chosen from the navigator count. The primary row converts with dpToPxPlain, the
     * secondary with dipToPxWithContext.
     */
    private val primaryItemDecorator =
        SimpleHGapItemDecorator(
            AppUtils.dpToPxPlain(10f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f),
        )

    private val secondaryItemDecorator =
        SimpleHGapItemDecorator(
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10f),
        )

    /**
     * Builds an in-app notification from getWelfareGift. It returns null when that value is zero
     * or less. Otherwise, for example, 20 becomes "+20" formatted into the bonus string, with an
     * action url built from "towelfarecenter" as the tag.
     */
    fun getBonusLiveData(): NotificationMessage? {
        val bonus = this.viewModel.getWelfareGift()
        if (bonus <= 0) return null

        val rewardMessage =
            FormatUtils.format(
                ResourceExtractor.getString(R.string.realtime_bonus_c2),
                "+$bonus",
            )

        val tag =
            ActionHandler.ActionUrlBuilder("towelfarecenter").build()

        val realtimeGet = ResourceExtractor.getString(R.string.realtime_get_c2)

        return CustomNotificationData(
            1,
            "",
            R.drawable.icon_live_active_bounus,
            rewardMessage,
            "",
            tag,
            realtimeGet,
        )
    }

    /**
     * Only marks that the next onResumeFromPause should scroll back to the top.
     */
    override fun onStart2() {
        runCatching {
            scrollPending = true
        }
    }

    /**
     * Top inset for the navigation bar and pinned tabs, never less than 31dp. A reported padding
     * below 31dp is raised to 31dp; a larger one is kept as is.
     */
    private fun getNavigationBarTopInset(): Int {
        val navigationTop = SmartBarUtils.getNavigationBarPaddingTop(this)
        val statusBarHeightDefault = AppUtils.dpToPxPlain(31f)
        return if (navigationTop < statusBarHeightDefault) statusBarHeightDefault else navigationTop
    }

    /**
     * Stores the offset in the behavior first and then reads it back for the list translation, so
     * the list and the behavior agree on the expanded position.
     */
    private fun translateListBy(translationY: Float) {
        val binding = this.binding ?: return
        behavior.expandedOffset = translationY
        binding.welfareList.translationY = behavior.expandedOffset
    }

    /**
     * Drives the swap between the user-info header and the pinned tab row. The tab row fades in
     * over up to 30dp once scrolling passes 75dp. The header fades out over 25dp starting at 60dp.
     * At density 1, scrollY 70 gives header alpha 1 - 10/25 = 0.6. At scrollY 83 it gives 0.08,
     * which is below 0.1, so the header and navigation bar turn invisible and the tab row shows.
     */
    private fun updateTopScrollAlpha(scrollY: Int, range: Int) {
        val binding = this.binding ?: return
        if (!pageDataLoaded) {
            return
        }
        val changeBackgroundHeight = AppUtils.dpToPxPlain(60f)
        val changeBackgroundRange = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 25f)

        // h is the fade distance for the tab row: 30dp, or range minus 75dp when that is smaller.
        // For example, at density 1 a range of 90 gives h = 15.
        var h = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30f)
        val paddingTop = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 75f)
        val offsetRange = range - paddingTop
        if (h > offsetRange) {
            h = offsetRange
        }
        val dy = scrollY - paddingTop
        if (dy > 0) {
            val a = (dy / h.toFloat()).coerceAtMost(1f)
            binding.tabTopGroup.alpha = a
        }
        // Capped at 1, so small scroll positions keep the header fully opaque. A scrollY of 0
        // gives 1 + 60/25 = 3.4 before the cap.
        val alpha =
            min(1 - (scrollY.toFloat() - changeBackgroundHeight) / changeBackgroundRange, 1f)
        binding.userInfoGroup.alpha = alpha
        binding.navigationBar.alpha = alpha
        if (alpha < 0.1f) {
            binding.userInfoGroup.visibility = View.INVISIBLE
            binding.navigationBar.visibility = View.INVISIBLE
            binding.tabTopGroup.visibility = View.VISIBLE
        } else {
            binding.userInfoGroup.visibility = View.VISIBLE
            binding.navigationBar.visibility = View.VISIBLE
            binding.tabTopGroup.visibility = View.GONE
        }
    }

    /**
     * Fades in the list's rounded background. Alpha is zero below 10dp of scroll, then 255 ×
     * (scrollY − t0) × 2 / t1, clamped to 60..255. With t0 = 30 and t1 = 90 px: scrollY 40 gives
     * 56, raised to 60; scrollY 45 gives 85; scrollY 90 gives 340, capped at 255.
     */
    private fun updateNavigationBarAlpha(scrollY: Int) {
        val binding = this.binding ?: return
        val t0 = AppUtils.dpToPxPlain(10f)
        val t1 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30f)

        if (scrollY < t0) {
            binding.welfareList.background?.alpha = 0
            return
        }
        var navigationBarAlpha = (255 * ((scrollY - t0).toFloat() * 2 / t1)).toInt()
        if (navigationBarAlpha > 255) {
            navigationBarAlpha = 255
        }

        if (navigationBarAlpha < 60) {
            navigationBarAlpha = 60
        }

        binding.welfareList.background?.alpha = navigationBarAlpha
    }

    /**
     * Alternative tab-row fade: the row is hidden below 75dp of scroll, then its alpha rises over
     * half of t1 and is capped at 1. t1 is 30dp, or range minus 75dp if that is smaller. At
     * density 1 with t1 = 30, scrollY 82 gives about 0.47 and scrollY 90 gives 1.
     */
    private fun updateEntranceAlpha(scrollY: Int, range: Int) {
        val binding = this.binding ?: return
        var t1 = AppUtils.dpToPxPlain(30f)
        val changeBackgroundRange = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 75f)
        val offsetRange = range - changeBackgroundRange
        if (t1 > offsetRange) {
            t1 = offsetRange
        }
        if (scrollY < changeBackgroundRange) {
            binding.tabTopGroup.visibility = View.GONE
            return
        }
        val alpha = ((scrollY - changeBackgroundRange).toFloat() * 2 / t1).coerceAtMost(1f)
        binding.tabTopGroup.alpha = alpha
        binding.tabTopGroup.visibility = View.VISIBLE
    }

    /**
     * Uses the top view's first non-zero measured height as the expanded offset, so the list
     * starts just below the header.
     */
    private fun observeTopLayout(binding: ActWelfareLayoutBinding) {
        binding.topRootView.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Zero heights from passes before measurement are ignored. Removal of the
                    // listener is posted, so a layout change that arrives before the post runs
                    // still updates the offset.
                    val height = (bottom - top).toFloat()
                    if (height > 0f) {
                        translateListBy(height)
                        val layout = binding.topRootView
                        // 拿到高度后只处理一次
                        ActivityRunner.postToView(layout, Runnable { layout.removeOnLayoutChangeListener(this) })
                    }
                }
            },
        )
    }

    /**
     * The collapsed offset is 74dp plus the navigation inset. The list's bottom margin is set to
     * the same value, shortening the list by that amount. The expanded offset is filled in later
     * by observeTopLayout.
     */
    private fun setupBehavior(binding: ActWelfareLayoutBinding) {
        behavior.collapsedOffset =
            AppUtils.dpToPxPlain(74f).toFloat() + getNavigationBarTopInset()
        val d = behavior.collapsedOffset
        val lp = binding.welfareList.layoutParams
        (lp as? ViewGroup.MarginLayoutParams)?.bottomMargin = d.toInt()
        behavior.enabled = true // 允许滚动
        behavior.listener =
            object : WelfareBehavior.OnProgressListener {

                // Cached once it becomes non-zero. Until observeTopLayout sets the expanded
                // offset, the difference is zero and progress is ignored.
                var rangeHeight = 0

                override fun onProgress(offset: Float, range: Int) {
                    if (rangeHeight == 0) {
                        rangeHeight = (behavior.expandedOffset - behavior.collapsedOffset).toInt()
                    }
                    if (rangeHeight == 0) return
                    // Both fade helpers get the absolute gap between rangeHeight and the reported
                    // range. For example, expanded 600 and collapsed 200 give rangeHeight 400, and
                    // a reported range of 300 gives 100.
                    val offsetRange = rangeHeight - range
                    updateNavigationBarAlpha(abs(offsetRange))
                    updateTopScrollAlpha(abs(offsetRange), rangeHeight)
                }
            }

        // The cast only succeeds when the top view's layout params are CoordinatorLayout params.
        // Otherwise as? yields null and no behavior is attached.
        val lp2 = binding.topRootView.layoutParams
        (lp2 as? CoordinatorLayout.LayoutParams)?.behavior = behavior

        observeTopLayout(binding)
    }

    /**
     * Wires the views once: rule button, sign reward list, right task panel, drag behavior, top
     * bar, module list, both tab rows and the bottom task panel. It is called from preInitContent,
     * before the binding is stored in this.binding.
     */
    fun initView(binding: ActWelfareLayoutBinding) {
        binding.topBgView.foreground =
            ResourceExtractor.getDrawable(R.drawable.welfare_top_bg_shadow)
        // The rule dialog opens only when the loaded header has non-empty content. Before the
        // first load, a tap only sends the click event.
        binding.questionImgTop.setOnClickListener { view ->
            trackClickEvent(view, "规则", false)
            val responseData = viewModel.pageDataLive.value
            val pageData = responseData?.response?.data
            val waitClaimTask = pageData?.header
            val content = waitClaimTask?.content
            if (waitClaimTask != null && content.isNullOrEmpty().not()) {
                DialogFragmentHelper.showDialog(this, WelfareRuleDialogFactory(waitClaimTask), RULE_DIALOG_TAG)
            }
        }

        val signRewardListProvider = binding.signRewardListStub
        signRewardListHolder = SignRewardListHolder(this, signRewardListProvider)

        val taskFloatCallback =
            object : WelfareFloatRightHolder.FloatRightCallback {
                override fun onClose() {
                    viewModel.loadPageData(true)
                }

                override fun onTaskClicked(
                    view: View,
                    taskData: SuspensionTaskVo,
                ) {
                    // Status 1 claims the floating task directly. Any other status runs its button
                    // action through payAndShowAd.
                    if (taskData.taskStatus == 1) {
                        viewModel.claimSuspensionTask(taskData)
                    } else {
                        viewModel.payAndShowAd(view, taskData.btnNdaction)
                    }
                }

                // A pending task from the right panel is shown in the bottom panel, paired with
                // the current suspension task.
                override fun onTaskPending(task: SuspensionTaskVo?) {
                    task ?: return
                    bottomFloatTaskHolder?.showTask(
                        BottomFloatTaskHolder.TaskPair(this@WelfareActivity.suspensionTask, task),
                    )
                }
            }

        this.taskHolder = WelfareFloatRightHolder(this, taskFloatCallback)

        setupBehavior(binding)

        // Back finishes the activity and expand scrolls to the top. A countdown tap opens the gift
        // dialog for the tapped header under GIFT_COUNT_TAG, where later header updates can rebind
        // it.
        val topHolderListener =
            object : WelfareTopHolder.TopHolderListener {
                override fun onBackClick() {
                    this@WelfareActivity.finish()
                }

                // A finished header countdown refreshes the header it counted down for.
                override fun onCountdownEnd() {
                    viewModel.refreshHeaderData()
                }

                override fun onExpandClick() {
                    scrollToTop()
                }

                override fun onCountdownClick(
                    time: Long,
                    item: WelfarePageHeaderVo,
                ) {
                    DialogFragmentHelper.showDialog(
                        this@WelfareActivity,
                        WelfareGiftDialogFactory(item),
                        GIFT_COUNT_TAG,
                    )
                }
            }

        // The second argument is true only when this activity has no parent activity.
        topBarHolder = WelfareTopHolder(binding, this@WelfareActivity.parent == null).apply {
            listener = topHolderListener
        }

        val callback = createItemCallback(this)
        adapter = WelfareAdapter(this, callback)
        val activityRef = this.activityRef
        // Passing a fresh SupervisorJob makes the coroutine a child of that job instead of
        // lifecycleScope's, so it is not cancelled with the lifecycle. It runs on
        // Dispatchers.Default and reaches the view model only through the weak reference.
        lifecycleScope.launch(SupervisorJob().plus(Dispatchers.Default)) {
            activityRef.get()?.viewModel?.fetchSignData()
        }

        // The retry action reloads with the same flag the initial load uses.
        contentLoader =
            BookStoreErrorHolder(binding.errorPageCommon) {
                viewModel.loadPageData(true)
            }
        binding.welfareList.adapter = adapter
        // Keeps up to 10 recycled views of view type 1 in the pool.
        binding.welfareList.recycledViewPool.setMaxRecycledViews(1, 10)
        RecyclerViewHelper.clearItemAnimator(binding.welfareList)

        binding.welfareList.layoutManager = LinearVerticalLayoutManager(this)
        binding.welfareList.addItemDecoration(
            SimpleHGapItemDecorator(
                AppUtils.dpToPxPlain(14f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8f),
            ),
        )
        // The rounded background starts fully transparent, and updateNavigationBarAlpha raises it
        // as the list is dragged. The radii array sets the first four values to the corner radius
        // and the last four to zero.
        val corner = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13f).toFloat()
        binding.welfareList.background =
            DrawableUtils.createCornerRadiiDrawable(
                binding.welfareList.context,
                Color.parseColor("#f6f5fd"),
                0,
                0,
                floatArrayOf(corner, corner, corner, corner, 0f, 0f, 0f, 0f),
            ).apply {
                alpha = 0
            }

        // Both tab adapters route taps through the same lambda to onNavigatorClick.
        tabAdapter = WelfareTabAdapter(this, callback)
        secondaryTabAdapter = WelfareTabAdapter(this, callback)
        val clickMethod = navigatorClickListener()

        tabAdapter?.setItemClickListener { view ->
            clickMethod(view)
        }
        secondaryTabAdapter?.setItemClickListener { view ->
            clickMethod(view)
        }
        binding.tabList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.tabList.adapter = tabAdapter
        binding.tabList.addItemDecoration(primaryItemDecorator)
        // Shared by both tab rows. Whenever either row stops scrolling, its visible items are
        // exposed again for tracking.
        val tabScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerViewHelper.exposeRecyclerView(recyclerView)
                    }
                }
            }
        binding.tabList.addOnScrollListener(tabScrollListener)
        binding.tabTopList.addOnScrollListener(tabScrollListener)
        binding.tabTopList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.tabTopList.adapter = secondaryTabAdapter
        binding.tabTopList.addItemDecoration(secondaryItemDecorator)
        // Syncing runs one way only. Horizontal scrolling of the pinned row is applied to the
        // header row by the same dx, but not the reverse.
        binding.tabTopList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 与主tab列表同步横向滚动
                    binding.tabList.scrollBy(dx, 0)
                }
            },
        )
        (binding.navigationBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            getNavigationBarTopInset()
        // The pinned tab row is padded by the same inset used as the navigation bar's top margin,
        // so both start at the same height.
        binding.tabTopGroup.setPadding(0, getNavigationBarTopInset(), 0, 0)
        // The bottom panel shows only while the list is idle. isInitScroll starts true, so the
        // first idle state exposes the list items. After that it stays false until a scroll with
        // vertical movement sets it true again. For example, dy 12 re-arms exposure for the next
        // idle state, while dy 0 leaves it off.
        binding.welfareList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                var isInitScroll = true

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    bottomFloatTaskHolder?.updateVisibility(newState == RecyclerView.SCROLL_STATE_IDLE)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isInitScroll) {
                            RecyclerViewHelper.exposeRecyclerView(binding.welfareList)
                        }
                        isInitScroll = false
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (isInitScroll.not()) {
                        isInitScroll = dy != 0
                    }
                }
            },
        )

        // 底部任务
        bottomFloatTaskHolder =
            BottomFloatTaskHolder(
                binding.bottomFloatStub,
                viewModel,
                bottomFloatTaskListener,
            )
    }

    /**
     * A touch-down that the sign reward list treats as an outside touch is consumed here and never
     * reaches the rest of the window.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val holder = signRewardListHolder
        if (holder != null && ev != null && ev.action == MotionEvent.ACTION_DOWN && holder.handleTouchOutside(ev)) {
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Back first closes the sign reward list if that dismisses anything; only otherwise does the
     * base handling run.
     */
    override fun handBackPress(): Boolean {
        signRewardListHolder?.takeIf { it.dismissIfVisible() }?.let {
            return true
        }

        return super.handBackPress()
    }

    /**
     * Fling-to-exit is enabled only when the activity runs without a parent activity.
     */
    override fun isNeedExecuteFlingExit(): Boolean {
        return parent == null
    }

    /**
     * Registers the LiveData observers with this activity as owner. It is called once, from
     * onContentCreate.
     */
    private fun observeViewModel(welfareViewModel: WelfareViewModel) {
        welfareViewModel.sensorsDataLive.observe(this, Observer<String?> { pageSign ->
            pageSignSensorData = pageSign
        })
        // A null value is ignored; true shows the waiting indicator and false hides it.
        welfareViewModel.boolState.observe(this, Observer<Boolean?> { loadLoading ->
            if (loadLoading == null) return@Observer
            if (loadLoading) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        })
        // Each dialog request first passes through the browse tip dialog. Its continuation goes
        // through the weak reference and either opens a browse page or dispatches a task,
        // depending on the data subtype. Other subtypes do nothing.
        welfareViewModel.dialogLive
            .observe(
                this,
                Observer<TaskDialogData> { it ->
                    val activityRef = this.activityRef
                    BrowseThirdPageTipDialog.showIfNeeded(this@WelfareActivity, it) {
                        val activity = activityRef.get() ?: return@showIfNeeded
                        val binding = activity.binding ?: return@showIfNeeded
                        val data = binding.root
                        if (it is WelfareBrowseDialogData) {
                            activity.openBrowseTask(data, it.browseThirdPageData)
                        } else if (it is TaskVoDialogData) {
                            activity.dispatchTaskVo(data, it.taskVo)
                        }
                    }
                },
            )
        welfareViewModel.headerLive
            .observe(
                this,
                Observer<WelfarePageHeaderVo?> { item ->
                    if (item == null) return@Observer
                    applyPageHeader(item)
                },
            )
        // States that arrive while the activity is not resumed are parked in pendingAction. Only
        // the latest survives, and onResume applies it in place of a reload.
        welfareViewModel.pageDataLive.observe(
            this,
            Observer<WelfareViewModel.PageState?> { item ->
                if (!this.isActivityResumed()) {
                    this.pendingAction = Runnable {
                        applyPageState(item)
                    }
                    return@Observer
                }
                applyPageState(item)
            },
        )
        // This observer and the next two share SIGN_OBTAIN_LIST_DIALOG_TAG and tell dialogs apart
        // by makeUpType. Null closes a visible dialog, and a visible type-2 dialog is rebound in
        // place. Otherwise any existing dialog, including a type-1 one, is dismissed and a new
        // type-2 dialog is shown.
        welfareViewModel.makeUpRewardLive.observe(
            this,
            Observer<WelfareSignGetRewardDataVo?> { reward ->
                if (reward == null) {
                    val dialog =
                        supportFragmentManager.findFragmentByTag(
                            SIGN_OBTAIN_LIST_DIALOG_TAG,
                        ) as? RewardObtainDialog
                    if (dialog?.isVisible == true) {
                        dialog.dismissAllowingStateLoss()
                    }
                    return@Observer
                }
                val currentShowingDialog =
                    supportFragmentManager.findFragmentByTag(
                        SIGN_OBTAIN_LIST_DIALOG_TAG,
                    ) as? RewardObtainDialog

                if (currentShowingDialog != null &&
                    currentShowingDialog.makeUpType == 2 &&
                    currentShowingDialog.isVisible
                ) {
                    currentShowingDialog.bindData(reward)
                    return@Observer
                }

                currentShowingDialog?.dismissAllowingStateLoss()
                val dialog =
                    RewardObtainDialog(
                        reward,
                        welfareViewModel,
                        2,
                        this.pageSignSensorData,
                    )
                BaseDialogFragment.showFragmentSafely(supportFragmentManager, dialog, SIGN_OBTAIN_LIST_DIALOG_TAG)
            },
        )
        // Mirrors makeUpRewardLive for makeUpType 1. A visible type-1 dialog is rebound; any other
        // dialog under the tag is replaced by a new type-1 dialog.
        welfareViewModel.signRewardLive.observe(
            this,
            Observer<WelfareSignGetRewardDataVo?> { reward ->
                if (reward == null) {
                    val dialog =
                        supportFragmentManager.findFragmentByTag(
                            SIGN_OBTAIN_LIST_DIALOG_TAG,
                        ) as? RewardObtainDialog
                    if (dialog?.isVisible == true) {
                        dialog.dismissAllowingStateLoss()
                    }
                    return@Observer
                }
                val oldDialog =
                    supportFragmentManager.findFragmentByTag(
                        SIGN_OBTAIN_LIST_DIALOG_TAG,
                    ) as? RewardObtainDialog
                if (oldDialog != null &&
                    oldDialog.makeUpType == 1 &&
                    oldDialog.isVisible
                ) {
                    oldDialog.bindData(reward)
                    return@Observer
                }
                oldDialog?.dismissAllowingStateLoss()
                val dialog =
                    RewardObtainDialog(
                        reward,
                        welfareViewModel,
                        1,
                        this.pageSignSensorData,
                    )
                BaseDialogFragment.showFragmentSafely(supportFragmentManager, dialog, SIGN_OBTAIN_LIST_DIALOG_TAG)
            },
        )
        // Null closes the shared reward dialog. A value is bound into the dialog only when a
        // visible type-1 dialog exists.
        welfareViewModel.extRewardLive.observe(
            this,
            Observer<WelfareSignGetRewardDataVo?> { reward ->
                if (reward == null) {
                    val dialog =
                        supportFragmentManager.findFragmentByTag(
                            SIGN_OBTAIN_LIST_DIALOG_TAG,
                        ) as? RewardObtainDialog
                    if (dialog?.isVisible == true) {
                        dialog.dismissAllowingStateLoss()
                    }
                    return@Observer
                }
                val oldDialog =
                    supportFragmentManager.findFragmentByTag(
                        SIGN_OBTAIN_LIST_DIALOG_TAG,
                    ) as? RewardObtainDialog
                if (oldDialog != null &&
                    oldDialog.makeUpType == 1 &&
                    oldDialog.isVisible
                ) {
                    oldDialog.bindData(reward)
                    return@Observer
                }
            },
        )
        // An empty or missing reward list shows nothing. Otherwise the reward-obtain dialog is
        // closed before the sign result dialog opens.
        welfareViewModel.signCheckLive.observe(
            this,
            Observer<ProtocolData.Response_5302?> {
                val data = it ?: return@Observer
                val checkInRewardList = data.checkInRewardList
                if (checkInRewardList.isNullOrEmpty()) {
                    return@Observer
                }
                dismissSignObtainDialog()
                val dialogFactory = WelfareSignResultDialogFactory(data)
                DialogFragmentHelper.showDialog(this, dialogFactory, SIGN_RESULT_DIALOG_TAG)
            },
        )
        // Sign-state updates patch the list's sign-in row and rebind a visible sign dialog without
        // dismissing it.
        welfareViewModel.signInfoLive.observe(
            this,
            Observer<WelfareSignInfo?> {
                val data = it ?: return@Observer
                applySignTaskState(data)
            },
        )
        welfareViewModel.taskResultLive.observe(
            this,
            Observer<TaskStepResultDialog.TaskResultWrapper?> {
                val data = it ?: return@Observer
                showTaskStepResult(data)
            },
        )
        // Non-empty reward lists close the task-progress dialog and show a sign reward result
        // dialog.
        welfareViewModel.signRewardListLive.observe(
            this,
            Observer<ArrayList<WelfareSignRewardInfoVo>?> {
                val data = it ?: return@Observer
                if (!data.isNullOrEmpty()) {
                    showTaskResultDialog(data)
                }
            },
        )
    }

    /**
     * Runs after async inflation. The binding is recovered from the tag set by preInitContent, and
     * observers and the first load start only if that tag holds a binding.
     */
    override fun onContentCreate(contentView: View) {
        val viewHolder = contentView.getTag(R.id.style_view_holder)
        if (viewHolder is ActWelfareLayoutBinding) {
            binding = viewHolder
            observeViewModel(viewModel)
            viewModel.loadPageData(true)
        }
    }

    /**
     * Content is inflated asynchronously. onDestroy undoes the ActivityMonitor registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMonitor.register(this)
        inflateAsync(R.layout.act_welfare_layout, null)
    }

    override fun onUserInfoLoaded(profile: ProtocolData.GetUserInfoResponse?) {
    }

    override fun onError() {
    }

    /**
     * Releases the floating holders and drops any parked page state before the base teardown.
     */
    override fun onDestroy() {
        welfareCoordinator.destroy()
        taskHolder?.dismissFloatingView()
        pendingAction = null
        ActivityMonitor.unregister(this)
        super.onDestroy()
    }

    override fun onFinish() {}

    /**
     * Order matters here. A parked page state is applied first and suppresses the refresh.
     * Otherwise, when resumeFromPauseInMillis exceeds 1000, the page reloads unless a browse task
     * was just opened, and the flag is cleared either way. For smaller values, only the exposures
     * are re-reported. For example, 5000 with no browse task reloads, while the same value after a
     * browse page does not.
     */
    override fun onResume() {
        super.onResume()

        reportTimingOnCreate(30000019L)
        bottomFloatTaskHolder?.checkAutoShow()
        scheduleSignTipRefresh()
        val action = pendingAction
        pendingAction = null
        var shouldRefresh = true
        if (action != null) {
            shouldRefresh = false
            action.run()
        }
        if (resumeFromPauseInMillis > 1 * 1000 && shouldRefresh) {
            if (browseTaskOpen.not()) {
                viewModel.loadPageData(true)
            }
            browseTaskOpen = false
        } else if (shouldRefresh) {
            postWork {
                refreshTabs()
            }
        }
        // Reapplies the status-bar mode last chosen by applyPageHeader.
        SmartBarUtils.setTranslucentStatus(this, translucentStatusBar)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Used by the delayed work from applyPageState, which may run after the activity has paused.
     */
    private fun refreshIfResumed() {
        if (!isActivityResumed()) return
        refreshTabs()
    }

    /**
     * Runs when the main thread is idle, through a weak reference, and skips the update if the
     * activity was destroyed in the meantime.
     */
    private fun scheduleSignTipRefresh() {
        val activityRef = WeakReference(this)
        ActivityRunner.runWhenIdle(this, Runnable {
            val activity = activityRef.get()
            if (DeviceUtils2.isActivityDestroyed(activity)) return@Runnable
            activity?.updateSignTipDate()
        })
    }

    /**
     * Consumes scrollPending so the jump to the top happens once.
     */
    override fun onResumeFromPause() {
        super.onResumeFromPause()
        if (scrollPending) {
            scrollToTop()
            scrollPending = false
        }
    }

    override fun getPositionValue(): Int {
        return 5
    }

    override fun isUseDarkStatueBarForDefault(): Boolean {
        return false
    }

    override fun shouldUpdateBarStatueAfterResume(): Boolean {
        return false
    }

    /**
     * Binds the inflated view and creates the lazy view model by touching headerLive. It then
     * wires the views and stores the binding in the tag where onContentCreate finds it.
     */
    override fun preInitContent(contentView: View) {
        val binding = ActWelfareLayoutBinding.bind(contentView)
        viewModel.headerLive
        initView(binding)
        contentView.setTag(R.id.style_view_holder, binding)
    }

    /**
     * Binds the header and refreshes an open gift dialog. The status bar is switched only when the
     * translucent flag changes: subjectColor 1 gives false, any other value true.
     */
    private fun applyPageHeader(item: WelfarePageHeaderVo?) {
        item ?: return
        val topBarHolder = topBarHolder ?: return
        topBarHolder.bindHeader(item)
        updateGiftCountDialog(item)
        val translucent = item.subjectColor != 1
        if (translucentStatusBar != translucent) {
            translucentStatusBar = translucent
            SmartBarUtils.setTranslucentStatus(this, translucentStatusBar)
        }
    }

    /**
     * Response handling always runs, but list items are applied only when resultState is 10000.
     * Exposure reporting follows 300 ms later, through a weak reference, and only if the activity
     * is still resumed.
     */
    private fun applyPageState(state: WelfareViewModel.PageState? = null) {
        val binding = this.binding ?: return
        val responseData = state?.response
        applyPageResponse(responseData, binding)
        if (responseData != null && responseData.resultState == 10000) {
            applyWelfareItems(state?.items)
        }
        val activityRef = WeakReference(this)
        delayWork(Runnable { activityRef.get()?.refreshIfResumed() }, 300L)
    }

    /**
     * Applies a response in stages: error page and toast, list visibility, failure cleanup, then
     * header, tabs and task panels. The returns on missing holders come after the header is
     * applied. If one fires, the header updates but the task fields are not stored.
     */
    private fun applyPageResponse(
        responseData: ProtocolData.Response_5300? = null,
        binding: ActWelfareLayoutBinding?,
    ) {
        if (binding == null) return
        contentLoader?.updateData(responseData ?: BookStoreErrorHolder.placeholderData)
        if (responseData == null) return
        // A toast appears only for a state other than 10000 that has a non-empty message.
        if (responseData.resultState != 10000 &&
            !StringUtils.isEmpty(responseData.errMsg)
        ) {
            ToastUtil.showToast(responseData.errMsg)
        }
        val pageData = responseData.data
        pageDataLoaded = pageData != null
        binding.welfareList.visibility =
            when (responseData.resultState) {
                10000 -> View.VISIBLE
                else -> View.GONE
            }
        val bottomFloatTaskHolder = bottomFloatTaskHolder
        // On any state other than 10000, the floating and bottom task views are hidden and the
        // behavior gets updateOffset(true, false).
        if (responseData.resultState != 10000) {
            binding.userInfoGroup.visibility = View.GONE
            if (bottomFloatTaskHolder?.hasTask() == true) {
                bottomFloatTaskHolder.hideAndCancel()
            }
            welfareCoordinator.hideFloatingView()
            taskHolder?.hideFloatingView()
            behavior.updateOffset(true, false)
        }
        if (pageData == null) return
        val header = pageData.header
        applyPageHeader(header)
        this.pageHeaderSensorData = header?.sensorsData
        binding.userInfoGroup.visibility = View.VISIBLE
        val taskHolder = taskHolder ?: return
        val bg = bottomFloatTaskHolder ?: return
        val primaryTab = tabAdapter ?: return
        val secondaryTab = secondaryTabAdapter ?: return
        // When the bottom panel already has a task, it is re-shown if it is not expanded and the
        // new pair holds at least one task; otherwise it is updated in place. With no task, it is
        // always shown with the new pair.
        if (bg.hasTask()) {
            val bgPair =
                BottomFloatTaskHolder.TaskPair(
                    pageData.suspensionTask,
                    pageData.waitClaimTask,
                )
            if (!bg.isExpanded() &&
                (bgPair.fallbackTask != null || bgPair.activeTask != null)
            ) {
                bg.showTask(bgPair)
            } else {
                bg.update(bgPair)
            }
        } else {
            bg.showTask(
                BottomFloatTaskHolder.TaskPair(
                    pageData.suspensionTask,
                    pageData.waitClaimTask,
                ),
            )
        }
        primaryTab.setDataArray(pageData.navigators)
        secondaryTab.setDataArray(pageData.navigators)
        // Three or fewer navigators get 10dp gaps, more get 7dp. For example, 3 tabs give 10dp and
        // 5 tabs give 7dp.
        val itemSpace = if (pageData.navigators.size <= 3) 10f else 7f
        primaryItemDecorator.setSpacing(AppUtils.dpToPxPlain(itemSpace))
        secondaryItemDecorator.setSpacing(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, itemSpace))

        // Compares the waitClaimTask stored from the previous response with the new one, so this
        // check must stay before the assignments below. When a reward shown in the right panel
        // disappears and the bottom panel has a task, the bottom panel is shown again with the new
        // pair.
        if (taskHolder.isShowing &&
            this.waitClaimTask != null &&
            pageData.waitClaimTask == null
        ) {
            if (bg.hasTask()) {
                bg.showTask(
                    BottomFloatTaskHolder.TaskPair(
                        pageData.suspensionTask,
                        pageData.waitClaimTask,
                    ),
                )
            }
        }
        // Stored for syncWelfareState, the pending-task callbacks and the next response's
        // comparison above.
        suspensionTask = pageData.suspensionTask
        waitClaimTask = pageData.waitClaimTask
        taskHolder.bindTask(waitClaimTask)
        welfareCoordinator.updateTask(pageData.suspensionTask)
    }

    /**
     * Replaces the list items, then finds the first type-2 item that carries sign info and offers
     * the sign dialog. Once a sign dialog has been shown, a visible one is also refreshed in
     * dismiss mode.
     */
    private fun applyWelfareItems(items: ArrayList<WelfareData>? = null) {
        if (items == null) return
        val adapter = this.adapter ?: return
        adapter.setDataArray(items)
        adapter.bindTaskItemsSafely()
        val signInfo = items.firstOrNull { it.type == 2 && it.signInfo != null }
        if (signInfo != null) {
            val signData = signInfo.signInfo ?: return
            val pageSign = signInfo.module?.sensorsData
            showSignDialog(signData, pageSign)
            if (this.signDialogShown) {
                updateSignDialog(signData, true)
            }
        }
    }

    /**
     * Shows only while resumed. With auto rewards it shows every time; without them it shows only
     * if today is not signed and it has not been shown before. For example, hasSignToday false on
     * the first load shows it once, and a later load with the same state does not.
     */
    private fun showSignDialog(
        signInfo: WelfareSignInfo?,
        pageSign: String?,
    ) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val info = signInfo?.signInfo ?: return
        val isAutoReward = info.autoCheckInRewardList.isNullOrEmpty().not()
        val hasSigned = info.hasSignToday
        if (!isAutoReward && (hasSigned || this.signDialogShown)) return
        this.signDialogShown = true
        val dialogFactory =
            object : DialogFragmentHelper.DialogFragmentCreator {
                override fun create(activity: FragmentActivity?): DialogFragment? {
                    activity ?: return null
                    val viewHolder = SignPopupView(activity)
                    viewHolder.viewModel = viewModel
                    viewHolder.pageSource = pageSign
                    viewHolder.updateData(signInfo)
                    val dialog = SignDialog()
                    dialog.viewHolder = viewHolder
                    return dialog
                }
            }
        DialogFragmentHelper.showDialog(this, dialogFactory, SIGN_DIALOG_TAG)
    }

    /**
     * Records today's formatted date in the "CIRCLE" preferences under the sign tip key, writing
     * only when it differs. It then clears the sign red point on a Changdu parent; without such a
     * parent, only the date is stored.
     */
    private fun updateSignTipDate() {
        val sup = PreferenceHelper.get("CIRCLE")
        val localDate = sup.getString("KEY_TAB_SIGN_TIP_DATE", "")
        val calendar = Calendar.getInstance()
        val calendarDate = DateFormatUtils.sharedInstance.dateFormat.format(calendar.time)
        if (calendarDate != localDate) {
            sup.putString("KEY_TAB_SIGN_TIP_DATE", calendarDate)
        }
        val tabHomeActivity = parent
        val homeActivity = tabHomeActivity as? Changdu
        if (homeActivity != null) {
            // 更新主界面红点
            homeActivity.updateSignRedPoint(false)
        }
    }

    /**
     * Acts only on a visible sign dialog. In dismiss mode, the dialog closes when btnType is
     * neither 1 nor 3 and text is empty. For example, btnType 2 with empty text closes it, while
     * btnType 1 rebinds it.
     */
    private fun updateSignDialog(
        it: WelfareSignInfo,
        isDismiss: Boolean = false,
    ) {
        val fragment = supportFragmentManager.findFragmentByTag(SIGN_DIALOG_TAG) as? SignDialog ?: return
        if (!fragment.isVisible) return
        if (isDismiss) {
            val btnInfo = it.signInfo?.btnInfo
            if (btnInfo?.btnType != 1 && btnInfo?.btnType != 3 &&
                it.text.isNullOrEmpty()
            ) {
                fragment.dismissAllowingStateLoss()
                return
            }
        }
        fragment.bindData(it)
    }

    /**
     * Rebinds the gift dialog with the new header only if one exists and is not hidden.
     */
    private fun updateGiftCountDialog(header: WelfarePageHeaderVo) {
        val fragment = supportFragmentManager.findFragmentByTag(GIFT_COUNT_TAG) as? AutoExchangeGiftDialog ?: return
        if (fragment.isHidden) return
        fragment.bindData(header)
    }

    /**
     * Closes the task-progress dialog first so the two result dialogs do not stack.
     */
    fun showTaskResultDialog(it: ArrayList<WelfareSignRewardInfoVo>) {
        dismissTaskProgressDialog()
        DialogFragmentHelper.showDialog(
            this,
            WelfareSignRewardDialogFactory(it),
            TASK_RESULT_DIALOG_TAG,
        )
    }

    /**
     * A visible step dialog is rebound. Otherwise a new one is built with the view model and the
     * data.
     */
    private fun showTaskStepResult(it: TaskStepResultDialog.TaskResultWrapper) {
        val fragment = supportFragmentManager.findFragmentByTag(TASK_PROGRESS_RESULT_DIALOG_TAG)
        if (fragment is TaskStepResultDialog && fragment.isVisible) {
            fragment.bindData(it)
            return
        }
        val creator =
            object : DialogFragmentHelper.DialogFragmentCreator {
                override fun create(activity: FragmentActivity?): DialogFragment? {
                    activity ?: return null
                    val viewHolder = TaskStepResultDialog.TaskStepResultViewHolder(activity)
                    viewHolder.viewModel = viewModel
                    viewHolder.updateData(it)
                    val dialog = TaskStepResultDialog()
                    dialog.viewHolder = viewHolder
                    return dialog
                }
            }
        DialogFragmentHelper.showDialog(this, creator, TASK_PROGRESS_RESULT_DIALOG_TAG)
    }

    /**
     * Runs on each sign-info update. The list row is patched, then a visible sign dialog is
     * rebound without the dismiss check.
     */
    private fun applySignTaskState(it: WelfareSignInfo?) {
        val data = it ?: return
        updateSignAdapterItem(data)
        updateSignDialog(data)
    }

    /**
     * Finds the first position with view type 2 and casts its item to WelfareData. It sets that
     * item's signInfo and notifies only that position; with no such row, nothing changes.
     */
    private fun updateSignAdapterItem(signInfo: WelfareSignInfo) {
        val adapter = adapter ?: return
        val index =
            (0 until adapter.itemCount).firstOrNull {
                adapter.getItemViewType(it) == 2
            } ?: -1
        if (index != -1) {
            val item = adapter.getItem(index) as WelfareData
            item.signInfo = signInfo
        }
        if (index != -1) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Closes the reward-obtain dialog if it is attached, whether or not it is visible.
     */
    private fun dismissSignObtainDialog() {
        val dialogFragment =
            supportFragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
                as? DialogFragment ?: return
        dialogFragment.dismissAllowingStateLoss()
    }

    /**
     * Closes the task-progress dialog if it is attached.
     */
    private fun dismissTaskProgressDialog() {
        val dialogFragment =
            supportFragmentManager.findFragmentByTag(TASK_PROGRESS_RESULT_DIALOG_TAG)
                as? DialogFragment
        dialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * A null task does nothing. Otherwise the tip dialog may show first, and the browse page opens
     * from its continuation.
     */
    fun showBrowseTaskTip(
        taskScope: WelfareTaskInfo?,
        view: View,
    ) {
        val task = taskScope ?: return
        BrowseThirdPageTipDialog.showIfNeeded(this, TaskDialogData.createBrowseTask(task)) {
            openBrowseTask(view, task)
        }
    }

    /**
     * Browse third-page tasks open the browse page. Completion is reported as false on back, or
     * with the success flag on a handled result. browseTaskOpen is also set so the next onResume
     * does not reload. Other tasks run their button action.
     */
    private fun dispatchTaskVo(
        view: View,
        task: TaskVo,
    ) {
        if (task.isBrowseThirdPageTask()) {
            val activityRef = WeakReference(this)
            val browseData = BrowseTaskDataFactory.createFromTask(task)
            BrowsePageTaskFragment.show(this@WelfareActivity, browseData, object : DefaultBrowserTaskAdapter(this@WelfareActivity) {
                override fun onBack(f: FragmentActivity?) {
                    val activity = activityRef.get() ?: return
                    activity.viewModel.completeBrowseTask(
                        activity,
                        false,
                        task,
                    )
                }

                override fun onResultHandled(success: Boolean, data: BrowseItem?) {
                    val activity = activityRef.get() ?: return
                    activity.viewModel.completeBrowseTask(
                        activity,
                        success,
                        task,
                    )
                }
            })
            browseTaskOpen = true
        } else {
            viewModel.payAndShowAd(view, task.btnNdaction, null)
        }
    }

    /**
     * Same flow for a welfare task item, reporting through requestBrowseResult instead of
     * completeBrowseTask.
     */
    fun openBrowseTask(
        view: View,
        taskScope: WelfareTaskInfo?,
    ) {
        val task = taskScope ?: return
        val browseData = BrowseTaskDataFactory.createFromWelfare(task)
        val activityRef = WeakReference(this)
        BrowsePageTaskFragment.show(this@WelfareActivity, browseData, object : DefaultBrowserTaskAdapter(this@WelfareActivity) {
            override fun onBack(f: FragmentActivity?) {
                val activity = activityRef.get() ?: return
                activity.viewModel.requestBrowseResult(activity, false, task)
            }

            override fun onResultHandled(success: Boolean, data: BrowseItem?) {
                val activity = activityRef.get() ?: return
                activity.viewModel.requestBrowseResult(activity, success, task)
            }
        })
        browseTaskOpen = true
    }

    /**
     * Picks the side view after the bottom panel closes. When the countdown task is absent or
     * finished and a reward is waiting, the right panel shows its claim background and the side
     * holder hides. Otherwise the side holder shows and the right panel hides. Each switch is
     * skipped when its target is already showing.
     */
    private fun syncWelfareState() {
        binding ?: return
        val coordinatorDone =
            if (welfareCoordinator.task == null) true else !welfareCoordinator.isCountingDown()
        val taskHolder = taskHolder ?: return
        if (coordinatorDone && waitClaimTask != null) {
            if (!taskHolder.isShowing) {
                taskHolder.showClaimBackground()
                welfareCoordinator.hideFloatingView()
            }
        } else if (!welfareCoordinator.isShowing) {
            welfareCoordinator.show()
            taskHolder.hideFloatingView()
        }
    }

    /**
     * Stops any fling before jumping to position 0, then moves the behavior with
     * updateOffset(true, true).
     */
    private fun scrollToTop() {
        val binding = this.binding ?: return
        binding.welfareList.stopScroll()
        (binding.welfareList.layoutManager as? LinearVerticalLayoutManager)?.scrollToPosition(0)
        behavior.updateOffset(true, true)
    }

    /**
     * Re-reports exposures: visible list items, the tab titles as one tag list (null titles become
     * empty strings), the top bar and the rule button.
     */
    fun refreshTabs() {
        val binding = this.binding ?: return
        RecyclerViewHelper.exposeRecyclerView(binding.welfareList)
        val navigatorList = tabAdapter?.items
        if (navigatorList.isNullOrEmpty().not()) {
            val texts = arrayListOf<String>()
            navigatorList?.forEach { texts.add(it.title ?: "") }
            val params = TrackParams.ReportParamsBuilder().params
            params.tagList = texts
            EventTracker.trackElementWithSuffix(
                binding.root,
                TrackingConstants.buttonName.positionId,
                pageHeaderSensorData,
                true,
                params,
            )
        }
        topBarHolder?.reportAllExposure()
        trackClickEvent(binding.questionImgTop, "规则", true)
    }

    /**
     * Example with items 3 to 7 visible. Target 2 uses scrollToPosition. Target 5 scrolls by its
     * view's top, bringing it to the top. Target 10 uses scrollToPositionWithOffset with offset 0.
     */
    private fun scrollToItem(
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager,
        targetIndex: Int,
    ) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (targetIndex <= first) {
            recyclerView.scrollToPosition(targetIndex)
        } else if (targetIndex <= last) {
            val view = layoutManager.findViewByPosition(targetIndex)
            val top = view?.top ?: 0
            recyclerView.scrollBy(0, top)
        } else {
            layoutManager.scrollToPositionWithOffset(targetIndex, 0)
        }
    }

    /**
     * Wraps onNavigatorClick as a function value so both tab adapters share one handler.
     */
    private fun navigatorClickListener(): (View) -> Unit = { itemView ->
        onNavigatorClick(itemView)
    }

    /**
     * The tapped tab's data and position come from view tags, and clicks are tracked with rank
     * position + 1. successorType 1 runs successorContent as an action. successorType 2 parses it
     * as an integer module type, calls updateOffset(false, true) and scrolls to the first list
     * item with that module type; for example, "4" targets the first module of type 4. A
     * non-numeric value throws and is swallowed.
     */
    private fun onNavigatorClick(itemView: View) {
        val binding = this.binding ?: return
        val welfareAdapter = adapter ?: return
        val item = itemView.getTag(R.id.style_click_wrap_data)
        val index = itemView.getTag(R.id.style_click_position)
        if (item is NavigatorVo) {
            if (index is Int) {
                val builder = TrackParams.ReportParamsBuilder()
                builder.params.label = item.title
                val param = builder.setRank(index + 1).build()
                EventTracker.trackElementWithSuffix(
                    itemView,
                    TrackingConstants.buttonName.positionId,
                    pageHeaderSensorData,
                    false,
                    param,
                )
            }
            if (item.successorType == 1) {
                ActionDispatcher.executeForViewWithCallback(itemView, item.successorContent, null)
            }
            if (item.successorType == 2) {
                try {
                    val ndaction = item.successorContent ?: return
                    val matchedType = ndaction.toInt()
                    val index =
                        (0..welfareAdapter.itemCount).indexOfFirst {
                            val adapterItem = welfareAdapter.items[it]
                            (adapterItem as WelfareData).module?.moduleType == matchedType
                        }
                    if (index != -1) {
                        behavior.updateOffset(false, true)
                        binding.welfareList.stopScroll()
                        val layoutManager =
                            binding.welfareList.layoutManager as? LinearVerticalLayoutManager
                        if (layoutManager != null) {
                            scrollToItem(binding.welfareList, layoutManager, index)
                        }
                    }
                } catch (t: Throwable) {
                    // 无法定位的模块跳转直接忽略
                }
            }
        }
    }

    /**
     * Sends one tracking event labelled with name. isExposure is passed through as the event's
     * exposure flag, and the header payload is attached.
     */
    private fun trackClickEvent(
        view: View,
        name: String,
        isExposure: Boolean,
    ) {
        val eventId = TrackingConstants.buttonName.positionId
        val params = TrackParams.ReportParamsBuilder().params
        params.label = name
        EventTracker.trackElementWithSuffix(view, eventId, pageHeaderSensorData, isExposure, params)
    }

    /**
     * Routes list-item events: task claims and dispatch, game tasks, links, reloads, browse tips
     * and sign rewards. Most callbacks go through the passed activity; the sign-reward and
     * browse-tip callbacks use this activity's members directly.
     */
    private fun createItemCallback(activity: WelfareActivity) =
        object : WelfareCallback {
            override fun onTaskShown(
                view: View,
                task: TaskVo,
            ) {
                // A finished task without an action is claimed; one with an action runs it.
                activity.viewModel.claimTask(task)
                activity.dispatchTaskVo(view, task)
            }

            override fun onTaskReceived(task: TaskVo?) {
                activity.viewModel.claimTask(task)
            }

            override fun onTaskItemClick(
                anchor: View,
                task: TaskVo?,
                taskVo: GameTaskInfoVo,
            ) {
                activity.viewModel.claimGameTask(task, taskVo)
            }

            override fun onLinkClick(
                anchor: View,
                link: String,
            ) {
                ActionDispatcher.executeForViewWithCallback(anchor, link, null)
            }

            override fun onRefresh() {
                activity.viewModel.loadPageData(true)
            }

            override fun onInfoClick(
                view: View,
                task: WelfareTaskInfo?,
            ) {
                showBrowseTaskTip(task, view)
            }

            // The sign-in row's button: today's sign-in, whose result shows its rewards.
            override fun onSignRewardsShown(
                anchor: View,
                rewards: ArrayList<WelfareSignRewardInfoVo>?,
            ) {
                viewModel.requestRewardWithPopup()
            }

            // Null rewards are ignored.
            override fun onFullSignReward(reward: WelfareFullSignRewardInfoVo?) {
                reward?.let { viewModel.handleFullSignReward(it) }
            }

            override fun onSignRewardReceived(reward: WelfareSignGetRewardDataVo?) {
                viewModel.postMakeUpReward(reward)
            }
        }

    /**
     * Side-holder callback. As a nested class it can reach the activity's private view model and
     * task fields, and it holds the activity strongly for as long as the holder keeps it.
     */
    private class CoordinatorCallback(
        private val activity: WelfareActivity,
    ) : FloatingTaskHolder.TaskViewCallback {
        override fun onCountdownTick() {}

        override fun onDismiss() {}

        override fun onHide() {}

        // A task still counting down shows in the bottom panel, as the right-side holder does.
        override fun onTaskPending(newTask: SuspensionTaskVo?) {
            newTask ?: return
            activity.bottomFloatTaskHolder?.showTask(BottomFloatTaskHolder.TaskPair(newTask, activity.waitClaimTask))
        }

        /**
         * Same rule as the right panel: status 1 claims the task, and other statuses run its
         * button action.
         */
        override fun onTaskAction(
            view: View,
            task: SuspensionTaskVo,
        ) {
            if (task.taskStatus == 1) {
                activity.viewModel.claimSuspensionTask(task)
            } else {
                activity.viewModel.payAndShowAd(view, task.btnNdaction)
            }
        }
    }

    /**
     * These creators capture their data and build the dialog only when DialogFragmentHelper calls
     * create. They return null when no activity is given.
     */
    private class WelfareRuleDialogFactory(
        private val header: WelfarePageHeaderVo,
    ) : DialogFragmentHelper.DialogFragmentCreator {
        override fun create(activity: FragmentActivity?): DialogFragment? {
            activity ?: return null
            return WelfareRuleDialog().apply {
                viewHolder = WelfareRuleDialog.RuleDialogHolder(activity)
                bindData(header.content)
            }
        }
    }

    private class WelfareGiftDialogFactory(
        private val header: WelfarePageHeaderVo,
    ) : DialogFragmentHelper.DialogFragmentCreator {
        override fun create(activity: FragmentActivity?): DialogFragment? {
            activity ?: return null
            return AutoExchangeGiftDialog().apply {
                viewHolder = AutoExchangeGiftDialog.ExchangeHolder(activity)
                bindData(header)
            }
        }
    }

    /**
     * Both sign-result creators build the same SignResultDialog. This one takes the check-in
     * reward list from a sign response, and the next one takes a reward list directly.
     */
    private class WelfareSignResultDialogFactory(
        private val response: ProtocolData.Response_5302,
    ) : DialogFragmentHelper.DialogFragmentCreator {
        override fun create(activity: FragmentActivity?): DialogFragment? {
            activity ?: return null
            return SignResultDialog().apply {
                viewHolder = SignResultDialog.GainToastHolder(activity)
                bindData(response.checkInRewardList)
            }
        }
    }

    private class WelfareSignRewardDialogFactory(
        private val rewards: ArrayList<WelfareSignRewardInfoVo>,
    ) : DialogFragmentHelper.DialogFragmentCreator {
        override fun create(activity: FragmentActivity?): DialogFragment? {
            activity ?: return null
            return SignResultDialog().apply {
                viewHolder = SignResultDialog.GainToastHolder(activity)
                bindData(rewards)
            }
        }
    }
}
