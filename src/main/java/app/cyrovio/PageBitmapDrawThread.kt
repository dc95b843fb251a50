/*
 * Renders a TextPage in two stages. execute runs on the draw executor, drawing the page into the
 * executor's canvas when it has one, then posts to the activity. On the activity thread,
 * drawToBuffer clears bufferCanvas, fills it with the executor's bitmap and marks the holder
 * ready. The cancelled flag is cleared at the start of each run, checked between drawing stages,
 * and checked again by the posted step. finishDraw and scheduleRedraw cancel any current run
 * before queuing another, so only the latest page's result reaches the buffer. drawViewsSafely
 * later paints the overlay views and marks the holder drawn.
 */
package app.cyrovio

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import analytics.CrashReporter
import app.bookread.draw.DrawExecutor
import app.bookread.draw.PageBitmapHolder
import app.bookread.draw.PaintState
import app.device.ActivityRunner
import app.util.core.ErrorLogger
import com.tormelin.bookread.text.TextDrawBackground
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.textpanel.TextPage
import com.tormelin.bookread.text.textpanel.TextPanelRenderer
import com.tormelin.common.BitmapUtil
import com.tormelin.common.PageTurnHelper
import com.tormelin.common.data.Cancellable
import com.tormelin.frame.activity.ManagedRunnable
import java.lang.ref.WeakReference
import java.util.Objects

