/*
 * Builds the exit-reading popup: a horizontal carousel of recommended book covers, with the
 * centred book's name, author and introduction shown below it. setupView finds the views and sets
 * up the ViewPager2 with BooksAdapter as both its adapter and its page transformer. It also
 * registers a page callback that rebinds the text and reports an exposure each time the centred
 * page changes. bindData passes the response's books to setBooks and shows mask images when the
 * response equals emptyResponse. Confirm, description and cover clicks are gated by
 * AppUtils.checkDeviceFlag, reported through ReportParamsBuilder, and then dispatch the book's
 * href and notify cancelListener. setupView must run before bindData, because the lateinit views
 * are assigned there.
 */
package com.tormelin.bookread.text

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.ActivityUtils
import com.tormelin.R
import com.tormelin.bookread.text.pop.ExitReadDialogViewHolder
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ViewStyleUtils
import com.tormelin.common.view.ImageLoader2
import com.tormelin.common.view.TextViewHelper
import com.tormelin.netprotocol.ProtocolData.Response_400262
import com.tormelin.netprotocol.ProtocolData.Response_400262_BookInfo
import com.tormelin.setting.ReadSettings
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.bookstore.ConnerMarkView
import com.syreno.imageviewlib.roundimageview.RoundedImageView
import analytics.EventTracker
import analytics.TrackingConstants
import analytics.TrackingConstants.PositionItem
import app.data.AppUtils
import app.util.ActionDispatcher
import tracking.ClickTrackUtils
import app.stat.TrackParams.ReportParamsBuilder
import kotlin.math.abs
import kotlin.math.min

/**
 * Passes exit_reading_layout, the chapter info and the exit callback to the base holder. readFile,
 * data, emptyResponse and cancelListener are used below but are not declared in this class.
 */
