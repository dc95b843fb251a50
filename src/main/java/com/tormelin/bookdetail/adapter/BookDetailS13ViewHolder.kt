/*
 * Shows a preview of a book's first chapter in the detail list and lets the reader expand it in
 * place or jump to the chapter. bindData cancels any download still stored as a tag on the content
 * view, resets to the collapsed state, then starts a ChapterDownloadTask on the network executor
 * and stores it under that tag. The task reports through WeakChapterListener, which hands the
 * paragraphs to showChapterText only while the holder is still reachable. The expanded flag drives
 * updateExpandState, expose and onClick. Exposure and clicks report the same tvContinue element,
 * keyed by that flag.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailCallBack
import com.tormelin.bookread.text.ChapterDownloadTask
import com.tormelin.bookread.text.NullableBookListCallback
import com.tormelin.common.LinkParser
import com.tormelin.databinding.BookDetailStyleS13Binding
import com.tormelin.net.utils.NetExecutors
import com.tormelin.zone.ndaction.ActionHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import analytics.Exposable
import analytics.TrackingConstants
import app.data.AppUtils
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import text.encoding.TextParagraphs
import java.lang.ref.WeakReference

class BookDetailS13ViewHolder(context: Context, val viewCallBack: BookDetailCallBack) :
    BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_s13),
    View.OnClickListener,
    Exposable {

    /**
     * Holds the holder only through a WeakReference, so a running download keeps no strong
     * reference to it.
     */
    class WeakChapterListener(private val reference: WeakReference<BookDetailS13ViewHolder>) :
        NullableBookListCallback {
        override fun onStart() {
        }

        override fun onResult(chapterList: ArrayList<TextParagraphs.TextParagraph>?) {
            // If the holder has been collected, the result is dropped.
            val holder = reference.get() ?: return
            holder.showChapterText(chapterList)
        }
    }

    var binding: BookDetailStyleS13Binding = BookDetailStyleS13Binding.bind(itemView)
    /**
     * Line limit of the content text while collapsed; set once to 9 in init.
     */
    val collapsedMaxLines: Int
    /**
     * Reset to false on every bind and after each successful load. setExpanded alone does not
     * touch the views.
     */
    private var expanded = false

    init {
        // Gives the mask a top-to-bottom gradient from transparent to white with 12 dp corners;
        // tapping the mask is handled like tapping tvContinue.
        val cornerRadius = AppUtils.dpToPxPlain(12f)
        val maskDrawable = DrawableUtils.createGradientDrawable(
            context, intArrayOf(Color.parseColor("#00ffffff"), Color.WHITE),
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        maskDrawable.cornerRadius = cornerRadius.toFloat()
        binding.mask.background = maskDrawable

        binding.tvContinue.setOnClickListener(this)
        binding.mask.setOnClickListener(this)

        collapsedMaxLines = run {
            val maxLines = 9
            maxLines
        }
    }

    /**
     * Passes a weak listener so the task never pins this holder. bookId is the task's only execute
     * argument. The task is returned so bindData can store it for later cancellation.
     */
    private fun startChapterLoad(
        bookName: String?,
        chapterName: String?,
        firstChapterUrl: String?,
        bookId: String?
    ): ChapterDownloadTask {
        val chapteTask = ChapterDownloadTask(
            bookName,
            chapterName,
            firstChapterUrl,
            WeakChapterListener(WeakReference(this))
        )
        chapteTask.executeOnExecutor(NetExecutors.getExecutor(), bookId)
        return chapteTask
    }

    /**
     * The tag is cleared even when it holds no task, so a second call does nothing.
     */
    private fun cancelPendingLoad() {
        val tag = binding.content.getTag(R.id.style_click_wrap_data)
        if (tag is ChapterDownloadTask) {
            tag.cancel(true)
        }
        binding.content.setTag(R.id.style_click_wrap_data, null)
    }

    override fun bindData(item: DetailItem?, position: Int) {
        // A null item or a null listView returns before any view changes, so the previous content
        // and any pending load stay as they are.
        if (item == null) {
            return
        }

        val listview = item.listView

        if (listview == null) {
            return
        }

        val chapter = listview.firstChapter

        // The trimmed title is shown and also passed to the download task.
        val firstChapterTitle = AppUtils.trimTimePrefix(chapter?.firstChapterName)

        binding.chapterTitle.text = firstChapterTitle

        // The start-reading link is parsed into an action, and its book id into a book node. A
        // null at any step gives a null bookName and bookId, and the load still starts.
        val request = ActionHandler.ActionRequest.parse(
            chapter?.startReadingHref,
            null
        )

        val bookNode = LinkParser.parseBook(request?.let { ActionHandler.getBookIdFromAction(it) })

        val bookName = bookNode?.name

        // The old load is cancelled before the new task replaces it under the same tag. Collapsing
        // here stops a recycled holder from keeping the previous item's expanded state.
        cancelPendingLoad()
        setExpanded(false)
        updateExpandState()

        // 绑定时开始拉取正文
        val task = startChapterLoad(
            bookName, firstChapterTitle,
            firstChapterUrl = chapter?.firstChapterUrl,
            bookId = bookNode?.id
        )

        // 保存任务到 view 上，重新绑定时取消
        binding.content.setTag(R.id.style_click_wrap_data, task)
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Only stores the flag; call updateExpandState afterwards to sync the views.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * A null or empty list hides the content and leaves the expand state alone. Otherwise blank
     * paragraphs are dropped and the rest are joined with line breaks. For example, "A", " ", "B"
     * becomes "A\nB", with no trailing break.
     */
    fun showChapterText(chapterList: ArrayList<TextParagraphs.TextParagraph>?) {
        val hasContent = chapterList != null && chapterList.size > 0
        binding.content.visibility = if (hasContent) View.VISIBLE else View.GONE
        if (hasContent) {
            val sb = StringBuilder()
            val list = chapterList?.filter {
                !it.text.isNullOrBlank()
            }
            // chapterList is non-null here because hasContent required it.
            for (i in list!!.indices) {
                val paragraph = list[i]
                if (!paragraph.text.isNullOrBlank()) {
                    sb.append(paragraph.text)
                    // Indices run over the filtered list, so only its last paragraph gets no
                    // separator.
                    if (i != list.size - 1) {
                        sb.append("\n")
                    }
                }
            }
            binding.content.text = sb.toString()
            // 加载完成后保持收起
            setExpanded(false)
            updateExpandState()
        }
    }

    /**
     * 同步更新 content/more/tvContinue 三者的展开状态。
     * - expanded=false：折叠至 9 行，箭头旋转 90°，展示继续阅读文案
     * - expanded=true：展开全文，箭头复位，展示下一章文案
     */
    fun updateExpandState() {
        if (expanded) {
            binding.content.maxLines = Int.MAX_VALUE
            binding.more.rotation = 0f
            binding.tvContinue.setText(R.string.bookdetail_readnextchap)
            // The top margin becomes 17 dp when expanded and 7 dp when collapsed. It changes only
            // when the params are MarginLayoutParams; the text and arrow change in either case.
            if (binding.tvContinue.layoutParams is ViewGroup.MarginLayoutParams) {
                (binding.tvContinue.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    AppUtils.dpToPxPlain(17f)
            }
        } else {
            binding.content.maxLines = collapsedMaxLines
            binding.more.rotation = 90f
            binding.tvContinue.setText(R.string.bookdetail_continueread)
            if (binding.tvContinue.layoutParams is ViewGroup.MarginLayoutParams) {
                (binding.tvContinue.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    AppUtils.dpToPxPlain(7f)
            }
        }
    }

    /**
     * Reports tvContinue with true, picking the next-chapter key when expanded and the
     * continue-reading key otherwise. onClick makes the same choice but passes false.
     */
    override fun expose() {
        val key = if (expanded) TrackingConstants.previewContinueReadingNextChapter.positionId else TrackingConstants.previewContinueReading.positionId
        viewCallBack.onReportElement(binding.tvContinue, key, true)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // When checkDeviceFlag returns false for this id and 800, the click is only tracked.
        if (!AppUtils.checkDeviceFlag(v.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v as View?)
            return
        }
        when (v.id) {
            R.id.tv_continue, R.id.mask, R.id.more -> {
                // The key is taken before any toggle, so a click that expands reports the
                // continue-reading key.
                val key = if (expanded) TrackingConstants.previewContinueReadingNextChapter.positionId else TrackingConstants.previewContinueReading.positionId
                viewCallBack.onReportElement(binding.tvContinue, key, false)
                if (expanded) {
                    // 展开态：点击继续阅读/更多/mask 都跳转下一章
                    val data1 = getData()
                    if (data1 == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v as View?)
                        return
                    }
                    val listData = data1.listView ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v as View?)
                        return
                    }
                    val chapter = listData.firstChapter
                    if (chapter == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v as View?)
                        return
                    }
                    val targetUrl = chapter.startReadingHref
                    if (targetUrl == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v as View?)
                        return
                    }
                    ActionDispatcher.executeForViewWithCallback(v as View?, targetUrl, null)
                } else {
                    // While collapsed, the first click only expands. The next click navigates.
                    setExpanded(true)
                    updateExpandState()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v as View?)
    }
}