class PageBitmapDrawThread(
    val activity: Activity,
    private val holder: PageBitmapHolder,
    private var bufferCanvas: PageCanvas?,
    private val drawExecutor: DrawExecutor
) : DrawExecutor.Task2, Cancellable {
    /**
     * Page that the next run draws; drawToBuffer drops any result whose pageId no longer matches
     * it.
     */
    var page: TextPage? = null
    private var cancelled = false
    /**
     * Reused by drawTrailingLines on each pass rather than allocating a new Rect.
     */
    private var bounds = Rect()
    /**
     * A single instance, so removeCallback can drop a pending delayed refresh before another is
     * posted.
     */
    private val refreshCallback: ManagedRunnable = object : ManagedRunnable() {
        override fun execute() {
            onRefresh(this@PageBitmapDrawThread)
        }
    }
    private val paintState = PaintState()

    fun showPage(page: TextPage?) {
        updatePage(page, true)
    }

    /**
     * Removing the pending refresh stops a delayed retry from redrawing after the page changes;
     * with immediate false the page is only stored until the next finishDraw.
     */
    fun updatePage(pageObj: TextPage?, immediate: Boolean = true) {
        this.page = pageObj
        ActivityRunner.removeCallback(activity, refreshCallback)
        if (immediate) {
            finishDraw()
        }
    }

    @WorkerThread
    override fun execute() {
        // With no canvas, the worker stage is skipped and drawToBuffer works from the executor's
        // bitmap alone.
        val recycled = drawExecutor.canvas
        cancelled = false
        val pageObj = this.page
        reset(paintState)
        val weaktk = WeakReference(this)
        if (recycled == null) {
            postDraw(pageObj)
            return
        }
        drawPage(pageObj, recycled, this, paintState.paint)
        // A cancelled run reports completion here and never posts to the activity.
        if (cancelled) {
            drawExecutor.onTaskDone(weaktk.get())
            return
        }
        if (weaktk.get() == null) {
            return
        }
        postDraw(pageObj)
    }

    fun cancel() {
        cancelled = true
        drawExecutor.removeTask(this)
    }

    @WorkerThread
    private fun drawPage(page: TextPage?, canvas: Canvas, isCancelled: Cancellable?, cachePaint: Paint?) {
        if (DEBUG) {
            Objects.toString(page)
            Objects.toString(holder)
        }
        if (page == null) {
            return
        }
        val textDrawHelper: TextPanelRenderer = page.helper ?: return
        if (isCancelled != null && isCancelled.isCancelled()) {
            return
        }
        textDrawHelper.drawDecorations(canvas)
        if (isCancelled != null && isCancelled.isCancelled()) {
            return
        }
        textDrawHelper.draw(canvas, cachePaint, isCancelled)
        if (isCancelled != null && isCancelled.isCancelled()) {
            return
        }
        textDrawHelper.drawHeader(page, canvas)
        if (isCancelled != null && isCancelled.isCancelled()) {
            return
        }
        drawTrailingLines(page, canvas, cachePaint)
    }

    private fun drawToBuffer(page: TextPage?) {
        page ?: return
        val currentPage = this.page ?: return
        // Drops a result rendered for a page that was replaced while this run was queued.
        if (page.pageId != currentPage.pageId) {
            return
        }
        val canvas = bufferCanvas ?: return
        // Clearing to transparent keeps the previous page's pixels from showing through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val bitmap = drawExecutor.bitmap

        // If the executor's bitmap is recycled, the page is redrawn straight into the buffer
        // instead of copied.
        if (BitmapUtil.isRecycled(bitmap)) {
            drawPage(page, canvas, this, paintState.paint)
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, paintState.paint)
        }

        // The buffer now holds new content whose overlays are not yet painted; drawViewsSafely
        // sets drawn.
        holder.ready = true
        holder.drawn = false

        val currentPage1 = holder.page
        val listener = currentPage1?.callback
        if (listener != null) {
            if (DEBUG) {
                currentPage1.toString()
                Objects.toString(holder)
            }
            listener.attachPanel(currentPage1)
        }
    }

    @WorkerThread
    private fun drawTrailingLines(page: TextPage?, canvas: Canvas, paint: Paint?) {
        if (page == null) return
        val paragraphs = page.paragraphs ?: return

        val size = paragraphs.size
        // Needs at least three paragraphs, since the last two and the first are read below.
        if (size < 3) return
        val chapterInfo: BookChapterInfo = page.chapterInfo ?: return

        if (!chapterInfo.hasPayOrHintInfo()) {
            return
        }

        val firstParagraphObj = paragraphs.first
        val lastParagraphObj = paragraphs.last

        if (firstParagraphObj === lastParagraphObj) return

        // For example, last width 900 and second-to-last width 700 plus height 150 give max(900,
        // 850) = 900.
        val lastBottom =
            Math.max(lastParagraphObj.width.toDouble(), (paragraphs.get(size - 2)?.run { width + height } ?: 0f).toDouble()).toInt()
        // The band starts GRADIENT_LENGTH above lastBottom, but never above the first paragraph's
        // width value.
        val separatorBottom = (lastBottom - TextDrawBackground.GRADIENT_LENGTH).coerceAtLeast(firstParagraphObj.width.toInt())
        val contentLeft: Int = PageTurnHelper.getPageRect().left
        bounds[contentLeft, separatorBottom, contentLeft + page.contentWidth] = lastBottom

        canvas.save()
        // Shifting by -contentLeft makes a band placed at contentLeft land at x = 0 on this
        // canvas.
        canvas.translate(-contentLeft.toFloat(), 0f)
        try {
            TextDrawBackground.getInstance().drawWithPaint(canvas, paint, bounds)
        } catch (th: Throwable) {
            ErrorLogger.log(th)
            CrashReporter.record(th)
        } finally {
            // Restoring in finally keeps save and restore balanced even when drawing throws.
            canvas.restore()
        }
    }

    override fun isCancelled(): Boolean {
        return this.cancelled
    }

    @UiThread
    fun drawViewsSafely(panelRenderer: TextPanelRenderer?, canvas: PageCanvas?, isHeadComment: Boolean) {
        if (panelRenderer == null || canvas == null) return

        try {
            drawViews(panelRenderer, canvas, isHeadComment)
        } catch (th: Throwable) {
        } finally {
            // Set in finally, so the holder is marked drawn even when an overlay fails.
            holder.drawn = true
        }
    }

    @MainThread
    private fun drawViews(panelRenderer: TextPanelRenderer?, canvas: PageCanvas?, isFootComment: Boolean) {
        if (panelRenderer == null || canvas == null) return
        val views = panelRenderer.readerOverlays ?: return
        if (views.isEmpty()) return

        for (view in views) {
            val current = view.view ?: continue

            canvas.save()

            try {
                if (isFootComment) {
                    val top = view.topOffset.toInt()
                    // Clips to the view's vertical span across the content width before its
                    // decorations are drawn; relies on page being set.
                    canvas.clipRect(Rect(0, top, page!!.contentWidth, (view.topOffset + current.height).toInt()))

                    panelRenderer.drawDecorations(canvas)
                }
                view.draw(canvas, paintState.paint)
            } catch (th: Throwable) {
            }

            // Each view's save is matched here, so one view's clip does not affect the next.
            canvas.restore()
        }
        // The float view is drawn after all overlays, so it sits on top.
        page!!.attachView?.drawFloatView(canvas)
    }

    private fun postDraw(page: TextPage?) {
        ActivityRunner.post(activity) { drawPageSafely(this@PageBitmapDrawThread, page) }
    }

    fun release() {
        // With no buffer, later drawToBuffer calls return early.
        bufferCanvas = null
        cancel()
    }

    fun scheduleRedraw() {
        holder.ready = false
        cancel()
        ActivityRunner.removeCallback(activity, refreshCallback)
        // Retries through refreshCallback, which calls finishDraw after RETRY_DELAY_MS (50 ms).
        ActivityRunner.postDelayed(activity, refreshCallback, RETRY_DELAY_MS.toLong())
    }

    fun finishDraw() {
        // Cancelling first stops a running pass and removes any queued copy before re-enqueueing.
        cancel()
        drawExecutor.enqueue(this)
    }

    class PageCanvas : Canvas()

    companion object {
        private const val TAG = "PageBitmapDrawThread"
        private const val RETRY_DELAY_MS = 50
        private const val DEBUG = false
        private fun onRefresh(bitmapTask: PageBitmapDrawThread) {
            bitmapTask.finishDraw()
        }

        @WorkerThread
        fun reset(paintState: PaintState?) {
            if (paintState == null) return
            paintState.apply()
        }

        private fun drawPageSafely(bitmapTask: PageBitmapDrawThread, page: TextPage?) {
            // A cancel that lands between post and run skips drawing but still reports completion.
            if (bitmapTask.cancelled) {
                bitmapTask.drawExecutor.onTaskDone(bitmapTask)
                return
            }

            try {
                bitmapTask.drawToBuffer(page)
            } catch (th: Throwable) {
                ErrorLogger.log(th)
                CrashReporter.report(th)
            } finally {
                // In finally, so the executor hears of completion even when drawToBuffer throws.
                bitmapTask.drawExecutor.onTaskDone(bitmapTask)
            }
        }
    }
}