class ExitReadDialogOldViewHolder(
    w: FragmentActivity, chapterInfo: BookChapterInfo?,
    exitCallback: ExitReadingPopupWindow.ExitCallback?
) : ExitReadDialogViewHolder(
    w, R.layout.exit_reading_layout, chapterInfo, exitCallback
) {
    /**
     * Nullable because the layout lookup may fail; setBooks and the pager blocks in setupView skip
     * their work when it is null.
     */
    var booksPager: ViewPager2? = null
    /**
     * Assigned only inside the booksPager block of setupView, and used there both as the pager's
     * adapter and as its page transformer.
     */
    lateinit var booksAdapter: BooksAdapter
    lateinit var bookNameView: TextView
    lateinit var descView: TextView
    lateinit var descMaskView: ImageView
    lateinit var bookAuthorMaskView: ImageView
    lateinit var titleView: TextView
    lateinit var authorView: TextView
    lateinit var cancelView: View
    lateinit var confirmView: TextView
    /**
     * This position id is attached to every exposure, view, click and close event this holder
     * reports.
     */
    var statSource: PositionItem =
        TrackingConstants.readBackRecommendPopup
    /**
     * Exposed to Java under the getter name getHostActivity instead of getActivity.
     */
    @get:JvmName("getHostActivity")
    var activity: Activity = w
    var footerView: View? = null
    /**
     * Keeps a reference to the callback that setupView registers on the pager.
     */
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Returns without touching the adapter when there is no pager. Otherwise it replaces the data
     * and jumps to the adapter's midIndex without animation.
     */
    fun setBooks(list: List<Response_400262_BookInfo>?) {
        val booksPager = booksPager ?: return

        booksAdapter.setDataArray(list)
        booksPager.setCurrentItem(booksAdapter.midIndex, false)
    }

    /**
     * The book is stored as a tag on descView and confirmView. Their click listeners read it back,
     * so they always act on the book most recently bound by a page selection.
     */
    fun bindBookInfo(book: Response_400262_BookInfo) {
        authorView.text = book.authorName
        bookNameView.text = book.bookName
        descView.text = book.introduce
        descView.setTag(R.id.style_click_wrap_data, book)
        confirmView.setTag(R.id.style_click_wrap_data, book)
    }

    /**
     * The exposure uses the recommended book's id, while params.bookId carries the book currently
     * being read.
     */
    fun trackBookRead(book: Response_400262_BookInfo) {
        val chapterInfo = this.readFile
        var sensorsData = data?.sensorsData

        // A recommended book with id 0 gets no exposure event.
        if (book.bookId != 0L) {
            ReportParamsBuilder().apply {
                params.bookId = chapterInfo?.bookId
                params.sourcePage = sensorsData
                params.extraInfo = book.sensorsData
                params.type = 1
            }.also {
                ClickTrackUtils.trackBookExposure(
                    activity,
                    book.bookId.toString(),
                    statSource.positionId,
                    it.params
                )
            }
        }

        if (!TextUtils.isEmpty(book.bookDetailsHref)) {
        }
    }

    /**
     * For emptyResponse it shows the empty state and reports nothing. Any other data must be
     * non-null here, because the !! below would throw on null.
     */
    override fun trackShow() {
        val currentResponse = this.data
        if (currentResponse == emptyResponse) {
            showEmpty()
            return
        }
        val sensorsData = currentResponse!!.sensorsData
        val chapterInfo = this.readFile

        // The view event combines the response's sensorsData with the book id, chapter id and
        // sensorsData of the current chapter.
        EventTracker.trackViewEvent(
            this.view,
            this.statSource.positionId,
            ReportParamsBuilder().apply {
                params.sourcePage = sensorsData
                params.type = 1
                params.bookId = chapterInfo?.bookId
                params.chapterId = chapterInfo?.chapterId
                params.extraInfo = chapterInfo?.sensorsData
            }.params,
            true
        )
    }

    /**
     * The masks are visible only for emptyResponse, covering the author and description areas that
     * have no book to show.
     */
    override fun bindData(view: View, response: Response_400262) {
        this.setBooks(response.books)

        val empty = response == emptyResponse
        this.bookAuthorMaskView.visibility = if (empty) View.VISIBLE else View.GONE
        this.descMaskView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun setupView(view: View) {
        val context = view.context

        authorView = view.findViewById(R.id.author)
        bookNameView = view.findViewById(R.id.book_name)
        descView = view.findViewById(R.id.desc)
        descMaskView = view.findViewById(R.id.desc_mask)
        bookAuthorMaskView = view.findViewById(R.id.book_author_mask)
        titleView = view.findViewById(R.id.title)
        cancelView = view.findViewById(R.id.cancel)
        confirmView = view.findViewById(R.id.confirm)

        booksPager = view.findViewById(R.id.books)
        booksPager?.let {
            booksAdapter = BooksAdapter(context, 0)
            booksAdapter.setUnlimited(true)
            it.adapter = booksAdapter
            it.setPageTransformer(booksAdapter)
            it.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // stretch the pager to the screen width when the view belongs to an activity
            if (ActivityUtils.findRealContext(view) != null) {
                it.layoutParams.width = AppUtils.getScreenSize()[0]
            }
        }


        // Night mode is read once here. It styles the whole view tree and the confirm button
        // consistently.
        val isnight = ReadSettings.getInstance().isNightMode
        ViewStyleUtils.applyStyleRecursive(
            view,
            isnight
        )

        TextViewHelper.applyButtonStyleEnabled(confirmView, isnight)

        booksPager?.apply {
            // Keeps up to five pages on each side laid out, so side covers exist for transformPage
            // to scale and shift beside the centred one.
            offscreenPageLimit = 5
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Ignores positions past the end of the data. For example, with 3 items,
                    // position 3 returns without binding.
                    if (booksAdapter.itemCount <= position) return

                    bindBookInfo(booksAdapter.getItem(position))

                    trackBookRead(booksAdapter.getItem(position))
                }
            }
            pageChangeCallback = callback
            registerOnPageChangeCallback(callback)
        }

        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returns early when AppUtils.checkDeviceFlag rejects this view's id with 800. The
                // description and cancel handlers use the same check.
                if (!AppUtils.checkDeviceFlag(v.id, 800)) {
                    return
                }

                val chapterInfo = readFile
                val currentResponse = data
                // The "readbook" click is reported before the tag check, so it is recorded even
                // when no book has been bound yet.
                trackButtonClick(v, "readbook")
                val tag = v.getTag(R.id.style_click_wrap_data) as Response_400262_BookInfo?
                if (tag != null) {
                    val sensorsData = data?.sensorsData
                    ReportParamsBuilder().apply {
                        params.bookId = chapterInfo?.bookId
                        params.sourcePage = sensorsData
                        params.type = 1
                        // Confirm opens the book's readOnlineHref, whereas the description handler
                        // opens bookDetailsHref.
                        ActionDispatcher.execute(
                            activity,
                            tag.readOnlineHref
                        )

                        ClickTrackUtils.trackBookClick(
                            v.context,
                            tag.bookId.toString(),
                            statSource.positionId,
                            params,
                        )

                        // The listener is notified only after the navigation and the click
                        // tracking.
                        cancelListener?.onBookSelected(tag)
                    }
                }
            }
        })


        // The close event is reported before the flag check, so every tap is recorded, but
        // onCancel runs only when the check passes.
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(cancelView: View) {
                val currentResponse = data
                val sensorsData = data?.sensorsData
                ReportParamsBuilder().apply {
                    params.sourcePage = sensorsData
                    params.type = 1
                }.also {
                    EventTracker.trackElementClose(
                        cancelView,
                        statSource.positionId,
                        it.params
                    )
                }

                if (!AppUtils.checkDeviceFlag(cancelView.id, 800)) {
                    return
                }
                cancelListener?.onCancel()
            }

        })


        // Mirrors the confirm handler, except that it dispatches bookDetailsHref.
        descView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!AppUtils.checkDeviceFlag(v.id, 800)) {
                    return
                }

                val chapterInfo = this@ExitReadDialogOldViewHolder.readFile
                val currentResponse = data
                trackButtonClick(v, "readbook")
                val tag = v.getTag(R.id.style_click_wrap_data) as Response_400262_BookInfo?
                if (tag != null) {
                    val sensorsData = data?.sensorsData
                    ReportParamsBuilder().apply {
                        params.bookId = chapterInfo?.bookId
                        params.sourcePage = sensorsData
                        params.type = 1
                        ActionDispatcher.execute(
                            activity,
                            tag.bookDetailsHref
                        )
                        ClickTrackUtils.trackBookClick(
                            v.context,
                            tag.bookId.toString(),
                            statSource.positionId,
                            params,
                        )
                        cancelListener?.onBookSelected(tag)
                    }
                }
            }


        })

        // The check is keyed on the pager's hashCode with 400, so all covers share one key rather
        // than one per cover.
        booksAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!AppUtils.checkDeviceFlag(booksPager!!.hashCode(), 400)) return
                val chapterInfo = this@ExitReadDialogOldViewHolder.readFile
                val currentResponse = data
                // Covers with no bound book are ignored.
                val book = v.getTag(R.id.style_click_wrap_data) as Response_400262_BookInfo? ?: return

                ReportParamsBuilder().apply {
                    params.bookId = chapterInfo?.bookId
                    params.sourcePage = data?.sensorsData
                    params.type = 1
                }.also {
                    ClickTrackUtils.trackBookClick(
                        v.context,
                        book.bookId.toString(),
                        statSource.positionId,
                        it.params
                    )
                }

                // This is the value stored by ViewHolder.bindData from its extra argument; here it
                // is compared with the pager's currentItem.
                val position = v.getTag(R.id.style_click_position) as Int

                val currentItem = booksPager!!.currentItem
                // A tap on a side cover smoothly scrolls it to the centre and records "clickbook".
                // A tap on the centred cover records "readbook", opens its details and notifies
                // the listener. For example, with currentItem 50, tapping 51 scrolls and tapping
                // 50 opens. trackBookClick fires in both cases.
                if (abs(position - currentItem) > 0) {
                    booksPager!!.setCurrentItem(position, true)
                    trackButtonClick(v, "clickbook")
                } else {
                    trackButtonClick(v, "readbook")
                    ActionDispatcher.execute(activity, book.bookDetailsHref)
                    cancelListener?.onBookSelected(book)
                }
            }
        })
    }

    /**
     * Reports nothing when the view or the response is null. The name is sent as params.label
     * alongside the book and chapter ids.
     */
    fun trackButtonClick(v: View?, name: String?) {
        if (v == null) return

        val response = data
        val chapterInfo = readFile
        if (response == null) return
        var sensorsData = response.sensorsData

        ReportParamsBuilder().apply {
            params.sourcePage = sensorsData
            params.type = 1
            params.bookId = chapterInfo?.bookId
            params.label = name

            params.chapterId = chapterInfo?.chapterId
        }.also {
            EventTracker.trackViewClickWithExtra(
                v,
                statSource.positionId,
                it.params
            )
        }
    }

    /**
     * Succeeds only for a non-null response whose resultState equals 10000.
     */
    override fun isSuccess(response: Response_400262?): Boolean {
        return response != null && response.resultState == 10000
    }

    override fun onDestroy() {}

    /**
     * Supplies the cover pages and also transforms them as they scroll, so it must be set as both
     * the adapter and the page transformer.
     */
    class BooksAdapter(context: Context) :
        AbsRecycleViewAdapter<Response_400262_BookInfo, BooksAdapter.ViewHolder>(
            context
        ), ViewPager2.PageTransformer {
        var clickListener: View.OnClickListener? = null

        constructor(context: Context, mode: Int) : this(context)

        fun setOnItemClickListener(listener: View.OnClickListener?) {
            this.clickListener = listener
        }

        class ViewHolder(view: View) :
            AbsRecycleViewHolder<Response_400262_BookInfo>(view, 0) {
            var coverView: RoundedImageView
            lateinit var coverParentView: View
            lateinit var cornerMarkView: ConnerMarkView

            init {
                coverView = view.findViewById(R.id.book_cover)
                coverParentView = view.findViewById(R.id.book_cover_parent)
                cornerMarkView = view.findViewById(R.id.corner_in_cover)

                ViewStyleUtils.applyStyleRecursive(
                    view,
                    ReadSettings.getInstance().isNightMode
                )
            }

            /**
             * Does no binding; the three-argument overload below does the work.
             */
            override fun bindData(item: Response_400262_BookInfo, position: Int) {}

            /**
             * Each cover carries its book and its extra value as tags, and the pager's item click
             * listener reads both back.
             */
            override fun bindData(item: Response_400262_BookInfo, position: Int, extra: Int) {
                ImageLoader2.load(coverView, item.imgUrl)
                coverView.setTag(R.id.style_click_wrap_data, item)
                coverView.setTag(R.id.style_click_position, extra)

                cornerMarkView.bindCornerMark(item.cornerMark)
            }
        }

        /**
         * clickListener is read when a holder is created, so setOnItemClickListener must be called
         * before any holders exist. Holders created earlier keep the old listener.
         */
        public override fun createAbsViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            // Disables clipping so covers that are scaled and shifted toward the centre can draw
            // outside their own bounds.
            parent.setClipChildren(false)
            parent.setClipToPadding(false)
            val view =
                LayoutInflater.from(context).inflate(R.layout.layout_exit_read_book, parent, false)
            val holder = ViewHolder(view)
            holder.coverView.setOnClickListener(clickListener)
            return holder
        }

        /**
         * Position 0 is the centred page and ±1 are its neighbours. A page is skipped if its
         * style_view_holder tag holds no holder.
         */
        override fun transformPage(page: View, position: Float) {
            val holder = page.getTag(R.id.style_view_holder) as ViewHolder?
            if (holder == null) return

            // Uses the parent's width, and falls back to the screen width when there is no parent
            // or it has not been measured yet.
            val screenWidth =
                (page.parent as View?)?.width?.takeIf { it > 0 } ?: AppUtils.getScreenSize()[0]

            holder.coverParentView.pivotY = (holder.coverParentView.height / 2).toFloat()


            //缩放
            val alpha = 1f - 0.13f * abs(position)
            // Example values: position 0 gives scale 1, 0.5 gives 0.935, and 1 gives 0.87. Beyond
            // ±1 the scale stays at 0.87. Within ±1 the value never exceeds 1, so min has no
            // effect there.
            val scale = min(1f, if (abs(position) > 1) 1 - 0.13f else alpha)

            holder.coverParentView.scaleY = scale

            val pageWidth = holder.coverParentView.width
            // The pivot moves toward the centred page. Position 0 pivots at the middle, positions
            // ≥0.5 at the left edge, and positions ≤-0.5 at the right edge, so side covers shrink
            // toward the centre.
            MathUtils.clamp(0.5f - position, 0f, 1f)
                .let { holder.coverParentView.pivotX = it * pageWidth }
            holder.coverParentView.scaleX = scale


            // This simplifies to position*(screenWidth-pageWidth). Example: screenWidth 1080 and
            // pageWidth 300 at position 1 give 780, which pulls the neighbour from 1080px to 300px
            // from the centre.
            val offset = screenWidth * position - ((position - 0.5f) * pageWidth + pageWidth / 2)

            // The sign of position, with 0 treated as 1 to avoid dividing by zero.
            val direction = if (position == 0f) 1f else abs(position) / position
            // Beyond ±1, each page is shifted a further (|position|-1)*13% of pageWidth toward the
            // centre, closing the gap left by the 0.87 scale. Example: position 2 with pageWidth
            // 300 gives -(1560+39) = -1599.
            page.translationX =
                -(offset + if (abs(position) <= 1) 0f else ((abs(
                    position
                ) - 1) * (pageWidth * 0.13f) * direction))

            // The background is fully opaque at the centre, fades linearly, and is transparent at
            // ±1 and beyond. For example, position 0.5 gives 127.
            holder.coverParentView.background?.alpha =
                (MathUtils.clamp(1f - abs(position), 0f, 1f) * 255).toInt()
        }
    }

    companion object {
        const val TYPE_BOOK: Int = 1
    }
}
