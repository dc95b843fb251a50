/*
 * Shows a book detail screen: a horizontal pager of books above a vertical list of detail
 * sections, with a navigation bar and a bottom bar. onCreate registers listeners and inflates the
 * layout asynchronously; preInitContent binds and configures the views, and onContentCreate reads
 * the book id and starts a background load with the presenter. Results come back through
 * showDetail and showRelatedBooks, and data that arrives before the binding exists is held in
 * pendingData and replayed. Cover backgrounds go through loadBackgroundImage, processBitmapResult
 * and applyBackground, with blurView's tag holding the latest requested address so that older
 * results are dropped.
 */
package com.tormelin.bookdetail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import bookdetail.BookDetailPageView
import bookdetail.BookDetailView
import analytics.CrashReporter
import analytics.EventTracker
import tracking.ClickTrackUtils
import app.stat.PageId
import app.stat.TrackParams
import com.tormelin.R
import com.tormelin.bookdetail.adapter.BookDetailListAdapter
import com.tormelin.bookdetail.adapter.BookInfoPageAdapter
import com.tormelin.bookdetail.adapter.DetailItem
import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.bookdetail.data.DetailHelper
import com.tormelin.bookread.text.ActivityIntents
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.CommentActionDialog
import com.tormelin.common.BitmapUtil
import com.tormelin.common.CallbackRegistry
import com.tormelin.common.ToastUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.data.IDrawablePullover
import com.tormelin.common.data.PageParamHelper
import com.tormelin.common.guide.WizardHelper
import com.tormelin.databinding.ActBookDetailLayoutBinding
import com.tormelin.ActivityUtils
import com.tormelin.mainutil.MessageDispatcher
import com.tormelin.mvp.BaseMvpActivity
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto
import com.tormelin.recommend.RecommendBookDataHelper
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.zone.adapter.creator.RecyclerViewHelper
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.mainutil.mutil.ColorParser
import com.google.android.material.appbar.AppBarLayout
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.text2.StringUtils
import app.recycle.DrawableUtils
import app.util.ResourceExtractor
import app.util.core.ErrorLogger
import router.JointRouterHelper
import app.bookdetail.holder.BottomNavHolder
import holder.NavigationBarHelper
import ui.inflate.ViewUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@PageId(pageId = "10006")
class BookDetailActivity : BaseMvpActivity<BookDetailView>(), BookDetailPageView, BookDetailCallBack,
    CallbackRegistry.Callback, MessageDispatcher.MessageListener {

    /**
     * Null until onContentCreate takes the binding from the view tag, so every method that uses it
     * returns early or does nothing before inflation finishes.
     */
    var binding: ActBookDetailLayoutBinding? = null

    private lateinit var detailAdapter: BookDetailListAdapter

    private var bottomViewHelper: BottomNavHolder? = null

    private val wizardHelper = WizardHelper()

    /**
     * Every assignment, including assigning null, first recycles the bitmap currently held, so
     * only one background bitmap stays alive.
     */
    private var backgroundBitmap: Bitmap? = null
        set(value) {
            recycleBitmap()
            field = value
        }

    lateinit var bookInfoPageAdapter: BookInfoPageAdapter

    private var navigationBarHelper: NavigationBarHelper? = null

    /**
     * Navigation bar height, read once it is non-zero and then cached by updateHeaderAlpha; zero
     * means not yet measured.
     */
    private var headerHeight: Int = 0

    /**
     * Kept so onDestroy can remove the same listener instance from the app bar.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * The running bitmap-processing job, cancelled before a new one starts and in onDestroy.
     */
    private var bitmapJob: Job? = null

    /**
     * Detail data delivered to showDetail while binding was still null; onContentCreate replays it
     * once and clears it.
     */
    private var pendingData: BookDetailData? = null

    /**
     * The factory result is force-unwrapped, so a null from the factory throws while the activity
     * is being constructed.
     */
    val imageLoader: IDrawablePullover =
        DrawablePulloverFactory.createDrawablePullover()!!

    private var stubHelper: ArrowMessageStub? = null

    //region override

    override fun createPresenter(): BookDetailView {
        return BookDetailPresenterImpl(this)
    }

    override fun shouldUpdateBarStatueAfterResume(): Boolean {
        return false
    }

    override fun isUseDarkStatueBarForDefault(): Boolean {
        return false
    }

    override fun onPageRefresh() {

    }

    override fun refreshPage() {
        // Ends the pull-to-refresh animation that the refresh listener set in initViews started.
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onReportElement(
        view: View,
        elementId: String?,
        reportEvent: Boolean,
        params: TrackParams?
    ) {
        // Nothing is tracked for elements that have no id.
        if (elementId == null)
            return

        val sensorsData = currentSensorsData()

        EventTracker.trackView(
            view,
            elementId,
            sensorsData,
            reportEvent,
            params
        )
    }

    override fun onResumeFromPause() {
        super.onResumeFromPause()

        // Each return from pause repeats the exposure report and rebinds the list.
        refreshContent()
    }

    override fun onContentCreate(view: View) {
        // The binding was stored as this view's tag in preInitContent; without it the method does
        // nothing.
        val binding = view.getTag(R.id.style_view_holder) as? ActBookDetailLayoutBinding
            ?: return

        this.binding = binding
        val navigationBarHelper = navigationBarHelper
        // The bar starts fully transparent and becomes opaque through updateHeaderAlpha as the
        // header collapses.
        navigationBarHelper?.updateAlpha(0f, true)
        // Posted so the toolbar's minimum height is read after the navigation bar may have been
        // laid out; before layout its height is zero.
        ActivityRunner.post(this) {
            syncNavigationBarHeight(this@BookDetailActivity)
        }

        val bookIdExist = loadBaseData()

        if (!bookIdExist) {
            finish()
            return
        }

        // showDetail calls hideWaiting, so the replayed data below closes this indicator; with no
        // pending data it stays up until the presenter delivers.
        showWaiting(0)

        // 数据复用
        showDetail(pendingData ?: return)
        pendingData = null
    }

    override fun preInitContent(view: View) {
        val binding = ActBookDetailLayoutBinding.bind(view)
        initViews(binding)
        // This tag is the only channel through which onContentCreate gets the binding.
        view.setTag(R.id.style_view_holder, binding)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Both registrations here are undone in onDestroy, through removeListener and
        // clearCallbacks.
        MessageDispatcher.addListener(this)

        //注册评论回调
        CallbackRegistry.getInstance().registerCallback(this, "comment_callback", this)
        CallbackRegistry.getInstance().registerCallback(this, "input_event", this)

        // The layout is inflated asynchronously, so preInitContent and onContentCreate, not
        // onCreate, set up the views.
        inflateAsync(R.layout.act_book_detail_layout, null)
    }

    override fun onResume() {
        super.onResume()
        reportTimingOnCreate(60000000)
    }

    override fun onDestroy() {
        binding?.apply {
            blurView.background = null
            offsetListener?.apply {
                appBar.removeOnOffsetChangedListener(this)
            }
        }

        stubHelper?.release()
        cancelBitmapJob()
        recycleBitmap()

        MessageDispatcher.removeListener(this)

        //反注册评论回调
        CallbackRegistry.getInstance().clearCallbacks(this)

        super.onDestroy()
    }

    override fun onError() {
        // An error clears the detail list by handing the adapter an empty array.
        detailAdapter.setDataArray(ArrayList())
    }

    override fun onResult(bundle: Bundle?): Any {
        if (bundle == null)
            return false

        // A non-null bundle is passed to the presenter to restore its state; the result is false
        // in both cases.
        presenter?.restoreState(bundle)
        return false
    }

    override fun showDetail(bookDetailData: BookDetailData) {
        hideWaiting()

        val binding = binding
        // Data that arrives before inflation finishes is stored and shown later by
        // onContentCreate.
        if (binding == null) {
            pendingData = bookDetailData
            return
        }

        // Without detailInfo nothing is shown and the current-book report below is skipped.
        val resultState = bookDetailData.detailInfo ?: return

        // Only result state 10000 builds the list; any other value just shows errMsg in a toast.
        if (resultState.resultState == 10000) {
            // The flag makes pager rebinding and the cover load run once per data object, not on
            // every later refresh of the same book.
            if (bookDetailData.firstUpdateDetailInfo) {
                RecyclerViewHelper.rebindPager(binding.pager)
                loadCoverImage(bookDetailData)
                bookDetailData.firstUpdateDetailInfo = false
            }

            val list = DetailItem.parseItems(resultState)

            detailAdapter.setDataArray(list)
            bottomViewHelper?.updateData(bookDetailData)
            navigationBarHelper?.bindData(bookDetailData)
            handleFromComment(list)

            wizardHelper.showOverlay(
                this,
                binding.root,
                WizardHelper.Wizard.back_right
            )

            // Exposure and a list rebind run again 1.5 seconds after the content is bound.
            ActivityRunner.postDelayed(this, {
                refreshContent()
            }, 1500L)

        } else
            ToastUtil.show(resultState.errMsg)

        // 这里会有延时，所以做上页面检查
        val activityWeak = WeakReference(this)
        ActivityRunner.post(this) {
            activityWeak.get()?.reportCurrentBook()
        }
    }

    @MainThread
    override fun showLoading() {
        // 9 为评论区条目类型
        refreshHolderTypes(9)
    }

    override fun hideLoading() {
        bottomViewHelper?.refreshShelfState()
    }

    override fun showRelatedBooks(bookList: ArrayList<BookDetailData>) {
        // Unlimited paging is turned on only when there is more than one book; it decides the page
        // multiplier in onChapterSelected.
        bookInfoPageAdapter.isUnlimited = bookList.size > 1
        bookInfoPageAdapter.setDataArray(bookList)
    }

    override fun onDataChanged() {
        presenter?.refreshBookInfo(false)
    }

    override fun onAdapterItemClick(item: DetailItem) {
        // Items with no listView are ignored and never reach the presenter.
        if (item.listView == null)
            return

        presenter.setAdapter(item)
    }

    /**
     * Id of the book on the pager's current page, or null when the binding, the page item or its
     * detail is missing.
     */
    val bookId: String?
        get() {
            val binding = binding ?: return null

            return bookInfoPageAdapter.getItem(binding.pager.currentItem)?.detailInfo?.bookDetail?.bookId?.toString()
        }

    override fun onCommentPraise(v: View, data: DetailCommentInfoDto) {
        presenter?.addNewComment(data)
    }

    override fun viewAllComment(v: View) {
        presenter.onLoadFailed()
    }

    override fun writeNewComment(v: View) {
        presenter?.showComment(null)
    }

    override fun onCommentMore(v: View, data: DetailCommentInfoDto) {
        // The dialog callback holds only a weak reference, so a dismissed action on a destroyed
        // activity does nothing.
        val activityWeak = WeakReference(this)
        CommentActionDialog(ActivityUtils.getActivity(v)) {
            notifyCommentAction(activityWeak, data)
        }.show()
    }

    override fun replyComment(v: View, replyNick: String, comment: DetailCommentInfoDto) {
        presenter?.addComment(replyNick, comment)
    }

    override fun onChapterSelected(position: Int) {
        // Negative positions are ignored.
        if (position < 0)
            return
        val binding = binding?: return

        // With more than one book the pager index is offset by realCount times 500; for example
        // realCount 3 and position 1 select page 1501, and a single book selects page 1.
        val multiple = if (bookInfoPageAdapter.isUnlimited) 500 else 1

        binding.pager.setCurrentItem(bookInfoPageAdapter.realCount * multiple + position, false)

        val list = bookInfoPageAdapter.items

        if (!list.isNullOrEmpty()) {
            // A position past the end of the item list moves the pager but loads no book data.
            if (list.size <= position) {
                return
            }
            val data = list[position] ?: return
            showBookData(data)
        }
    }

    override fun reportBook(elementId: String, book: ProtocolData.BookInfoViewDto, header: DetailListHeaderInfoDto, report: Boolean) {
        ClickTrackUtils.trackBookClick(
            this,
            book.bookId.toString(),
            elementId,
            report,
            TrackParams.ReportParamsBuilder()
                .setExtraInfo(header.sensorsData)
                .setSensorsData(book.sensorsData).params
        )
    }

    //endregion

    private fun refreshContent() {
        sendSensorsExposure()
        refreshViews()
    }

    private fun sendSensorsExposure() {
        try {
            // Null or empty tracking data sends no exposure, and any exception from tracking is
            // swallowed.
            currentSensorsData()?.takeIf(String::isNotEmpty)?.let {
                ClickTrackUtils.trackExposure(this, it, null)
            }
        } catch (th: Throwable) {
        }
    }

    private fun handleFromComment(detailList: List<DetailItem>) {
        val binding = binding ?: return


        // Scrolling to comments happens only when the launch intent asked for it.
        if (!intent.getBooleanExtra(FROM_COMMENT_KEY, false))
            return

        //在上一次启动的时候处理过
        intent.putExtra(FROM_COMMENT_KEY, false)

        ActivityRunner.runOnUi(this) {
            scrollToCommentSection(detailList, binding)
        }
    }

    private fun refreshViews() {
        resetListView()
        exposeViews()
    }

    private fun resetListView() {
        RecyclerViewHelper.rebindAll(binding?.detailList)
    }

    /**
     * Rebinds only the visible holders whose view type is in types, skipping children without an
     * adapter position.
     */
    private fun refreshHolderTypes(vararg types: Int) {
        val binding = binding
        val recyclerView = binding?.detailList ?: return
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index)
            if (recyclerView.getChildAdapterPosition(child) == RecyclerView.NO_POSITION)
                continue
            // Children whose holder is not a BookDetailHolder are skipped.
            val holder = recyclerView.getChildViewHolder(child) as? BookDetailListAdapter.BookDetailHolder ?: continue
            if (holder.itemViewType in types) {
                holder.bindData(holder.data)
            }
        }
    }

    private fun initViews(layoutBing: ActBookDetailLayoutBinding) {
        stubHelper = ArrowMessageStub(layoutBing.arrowMessageGroup)
        navigationBarHelper = NavigationBarHelper(this, layoutBing.navigationBar, this)
        bottomViewHelper = BottomNavHolder(layoutBing.bottomParent, this)

        // The listener is kept in offsetListener so onDestroy can remove it.
        val listener = AppBarLayout.OnOffsetChangedListener { layout, offset ->
            updateHeaderAlpha(this, layoutBing, layout, offset)
        }
        offsetListener = listener
        layoutBing.appBar.addOnOffsetChangedListener(listener)

        // Only pull-to-refresh is on; load-more and auto load-more are off, and a pull asks the
        // presenter for fresh book info.
        layoutBing.refreshLayout.setEnableRefresh(true)
        layoutBing.refreshLayout.setEnableLoadMore(false)
        layoutBing.refreshLayout.setEnableAutoLoadMore(false)
        layoutBing.refreshLayout.setEnableOverScrollDrag(false)
        layoutBing.refreshLayout.setEnableOverScrollBounce(true)
        layoutBing.refreshLayout.setOnRefreshListener {
            presenter?.refreshBookInfo(false)
        }

        val gap = DeviceUtils2.dipToPx(12f)
        val decorator = SimpleHGapItemDecorator(0, gap, gap)
        layoutBing.detailList.addItemDecoration(decorator)

        // 顶部圆角背景
        val pagerBg = layoutBing.radiuView
        val parseColor = Color.parseColor("#F5F5F5")
        val radius = DeviceUtils2.dipToPx(10f).toFloat()
        pagerBg.background = DrawableUtils.createCornerRadiiDrawable(
            pagerBg.context, parseColor, 0, 0,
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        )

        val adapter = BookDetailListAdapter(this, this)
        detailAdapter = adapter
        layoutBing.detailList.adapter = adapter
        // scrollToCommentSection casts the layout manager to this type, so replacing it would
        // break that scroll.
        layoutBing.detailList.layoutManager = LinearVerticalLayoutManager(context)

        bookInfoPageAdapter = BookInfoPageAdapter(this)
        // One page on each side is kept built, so neighbouring books are ready when swiped.
        layoutBing.pager.offscreenPageLimit = 1
        layoutBing.pager.adapter = bookInfoPageAdapter
        RecyclerViewHelper.clearPagerItemAnimator(layoutBing.pager)
        layoutBing.pager.setPageTransformer(bookInfoPageAdapter)
        layoutBing.pager.registerOnPageChangeCallback(object : OnPageChangeCallBack2() {
            override fun onPageSettled(position: Int) {
                onPageSelected(position)
                val item = bookInfoPageAdapter.getItem(position) ?: return
                // The detail load for the settled page is handed to postWork, not run inside the
                // pager callback.
                postWork {
                    showBookData(item)
                }
                // The handler class of the book's action is loaded before the user taps it.
                ActionHandler.ActionRequest.parse(item.bookDefault?.href, ActionHandler.ACTION_PREFIX)?.action?.let {
                    runCatching { ActionHandler.loadActionClass(it) }
                }
            }
        })

        layoutBing.detailList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each time scrolling stops, the list is rebound and the bars report exposure
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshViews()
                }
            }
        })

        RecyclerViewHelper.addExposeListener(layoutBing.detailList)
    }

    //处理背景图
    internal fun processBitmapResult(bitmap: Bitmap?, bg: String, bookId: String?) {
        // Any earlier processing job is cancelled first, so only the latest bitmap can finish.
        cancelBitmapJob()

        // A null bitmap goes straight to applyBackground, which then uses the default detail
        // background.
        if (bitmap == null) {
            applyBackground(null, bg)
        } else {
            bitmapJob = lifecycleScope.launch(
                SupervisorJob().plus(Dispatchers.IO),
                block = BookDetailActivityProcessBitmapResultClosure(bitmap, WeakReference(this), bg)
            )
        }
    }

    private fun cancelBitmapJob() {
        val job = bitmapJob
        bitmapJob = null
        if (job != null && job.isActive) {
            job.cancel()
        }
    }

    private fun recycleBitmap() {
        // Bitmaps that are already recycled are skipped.
        backgroundBitmap?.takeIf { !it.isRecycled }?.apply {
            BitmapUtil.recycleBitmap(backgroundBitmap)
        }
    }

    //处理封面背景图
    internal fun applyBackground(bitmap: Bitmap?, bg: String) {
        val binding = binding?: return
        // blurView's tag holds the most recently requested address; a result for any other address
        // is stale, so its bitmap is recycled and not shown.
        if (bg != binding.blurView.tag) {
            BitmapUtil.recycleBitmap(bitmap)
            return
        }
        val backgroundDrawable = (bitmap?.let { bitmap ->
            BitmapDrawable(resources, bitmap)
        } ?: ResourceExtractor.getDrawable(R.drawable.default_detail_book_bg))
        ViewUtil.setBackground(binding.blurView, backgroundDrawable)

        // Storing the bitmap runs the backgroundBitmap setter, which recycles the previous
        // background bitmap.
        bitmap?.let {
            backgroundBitmap = it
        }

        isPaused()
    }

    //刷新书籍封面
    private fun loadCoverImage(data: BookDetailData) {
        // The cover comes from detailInfo when it exists, otherwise from bookDefault; an empty
        // address loads nothing.
        val href = if (data.detailInfo != null) data.detailInfo!!.bookDetail?.img else data.bookDefault?.img
        if (!TextUtils.isEmpty(href))
            loadBackgroundImage(href!!, data.bookDefault?.bookId.toString())
    }

    //刷新书籍详情信息
    internal fun showBookData(data: BookDetailData) {
        val href = if (data.detailInfo != null) data.detailInfo!!.bookDetail?.img else data.bookDefault?.img
        if (!TextUtils.isEmpty(href))
            loadBackgroundImage(href!!, data.bookDefault?.bookId.toString())

        // After the background request, the presenter is asked both to show this book's detail and
        // to update its info.
        presenter?.showBookDetail(data)
        presenter?.updateBookInfo(data)
    }

    //加载书籍封面
    private fun loadBackgroundImage(href: String, bookId: String) {
        val binding = binding ?: return
        // An invalid address asks applyBackground for the default background without updating the
        // tag.
        if (StringUtils.isInvalidUrl(href)) {
            applyBackground(null, href)
            return
        } else {
            // A request for the address already in the tag is dropped, so repeated selection of
            // the same book does not reload its cover.
            if (href == binding.blurView.tag)
                return

            binding.blurView.tag = href
        }

        // The listener gets only weak access to the activity, so a slow load does not keep a
        // destroyed screen alive.
        imageLoader.pullDrawable(
            context, href,
            0, null, null, CoverPullListener(WeakReference(this), bookId)
        )
    }

    private fun exposeViews() {
        navigationBarHelper?.expose()
        bottomViewHelper?.expose()
    }

    private fun currentSensorsData(): String? {
        val binding = binding ?: return null

        return try {
            // Errors while reading the current item are logged and reported, and the result is
            // then null.
            bookInfoPageAdapter.getItem(binding.pager.currentItem)?.detailInfo?.sensorsData
        } catch (th: Throwable) {
            ErrorLogger.log(th)
            CrashReporter.report(th)
            null
        }
    }

    private fun reportCurrentBook() {
        val binding = binding ?: return

        // Failures in the presenter's shown-book report are ignored.
        runCatching {
            presenter?.onBookDetailShown(bookInfoPageAdapter.getItem(binding.pager.currentItem))
        }
    }

    fun loadBackgroundImageSwapped(bg: String, href: String) {
        // The first argument is passed on as the book id and the second as the image address.
        loadBackgroundImage(href, bg)
    }

    private fun loadBaseData() : Boolean {
        var data = DetailHelper.getBookList()

        val bookId = intent.getStringExtra(BOOK_ID_KEY)

        // Without a book id the activity finishes and onContentCreate stops setting up.
        if (bookId.isNullOrEmpty()) {
            finish()
            return false
        }

        // The last entry with a matching id is used when the id appears more than once.
        var targetData = data.lastOrNull {
            it.bookDefault?.bookId.toString() == bookId
        }

        if (targetData == null) {
            val bookInfoViewDto = ProtocolData.getInstance().BookInfoViewDto()

            // A book missing from the list gets a minimal entry holding only its id; a non-numeric
            // id makes toLong throw.
            bookInfoViewDto.bookId = bookId.toLong()

            targetData = BookDetailData(
                bookInfoViewDto
            )

            data.add(targetData)
        }

        // Unless detailStyleType is 2, the list shrinks to entries for this id, so the pager shows
        // only this book.
        if (RecommendBookDataHelper.response300?.detailStyleType != 2) {
            data = ArrayList(data.filter {
                it.bookDefault?.bookId?.toString() == bookId
            })
        }

        val presenterWeak = WeakReference(presenter)
        val activityWeak = WeakReference(this)

        // The weak references let the Default-dispatcher closure skip its work if the activity or
        // presenter is gone by the time it runs.
        lifecycle.coroutineScope.launch(
            SupervisorJob().plus(Dispatchers.Default),
            block = BookDetailActivityGetBaseDataClosure2(
                activityWeak,
                AtomicReference<ArrayList<BookDetailData>?>(data),
                presenterWeak,
                AtomicReference<BookDetailData?>(targetData)
            )
        )

        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val stubHelper = stubHelper

        // The stub handler gets each touch first; a touch it consumes never reaches the activity's
        // normal dispatch.
        if (stubHelper != null && stubHelper.dispatchTouchEvent(ev))
            return true

        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request codes 221 or 333 hides the loading state.
        if (resultCode == RESULT_OK && (requestCode == 221 || requestCode == 333)) {
            presenter?.setLoadingVisible(false)
        }
    }

    //region override callback

    override fun onMessage(m: String?) {
        // Any message turns the loading state on; its text is not used.
        presenter?.setLoadingVisible(true)
    }

    override fun onAdapterChanged(oldData: DetailItem, newData: DetailItem) {
        // The new item replaces the old one at the same index and only that row is redrawn.
        val adapterList = detailAdapter.items
        val index = adapterList.indexOf(oldData)
        adapterList.removeAt(index)
        adapterList.add(index, newData)
        detailAdapter.notifyItemChanged(index)
    }

    //endregion

    //region companion and static functions

    companion object {
        const val BOOK_ID_KEY = "book_id"

        const val FROM_COMMENT_KEY = "from_comment"

        @JvmStatic
        private fun scrollToCommentSection(
            detailList: List<DetailItem>,
            binding: ActBookDetailLayoutBinding
        ) {
            for ((index, detail) in detailList.withIndex()) {

                // 9 为评论区条目类型
                if (detail.type != 9)
                    continue

                // The app bar is collapsed without animation so the list can take the screen
                // before the jump.
                binding.appBar.setExpanded(false, false)

                (binding.detailList.layoutManager as LinearVerticalLayoutManager).scrollToPositionWithOffset(
                    index, binding.navigationBar.root.height
                )

                break
            }
        }

        @JvmStatic
        private fun notifyCommentAction(
            holder: WeakReference<BookDetailActivity>,
            data: DetailCommentInfoDto
        ) {
            holder.get()?.run {
                presenter?.updateComment(data)
            }
        }

        @JvmStatic
        private fun updateHeaderAlpha(
            activity: BookDetailActivity,
            binding: ActBookDetailLayoutBinding,
            layout: AppBarLayout,
            offset: Int
        ) {
            // The height is read lazily because the bar is not measured when the listener is
            // added; until it is non-zero the alpha is left alone.
            if (activity.headerHeight == 0) {
                activity.headerHeight = binding.navigationBar.root.height
            }

            if (activity.headerHeight == 0)
                return

            // Alpha is the scrolled distance over the collapsible height, clamped to 0 to 1; for
            // example a 600 px app bar, a 100 px navigation bar and offset -250 give 250 / 500 =
            // 0.5.
            val totalHeaderHeight = layout.height - activity.headerHeight
            val alpha =
                abs(offset).toFloat() / totalHeaderHeight
            val ratio: Float
            ratio = min(1f, max(alpha, 0f))
            activity.navigationBarHelper?.updateAlpha(ratio, true)
        }

        @JvmStatic
        private fun syncNavigationBarHeight(activity: BookDetailActivity) {
            activity.binding?.run {
                toolbarLayout?.apply {
                    // The toolbar cannot collapse below the navigation bar's height, or 0 when the
                    // bar is missing.
                    minimumHeight = navigationBar?.root?.height ?: 0
                }
            }
        }

        fun startBookDetail(act: Activity, bookId: String, isHistory: Boolean) {
            val intent = ActivityIntents.createBookDetailIntent(act)
            // This path never sets FROM_COMMENT_KEY, so the new screen does not scroll to
            // comments.
            intent.putExtra(BOOK_ID_KEY, bookId)
            act.startActivity(intent)
            // History handling runs only after the detail screen has been started.
            if(isHistory) {
                JointRouterHelper.handleHistory(act, true)
            }
        }

        @JvmStatic
        fun openDesUrl(act: Activity, desUrl: String): Boolean {

            // Returns false for an empty address, an unparseable action, a pull_tag that is not a
            // detail page id (a missing tag counts as -1), or a missing book id; otherwise it
            // opens the detail screen and returns true.
            if (TextUtils.isEmpty(desUrl))
                return false

            val request =
                ActionHandler.ActionRequest.parse(desUrl, null)
                    ?: return false
            val type: Int =
                ColorParser.parseIntOrDefault(request.getParam("pull_tag"), -1)
            if (!PageParamHelper.isBookDetailId(type))
                return false
            val bookId = ActionHandler.getBookId(desUrl)
            if (bookId.isNullOrEmpty())
                return false
            startBookDetail(act, bookId, false)
            return true
        }

        @JvmStatic
        fun openBookDetail(act: Activity, bookId: String, isFromComment: Boolean?) {
            // Opens the detail screen through the for-result path with request code 0.
            openBookDetailForResult(act, bookId, isFromComment, 0)
        }

        @JvmStatic
        fun openBookDetailForResult(
            act: Activity,
            bookId: String,
            isFromComment: Boolean?,
            requestId: Int
        ) {
            val intent = ActivityIntents.createBookDetailIntent(act)
            intent.putExtra(BOOK_ID_KEY, bookId)
            intent.putExtra(FROM_COMMENT_KEY, isFromComment)
            act.startActivityForResult(intent, requestId)
        }
    }

    //endregion
}
