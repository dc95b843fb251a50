/*
 * Shows recommended books as a swipeable card stack in the exit-reading dialog and turns swipes
 * and button presses into shelf, read and tracking actions. setupView must run first, because it
 * builds the binding, adapter and layout manager that every other method touches; bindData then
 * feeds the books through bindBooks into the adapter. When a card appears, reportBookClick stores
 * it as currentBook, and the like, dislike, read and detail handlers act on that book. A finished
 * swipe is routed through onCardSwiped to onSwipeLeft or onSwipeRight. When the last card leaves,
 * the dialog closes after a delay through dismissWithTrack, which the dismissed flag limits to one
 * run.
 */
package com.tormelin.bookread.text.pop

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import tracking.ClickTrackUtils
import app.stat.TrackParams
import com.tormelin.R
import com.tormelin.bookread.text.ExitReadingPopupWindow
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ViewStyleUtils
import com.tormelin.databinding.ExitReadingLayoutNewBinding
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.setting.ReadSettings
import com.tormelin.zone.ndaction.PushToShelfNdAction
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import app.data.AppUtils
import app.util.ActionDispatcher
import analytics.ClickTrackerHelper
import analytics.TrackingConstants
import prefs.PreferenceHelper

/**
 * 退出阅读弹窗新样式：左右滑动推荐书单。
 */
