/*
 * Runs touch-driven note selection on the reading view. A long press selects the paragraph under
 * the finger, two handles then stretch the range, and a popup magnifier shows an enlarged crop of
 * the text near the active handle. Touch points are kept as raw anchors (startX/startY, endX/endY)
 * and turned into line tops and character locations through the host's page buffer. readMode 0
 * goes through the host scroll offset and locatePosition; readMode 1 uses the page in buffer slot
 * 2. The range lives in the static BookNoteHelper.currentNote, which the draw methods read and
 * onMove rewrites, and chapter note lists are scanned so a selection does not run across other
 * notes. zoomView, popupWindow and magnifierPosition are created only in startSelection, so the
 * touch paths that use them depend on it having run.
 */
package com.tormelin.bookread.text.textpanel;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.CircularBuffer;
import app.cyrovio.DetailTextDrawer;
import app.cyrovio.ScreenMargins;
import com.tormelin.ActivityUtils;
import app.util.ResourceExtractor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bound to one SelectionHost, which supplies geometry, page data and scheduling; release drops
 * that host, after which any method that reaches it fails.
 */
public class NoteSelectHelper {
    /**
     * Delay used each time magnifierRunnable is posted, both on a down inside a selection and when
     * the long-press timer fires.
     */
    public static final long PRESS_DELAY_MS = 200L;
    /**
     * Placement of the magnifier relative to the finger. It normally sits MAGNIFIER_GAP above the
     * touch. When that would put its top above zero, it moves MAGNIFIER_FLIP_OFFSET below the
     * touch instead. Both values are computed once when the class loads, so the application
     * context must already be set by then.
     */
    public static int MAGNIFIER_GAP = AppUtils.dpToPxInt(50.0F);
    public static int MAGNIFIER_FLIP_OFFSET = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 110.0F);
    /**
     * Reflection handles cached in statics, so every instance shares them and
     * disable32BitDrawingCache looks each one up at most once per process while lookups succeed.
     */
    public static Field attachInfoField = null;
    public static Class<?> attachInfoClass = null;
    public static Field drawingCache32BitField = null;
    /**
     * Written only by recordTouch on an up event, from the hit flags set on the preceding down.
     */
    public boolean startHandleDragging = false;
    public boolean endHandleDragging = false;

    /**
     * Raw touch coordinates of the selection anchors in view pixels. Drawing and hit testing never
     * use them directly: they first pass through getXFor or getXOffset and getLineY to snap to a
     * character cell and a line top.
     */
    public float startX = 0;
    public float endX = 0;
    public float startY = 0;
    public float endY = 0;

    public ReadSettings settings;
    public BitmapDrawable startCircleDrawable; //开始拖动的圆圈
    public BitmapDrawable endCircleDrawable; //结束拖动的圆圈
    public BitmapDrawable startLineDrawable;

    /**
     * Besides choosing which anchor follows the finger, -1 also moves the magnifier crop one
     * column to the left. It is set on down and reset to 0 on up.
     */
    public int dragMode = 0; // 0 = none, -1 = start, 1 = end
    /**
     * Set by the handle hit tests on each down. While set, they shift the probed y by a circle
     * height, so the location lookup lands on text rather than on the handle graphic.
     */
    public boolean startHandleHit = false;
    public boolean endHandleHit = false;
    /**
     * Set when magnifierRunnable asks for the popup, even if the activity check then skips showing
     * it. Later moves see it set with the popup hidden and run the runnable again to retry.
     */
    public boolean popupShowing;
    /** A menu shown during the touch (not the magnifier, which popupShowing tracks): TextDraw keeps the gesture's rest. */
    public boolean menuShown;
    /**
     * Raised when a down lands outside the current selection and the selection is cleared; the
     * host reads it back through isSelectionPending.
     */
    public boolean selectionPending = false;
    /**
     * Becomes true only when the long-press timer fires. drawHandles draws nothing while it is
     * false, and startSelection ignores new presses while it is true.
     */
    public boolean selecting = false;
    /**
     * Top-left of the popup relative to the text view's left and top edges. It is created in
     * startSelection, and the showAtLocation and update calls add the view origin to it.
     */
    public Point magnifierPosition;

    public PopupWindow popupWindow;
    public ZoomView zoomView;

    public SelectionHost host;

    /**
     * The down event that began the current selection attempt, stored by startSelection.
     */
    public MotionEvent lastEvent = null;

    /**
     * Lazy caches for the two magnifier frames. Repeated loads return the same drawable, and
     * release detaches and drops both.
     */
    public BitmapDrawable magnifierDownDrawable = null;
    public BitmapDrawable magnifierUpDrawable = null;

    /**
     * Armed by startSelection for 500 ms, with scrolling locked while it is pending. The task does
     * not null the field when it fires; only cancelTimer, dismissSelection and
     * setSelectingState(false) do that.
     */
    public Timer longPressTimer = null;
    public BitmapDrawable magnifierDrawable;
    /**
     * True when the down-pointing frame is used with the magnifier above the finger, false after
     * it flips below; it is passed to zoomView on every placement.
     */
    public boolean magnifierDown = true;

    /**
     * Set by the long-press task so the next run of magnifierRunnable rebuilds the magnifier
     * around the start anchor. The runnable clears it first, so the rebuild happens once per long
     * press.
     */
    public boolean longPressTriggered = false;
    /**
     * Reused for every crop: reset, then given one uniform scale, so no transform from an earlier
     * crop carries over.
     */
    public Matrix scaleMatrix = new Matrix();
    /**
     * The scaled crop handed to zoomView. It is recycled before each replacement and in release,
     * so only one such bitmap is held at a time.
     */
    public Bitmap contentBitmap;
    public Paint notePaint = new Paint();

    /**
     * Set when startSelection begins a selection, so onMove drops moves from that same gesture;
     * the next down clears it.
     */
    public boolean ignoreTouch = false;

    /**
     * Posted after PRESS_DELAY_MS. When the long press has just fired, it places the magnifier
     * over the start anchor, crops the text around that line from the parent view's drawing cache,
     * and then shows the popup. Exceptions are swallowed at two levels, so a failed crop still
     * lets the popup be shown.
     */
    public ManagedRunnable magnifierRunnable = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                if (longPressTriggered) {
                    longPressTriggered = false;
                    try {
                        magnifierDrawable = loadMagnifierDown();
                        zoomView.setZoomBitmapDrawable(magnifierDrawable);
                        magnifierDown = true;
                        // Screen y of the start line's top, found by snapping startY with getLineY
                        // and adding the top inset; the crop is centred on it later.
                        int magY = (int) getLineY(startY) + getTopInset();
                        // First tries placing the frame fully above the touch. Example: startY
                        // 300, frame height 200 and a gap of 150 px give modY -50, so the frame
                        // flips to startY plus the flip offset and switches to the up-pointing
                        // drawable.
                        int modY = (int) (startY - magnifierDrawable.getIntrinsicHeight() - MAGNIFIER_GAP);
                        if (modY < 0) {
                            modY = (int) (startY + MAGNIFIER_FLIP_OFFSET);
                            magnifierDrawable = loadMagnifierUp();
                            zoomView.setZoomBitmapDrawable(magnifierDrawable);
                            magnifierDown = false;
                        }
                        zoomView.setMagnifierDown(magnifierDown);
                        // Centres the magnifier horizontally on the raw start x using half the
                        // frame width.
                        magnifierPosition.set(((int) startX) - magnifierDrawable.getIntrinsicWidth() / 2, modY);
                        View child = host.getTextView();
                        ((View) child.getParent()).setDrawingCacheEnabled(true);
                        ((View) child.getParent()).buildDrawingCache(true);
                        Bitmap dc = ((View) child.getParent()).getDrawingCache(true);
                        // When no cache bitmap comes back, the 32-bit cache flag is switched off
                        // through reflection and the build is tried once more. If it is still
                        // null, the content is left as it was.
                        if (dc == null) {
                            disable32BitDrawingCache();
                            ((View) child.getParent()).buildDrawingCache(true);
                            dc = ((View) child.getParent()).getDrawingCache(true);
                        }

                        if (dc != null) {
                            int pgGap = host.getParagraphGap();
                            int lineHeight = host.getLineHeight();
                            int columnGap = host.getColumnGap();
                            int contentTop = (magY < 0 ? 0 : magY) - lineHeight / 2;
                            int contentHeight = pgGap + lineHeight * 2;
                            float wantedScale = (float) (magnifierDrawable.getIntrinsicHeight() - AppUtils.dpToPxInt(25.0F)) / (float) contentHeight;
                            int contentWidth = (int) ((float) (magnifierDrawable.getIntrinsicWidth() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F)) / wantedScale);
                            // One character cell is approximated as column gap plus paragraph gap,
                            // and the crop is centred on the cell under startX. Example: cell 20,
                            // 8 columns, left margin 30, startX 230 gives column 10, then 9 for
                            // the start handle, so left = 30 + 180 − 3×20 = 150.
                            int roughCharWidth = columnGap + pgGap;
                            int columns = contentWidth / roughCharWidth;
                            int offLeft = ScreenMargins.getLeftMargin();
                            int pickedColumn = ((int) startX - offLeft) / roughCharWidth;
                            if (dragMode == -1) {
                                pickedColumn--;
                            }

                            int contentLeft = offLeft + pickedColumn * roughCharWidth - (columns - 1) / 2 * roughCharWidth;
                            if (contentLeft < 0) {
                                contentLeft = 0;
                            }

                            // In readMode 1 the crop is moved right by the page rect's left edge,
                            // the same offset the page drawing code adds.
                            if (settings.readMode == 1) {
                                contentLeft += getLeftInset();
                            }

                            // Steps the crop left one pixel at a time until its right edge fits
                            // the cache, ending at cache width minus crop width.
                            if (contentLeft + contentWidth > dc.getWidth()) {
                                while (contentLeft + contentWidth > dc.getWidth()) {
                                    --contentLeft;
                                }
                            }

                            // Pulls the crop up to fit the bottom first and clamps the top second,
                            // so a crop taller than the cache stays pinned at 0.
                            if (contentTop + contentHeight > dc.getHeight()) {
                                contentTop = dc.getHeight() - contentHeight;
                            }

                            if (contentTop < 0) {
                                contentTop = 0;
                            }
                            try {
                                // The previous crop is recycled before the new one is made, so
                                // only one magnifier bitmap is alive between calls.
                                if (contentBitmap != null && !contentBitmap.isRecycled()) {
                                    contentBitmap.recycle();
                                }
                                // Cuts the unscaled region, builds a filtered scaled copy, and
                                // recycles the intermediate at once; only the scaled copy reaches
                                // zoomView.
                                Bitmap dcc = Bitmap.createBitmap(dc, contentLeft, contentTop, contentWidth, contentHeight);
                                scaleMatrix.reset();
                                scaleMatrix.postScale(wantedScale, wantedScale);
                                contentBitmap = Bitmap.createBitmap(dcc, 0, 0, contentWidth, contentHeight, scaleMatrix, true);
                                if (dcc != null && !dcc.isRecycled()) {
                                    dcc.recycle();
                                }

                                zoomView.setContentBitmap(contentBitmap);
                            } catch (OutOfMemoryError ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                // Runs on every call, whether or not the content was rebuilt. It repaints the host
                // and marks the popup as wanted before trying to show it.
                host.invalidate();
                popupShowing = true;
                // Climbs to the top-level parent activity. The popup is not shown while that
                // activity is finishing or destroyed, and gravity 0 makes the x and y plain
                // offsets.
                Activity activity = ActivityUtils.getActivity(host.getTextView().getContext());
                if (activity != null) {
                    while (activity.getParent() != null) {
                        activity = activity.getParent();
                    }
                }

                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    popupWindow.showAtLocation(host.getTextView(), 0, host.getTextView().getLeft() + magnifierPosition.x, host.getTextView().getTop() + magnifierPosition.y);
                }
            } catch (Throwable ex) {
                ex.getMessage();
            }
        }
    };
    public Rect startLineBounds = new Rect();
    public Rect handleBounds = new Rect();

    /**
     * Both insets come from PageTurnHelper's page rect on every call, so they follow any change to
     * that rect.
     */
    public final int getLeftInset() {
        return PageTurnHelper.getPageRect().left;
    }

    public final int getRightInset() {
        return PageTurnHelper.getPageRect().right;
    }

    /**
     * Loads through ContextCompat with the host's context on first use and then returns the cached
     * instance; the up variant below works the same way.
     */
    public final BitmapDrawable loadMagnifierDown() {
        if (magnifierDownDrawable == null) {
            magnifierDownDrawable = (BitmapDrawable) ContextCompat.getDrawable(host.getContext(), R.drawable.magnifier_down);
        }
        return magnifierDownDrawable;
    }

    public final BitmapDrawable loadMagnifierUp() {
        if (magnifierUpDrawable == null) {
            magnifierUpDrawable = (BitmapDrawable) ContextCompat.getDrawable(host.getContext(), R.drawable.magnifier_up);
        }
        return magnifierUpDrawable;
    }

    /**
     * Tears down in a fixed order: popup and pending runnable, then the timer (which unlocks
     * scrolling), then the selection state. saveNote is called only after setSelectingState and
     * clearNoteSelection have already set the shared current note to null.
     */
    public void dismissSelection(boolean saveNote) {
        if (popupWindow != null && popupWindow.isShowing()) {
            host.removeCallbacks(magnifierRunnable);
            popupShowing = false;
            popupWindow.dismiss();
        }

        if (longPressTimer != null) {
            longPressTimer.cancel();
            longPressTimer = null;
            host.setScrollLocked(false);
        }

        if (BookNoteHelper.getCurrentNote() != null) {
            setSelectingState(false);
            clearNoteSelection();
            if (saveNote) {
                host.saveNote();
            }
            host.invalidate();
        }
    }

    /**
     * The only place in this class that resets the shared note through
     * BookNoteHelper.setCurrentNote; startSelection writes the static fields directly.
     */
    public void clearNoteSelection() {
        BookNoteHelper.setCurrentNote(null, null);
    }

    /**
     * Draws two handles while a selection is active and its end is not before its begin. The start
     * circle sits above the start line's marker, and the end circle below the end line's marker.
     * Each marker is line-height tall, and each circle is centred on it by (circleWidth −
     * markerWidth)/2; a 30 px circle over a 4 px marker shifts left 13 px.
     */
    public void drawHandles(Canvas canvas) {
        if (!selecting || BookNoteHelper.getCurrentNote() == null || BookNoteHelper.currentNote.getNoteEndLocation() < BookNoteHelper.currentNote.getNoteBeginLocation()) {
            return;
        }

        float handleSize1 = AppUtils.dpToPxPlain(1.0F);
        float startDrawX = getXFor(startX, startY);
        int leftInset;
        if (ReadSettings.getInstance().readMode != 0) {
            leftInset = getLeftInset();
        } else {
            leftInset = 0;
        }
        // Moves the start marker 1 dp to the left, and adds the page rect inset only when readMode
        // is not 0.
        startDrawX = startDrawX + leftInset - handleSize1;
        float lh = TypefaceMetrics.getLineHeight();
        // startLineBounds keeps the marker's width and line-height size for both markers; only its
        // offset changes below.
        startLineBounds.set(0, 0, startLineDrawable.getIntrinsicWidth(), (int) lh);
        int startDrawY = (int) getLineY(startY) + getTopInset();
        handleBounds.set(0, 0, startCircleDrawable.getIntrinsicWidth(), startCircleDrawable.getIntrinsicHeight());
        // The circle's bottom overlaps the marker's top by one pixel: y = line top − circle height
        // + 1.
        handleBounds.offsetTo((int) (startDrawX - (handleBounds.width() - startLineBounds.width()) / 2), startDrawY - handleBounds.height() + 1);
        startCircleDrawable.setBounds(handleBounds);
        startCircleDrawable.draw(canvas);
        startLineBounds.offsetTo((int) startDrawX, startDrawY);
        startLineDrawable.setBounds(startLineBounds);
        startLineDrawable.draw(canvas);
        float endDrawY = getLineY(endY) + getTopInset();
        float endDrawX = getXOffset(endX, endY) + leftInset;
        float rightLimit;
        // The end handle never goes past the screen width minus the right margin. In readMode 1
        // that limit is moved right by the page inset.
        if (settings.readMode == 1) {
            rightLimit = host.getScreenWidth() + leftInset - ScreenMargins.getRightMargin();
        } else {
            rightLimit = host.getScreenWidth() - ScreenMargins.getRightMargin();
        }

        if (endDrawX > rightLimit) {
            endDrawX = rightLimit;
        }

        endDrawX += handleSize1;
        handleBounds.set(0, 0, endCircleDrawable.getIntrinsicWidth(), endCircleDrawable.getIntrinsicHeight());
        // The end circle hangs under its marker, its top one pixel above the line's bottom, at
        // line top + line height − 1.
        handleBounds.offsetTo((int) (endDrawX - (handleBounds.width() - startLineBounds.width()) / 2), (int) (lh + endDrawY - 1.0F));
        endCircleDrawable.setBounds(handleBounds);
        endCircleDrawable.draw(canvas);
        startLineBounds.offsetTo((int) endDrawX, (int) endDrawY);
        startLineDrawable.setBounds(startLineBounds);
        startLineDrawable.draw(canvas);
    }

    /**
     * Returns the width of the line under pos: 0 with no pages, −1 when the page cannot be
     * resolved. In readMode 0 the snapped line y is subtracted from a non-positive scroll offset
     * and added to a positive one, and an empty page falls back to the previous page. In readMode
     * 1 the page in slot 2 is used.
     */
    public final float getCharXAt(float pos) {
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return 0;
        }
        if (settings.readMode == 0) {
            float lineY = host.getScrollOffset();
            if (lineY <= 0) {
                lineY -= getLineY(pos);
            } else {
                lineY += getLineY(pos);
            }

            TextDraw.PagePosition pp = host.locatePosition(lineY, false);
            TextPage tp = pages.get(pp.pageIndex);
            if (pp.pageIndex > pages.size() || tp == null) {
                return -1;
            }

            // An empty page at a nonzero index is replaced by the one before it, so a position
            // just past a page boundary still finds a paragraph.
            if (tp.getParagraphs().size() == 0 && pp.pageIndex != 0) {
                tp = pages.get(pp.pageIndex - 1);
            }

            TextPage.ParaInfo info = tp.locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
            ReadParagraph rp = (ReadParagraph) tp.getParagraphs().get(info.paraIndex);
            return rp.getLineWidth(info.lineIndex);
        }
        float lineY = pos - getTopInset();
        TextPage tp = pages.getAt(2);
        TextPage.ParaInfo info = tp.locateParagraph(lineY, settings.getTextSpacing(), host.getMarginBottom());
        ReadParagraph rp = (ReadParagraph) tp.getParagraphs().get(info.paraIndex);
        return rp.getLineWidth(info.lineIndex);
    }

    /**
     * In readMode 1 it returns the slot 2 page only when y lies between its top offset and last
     * line bottom, and null otherwise. In readMode 0 it moves the scroll offset by y less the top
     * inset, with the sign rule used elsewhere, and returns that page.
     */
    public TextPage findPageAt(float x, float y) {
        CircularBuffer<TextPage> pages = host.getPages();
        if (settings.readMode == 1) {
            TextPage tp = pages.getAt(2);
            if (tp == null) {
                return null;
            }
            if (y < tp.getTopOffset()) {
                return null;
            }

            if (y > tp.getLastLineBottom()) {
                return null;
            }
            return tp;
        }

        float startPos = host.getScrollOffset();
        if (startPos <= 0.0F) {
            startPos = startPos - y + getTopInset();
        } else {
            startPos = startPos + y - getTopInset();
        }
        TextDraw.PagePosition pp = host.locatePosition(startPos, false);
        return pages.get(pp.pageIndex);
    }

    /**
     * Reapplied before every highlight draw, so a change of note colour or text size shows on the
     * next frame. Alpha 150 of 255 leaves the text under it visible.
     */
    public final void initPaint() {
        notePaint.setColor(BookNoteHelper.getNoteColors()[settings.getNoteColorIndex()]);
        notePaint.setTextSize(ReadSettings.getInstance().getTextSize());
        notePaint.setAlpha(150);
    }

    /**
     * Paints the current note only on the slot 2 page, and only when that page belongs to
     * BookNoteHelper's current chapter. It returns silently if the pages, the page, either chapter
     * or a matching chapter index is missing.
     */
    public void drawCurrentPage(Canvas canvas) {
        initPaint();
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return;
        }
        TextPage pp = pages.get(2);
        if (pp == null) {
            return;
        }
        BookChapterInfo currentChapter = BookNoteHelper.getCurrentChapter();
        if (currentChapter == null) {
            return;
        }
        BookChapterInfo chapterInfo = pp.chapterInfo;
        if (chapterInfo == null) {
            return;
        }
        if (chapterInfo.chapterIndex != currentChapter.chapterIndex) {
            return;
        }
        canvas.save();
        canvas.translate(PageTurnHelper.getPageRect().left, 0.0F);
        pp.drawParagraphs(canvas, notePaint, BookNoteHelper.currentNote);
        canvas.restore();
    }

    /**
     * Uses the two anchors as the first and last lines, so a selection that crosses a page
     * boundary draws on both pages.
     */
    public void drawPages(Canvas canvas) {
        drawPagesAt(canvas, startY, endY);
    }

    /**
     * Returns a page position only in readMode 0 and null otherwise, so drawPagesAt draws nothing
     * in other modes.
     */
    public final TextDraw.PagePosition resolvePosition(float pos) {
        if (host.getPages() == null) {
            return null;
        }
        if (settings.readMode == 0) {
            float startPos = host.getScrollOffset();
            if (startPos <= 0.0F) {
                startPos -= getLineY(pos);
            } else {
                startPos += getLineY(pos);
            }
            return host.locatePosition(startPos, false);
        }
        return null;
    }

    /**
     * Returns the paragraph under y. readMode 1 works within the slot 2 page and gives null
     * outside its text band, while readMode 0 goes through the scroll offset. Unlike paragraphAt,
     * the paragraph index is used as locateParagraph returns it.
     */
    public ReadParagraph findElementAt(float x, float y) {
        CircularBuffer<TextPage> pages = host.getPages();
        TextPage.ParaInfo pi;
        TextPage tp;
        if (settings.readMode == 1) {
            tp = pages.getAt(2);
            if (y < tp.getTopOffset()) {
                return null;
            }

            if (y > tp.getLastLineBottom()) {
                return null;
            }
            float spacing = settings.getTextSpacing();
            int gap = host.getParagraphGap();
            // In readMode 1 the third argument is line height plus paragraph gap, while the
            // readMode 0 branch passes the bottom margin; the same split appears in
            // getLocationInSinglePage.
            pi = tp.locateParagraph(y, spacing, host.getLineHeight() + gap);
        } else {
            float positionY = host.getScrollOffset();
            if (positionY <= 0.0F) {
                positionY = positionY - y + getTopInset();
            } else {
                positionY = positionY + y - getTopInset();
            }
            TextDraw.PagePosition pp = host.locatePosition(positionY, false);
            tp = pages.get(pp.pageIndex);
            pi = tp.locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
        }

        return (ReadParagraph) tp.getParagraphs().get(pi.paraIndex);
    }

    public MotionEvent getLastEvent() {
        return lastEvent;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndY() {
        return endY;
    }

    /**
     * Clears the handle hit and drag flags and cancels a pending long press. The note, the anchors
     * and the popup stay as they are.
     */
    public void reset() {
        startHandleDragging = false;
        endHandleDragging = false;
        startHandleHit = false;
        endHandleHit = false;
        cancelTimer();
    }

    /**
     * Snaps a raw x to the start-side x of the character cell on the line under y, via
     * getStartOffsetX. It returns x unchanged when there are no pages or the page cannot be
     * resolved. In readMode 0 measureLine runs before the offset is read.
     */
    public float getXFor(float x, float y) {
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return x;
        }
        if (settings.readMode == 0) {
            float startPos = host.getScrollOffset();
            if (startPos <= 0.0F) {
                startPos -= getLineY(y);
            } else {
                startPos += getLineY(y);
            }
            TextDraw.PagePosition pp = host.locatePosition(startPos, false);
            TextPage tp = pages.get(pp.pageIndex);
            // A page index equal to pages.size() still passes this guard, so the null check on tp
            // is what guards the slot.
            if (pp.pageIndex <= pages.size() && tp != null) {
                if (tp.getParagraphs().size() == 0 && pp.pageIndex != 0) {
                    tp = pages.get(pp.pageIndex - 1);
                }

                if (tp == null) {
                    return x;
                }

                TextPage.ParaInfo info = tp.locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
                ReadParagraph rp = paragraphAt(tp, info.paraIndex);
                rp.measureLine(info.lineIndex);
                x = rp.getStartOffsetX(info.lineIndex, x);
            }
            return x;
        }
        float lineY = y - getTopInset();
        TextPage pp = pages.getAt(2);
        TextPage.ParaInfo pi = pp.locateParagraph(lineY, settings.getTextSpacing(), host.getMarginBottom());
        ReadParagraph para = paragraphAt(pp, pi.paraIndex);
        return para.getStartOffsetX(pi.lineIndex, x);
    }

    /**
     * End-handle counterpart of getXFor. In scrolling mode the paragraph index is clamped the same
     * way.
     */
    public final float getXOffset(float x, float y) {
        // Returns the raw x whenever no page data is available, so callers comparing handle
        // positions still get a usable number.
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return x;
        }
        if (settings.readMode == 0) {
            float startPos = host.getScrollOffset();
            if (startPos <= 0.0F) {
                startPos -= getLineY(y);
            } else {
                startPos += getLineY(y);
            }
            TextDraw.PagePosition pp = host.locatePosition(startPos, false);
            TextPage tp = pages.get(pp.pageIndex);
            if (pp.pageIndex <= pages.size() && tp != null) {
                if (tp.getParagraphs().size() == 0 && pp.pageIndex != 0) {
                    tp = pages.get(pp.pageIndex - 1);
                }

                if (tp == null) {
                    return x;
                }

                TextPage.ParaInfo info = tp.locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
                ReadParagraph rp = paragraphAt(tp, info.paraIndex);
                x = rp.getOffsetX(info.lineIndex, x);
            }
            return x;
        }
        float lineY = y - getTopInset();
        TextPage pp = pages.getAt(2);
        TextPage.ParaInfo pi = pp.locateParagraph(lineY, settings.getTextSpacing(), host.getMarginBottom());
        ReadParagraph para = paragraphAt(pp, pi.paraIndex);
        return para.getOffsetX(pi.lineIndex, x);
    }

    /** The page's paragraph at index, clamped into the page's range (locateParagraph can report -1 or past the end). */
    private static ReadParagraph paragraphAt(TextPage page, int index) {
        // Example: with 5 paragraphs, −1 becomes 0 and 7 becomes 4. An empty page gives last = −1
        // and the lookup fails.
        int last = page.getParagraphs().size() - 1;
        return (ReadParagraph) page.getParagraphs().get(Math.min(Math.max(index, 0), last));
    }

    /**
     * Snaps a y to the drawing top of the line under it. A null or empty hit from hitTestLine
     * gives 0. The y is made page-relative and kept above the bottom limit. Then the line's drawY
     * is read and, while that line plus a paragraph gap would overflow the bottom limit, the probe
     * moves up one pixel at a time.
     */
    public float getLineY(float pos) {
        TextDraw.LineHit hit;
        if (settings.readMode == 0) {
            // In readMode 0 the hit test gets the scroll offset minus pos; readMode 1 passes pos
            // directly.
            hit = host.hitTestLine(host.getScrollOffset() - pos);
        } else {
            hit = host.hitTestLine(pos);
        }

        if (hit == null || hit.empty) {
            return 0;
        }

        float result = pos - getTopInset();
        // A probe past the bottom limit is pulled back to half a bottom margin above it, so the
        // lookup lands on the last drawable line.
        if (result > host.getBottomLimit()) {
            result = host.getBottomLimit() - host.getMarginBottom() / 2f;
        }

        CircularBuffer<TextPage> pages = host.getPages();
        int bottomLimit = host.getBottomLimit();
        int pgGap = host.getParagraphGap();
        int lineHeight = host.getLineHeight();
        float lineY;
        if (settings.readMode == 0) {
            TextDraw.PagePosition pp = host.locatePosition(host.getScrollOffset() - result, false);
            int pageIndex = pp.pageIndex;
            // Returns 0 for an index outside the buffer, a missing page or a page with no
            // paragraphs, before locateParagraph is called.
            if (pageIndex < 0 || pageIndex >= pages.size() || pages.get(pageIndex) == null) {
                return 0.0F;
            }

            if (pages.get(pageIndex).getParagraphs().size() == 0) {
                return 0.0F;
            }

            TextPage.ParaInfo info = pages.get(pageIndex).locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
            // The line top in view space is the page's offset plus the scroll offset plus the
            // line's drawY inside the page.
            lineY = host.getPageOffset(pageIndex) + host.getScrollOffset() + info.drawY;

            // Each step moves the probe up one pixel and snaps again by recursion. Once the probe
            // goes negative, lineY is forced to 0, which ends the loop whenever the paragraph gap
            // fits under the bottom limit.
            while (lineY + pgGap > bottomLimit) {
                result -= 1.0f;
                if (result < 0.0F) {
                    lineY = 0;
                } else {
                    lineY = getLineY(result);
                }
            }
        } else {
            TextPage tp = pages.getAt(2);
            float limit = bottomLimit;
            // When the page's text runs past the limit, the probe is capped at one line below the
            // last line's bottom less the gap, so the scan starts near the last line.
            if (tp.getLastLineBottom() > limit && result > tp.getLastLineBottom() - (float) pgGap + (float) lineHeight) {
                result = tp.getLastLineBottom() - (float) pgGap + (float) lineHeight;
            }

            float spacing = settings.getTextSpacing();
            float lineHeightMargin = lineHeight + pgGap;

            // Example: limit 1000 and gap 10. A probe whose line has drawY 995 keeps moving up one
            // pixel until locateParagraph reports a line with drawY at most 990.
            for (lineY = tp.locateParagraph(result, spacing, lineHeightMargin).drawY; lineY + pgGap > limit; lineY = tp.locateParagraph(result, settings.getTextSpacing(), lineHeightMargin).drawY) {
                result -= 1.0F;
            }
        }

        return lineY;
    }

    /**
     * The top inset is subtracted from touch y throughout readMode 0 and added back when drawing;
     * in readMode 1 it is 0.
     */
    public final int getTopInset() {
        return settings.readMode == 1 ? 0 : ScreenMargins.getLineSpacing();
    }

    public Runnable getMagnifierRunnable() {
        return magnifierRunnable;
    }

    public boolean isSelectionPending() {
        return selectionPending;
    }

    /**
     * Only the handle drawables are loaded here. The magnifier view and popup are built on the
     * first startSelection.
     */
    public NoteSelectHelper(SelectionHost activity) {
        host = activity;
        settings = ReadSettings.getInstance();
        startCircleDrawable = (BitmapDrawable) ResourceExtractor.getDrawable(R.drawable.noting_start_circle);
        endCircleDrawable = (BitmapDrawable) ResourceExtractor.getDrawable(R.drawable.noting_end_circle);
        startLineDrawable = (BitmapDrawable) ResourceExtractor.getDrawable(R.drawable.noting_start_line);
    }

    /**
     * Resolves the pages under the first and last lines and paints the note on each, translated by
     * that page's minY. The second page is skipped when it is the same object as the first. A page
     * is drawn when there is no current chapter or its chapter index matches.
     */
    public void drawPagesAt(Canvas canvas, float firstVisibleLine, float lastVisibleLine) {
        initPaint();
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return;
        }

        BookChapterInfo currentChapter = BookNoteHelper.getCurrentChapter();
        TextDraw.PagePosition sp = resolvePosition(firstVisibleLine);
        TextPage tp = null;
        if (sp != null) {
            tp = pages.get(sp.pageIndex);
        }
        BookChapterInfo ci = tp == null ? null : tp.getChapterInfo();
        if (ci != null) {
            if (currentChapter == null || currentChapter.chapterIndex == ci.chapterIndex) {
                canvas.save();
                canvas.translate(0, tp.getMinY());
                tp.drawParagraphs(canvas, notePaint, BookNoteHelper.currentNote);
                canvas.restore();
            }
        }

        sp = resolvePosition(lastVisibleLine);
        TextPage tp2 = null;
        if (sp != null) {
            tp2 = pages.get(sp.pageIndex);
        }

        ci = tp2 == null ? null : tp2.getChapterInfo();
        if (ci != null && tp2 != tp) {
            if (currentChapter == null || currentChapter.chapterIndex == ci.chapterIndex) {
                canvas.save();
                canvas.translate(0, tp2.getMinY());
                tp2.drawParagraphs(canvas, notePaint, BookNoteHelper.currentNote);
                canvas.restore();
            }
        }
    }

    /**
     * Handles down and up for an existing selection. y is clamped to [topInset, screenHeight +
     * topInset]. A down outside the selection clears it and returns true; a down on a note also
     * returns true. Every other path returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();
        if (y < getTopInset()) {
            y = getTopInset();
        }
        if (host == null) {
            return false;
        }

        int screenHeight = host.getScreenHeight();
        if (y > screenHeight + getTopInset()) {
            y = screenHeight + getTopInset();
        }

        try {
            long location;
            if (action == MotionEvent.ACTION_DOWN) {
                // Each new down re-enables onMove after the gesture that started the selection.
                ignoreTouch = false;
                BookNoteBean currentNote = BookNoteHelper.getCurrentNote();
                if (currentNote != null) {
                    // Probes the character location at the raw touch point: the touch x fills both
                    // horizontal parameters and the touch y both line parameters.
                    long firstLocation = getSelectionLocation(x, x, y, y, false);
                    startHandleHit = isOnStartHandle(x, y);
                    endHandleHit = isOnEndHandle(x, y);
                    // Counts as a tap outside when neither handle is hit and the location falls
                    // outside [begin, end] or y is above the start line or more than a line below
                    // the end line. The selection is then cleared, marked pending and reported to
                    // the host with action code 100004.
                    if (!startHandleHit && !endHandleHit && (firstLocation < currentNote.getNoteBeginLocation() || firstLocation > currentNote.getNoteEndLocation() || y - getTopInset() < getLineY(startY) || y - getTopInset() > getLineY(endY) + host.getLineHeight())) {
                        setSelectingState(false);
                        clearNoteSelection();
                        host.invalidate();
                        selectionPending = true;
                        host.performAction(100004);
                        return true;
                    }

                    float lineHeight2 = host.getParagraphGap() + host.getLineHeight();
                    // The start circle sits above its line and the end circle below, so the probe
                    // is moved by one circle height toward the text line. The start shift applies
                    // only below the first line, and the end shift only while away from the bottom
                    // detail area.
                    if (startHandleHit && y > lineHeight2) {
                        y += startCircleDrawable.getIntrinsicHeight();
                    } else if (y < host.getHeight() - DetailTextDrawer.getDetailHeight() - lineHeight2 && endHandleHit) {
                        y -= endCircleDrawable.getIntrinsicHeight();
                    }
                    location = getSelectionLocation(x, x, y, y, false);
                    if (selectNoteAt(x, y)) {
                        return true;
                    }

                    if (isInsideCurrentNote(x, y)) {
                        return true;
                    }

                    // Picks the handle from where the location falls. At or before begin, or on
                    // the start handle, it is −1. At or past end it is 1. Inside, it is the nearer
                    // edge: begin 100, end 200 and location 130 give distances 30 and 70, so −1.
                    if (location != -1L) {
                        if (location > currentNote.getNoteBeginLocation() && !startHandleHit) {
                            if (location >= currentNote.getNoteEndLocation()) {
                                dragMode = 1;
                            } else if (location > currentNote.getNoteBeginLocation() && location < currentNote.getNoteEndLocation()) {
                                long b = Math.abs(location - currentNote.getNoteBeginLocation());
                                long e = Math.abs(location - currentNote.getNoteEndLocation());
                                if (b < e) {
                                    dragMode = -1;
                                } else {
                                    dragMode = 1;
                                }
                            }
                        } else {
                            dragMode = -1;
                        }
                    }

                    // When both hit boxes contain the touch, the handle with the nearer snapped x
                    // wins. On a tie, a touch in the lower half of the screen picks the start
                    // handle.
                    if (startHandleHit && endHandleHit) {
                        float sxx = getXFor(startX, startY);
                        float exx = getXOffset(endX, endY);
                        float sb = Math.abs(x - sxx);
                        float eb = Math.abs(x - exx);
                        if (sb < eb) {
                            dragMode = -1;
                        } else if (sb > eb) {
                            dragMode = 1;
                        } else if (y > screenHeight / 2) {
                            dragMode = -1;
                        } else {
                            dragMode = 1;
                        }
                    } else if (startHandleHit) {
                        dragMode = -1;
                    }
                } else {
                    location = -1L;
                }
                // The magnifier follows the active anchor's x rather than the finger's x.
                int px = (int) event.getX();
                if (dragMode == -1) {
                    px = (int) startX;
                } else if (dragMode == 1) {
                    px = (int) endX;
                }

                View child = host.getTextView();
                // The magnifier is prepared only when the location lies strictly between begin and
                // end. It is then turned off when the active handle would be past the opposite
                // edge.
                if (location != -1L && location != currentNote.getNoteBeginLocation() && location != currentNote.getNoteEndLocation()) {
                    boolean showMagnifier = !(dragMode == -1 && (location > currentNote.getNoteEndLocation() || location == currentNote.getNoteBeginLocation()));
                    if (dragMode == 1 && (location < currentNote.getNoteBeginLocation() || location == currentNote.getNoteEndLocation())) {
                        showMagnifier = false;
                    }
                    if (showMagnifier) {
                        magnifierDrawable = loadMagnifierDown();
                        zoomView.setZoomBitmapDrawable(magnifierDrawable);
                        magnifierDown = true;
                        int py = (int) getLineY(dragMode == -1 ? startY : endY) + getTopInset();
                        int modY = (int) (event.getY() - magnifierDrawable.getIntrinsicHeight() - MAGNIFIER_GAP);
                        if (modY < 0) {
                            modY = (int) (event.getY() + MAGNIFIER_FLIP_OFFSET);
                            magnifierDrawable = loadMagnifierUp();
                            zoomView.setZoomBitmapDrawable(magnifierDrawable);
                            magnifierDown = false;
                        }

                        zoomView.setMagnifierDown(magnifierDown);
                        magnifierPosition.set(px - magnifierDrawable.getIntrinsicHeight() / 2, modY);
                        ((View) child.getParent()).setDrawingCacheEnabled(true);
                        ((View) child.getParent()).buildDrawingCache(true);
                        Bitmap dc = ((View) child.getParent()).getDrawingCache(true);
                        if (dc == null) {
                            disable32BitDrawingCache();
                            ((View) child.getParent()).buildDrawingCache(true);
                            dc = ((View) child.getParent()).getDrawingCache(true);
                        }

                        if (dc != null) {
                            int columnGap = host.getColumnGap();
                            int gap = host.getParagraphGap();
                            int lineHeight = host.getLineHeight();
                            int contentTop = (py < 0 ? 0 : py) - lineHeight / 2;
                            int contentHeight = gap + lineHeight * 2;
                            float wantedScale = (float) (magnifierDrawable.getIntrinsicHeight() - AppUtils.dpToPxInt(25.0F)) / (float) contentHeight;
                            int contentWidth = (int) ((float) (magnifierDrawable.getIntrinsicWidth() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F)) / wantedScale);
                            int roughCharWidth = columnGap + gap;
                            int columns = contentWidth / roughCharWidth;
                            int offLeft = ScreenMargins.getLeftMargin();
                            int pickedColumn = (px - offLeft) / roughCharWidth;
                            if (dragMode == -1) {
                                --pickedColumn;
                            }

                            // Same column-centred crop as in magnifierRunnable, centred on px;
                            // this path adds no page inset.
                            int contentLeft = offLeft + pickedColumn * roughCharWidth - (columns - 1) / 2 * roughCharWidth;
                            if (contentLeft < 0) {
                                contentLeft = 0;
                            }

                            if (contentLeft + contentWidth > dc.getWidth()) {
                                while (contentLeft + contentWidth > dc.getWidth()) {
                                    --contentLeft;
                                }
                            }

                            if (contentTop + contentHeight > dc.getHeight()) {
                                contentTop = dc.getHeight() - contentHeight;
                            }

                            if (contentTop < 0) {
                                contentTop = 0;
                            }
                            try {
                                if (contentBitmap != null && !contentBitmap.isRecycled()) {
                                    contentBitmap.recycle();
                                }
                                Bitmap dcc = Bitmap.createBitmap(dc, contentLeft, contentTop, contentWidth, contentHeight);
                                scaleMatrix.reset();
                                scaleMatrix.postScale(wantedScale, wantedScale);
                                contentBitmap = Bitmap.createBitmap(dcc, 0, 0, contentWidth, contentHeight, scaleMatrix, true);
                                if (dcc != null && !dcc.isRecycled()) {
                                    dcc.recycle();
                                }

                                zoomView.setContentBitmap(contentBitmap);
                            } catch (OutOfMemoryError ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                location = -1L;
            }

            // A down schedules the magnifier after PRESS_DELAY_MS, cancelling any earlier post, so
            // a quick tap-and-release never shows it. Other actions reshow the popup if it is
            // wanted and move it.
            if (location != -1L) {
                if (action == MotionEvent.ACTION_DOWN) {
                    host.removeCallbacks(magnifierRunnable);
                    host.postDelayed(magnifierRunnable, PRESS_DELAY_MS);
                } else {
                    if (popupShowing && !popupWindow.isShowing()) {
                        magnifierRunnable.run();
                    }

                    popupWindow.update(host.getTextView().getLeft() + magnifierPosition.x, host.getTextView().getTop() + magnifierPosition.y, -1, -1);
                }

                if (popupWindow.isShowing()) {
                    zoomView.invalidate();
                    host.invalidate();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Every up ends the drag: dragMode returns to 0, a pending magnifier post is dropped and
        // the popup is dismissed. This happens even after an exception above.
        if (action == MotionEvent.ACTION_UP) {
            dragMode = 0;
            host.removeCallbacks(magnifierRunnable);
            popupShowing = false;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        return false;
    }

    /**
     * Character location in the slot 2 page. It is −1 when there are no pages or page, when the
     * first line is above the page's top offset, or when the last line is below its last line
     * bottom. The paragraph index is clamped to the page's range.
     */
    public long getLocationInSinglePage(float x, float y, float firstVisibleLine, float lastVisibleLine) {
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return -1L;
        }
        TextPage tp = pages.getAt(2);
        if (tp == null) {
            return -1L;
        }

        if (firstVisibleLine < tp.getTopOffset()) {
            return -1L;
        }

        if (lastVisibleLine > tp.getLastLineBottom()) {
            return -1L;
        }

        float spacing = settings.getTextSpacing();
        int lineHeightMargin = host.getParagraphGap();
        TextPage.ParaInfo info = tp.locateParagraph(firstVisibleLine, spacing, host.getLineHeight() + lineHeightMargin);
        int paraIndex = info.paraIndex;
        if (paraIndex < 0) {
            paraIndex = 0;
        }
        if (paraIndex >= tp.getParagraphs().size()) {
            paraIndex = tp.getParagraphs().size() - 1;
        }

        long result = tp.getParagraphOffset(paraIndex, ((ReadParagraph) tp.getParagraphs().get(paraIndex)).getOffsetY(info.lineIndex, x), false);
        // A result below −1 is negated, so callers see a non-negative location and −1 stays the
        // failure value.
        if (result < -1L) {
            result = Math.abs(result);
        }
        return result;
    }

    /**
     * Start-side location of a point. readMode 1 delegates after removing the top inset. readMode
     * 0 returns 0 when the buffer is empty and −1 when the page cannot be resolved.
     */
    public long getLocationAt(float x, float y, float firstVisibleLine, float lastVisibleLine) {
        if (settings.readMode == 1) {
            return getLocationInSinglePage(x, y, firstVisibleLine - getTopInset(), lastVisibleLine - getTopInset());
        }
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages != null && pages.size() != 0) {
            float lineY = host.getScrollOffset();
            if (lineY <= 0) {
                lineY = lineY - firstVisibleLine + getTopInset();
            } else {
                lineY = lineY + firstVisibleLine - getTopInset();
            }

            TextDraw.PagePosition pp = host.locatePosition(lineY, false);
            TextPage tp = pages.get(pp.pageIndex);
            if (pp.pageIndex <= pages.size() && tp != null) {
                if (tp.getParagraphs().size() == 0 && pp.pageIndex != 0) {
                    tp = pages.get(pp.pageIndex - 1);
                }

                TextPage.ParaInfo info = tp.locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
                // The paragraph index is used as locateParagraph returns it, without the clamping
                // done in getLocationInSinglePage.
                int offsetY = ((ReadParagraph) tp.getParagraphs().get(info.paraIndex)).getOffsetY(info.lineIndex, x);
                long result = tp.getParagraphOffset(info.paraIndex, offsetY, false);
                if (result < -1L) {
                    result = Math.abs(result);
                }
                return result;
            }

            return -1L;
        }
        return 0L;
    }

    /**
     * Down records the start anchor. Up copies the hit flags into the dragging flags, with start
     * taking precedence; when start was hit, endHandleDragging keeps its earlier value.
     */
    public void recordTouch(MotionEvent event, boolean up) {
        if (!up) {
            startX = event.getX();
            startY = event.getY();
        } else {
            startHandleDragging = startHandleHit;
            if (!startHandleDragging) {
                endHandleDragging = endHandleHit;
            }
        }
    }

    /**
     * cancelTimer runs first because it may call host.setScrollLocked, and host is nulled at the
     * end. Drawables are detached before being dropped.
     */
    public void release() {
        cancelTimer();
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
        }
        if (magnifierDownDrawable != null) {
            magnifierDownDrawable.setCallback(null);
            magnifierDownDrawable = null;
        }
        if (magnifierUpDrawable != null) {
            magnifierUpDrawable.setCallback(null);
            magnifierUpDrawable = null;
        }

        zoomView = null;
        popupWindow = null;
        host = null;
    }

    /**
     * Cancelling also unlocks host scrolling, which stays locked from when startSelection arms the
     * timer.
     */
    public void cancelTimer() {
        if (longPressTimer != null) {
            longPressTimer.cancel();
            longPressTimer = null;
            host.setScrollLocked(false);
        }
    }

    // Turns off the 32-bit drawing cache through reflection so a drawing cache can be built again.
    public final void disable32BitDrawingCache() {
        try {
            // Reads the parent view's mAttachInfo and clears its mUse32BitDrawingCache flag. Any
            // reflection failure is swallowed, so the caller's retried build may still return
            // null.
            Field field = attachInfoField;
            if (field == null) {
                field = View.class.getDeclaredField("mAttachInfo");
                field.setAccessible(true);
                attachInfoField = field;
            }
            Object mAttachInfo = field.get(host.getTextView().getParent());
            Class<?> cls = attachInfoClass;
            if (cls == null) {
                cls = Class.forName("android.view.View$AttachInfo");
                attachInfoClass = cls;
            }
            Field drawingCacheField = drawingCache32BitField;
            if (drawingCacheField == null) {
                drawingCacheField = cls.getDeclaredField("mUse32BitDrawingCache");
                drawingCacheField.setAccessible(true);
                drawingCache32BitField = drawingCacheField;
            }
            drawingCacheField.setBoolean(mAttachInfo, false);
        } catch (Exception exc) {
            exc.getMessage();
        }
    }

    /**
     * End-side location in the slot 2 page. It is −1 when there are no pages or page, or when the
     * last line is below the last line bottom. The line is stepped up a pixel at a time until its
     * drawY plus the gap fits the bottom limit, so the end never lands on a clipped line.
     */
    public long getSelectionLocationPaged(float x, float y, float firstVisibleLine, float lastVisibleLine, boolean isBottom) {
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages == null) {
            return -1L;
        }
        TextPage tp = pages.getAt(2);
        if (tp == null) {
            return -1L;
        }

        if (lastVisibleLine > tp.getLastLineBottom()) {
            return -1L;
        }

        float spacing = settings.getTextSpacing();
        int lineHeightMargin = host.getParagraphGap();
        TextPage.ParaInfo info = tp.locateParagraph(lastVisibleLine, spacing, host.getLineHeight() + lineHeightMargin);

        // The first lookup passes line height plus gap; the stepping lookups pass the bottom
        // margin instead.
        for (float drawY = info.drawY; (int) drawY + host.getParagraphGap() > host.getBottomLimit(); drawY = info.drawY) {
            TextPage current = pages.getAt(2);
            --lastVisibleLine;
            info = current.locateParagraph(lastVisibleLine, settings.getTextSpacing(), host.getMarginBottom());
        }

        int paraIndex = info.paraIndex;
        if (paraIndex < 0) {
            paraIndex = 0;
        }
        if (paraIndex >= tp.getParagraphs().size()) {
            paraIndex = tp.getParagraphs().size() - 1;
        }
        int offsetY = ((ReadParagraph) tp.getParagraphs().get(paraIndex)).getOffsetY(info.lineIndex, y);
        // isBottom moves one unit further: 2 instead of 1 past the offset. onMove uses this when
        // start and end would otherwise coincide.
        long result = tp.getParagraphOffset(info.paraIndex, (isBottom ? offsetY + 2 : offsetY + 1), true);
        // A negative result near the chapter end is snapped to the last location. Example:
        // fileSize 5000 gives end 4999, and −4997 is within 4 of it, so 4999 is returned. Other
        // negatives are returned unchanged.
        if (result < -1L) {
            long end;
            try {
                end = tp.getChapterInfo().fileSize - 1L;
            } catch (Exception exc) {
                exc.getMessage();
                end = 0L;
            }
            if (end > 0L && Math.abs(Math.abs(result) - end) <= 4L) {
                result = end;
            }
        }
        return result;
    }

    /**
     * End-side location of a point. readMode 1 delegates to the paged version. readMode 0 removes
     * the top inset, keeps the probe above the bottom limit, and calls locatePosition with true.
     * It returns −1 when the buffer is empty or the page or its paragraph list is missing.
     */
    public long getSelectionLocation(float x, float y, float firstVisibleLine, float lastVisibleLine, boolean isBottom) {
        if (settings.readMode == 1) {
            return getSelectionLocationPaged(x, y, firstVisibleLine - getTopInset(), lastVisibleLine - getTopInset(), isBottom);
        }
        CircularBuffer<TextPage> pages = host.getPages();
        if (pages != null && pages.size() != 0) {
            lastVisibleLine -= getTopInset();
            if (lastVisibleLine > host.getBottomLimit()) {
                lastVisibleLine = host.getBottomLimit() - host.getMarginBottom() / 2f;
            }
            TextDraw.PagePosition sp = host.locatePosition(host.getScrollOffset() - lastVisibleLine, true);
            TextPage tp = pages.get(sp.pageIndex);
            if (tp == null || tp.getParagraphs() == null) {
                return -1L;
            }

            TextPage.ParaInfo pi = tp.locateParagraph(sp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
            int paraIndex = pi.paraIndex;
            ReadParagraph para = (ReadParagraph) tp.getParagraphs().get(pi.paraIndex);
            int offsetY = para.getOffsetY(pi.lineIndex, y);
            long result = tp.getParagraphOffset(paraIndex, isBottom ? offsetY + 2 : offsetY + 1, true);
            if (result < -1L) {
                long end;
                try {
                    end = tp.getChapterInfo().fileSize - 1L;
                } catch (Exception exc) {
                    exc.getMessage();
                    end = 0L;
                }
                if (end > 0L && Math.abs(Math.abs(result) - end) <= 4L) {
                    result = end;
                }
            }
            return result;
        }
        return -1L;
    }

    /**
     * Selects the first chapter note that covers the touch location and returns true. With no
     * current selection a note matches when begin ≤ pos < end; with one, pos must be strictly
     * inside. A zero-length note matches only at its exact location. A failing location lookup
     * returns false.
     */
    public boolean selectNoteAt(float x, float y) {
        long startpos;
        try {
            startpos = getLocationAt(x, x, y, y);
        } catch (Exception exc) {
            exc.getMessage();
            return false;
        }

        TextPage tp = findPageAt(x, y);
        if (tp != null && tp.getChapterInfo() != null) {
            BookChapterInfo bci = tp.getChapterInfo();
            List<BookNoteBean> list = bci.getBookNotes();
            if (list != null) {
                for (BookNoteBean note : list) {
                    if (BookNoteHelper.getCurrentNote() == null && note.getNoteBeginLocation() <= startpos && note.getNoteEndLocation() > startpos
                            || note.getNoteBeginLocation() < startpos && note.getNoteEndLocation() > startpos
                            || note.getNoteBeginLocation() == startpos && note.getNoteEndLocation() == startpos) {
                        host.setNoteSelection(note, bci);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether stretching the current selection to the touch would reach an existing note.
     * It is true when a chapter note lies between the touch and the current range on either side,
     * or when the touch and one edge of the current range enclose that note, per the four tests
     * below.
     */
    public final boolean isInsideCurrentNote(float x, float y) {
        BookNoteBean note = BookNoteHelper.getCurrentNote();
        if (note == null) {
            return false;
        }

        long noteStart = getLocationAt(x, x, y, y);
        long noteBegin = note.getNoteBeginLocation();
        long noteEnd = note.getNoteEndLocation();
        TextPage tp = findPageAt(x, y);
        if (tp == null) {
            return false;
        }
        BookChapterInfo bci = tp.getChapterInfo();
        if (bci == null) {
            return false;
        }
        List<BookNoteBean> bookNotes = bci.getBookNotes();
        if (bookNotes != null && bookNotes.size() > 0) {
            for (BookNoteBean note2 : bookNotes) {
                if (noteStart < note2.getNoteEndLocation() && noteBegin > note2.getNoteEndLocation()
                        || noteStart > note2.getNoteEndLocation() && noteEnd < note2.getNoteBeginLocation()
                        || noteStart <= note2.getNoteBeginLocation() && noteEnd >= note2.getNoteEndLocation()
                        || noteBegin <= note2.getNoteBeginLocation() && noteStart >= note2.getNoteEndLocation()) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断在上一个选择的区域 里面是否有笔记 如果有就不处理了
    public final boolean isLocationInNote(long selectionPoint, int dragMode) {
        CircularBuffer<TextPage> pages = host.getPages();
        // Scans every slot of the buffer's capacity, skipping empty slots, so notes of chapters
        // held by several pages are checked more than once.
        for (int i = 0; i < pages.getCapacity(); ++i) {
            TextPage page = pages.getAt(i);
            BookChapterInfo ci = page == null ? null : page.chapterInfo;
            if (ci != null && ci.getBookNotes() != null) {
                List<BookNoteBean> bookNotes = ci.getBookNotes();
                if (bookNotes != null && bookNotes.size() > 0) {
                    for (BookNoteBean localBookNoteBean : bookNotes) {
                        // The start handle tests [begin, end) and the end handle tests (begin,
                        // end]. Example: for a note 100..200, a start at 200 or an end at 100 is
                        // not inside it.
                        if (dragMode == -1) {
                            if (selectionPoint < localBookNoteBean.getNoteEndLocation() && selectionPoint >= localBookNoteBean.getNoteBeginLocation()) {
                                return true;
                            }
                            continue;
                        }
                        if (selectionPoint > localBookNoteBean.getNoteBeginLocation() && selectionPoint <= localBookNoteBean.getNoteEndLocation()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the range fully covers a non-empty note, starts in [begin, end) or ends in (begin,
     * end]. && binds tighter than ||, so the non-empty test applies only to the full-cover case.
     * Example: note 100..200 and range 50..101 gives true; 50..100 gives false.
     */
    public final boolean overlapsNote(long firstIndexInclusive, long lastIndexExclusive) {
        CircularBuffer<TextPage> pages = host.getPages();
        for (int i = 0; i < pages.getCapacity(); ++i) {
            TextPage page = pages.getAt(i);
            BookChapterInfo ci = page == null ? null : page.chapterInfo;
            if (ci != null && ci.getBookNotes() != null) {
                List<BookNoteBean> bookNotes = ci.getBookNotes();
                if (bookNotes != null && bookNotes.size() > 0) {
                    for (BookNoteBean localBookNoteBean : bookNotes) {
                        if (localBookNoteBean.getNoteBeginLocation() != localBookNoteBean.getNoteEndLocation()
                                && firstIndexInclusive <= localBookNoteBean.getNoteBeginLocation()
                                && lastIndexExclusive >= localBookNoteBean.getNoteEndLocation()
                                || firstIndexInclusive >= localBookNoteBean.getNoteBeginLocation() && firstIndexInclusive < localBookNoteBean.getNoteEndLocation()
                                || lastIndexExclusive > localBookNoteBean.getNoteBeginLocation() && lastIndexExclusive <= localBookNoteBean.getNoteEndLocation()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stays false after the long press has fired, because the timer task does not null the field.
     */
    public boolean isTimerStopped() {
        return longPressTimer == null;
    }

    public final boolean isSelecting() {
        return selecting;
    }

    /**
     * Asks the paragraph whether the line under y is a line end. readMode 0 returns false when
     * there are no pages or the page is missing. In both modes the paragraph index is clamped to
     * [0, size − 1].
     */
    public final boolean isAtLineEnd(float y) {
        CircularBuffer<TextPage> pages = host.getPages();
        int paraIndex = 0;
        if (pages == null) {
            return false;
        }
        if (settings.readMode == 0) {
            float startPos = host.getScrollOffset();
            if (startPos <= 0.0F) {
                startPos -= getLineY(y);
            } else {
                startPos += getLineY(y);
            }
            TextDraw.PagePosition pp = host.locatePosition(startPos, false);
            TextPage tp = pages.get(pp.pageIndex);
            if (pp.pageIndex <= pages.size() && tp != null) {
                if (tp.getParagraphs().size() == 0 && pp.pageIndex != 0) {
                    tp = pages.get(pp.pageIndex - 1);
                }
                TextPage.ParaInfo info = tp.locateParagraph(pp.offsetInPage, settings.getTextSpacing(), host.getMarginBottom());
                if (info.paraIndex >= 0) {
                    paraIndex = info.paraIndex;
                }
                if (paraIndex >= tp.getParagraphs().size()) {
                    paraIndex = tp.getParagraphs().size() - 1;
                }
                return ((ReadParagraph) tp.getParagraphs().get(paraIndex)).isLineEnd(info.lineIndex);
            }
            return false;
        }
        float lineY = y - getTopInset();
        TextPage tp = pages.getAt(2);
        TextPage.ParaInfo info = tp.locateParagraph(lineY, settings.getTextSpacing(), host.getMarginBottom());
        if (info.paraIndex >= 0) {
            paraIndex = info.paraIndex;
        }
        if (paraIndex >= tp.getParagraphs().size()) {
            paraIndex = tp.getParagraphs().size() - 1;
        }
        return ((ReadParagraph) tp.getParagraphs().get(paraIndex)).isLineEnd(info.lineIndex);
    }

    public void setEndY(float v) {
        endY = v;
    }

    public void setSelectionPending(boolean value) {
        selectionPending = value;
    }

    /**
     * Hit box around the drawn start handle, padded 25 dp on each side. It spans from the circle's
     * top down past the line's height, and in readMode 1 it shifts right by the page inset less
     * one column gap. The box's y is the line top without the top inset, while the end handle's
     * box adds it.
     */
    public final boolean isOnStartHandle(float x, float y) {
        if (startCircleDrawable != null) {
            if (host.isVertical()) {
                float startX = getXFor(this.startX, this.startY);
                if (settings.readMode == 1) {
                    startX = startX + getLeftInset() - host.getColumnGap();
                }

                startX = startX - AppUtils.dpToPx(25.0F);
                float right = startCircleDrawable.getIntrinsicWidth() + startX;
                right += AppUtils.dpToPx(25.0F);
                // In the vertical branch the box's lower edge uses the end circle's height, while
                // the horizontal branch uses the start circle's height.
                float startY = getLineY(this.startY) - startCircleDrawable.getIntrinsicHeight();
                float end = endCircleDrawable.getIntrinsicHeight() + startY;
                end += TypefaceMetrics.getLineHeight();
                end += AppUtils.dpToPx(25.0F);
                float top = startY - AppUtils.dpToPx(25.0F);
                if ((new RectF(startX, top, right, end)).contains(x, y)) {
                    return true;
                }
            } else {
                float startX = getXFor(this.startX, this.startY);
                if (settings.readMode == 1) {
                    startX = startX + getLeftInset() - host.getColumnGap();
                }

                float right = startCircleDrawable.getIntrinsicWidth() + startX;
                right += AppUtils.dpToPx(25.0F);
                float left = startX - AppUtils.dpToPx(25.0F);
                float startY = getLineY(this.startY) - startCircleDrawable.getIntrinsicHeight();
                float endY = startCircleDrawable.getIntrinsicHeight() + startY;
                endY += TypefaceMetrics.getLineHeight();
                endY += AppUtils.dpToPx(25.0F);
                float top = startY - AppUtils.dpToPx(25.0F);
                if ((new RectF(left, top, right, endY)).contains(x, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hit box around the drawn end handle. It starts at the end line top plus the top inset, less
     * 25 dp, and reaches past the line and a circle height by another 25 dp. The vertical branch
     * sizes its width from the circle's height.
     */
    public final boolean isOnEndHandle(float x, float y) {
        if (endCircleDrawable != null) {
            if (host.isVertical()) {
                float endX = getXOffset(this.endX, this.endY);
                if (settings.readMode == 1) {
                    endX = endX + getLeftInset() - host.getColumnGap();
                }
                float right = endCircleDrawable.getIntrinsicHeight() + endX;
                right += AppUtils.dpToPx(25.0F);
                float left = endX - AppUtils.dpToPx(25.0F);
                float startY = getLineY(this.endY) + getTopInset();
                float lineH = startCircleDrawable.getIntrinsicHeight() + startY;
                lineH += TypefaceMetrics.getLineHeight();
                lineH += AppUtils.dpToPx(25.0F);
                float top = startY - AppUtils.dpToPx(25.0F);
                if (new RectF(left, top, right, lineH).contains(x, y)) {
                    return true;
                }
            } else {
                float endX = getXOffset(this.endX, this.endY);
                if (settings.readMode == 1) {
                    endX = endX + getLeftInset() - host.getColumnGap();
                }
                float right = startCircleDrawable.getIntrinsicWidth() + endX;
                right += AppUtils.dpToPx(25.0F);
                float left = endX - AppUtils.dpToPx(25.0F);
                float startY = getLineY(this.endY) + getTopInset();
                float lineH = TypefaceMetrics.getLineHeight() + startY + startCircleDrawable.getIntrinsicHeight();
                lineH += AppUtils.dpToPx(25.0F);
                float top = startY - AppUtils.dpToPx(25.0F);
                if (new RectF(left, top, right, lineH).contains(x, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Drag step: it moves one anchor, updates the shared note's range, and reposition and
     * refreshes the magnifier. It returns false only when ignoreTouch is set and true on every
     * other path, including when a move is refused because it would touch another note.
     */
    public boolean onMove(MotionEvent event) {
        if (ignoreTouch) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        if (y < getTopInset()) {
            y = getTopInset();
        }

        int screenHeight = host.getScreenHeight();
        if (y > screenHeight + getTopInset()) {
            y = screenHeight + getTopInset();
        }

        // Same handle offset as on down, but the end shift here also subtracts the bottom margin
        // and the screen bottom margin from the allowed height.
        if (startHandleHit && y > host.getLineHeight() + host.getParagraphGap()) {
            y += startCircleDrawable.getIntrinsicHeight();
        } else if (y < host.getHeight() - DetailTextDrawer.getDetailHeight() - host.getMarginBottom() - ScreenMargins.getBottomMargin() && endHandleHit) {
            y -= endCircleDrawable.getIntrinsicHeight();
        }

        // A move onto a note, or one that would stretch across a note, is consumed without
        // changing the anchors.
        if (selectNoteAt(x, y)) {
            return true;
        }

        if (isInsideCurrentNote(x, y)) {
            return true;
        }

        long startPoint;
        // The start handle is probed with the start-side lookup, and every other mode with the
        // end-side lookup, so each edge snaps the way it is stored.
        if (dragMode == -1) {
            startPoint = getLocationAt(x, x, y, y);
        } else if (dragMode == 1) {
            startPoint = getSelectionLocation(x, x, y, y, false);
        } else {
            startPoint = getSelectionLocation(x, x, y, y, false);
        }
        if (isLocationInNote(startPoint, dragMode)) {
            return true;
        }

        int columnGap = host.getColumnGap();
        BookNoteBean currentNote = BookNoteHelper.getCurrentNote();
        if (currentNote != null) {
            if (startPoint != -1L) {
                // Start drag inside the range. The start anchor moves unless the point snaps to
                // the end handle's spot on the same line, or the start-side and end-side locations
                // there agree.
                if (startPoint < currentNote.getNoteEndLocation() && dragMode == -1 && startPoint != currentNote.getNoteBeginLocation() && startPoint != currentNote.getNoteEndLocation()) {
                    boolean sameSpot;
                    if (settings.readMode == 0) {
                        sameSpot = getXOffset(endX, endY) == getXFor(x, y) && getLineY(y) == getLineY(endY);
                    } else {
                        float rightLimit = getXOffset(endX, endY) + getLeftInset();
                        float gap = columnGap;
                        sameSpot = rightLimit - gap == getXFor(x, y) + getLeftInset() - gap && getLineY(y) == getLineY(endY);
                    }
                    if (startPoint != getSelectionLocation(x, x, y, y, false) && !sameSpot) {
                        startX = x;
                        startY = y;
                    }
                } else if (startPoint > currentNote.getNoteBeginLocation() && dragMode == 1 && startPoint != currentNote.getNoteBeginLocation() && startPoint != currentNote.getNoteEndLocation()) {
                    if (!isBeforeStart(x, y, columnGap)) {
                        endX = x;
                        endY = y;
                    }
                } else if (startPoint > currentNote.getNoteBeginLocation() && startPoint < currentNote.getNoteEndLocation()) {
                    if (dragMode == -1) {
                        if (startPoint < currentNote.getNoteEndLocation() && startPoint != currentNote.getNoteEndLocation()) {
                            boolean sameSpot;
                            if (settings.readMode == 0) {
                                sameSpot = getXOffset(endX, endY) == getXFor(x, y) && getLineY(y) == getLineY(endY);
                            } else {
                                float rightLimit = getXOffset(endX, endY) + getLeftInset();
                                float gap = columnGap;
                                sameSpot = rightLimit - gap == getXFor(x, y) + getLeftInset() - gap && getLineY(y) == getLineY(endY);
                            }
                            if (!sameSpot) {
                                startX = x;
                                startY = y;
                            }
                        }
                    } else if (dragMode == 1) {
                        if (startPoint > currentNote.getNoteBeginLocation() && startPoint != currentNote.getNoteBeginLocation()) {
                            endX = x;
                            endY = y;
                        }
                    } else {
                        // Free drag inside the range moves the nearer edge, but never past the
                        // other anchor. Example: begin 100, end 200, location 120 moves the start,
                        // and only if the point is above the end anchor or left of it on the same
                        // row.
                        long s = Math.abs(startPoint - currentNote.getNoteBeginLocation());
                        long e = Math.abs(startPoint - currentNote.getNoteEndLocation());
                        if (s < e) {
                            if (y < endY || y == endY && x < endX) {
                                startX = x;
                                startY = y;
                            }
                        } else if (y > startY || y == startY && x > startX) {
                            endX = x;
                            endY = y;
                        }
                    }
                } else if (startPoint == currentNote.getNoteEndLocation()) {
                    if (dragMode == -1) {
                        boolean keep;
                        if (settings.readMode == 0) {
                            float endDrawX = getXOffset(endX, endY);
                            float newX = getXFor(x, y);
                            float endLineY = getLineY(endY);
                            float newLineY = getLineY(y);
                            keep = endDrawX == newX && newLineY == endLineY || newLineY > endLineY;
                        } else {
                            float rightLimit = getXOffset(endX, endY) + getLeftInset();
                            float gap = columnGap;
                            float newX = getXFor(x, y) + getLeftInset() - gap;
                            float endLineY = getLineY(endY);
                            float newLineY = getLineY(y);
                            keep = rightLimit - gap == newX && newLineY == endLineY || newLineY > endLineY;
                        }
                        if (!keep) {
                            startX = x;
                            startY = y;
                        }
                    } else {
                        if (!isBeforeStart(x, y, columnGap)) {
                            endX = x;
                            endY = y;
                        }
                    }
                }
            }
        } else {
            // With no shared note, a local blank note serves only for the comparisons below and is
            // not stored, while the end anchor follows the finger.
            currentNote = new BookNoteBean();
            endX = x;
            endY = y;
        }

        int magX = (int) event.getX();
        event.getY();
        // The magnifier x follows the snapped anchor. For an end drag it is capped at the right
        // text limit, and free drag keeps the finger's x.
        if (dragMode != -1) {
            if (dragMode == 1) {
                magX = host.getScreenWidth() + getLeftInset() - columnGap - ScreenMargins.getRightMargin();
                int endDrawX = (int) getXOffset(endX, endY);
                if (settings.readMode == 1) {
                    endDrawX = endDrawX + getLeftInset() - columnGap;
                }
                if (endDrawX <= magX) {
                    magX = endDrawX;
                }
            }
        } else {
            magX = (int) getXFor(startX, startY);
            if (settings.readMode == 1) {
                magX = magX + getLeftInset() - columnGap;
            }
        }

        if (startPoint != -1L) {
            // When the finger is past the opposite edge, the magnifier keeps its x and the note
            // range is left as it was; only its y follows the finger.
            boolean magSpot = !(dragMode == -1 && (startPoint > currentNote.getNoteEndLocation() || startPoint == currentNote.getNoteBeginLocation()));
            if (dragMode == 1 && (startPoint < currentNote.getNoteBeginLocation() || startPoint == currentNote.getNoteEndLocation())) {
                magSpot = false;
            }
            try {
                magnifierDrawable = loadMagnifierDown();
                zoomView.setZoomBitmapDrawable(magnifierDrawable);
                magnifierDown = true;
                int magY = (int) getLineY(dragMode == -1 ? startY : endY) + getTopInset();
                int modY = (int) (event.getY() - magnifierDrawable.getIntrinsicHeight() - MAGNIFIER_GAP);
                if (modY < 0) {
                    modY = (int) (event.getY() + MAGNIFIER_FLIP_OFFSET);
                    magnifierDrawable = loadMagnifierUp();
                    zoomView.setZoomBitmapDrawable(magnifierDrawable);
                    magnifierDown = false;
                }

                zoomView.setMagnifierDown(magnifierDown);
                if (magSpot) {
                    magnifierPosition.set(magX - magnifierDrawable.getIntrinsicWidth() / 2, modY);
                } else {
                    magnifierPosition.set(magnifierPosition.x, modY);
                }

                if (magSpot) {
                    // If the start-side and end-side locations coincide, the end is recomputed one
                    // unit further. If that fails, the range collapses to the start location.
                    long startLocation = getLocationAt(startX, endX, startY, endY);
                    long endPoint = getSelectionLocation(startX, endX, startY, endY, false);
                    if (startLocation == endPoint) {
                        endPoint = getSelectionLocation(startX, endX, startY, endY, true);
                        if (endPoint == -1L) {
                            endPoint = startLocation;
                        }
                    }

                    // The whole range is rejected if it would touch a note, before either edge is
                    // written.
                    if (overlapsNote(startLocation, endPoint)) {
                        return true;
                    }

                    // Only the dragged edge is written, and only if it keeps begin before end, so
                    // the range never inverts.
                    if (dragMode == -1 && startLocation != -1L && startLocation < currentNote.getNoteEndLocation()) {
                        currentNote.setNoteBeginLocation(startLocation);
                    }

                    if (dragMode == 1 && endPoint != -1L && endPoint > currentNote.getNoteBeginLocation()) {
                        currentNote.setNoteEndLocation(endPoint);
                    }

                    // The colour is refreshed from settings on every move, so a colour change
                    // mid-drag takes effect immediately.
                    currentNote.setColor(settings.getNoteColorIndex());
                    host.invalidate();
                    View child = host.getTextView();
                    ((View) child.getParent()).setDrawingCacheEnabled(true);
                    ((View) child.getParent()).buildDrawingCache(true);
                    Bitmap dc = ((View) child.getParent()).getDrawingCache(true);
                    if (dc == null) {
                        disable32BitDrawingCache();
                        ((View) child.getParent()).buildDrawingCache(true);
                        dc = ((View) child.getParent()).getDrawingCache(true);
                    }

                    if (dc != null) {
                        int pgGap = host.getParagraphGap();
                        int lineHeight = host.getLineHeight();
                        int contentTop = (magY < 0 ? 0 : magY) - lineHeight / 2;
                        int contentHeight = pgGap + lineHeight * 2;
                        float wantedScale = (float) (magnifierDrawable.getIntrinsicHeight() - AppUtils.dpToPxInt(25.0F)) / (float) contentHeight;
                        int contentWidth = (int) ((float) (magnifierDrawable.getIntrinsicWidth() - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F)) / wantedScale);
                        int roughCharWidth = columnGap + pgGap;
                        int columns = contentWidth / roughCharWidth;
                        int offLeft = ScreenMargins.getLeftMargin();
                        // Same crop as in magnifierRunnable, centred on magX; readMode 1 adds the
                        // page inset again.
                        int pickedColumn = (magX - offLeft) / roughCharWidth;
                        if (dragMode == -1) {
                            --pickedColumn;
                        }

                        int contentLeft = offLeft + pickedColumn * roughCharWidth - (columns - 1) / 2 * roughCharWidth;
                        if (contentLeft < 0) {
                            contentLeft = 0;
                        }

                        if (settings.readMode == 1) {
                            contentLeft += getLeftInset();
                        }

                        if (contentLeft + contentWidth > dc.getWidth()) {
                            while (contentLeft + contentWidth > dc.getWidth()) {
                                --contentLeft;
                            }
                        }

                        if (contentTop + contentHeight > dc.getHeight()) {
                            contentTop = dc.getHeight() - contentHeight;
                        }

                        try {
                            if (contentTop < 0) {
                                contentTop = 0;
                            }

                            if (contentBitmap != null && !contentBitmap.isRecycled()) {
                                contentBitmap.recycle();
                            }
                            Bitmap dcc = Bitmap.createBitmap(dc, contentLeft, contentTop, contentWidth, contentHeight);
                            scaleMatrix.reset();
                            scaleMatrix.postScale(wantedScale, wantedScale);
                            contentBitmap = Bitmap.createBitmap(dcc, 0, 0, contentWidth, contentHeight, scaleMatrix, true);
                            if (dcc != null && !dcc.isRecycled()) {
                                dcc.recycle();
                            }

                            zoomView.setContentBitmap(contentBitmap);
                        } catch (OutOfMemoryError ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Reshows the popup if it is wanted but hidden, then moves it. Width and height of
                // −1 leave its size unchanged.
                if (popupShowing && !popupWindow.isShowing()) {
                    magnifierRunnable.run();
                }

                popupWindow.update(host.getTextView().getLeft() + magnifierPosition.x, host.getTextView().getTop() + magnifierPosition.y, -1, -1);
                if (popupWindow.isShowing()) {
                    zoomView.invalidate();
                    host.invalidate();
                }
                return true;
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
        return true;
    }

    // True when the point (x, y) would put the end handle on or before the start handle.
    private boolean isBeforeStart(float x, float y, int columnGap) {
        // In readMode 1 the same inset and column gap are applied to both sides before comparing.
        if (settings.readMode == 0) {
            float newX = getXOffset(x, y);
            float startDrawX = getXFor(startX, startY);
            float startLineY = getLineY(startY);
            float newLineY = getLineY(y);
            return newX == startDrawX && newLineY == startLineY || newLineY < startLineY;
        }
        float newX = getXOffset(x, y) + getLeftInset();
        float gap = columnGap;
        float startDrawX = getXFor(startX, startY) + getLeftInset() - gap;
        float startLineY = getLineY(startY);
        float newLineY = getLineY(y);
        return newX - gap == startDrawX && newLineY == startLineY || newLineY < startLineY;
    }

    /**
     * Selects the whole paragraph under the touch. The anchors come from the paragraph's extents;
     * in readMode 0 they are moved by the touch y and clamped to [0, screenHeight]. The note begin
     * and end come from getFlags and getEndLocation. A 500 ms timer then decides whether the press
     * becomes a selection.
     */
    public void startSelection(MotionEvent event) {
        float py = event.getY();
        int offRight = ReadSettings.getInstance().readMode != 0 ? getLeftInset() : 0;
        TextDraw.PagePosition pp = host.locateAt(py);
        // findElementAt's paragraph is cast to the readfile TextPage type, which exposes the
        // location and extent getters used below.
        com.tormelin.bookread.text.readfile.TextPage para = (com.tormelin.bookread.text.readfile.TextPage) findElementAt(event.getX(), event.getY());
        if (para == null) {
            return;
        }
        long startLocation = para.getFlags();
        long endLocation = para.getEndLocation();

        float inset = offRight;
        startX = para.getCurrentLineTop() + inset;
        startY = para.getTopPadding();
        if (settings.readMode == 0) {
            float from = para.getTopPadding() - pp.offsetInPage;
            startY = Math.max(0.0F, Math.min(event.getY() + from, host.getScreenHeight()));
            // A start clamped to the top of the screen snaps x to the row start.
            if (startY == 0.0F) {
                startX = inset;
            }
        } else {
            startY = para.getTopPadding();
        }

        endX = para.getLastLineBottom() + inset;
        if (settings.readMode == 0) {
            float to = para.getBottom() - pp.offsetInPage;
            endY = Math.max(0.0F, Math.min(event.getY() + to, host.getScreenHeight()));
            if (endY > host.getScreenHeight()) {
                endX = host.getScreenWidth();
            }
        } else {
            endY = para.getBottom();
        }

        // Acts only when no selection is active and the paragraph has a start location. It reuses
        // the shared note or creates one, and sets the range only when begin < end.
        if (!selecting && startLocation != -1L) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            BookNoteBean bookNote = BookNoteHelper.getCurrentNote();
            if (bookNote == null) {
                bookNote = new BookNoteBean();
            }
            if (endLocation != -1L && startLocation != -1L && startLocation < endLocation) {
                bookNote.setNoteBeginLocation(startLocation);
                bookNote.setNoteEndLocation(endLocation);
            }
            bookNote.setNoteContent(para.getBuffer() == null ? "" : para.getBuffer().toString());
            bookNote.setColor(settings.getNoteColorIndex());
            BookChapterInfo ci = para.getChapter();
            // Publishes the note and chapter through BookNoteHelper's static fields, which the
            // draw and hit-test methods read.
            BookNoteHelper.currentNote = bookNote;
            BookNoteHelper.currentChapter = ci;
            ignoreTouch = true;
            magnifierDrawable = loadMagnifierDown();
            // The magnifier view and popup are built once, sized to the down-pointing frame, and
            // reused for later selections until release.
            if (zoomView == null) {
                zoomView = new ZoomView(host.getContext());
                zoomView.setZoomBitmapDrawable(magnifierDrawable);
                popupWindow = new PopupWindow(zoomView, magnifierDrawable.getIntrinsicWidth(), magnifierDrawable.getIntrinsicHeight());
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                magnifierPosition = new Point(0, 0);
            }
            zoomView.setZoomBitmapDrawable(magnifierDrawable);
            zoomView.setContentBitmap(null);
            magnifierDown = true;
            getLineY(py);
            getTopInset();
            int modY = (int) (event.getY() - magnifierDrawable.getIntrinsicHeight() - MAGNIFIER_GAP);
            if (modY < 0) {
                modY = (int) (event.getY() + MAGNIFIER_FLIP_OFFSET);
                magnifierDrawable = loadMagnifierUp();
                zoomView.setZoomBitmapDrawable(magnifierDrawable);
                magnifierDown = false;
            }
            zoomView.setMagnifierDown(magnifierDown);
            magnifierPosition.set((int) event.getX() - magnifierDrawable.getIntrinsicWidth() / 2, modY);
            lastEvent = event;
            if (longPressTimer != null) {
                longPressTimer.cancel();
            }
            longPressTimer = new Timer();
            // Runs 500 ms later on the Timer's own thread. If no selection started and the host is
            // not busy, it clamps endY and picks a handle by screen half (lower half gives the
            // start). It posts the magnifier, marks selecting and unlocks scrolling.
            // longPressTriggered is set after the post, ahead of the 200 ms delay.
            longPressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int screenHeight = host.getScreenHeight();
                    if (!selecting && !host.isBusy()) {
                        float y = endY;
                        if (y < getTopInset()) {
                            y = getTopInset();
                        }
                        if (y > screenHeight + getTopInset()) {
                            y = screenHeight + getTopInset();
                        }
                        endY = y;
                        if (y > screenHeight / 2) {
                            dragMode = -1;
                        } else {
                            dragMode = 1;
                        }

                        host.removeCallbacks(magnifierRunnable);
                        host.postDelayed(magnifierRunnable, PRESS_DELAY_MS);
                        selecting = true;
                        host.setScrollLocked(false);
                        longPressTriggered = true;
                    }
                }
            }, 500L);

            // Scrolling stays locked from here until the task fires or the timer is cancelled.
            host.setScrollLocked(true);
        }
    }

    /**
     * Passing true only raises the flag. Passing false also dismisses the popup, cancels the timer
     * with its scroll lock, and clears the shared note.
     */
    public void setSelectingState(boolean isSelecting) {
        selecting = isSelecting;
        if (!isSelecting) {
            if (popupWindow != null && popupWindow.isShowing()) {
                host.removeCallbacks(magnifierRunnable);
                popupShowing = false;
                popupWindow.dismiss();
            }

            if (longPressTimer != null) {
                longPressTimer.cancel();
                longPressTimer = null;
                host.setScrollLocked(false);
            }
            clearNoteSelection();
        }
    }

    /**
     * Services the helper needs from the reading view: screen and text geometry, page lookup in
     * scroll space, the page buffer (slot 2 serves readMode 1), invalidation, and the post and
     * remove calls used for magnifierRunnable.
     */
    public interface SelectionHost {
        int getScreenHeight();

        int getScreenWidth();

        int getHeight();

        /**
         * Maps a scroll-space y to a page index and an offset inside that page; the boolean is
         * true only from getSelectionLocation.
         */
        TextDraw.PagePosition locatePosition(float y, boolean isSelecting);

        TextDraw.PagePosition locateAt(float yOnPage);

        void invalidate();

        View getTextView();

        void setScrollLocked(boolean lock);

        /**
         * Used only with magnifierRunnable, always after removeCallbacks for it, so at most one
         * post from here is pending.
         */
        void postDelayed(ManagedRunnable action, long delayMillis);

        Context getContext();

        int getLineHeight();

        void removeCallbacks(ManagedRunnable action);

        float getMarginBottom();

        int getParagraphGap();

        int getColumnGap();

        Paint getPaint();

        TextDraw.LineHit hitTestLine(float yOnPage);

        boolean isVertical();

        boolean isBusy();

        float getScrollOffset();

        CircularBuffer<TextPage> getPages();

        /**
         * Receives action code 100004 when a tap clears the selection.
         */
        void performAction(int action);

        void saveNote();

        /**
         * Called by selectNoteAt to make a touched note and its chapter the active selection.
         */
        void setNoteSelection(BookNoteBean currentNote, BookChapterInfo bookChapterInfo);

        int getBottomLimit();

        float getPageOffset(int position);
    }
}