class ExitReadingCardHolder(
    act: FragmentActivity,
    bookChapter: BookChapterInfo,
    callback: ExitReadingPopupWindow.ExitCallback?,
) : ExitReadDialogViewHolder(act, R.layout.exit_reading_layout_new, bookChapter, callback), CardStackListener {

    /**
     * Assigned in setupView; touching it or bookAdapter before then throws for an uninitialised
     * lateinit property.
     */
    lateinit var layoutBinding: ExitReadingLayoutNewBinding
    lateinit var bookAdapter: ExitReadingBookAdapter
    private lateinit var bookLayoutManager: CardStackLayoutManager
    /**
     * Inflated from the ViewStub on first use and kept, so later calls only toggle visibility.
     */
    private var guideView: View? = null
    /**
     * Last real book whose card appeared; stays null until then, and placeholder or deleted cards
     * never replace it, so handlers that need it do nothing before the first real card.
     */
    private var currentBook: ProtocolData.Response_400262_BookInfo? = null
    /**
     * Set by the first dismissWithTrack call, so a cancel tap followed by the delayed auto-dismiss
     * runs onCancel and the tracking report once.
     */
    private var dismissed: Boolean = false

    // 由按钮触发的滑动为 false，手动滑动为 true
    private var manualSwipe: Boolean = true

    companion object {
        const val MAX_GUIDE_STEP = 2
        /**
         * Preference flags recording whether the left-swipe guide and the prepended guide card
         * have already been shown.
         */
        const val KEY_LEFT_GUIDE_SHOWN = "KEY_HAS_SHOW_GUIDE_LEFT"
        const val KEY_RIGHT_GUIDE_SHOWN = "KEY_HAS_SHOW_GUIDE_RIGHT"
    }

    override fun setupView(view: View) {
        layoutBinding = ExitReadingLayoutNewBinding.bind(view)

        bookAdapter = ExitReadingBookAdapter(view.context)

        val cardListener = this

        bookLayoutManager = CardStackLayoutManager(view.context, cardListener)
        // Shows three cards; a drag past 20% of the threshold distance commits a swipe, tilting at
        // most 20 degrees, and only horizontal directions are accepted.
        bookLayoutManager.apply {
            setStackFrom(StackFrom.None)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(1.0f)
            setSwipeThreshold(0.2f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }
        layoutBinding.cardStackViewBooks.apply {
            layoutManager = bookLayoutManager
            adapter = bookAdapter
            // Turns off change animations so a changed item is rebound in place instead of
            // cross-fading.
            itemAnimator.let {
                if (it is DefaultItemAnimator) {
                    it.supportsChangeAnimations = false
                }
            }
        }
        // Passes 0 in day mode and 1 otherwise.
        ViewStyleUtils.applyNightMode(view, if (ReadSettings.getInstance().isDayMode()) 0 else 1)

        bookAdapter.run {
            itemClickListener = View.OnClickListener {
                onBookDetailClick(it)
            }
        }
        layoutBinding.btnCancel.setOnClickListener {
            dismissWithTrack(it)
        }
        layoutBinding.bottomButtonsBar.btnLike.setOnClickListener {
            onActionButtonClick(it)
        }
        layoutBinding.bottomButtonsBar.btnDislike.setOnClickListener {
            onActionButtonClick(it)
        }
        layoutBinding.bottomButtonsBar.btnRead.setOnClickListener {
            onReadOnlineClick(it)
        }
    }

    override fun bindData(view: View?, response: ProtocolData.Response_400262?) {
        response ?: return
        bindBooks(response.books)
    }

    override fun onDestroy() {
        // no-op
    }

    /**
     * Only a non-null response whose resultState is exactly 10000 counts as valid.
     */
    override fun isValidResponse(response: ProtocolData.Response_400262?): Boolean {
        return response != null
                && response.resultState == 10000
    }

    override fun onCardRewound() {
        // no-op
    }

    /**
     * Both directions report a read event for currentBook. manualSwipe is then reset to true, so
     * the next swipe counts as manual unless a button clears the flag again.
     */
    override fun onCardSwiped(direction: Direction?) {
        when {
            direction === Direction.Left -> {
                onSwipeLeft()
                reportBookRead(layoutBinding.cardStackViewBooks, currentBook)
            }

            direction === Direction.Right -> {
                onSwipeRight()
                reportBookRead(layoutBinding.cardStackViewBooks, currentBook)
            }
        }
        manualSwipe = true
    }

    /**
     * Highlights the button matching the drag direction; ignored until a real card has appeared.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {
        currentBook ?: return
        updateSwipeButtons(direction)
    }

    override fun onCardCanceled() {
        updateSwipeButtons(null)
    }

    /**
     * The bottom buttons are hidden on the guide card, so like, dislike and read are reachable
     * only once a real card is on top and has become currentBook.
     */
    override fun onCardAppeared(elementOpen: View?, position: Int) {
        val book = bookAdapter.getItem(position)!!
        if (!book.isPlaceholderBook()) {
            reportBookClick(book)
            layoutBinding.bottomButtonsBar.root.visibility = View.VISIBLE
        } else {
            layoutBinding.bottomButtonsBar.root.visibility = View.GONE
        }
    }

    /**
     * After the card at the last adapter position leaves, the dialog closes 300 ms later; the
     * dismissed flag keeps this from repeating an earlier cancel.
     */
    override fun onCardDisappeared(elementOpen: View?, position: Int) {
        updateSwipeButtons(null)
        if (position == bookAdapter.itemCount - 1) {
            try {
                layoutBinding.root.postDelayed(
                    { dismissDelayed(this) },
                    300L
                )
            } catch (e: Exception) {
                // no-op
            }
        }
    }

    /**
     * Reloads only while data is still the placeholder.
     */
    override fun onDataEmpty() {
        if (data == placeholder) {
            loadData()
        }
    }

    /**
     * For real data whose guide flag is unset, a copy of the first book with bookId -1 is
     * prepended. For example, books [A, B] become [guide(A's text), A, B], and the flag is saved
     * first. An empty list returns after the flag is saved and leaves the adapter untouched.
     * Placeholder data is set without notifyDataSetChanged.
     */
    private fun bindBooks(list: List<ProtocolData.Response_400262_BookInfo>) {
        val isPlaceholder = data == placeholder
        setSwipeEnabled(!isPlaceholder)
        val bookList = list
        val needGuide = !isPlaceholder
        if (!needGuide || PreferenceHelper.getDefault()
                .getBoolean(KEY_RIGHT_GUIDE_SHOWN, false)
        ) {
            bookAdapter.setDataArray(bookList)
            if (!isPlaceholder) {
                bookAdapter.notifyDataSetChanged()
            }
            return
        }
        PreferenceHelper.getByName("setting").putBoolean(KEY_RIGHT_GUIDE_SHOWN, true)
        val bookArray: MutableList<ProtocolData.Response_400262_BookInfo> = mutableListOf()
        val template = bookList.getOrNull(0) ?: return
        // 首张为引导卡片，bookId 为 -1，内容取自第一本书
        val placeholderBook = ProtocolData.getInstance().Response_400262_BookInfo()
        placeholderBook.bookId = -1L
        placeholderBook.bookName = template.bookName
        placeholderBook.authorName = template.authorName
        placeholderBook.imgUrl = template.imgUrl
        placeholderBook.introduce = template.introduce
        placeholderBook.readOnlineHref = template.readOnlineHref
        placeholderBook.bookDetailsHref = template.bookDetailsHref
        bookArray.add(0, placeholderBook)
        // The first card is the guide card, so the buttons stay hidden until a real card appears.
        layoutBinding.bottomButtonsBar.root.visibility = View.GONE
        bookArray.addAll(bookList)
        bookAdapter.setDataArray(bookArray)
        if (!isPlaceholder) {
            bookAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing while data is the placeholder; otherwise None blocks both drag and programmatic
     * swipes.
     */
    fun setSwipeEnabled(enabled: Boolean = true) {
        if (data == placeholder) return
        bookLayoutManager.setSwipeableMethod(
            if (enabled) SwipeableMethod.AutomaticAndManual else SwipeableMethod.None
        )
    }

    /**
     * Swipes the top card in code with an accelerating animation of normal duration; ignored while
     * data is the placeholder.
     */
    fun swipeCard(direction: Direction) {
        if (data == placeholder) return
        val setting = SwipeAnimationSetting.Builder().apply {
            setDirection(direction)
            setDuration(Duration.Normal.duration)
            setInterpolator(AccelerateInterpolator())
        }.build()
        bookLayoutManager.setSwipeAnimationSetting(setting)
        layoutBinding.cardStackViewBooks.swipe()
    }

    fun notifyCancel() {
        cancelListener?.onCancel()
    }

    /**
     * Like swipes right and dislike swipes left; clearing manualSwipe stops a button-driven
     * dislike from triggering the left-swipe guide.
     */
    fun onActionButtonClick(view: View) {
        currentBook ?: return
        val isLike = view == layoutBinding.bottomButtonsBar.btnLike
        manualSwipe = false
        swipeCard(if (isLike) Direction.Right else Direction.Left)
    }

    /**
     * The guide appears once, only on a manual left swipe of a book other than the adapter's last
     * one; the flag is saved before the guide is shown. Dislike is reported in every case.
     */
    fun onSwipeLeft() {
        val book = currentBook ?: return
        if (!bookAdapter.isLast(book) && manualSwipe) {
            if (!PreferenceHelper.getDefault().getBoolean(KEY_LEFT_GUIDE_SHOWN, false)) {
                PreferenceHelper.getByName("setting").putBoolean(KEY_LEFT_GUIDE_SHOWN, true)
                showGuideView()
            }
        }
        reportAction(layoutBinding.cardStackViewBooks, "dislike")
    }

    /**
     * A right swipe adds the book to the shelf by dispatching the PushToShelfNdAction URL built
     * from its bookId.
     */
    fun onSwipeRight() {
        val book = currentBook ?: return
        ActionDispatcher.executeWithCallback(activity, PushToShelfNdAction.buildUrl(book.bookId.toString()), null)
        reportAction(layoutBinding.cardStackViewBooks, "like")
    }

    /**
     * Reports the action and the read event, opens readOnlineHref, then tells the listener which
     * book was chosen.
     */
    fun onReadOnlineClick(view: View) {
        val book = currentBook ?: return
        reportAction(view, "readbook")
        reportBookRead(view, book)
        ActionDispatcher.execute(activity, book.readOnlineHref)
        cancelListener?.onBookSelected(book)
    }

    fun onBookDetailClick(view: View) {
        // Throttled through AppUtils.checkClickInterval, keyed by the adapter's hash and 1000; a
        // rejected click does nothing. The action is reported before the currentBook check, so it
        // is sent even when no real card has appeared.
        if (!AppUtils.checkClickInterval(bookAdapter.hashCode(), 1000)) return
        reportAction(view, "readbook")
        val cur = data
        val book = currentBook ?: return
        val bookId = book.bookId.toString()
        ClickTrackUtils.reportClick(
            view.context,
            bookId,
            TrackingConstants.recommendPopupExitReader.positionId,
            TrackParams.ReportParamsBuilder().params.apply {
                this.bookId = readFile?.bookId
                sourcePage = cur?.sensorsData
                type = 2
                extraInfo = book.sensorsData
            }
        )

        ActionDispatcher.execute(activity, book.bookDetailsHref)
        cancelListener?.onBookSelected(book)
    }

    /**
     * Passing null clears both highlights.
     */
    fun updateSwipeButtons(direction: Direction?) {
        layoutBinding.bottomButtonsBar.btnDislike.isSelected = direction === Direction.Left
        layoutBinding.bottomButtonsBar.btnLike.isSelected = direction === Direction.Right
    }

    /**
     * Only books with bookId above -1 become currentBook. Each button gets the book as a tag under
     * R.id.style_click_wrap_data before the exposure is reported.
     */
    fun reportBookClick(book: ProtocolData.Response_400262_BookInfo) {
        if (!book.isRealBook()) return
        currentBook = book
        layoutBinding.bottomButtonsBar.btnRead.setTag(R.id.style_click_wrap_data, book)
        layoutBinding.bottomButtonsBar.btnLike.setTag(R.id.style_click_wrap_data, book)
        layoutBinding.bottomButtonsBar.btnDislike.setTag(R.id.style_click_wrap_data, book)
        val page = data
        ClickTrackUtils.reportExpose(
            activity,
            currentBook?.bookId?.toString(),
            TrackingConstants.recommendPopupExitReader.positionId,
            TrackParams.ReportParamsBuilder().params.apply {
                this.bookId = readFile?.bookId
                sourcePage = page?.sensorsData
                extraInfo = book.sensorsData
                type = 2
            }
        )
    }

    /**
     * A null book sends null for its id and extra info rather than skipping the report.
     */
    fun reportBookRead(view: View, book: ProtocolData.Response_400262_BookInfo?) {
        val parentPage = data
        ClickTrackUtils.reportClick(
            view.context,
            book?.bookId?.toString(),
            TrackingConstants.recommendPopupExitReader.positionId,
            TrackParams.ReportParamsBuilder().params.apply {
                this.bookId = readFile?.bookId
                sourcePage = parentPage?.sensorsData
                type = 2
                extraInfo = book?.sensorsData
            }
        )
    }

    /**
     * Reports only when currentBook is real and both data and view are present.
     */
    fun reportAction(view: View?, action: String) {
        val book = currentBook
        if (book == null || !book.isRealBook()) return
        val page = data ?: return
        view ?: return
        ClickTrackerHelper.reportPopup(
            view,
            page.sensorsData,
            action,
            tag = currentBook?.sensorsData
        )
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and reused.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showGuideView(): View? {
        if (guideView == null) {
            guideView = layoutBinding.layoutGuideLeftViewStub.inflate()
        }
        guideView?.visibility = View.VISIBLE
        guideView?.setOnTouchListener { touchedView, event ->
            onGuideTouch(touchedView, event)
        }
        return guideView
    }

    /**
     * Consumes every touch, so cards underneath cannot be dragged while the guide is visible;
     * lifting the finger hides it.
     */
    fun onGuideTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            hideGuideView()
        }
        return true
    }

    fun hideGuideView() {
        guideView?.visibility = View.GONE
    }

    /**
     * The flag is set before any callback, and onCancel runs even when data is null; only the open
     * report needs data.
     */
    private fun dismissWithTrack(view: View? = null) {
        if (dismissed) return
        dismissed = true
        cancelListener?.onCancel()

        val cur = data ?: return

        val sensorsData = cur.sensorsData

        ClickTrackerHelper.reportElementOpen(view, sensorsData)
    }

    /**
     * Receives the holder explicitly so the posted lambda can pass the root view to
     * dismissWithTrack.
     */
    private fun dismissDelayed(cardHolder: ExitReadingCardHolder) {
        cardHolder.dismissWithTrack(cardHolder.layoutBinding.root)
    }
}
