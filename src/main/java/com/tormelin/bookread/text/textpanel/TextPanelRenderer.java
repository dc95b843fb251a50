/*
 * Collects everything painted on one text page (positioned glyphs, pooled text runs, highlight and
 * mark rectangles, line segments, pictures, bitmaps and overlay layers) and paints it onto a
 * Canvas. Layout code fills it through the add methods and TextBuffer.append. draw then paints the
 * layers in a fixed order and checks for cancellation between stages. clear and releaseTextItems
 * return pooled items and recycle owned bitmaps so the instance can be refilled. initLists must
 * run first: addHighlight, addHighlightRect, addPicture and addBitmap silently drop entries while
 * their lists are null. drawDecorations and drawHeader add the frame and chapter header only when
 * the reader's page style is 1.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import androidx.core.math.MathUtils;

import app.data.AppUtils;
import app.cyrovio.HeaderTextDrawer;
import app.cyrovio.PaintFactory;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.PageLayer;
import com.tormelin.bookread.text.readfile.ParagraphItemView;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.Cancellable;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.ReadLanguageUtil;
import com.tormelin.setting.ReadSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextPanelRenderer {

    /**
     * Initial length of TextBuffer.chars (2048); positions starts at twice this because each
     * character stores an x and a y.
     */
    public static final int CHAR_CAPACITY = 1024 * 2;
    /**
     * Starting capacity of textItems only; the list still grows past it.
     */
    public static final int ITEM_CAPACITY = 204;
    
    public TextPage page;

    /**
     * initLists and clear reset this to false; in this class only setActive sets it true.
     */
    public boolean active;

    /**
     * Null until initLists, and highlight adds are dropped while it is null. draw paints these
     * before marks, so marks end up on top.
     */
    public ArrayList<HighlightRect> highlights;

    /**
     * Assigned only through setMarks; clear leaves it untouched.
     */
    public ArrayList<HighlightRect> marks;

    /**
     * Created lazily by addOverlay for layers that are not ParagraphItemView; draw paints these
     * last, above the text.
     */
    public List<PageLayer> overlays;

    public List<PageLayer> readerOverlays;

    public ArrayList<PictureItem> pictures;

    /**
     * Number of segments stored in lineCoords, four floats each. clear zeroes it but keeps the
     * array for reuse.
     */
    public int lineCount = 0;

    /**
     * Flat x0, y0, x1, y1 per segment; the array may be longer than lineCount * 4.
     */
    public float[] lineCoords;

    // 这个list 里面的TextItem是从对象池中获得的，在 releaseTextItems 中归还。
    public final List<TextItem> textItems = new ArrayList<>(ITEM_CAPACITY);

    public TextBuffer textBuffer;

    public HeaderTextDrawer headerPainter;

    /**
     * Holds single characters and their absolute positions in parallel arrays, so a whole page of
     * glyphs can be painted with one drawPosText call. chars[i] pairs with positions[2i] and
     * positions[2i + 1]. The arrays are allocated on the first append, and clear keeps them for
     * reuse.
     */
    public static class TextBuffer {
        public char[] chars;

        public float[] positions;

        public int len;

        public void append(char ch, float x, float y) {
            if (chars == null) {
                chars = new char[CHAR_CAPACITY];
                positions = new float[CHAR_CAPACITY * 2];
                len = 0;
            }

            // When full, both arrays double together: at len 2048, chars grows to 4096 and
            // positions to 8192, so positions stays exactly twice chars.
            if (len >= chars.length) {
                chars = Arrays.copyOf(chars, len * 2);
                positions = Arrays.copyOf(positions, len * 4);
            }

            chars[len] = ch;
            positions[len * 2] = x;
            positions[len * 2 + 1] = y;
            len++;
        }

        public void clear() {
            len = 0;
        }

        /**
         * An empty buffer returns "" without reading chars, which is still null before the first
         * append.
         */
        public String toText() {
            if (len <= 0)
                return "";

            return new String(chars, 0, len);
        }
    }

    /**
     * A rectangle and the color that Paint.setColor receives when drawHighlights paints it.
     */
    public static class HighlightRect {
        public Rect rect;
        public int color;

        public HighlightRect(Rect r, int c) {
            rect = r;
            color = c;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * An image referenced by src, key and tag; drawPictures skips it until a valid bitmap is set,
     * then scales the bitmap into bounds.
     */
    public class PictureItem {
        public float x;
        public float y;
        public String src;
        public String key;
        public String tag;
        public Bitmap bitmap;
        public Rect bounds;

        public PictureItem(String src, String key, String tag) {
            this.src = src;
            this.key = key;
            this.tag = tag;
            bounds = new Rect();
        }

        public void clearBitmap() {
            bitmap = null;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * right and bottom are treated as width and height: setBounds(10, 20, 100, 50) yields
         * Rect(10, 20, 110, 70).
         */
        public void setBounds(int left, int top, int right, int bottom) {
            bounds.set(left, top, right + left, bottom + top);
        }
    }

    /**
     * Draws text[start, end) at baseline x, y. A color of 0 means the paint's current color is
     * used, so 0 itself can't be requested as an override.
     */
    public static class TextItem {
        public CharSequence text;
        public int start;
        public int end;
        public float x;
        public float y;

        public int color = 0;
    }

    /**
     * With an italic font configured, the rectangle is sheared to lean like italic glyphs;
     * otherwise a plain rectangle is drawn.
     */
    public static void drawSlantedRect(Canvas canvas, Rect rect, Paint paint) {
        // 设置了斜体字体时绘制倾斜的矩形
        if (ReadSettings.getInstance().getItalicFont() != null) {
            float skewFactor = 0.3f;
            int rectTop = rect.top;
            int rectBottom = rect.bottom;
            int rectHeight = rectBottom - rectTop;
            int rectWidth = rect.width();
            canvas.save();
            float rectLeft = rect.left;
            float textsize = paint.getTextSize();

            // Subtracting a negative moves the start right by 0.3 times the text size. Size 40
            // gives +12 px, which offsets the skew pulling the bottom edge left by 0.3 times the
            // height; for a 40 px rect, the bottom lands back on rect.left.
            rectLeft -= skewFactor * -textsize;

            canvas.translate(rectLeft, rectTop);

            // The shear is applied after translating, so it pivots on the rectangle's own top-left
            // corner rather than the canvas origin.
            canvas.skew(-skewFactor, 0);
            canvas.drawRect(0, 0, rectWidth, (float) rectHeight, paint);
            canvas.translate(-rectLeft, -rectTop);

            canvas.restore();
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * A bitmap drawn unscaled at x, y; owned decides whether clear may recycle it.
     */
    public class BitmapItem {
        public Bitmap bitmap;
        public float x;
        public float y;

        public boolean owned;

        public BitmapItem(Bitmap bitmap, float x, float y, boolean owned) {
            this.x = x;
            this.y = y;
            this.bitmap = bitmap;
            this.owned = owned;
        }

        /**
         * Only owned, still-valid bitmaps are recycled and dropped; a bitmap another holder owns
         * keeps its reference and stays usable.
         */
        public void recycle() {
            if (owned && !BitmapUtil.isInvalid(bitmap)) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isOwned() {
            return owned;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setOwned(boolean owned) {
            this.owned = owned;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public ArrayList<BitmapItem> bitmaps;

    /**
     * Only textBuffer is created here; the lists stay null until initLists.
     */
    public TextPanelRenderer(TextPage page) {
        this.page = page;
        textBuffer = new TextBuffer();
    }

    /**
     * Creates only the lists that are missing and leaves existing contents in place, but builds a
     * new headerPainter on every call.
     */
    public void initLists() {
        active = false;
        if (highlights == null) {
            highlights = new ArrayList<>();
        }
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        headerPainter = new HeaderTextDrawer(false);
    }

    public boolean getActive() {
        return active;
    }

    public void setPictures(ArrayList<PictureItem> list) {
        pictures = list;
    }

    public void setActive(boolean b) {
        active = b;
    }

    public void setLineCount(int n) {
        lineCount = n;
    }

    public void setLineCoords(float[] coords) {
        lineCoords = coords;
    }

    public void setBitmaps(ArrayList<BitmapItem> list) {
        bitmaps = list;
    }

    public void setMarks(ArrayList<HighlightRect> list) {
        marks = list;
    }

    /**
     * Hands the buffered range 0..len to ReadLanguageUtil.convertChars. The return value isn't
     * used, so any change must happen inside the array, and positions are untouched.
     */
    public void resetText() {
        if (textBuffer != null) {
            ReadLanguageUtil.convertChars(textBuffer.chars, 0, textBuffer.len);
        }
    }

    /**
     * The int casts truncate toward zero, so a left of 10.7 becomes 10.
     */
    public void addHighlightRect(float left,
                                 float top,
                                 float right,
                                 float bottom, int color) {
        HighlightRect highlight;

        highlight = new HighlightRect(new Rect(
                (int) left,
                (int) top,
                (int) right ,
                (int) bottom
        ), color);

        if (highlights != null)
            highlights.add(highlight);
    }

    public void addHighlight(HighlightRect highlight) {
        if (highlights != null)
            highlights.add(highlight);
    }

    public void addPicture(PictureItem picture) {
        if (pictures != null && picture != null) {
            pictures.add(picture);
        }
    }

    /**
     * ParagraphItemView layers go to readerOverlays and all others to overlays. The contains
     * check, by equals, keeps a layer from being added twice to the same list.
     */
    public void addOverlay(PageLayer overlay) {
        if (overlay instanceof ParagraphItemView) {

            if (readerOverlays == null) {
                readerOverlays = new ArrayList<>();
            }

            if (!readerOverlays.contains(overlay)) {
                readerOverlays.add(overlay);
            }
        } else {
            if (overlays == null) {
                overlays = new ArrayList<>();
            }

            if (!overlays.contains(overlay)) {
                overlays.add(overlay);
            }
        }
    }

    /**
     * Starts with room for 20 segments. ensureFloatArray is asked for the length the next segment
     * needs; the 21st segment, for example, needs 84 floats.
     */
    public void addLine(float startx, float starty, float stopx, float stopy) {

        if (lineCoords == null) {
            lineCoords = new float[20 * 4];
        }

        lineCoords = AppUtils.ensureFloatArray(lineCoords, (lineCount + 1) * 4);

        lineCoords[lineCount * 4] = startx;
        lineCoords[lineCount * 4 + 1] = starty;
        lineCoords[lineCount * 4 + 2] = stopx;
        lineCoords[lineCount * 4 + 3] = stopy;

        lineCount++;
    }

    public void addBitmap(BitmapItem bitmap) {
        if (bitmaps != null && bitmap != null) {
            bitmaps.add(bitmap);
        }
    }

    /**
     * Locks on textItems, the same monitor used by draw and releaseTextItems, so the list isn't
     * changed while a draw iterates it.
     */
    public void addTextItem(TextItem ti) {
        synchronized (textItems) {
            textItems.add(ti);
        }
    }

    /**
     * Resets the page for reuse: resets and drops overlays, returns pooled text items, empties
     * highlights and pictures, recycles owned bitmaps and forgets line segments. marks is not
     * touched.
     */
    public void clear() {
        active = false;

        clearOverlays();

        releaseTextItems();

        clearHighlights();

        if (pictures != null) {
            pictures.clear();
        }

        if (bitmaps != null) {
            for (BitmapItem b : bitmaps) {
                b.recycle();
            }
            bitmaps.clear();
        }

        lineCount = 0;
    }

    public void clearHighlights() {
        if (highlights != null)
            highlights.clear();
    }

    /**
     * Only overlays receive reset2, but both lists are dropped. An exception is logged so clear
     * can go on with its remaining steps.
     */
    private void clearOverlays() {
        try {
            if (overlays != null) {
                for (PageLayer overlay : overlays) {
                    overlay.reset2();
                }
            }
            overlays = null;
            readerOverlays = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Releases the items to the pool and empties the list under one lock. Emptying after release
     * stops the same items from being drawn or released again once the pool hands them out.
     */
    public void releaseTextItems() {
        if (textBuffer != null) {
            textBuffer.clear();
        }

        synchronized (textItems) {
            ObjectPoolCenter.getInstance(TextItem.class).release(textItems); // 回收
            textItems.clear();
        }
    }

    /**
     * Scratch rectangles reused by drawFrame so each frame paint avoids allocating.
     */
    public Rect destRect = new Rect();
    public Rect srcRect = new Rect();

    /**
     * Wipes the whole canvas to transparent before the optional frame, so decorations from an
     * earlier page don't show through. Any Throwable is logged, not thrown.
     */
    public void drawDecorations(Canvas canvas) {
        try {
            final ReadSettings readSettings = ReadSettings.getInstance();

            // 清除缓存
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (readSettings.pageStyle == 1) {
                drawFrame(canvas);
            }


        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The source section runs from padding.top to available height minus bottom padding, across
     * the content width minus horizontal padding. The destination is the same size, offset by the
     * padding: width 1080 with 40 px on each side gives a 1000 px wide section drawn from x 40 to
     * 1040.
     */
    private void drawFrame(Canvas canvas) {
        Rect padding = PageTurnHelper.getPagePadding();

        srcRect.left = 0;
        srcRect.top = padding.top;
        srcRect.right = page.getContentWidth() - (padding.right + padding.left);
        srcRect.bottom  = page.getAvailableHeight() - padding.bottom;

        destRect.left = padding.left;
        destRect.top = padding.top;
        destRect.right = destRect.left + srcRect.width();
        destRect.bottom = destRect.top + srcRect.height();

        TextDrawBackground.getInstance().drawBackgroundSection(canvas, destRect, srcRect);
    }

    private void drawHighlights(Canvas canvas, Paint paint, List<HighlightRect> list) {
        int oldColor = paint.getColor();
        for (HighlightRect h : list) {
            paint.setColor(h.color);
            drawSlantedRect(canvas, h.rect, paint);
        }
        paint.setColor(oldColor);
    }

    private void drawPictures(Canvas canvas, Paint paint) {
        for (PictureItem pi : pictures) {
            if (BitmapUtil.isInvalid(pi.bitmap)) {
                continue;
            }

            canvas.drawBitmap(pi.bitmap, null, pi.bounds, paint);
        }
    }

    /**
     * Draws the chapter header above the page's top offset, then a progress footer under the
     * content, both only for page style 1. The footer is skipped when there is no chapter info.
     */
    public void drawHeader(TextPage p, Canvas canvas) {
        final ReadSettings readSettings = ReadSettings.getInstance();

        if (readSettings.pageStyle != 1)
            return;

        headerPainter.setPanel(p);
        headerPainter.onThemeChanged();
        headerPainter.setPadding(TextPanelInfoPainter.getInstance().getPageIndex());
        headerPainter.setPaint(PaintFactory.getFancyPaint());
        int height = (int) (TextPanelInfoPainter.getInstance().getChapterNameHeight() + AppUtils.dpToPxInt(readSettings.getHeaderMargin()));
        float offset = p.getTopOffset() - height;

        headerPainter.setHeight(height);
        headerPainter.draw(canvas, offset);
        BookChapterInfo chapterInfo = p.getChapterInfo();
        if (null == chapterInfo)
            return;

        long pos = 0L;

        if (!p.isDirty)
            pos = TextPage.getPageStart(p);

        // A valid page puts fileSize over itself, giving 1. Otherwise pos is used, and it stays 0
        // for a dirty page: pos 5000 of fileSize 20000 gives 0.25. clamp keeps the result within
        // 0..1.
        float percent = MathUtils.clamp((float) (p.isValid ? chapterInfo.fileSize : pos) / chapterInfo.fileSize, 0, 1);
        int bottom = p.getMaxYForContent();

        // No room is left for the footer once the content reaches contentBottom.
        if (bottom >= p.contentBottom)
            return;

        Rect padding = PageTurnHelper.getPagePadding();
        int width = p.getContentWidth() - padding.left - padding.right;
        TextPanelInfoPainter.getInstance().draw(canvas, percent, chapterInfo, width, bottom);
    }

    /**
     * The count argument is in floats, four per segment, not in segments.
     */
    private void drawLineSegments(Canvas canvas, Paint paint) {
        canvas.drawLines(lineCoords, 0, lineCount * 4, paint);
    }

    private void drawBitmaps(Canvas canvas, Paint paint) {
        for (BitmapItem bitmap : bitmaps) {

            if (BitmapUtil.isInvalid(bitmap.bitmap))
                continue;

            canvas.drawBitmap(bitmap.bitmap, bitmap.x, bitmap.y, paint);
        }
    }

    /**
     * Paints bottom to top: highlights, marks, lines, pictures, bitmaps, positioned glyphs, text
     * items and then overlays. Cancellation is checked between stages and before each text item
     * and overlay; whatever was painted before cancellation stays on the canvas.
     */
    public void draw(Canvas canvas, Paint paint, Cancellable cancellable) {
        if (highlights != null && highlights.size() != 0) {
            drawHighlights(canvas, paint, highlights);
        }

        if (marks != null && marks.size() != 0) {
            drawHighlights(canvas, paint, marks);
        }

        if (cancellable != null && cancellable.isCancelled()) {
            return;
        }

        if (lineCount > 0) {
            drawLineSegments(canvas, paint);
        }

        if (cancellable != null && cancellable.isCancelled()) {
            return;
        }

        if (pictures != null && pictures.size() > 0) {
            drawPictures(canvas, paint);
        }

        if (cancellable != null && cancellable.isCancelled()) {
            return;
        }

        if (bitmaps != null && bitmaps.size() > 0) {
            drawBitmaps(canvas, paint);
        }

        if (cancellable != null && cancellable.isCancelled()) {
            return;
        }
        try {
            if (cancellable != null) {
                if (cancellable.isCancelled()) return;
            }

            if (null != textBuffer) {
                if (textBuffer.len > 0) {
                    canvas.drawPosText(textBuffer.chars, 0, textBuffer.len, textBuffer.positions, paint);
                }
            }

            synchronized (textItems) {
                for (TextItem ti : textItems) {
                    if (cancellable != null && cancellable.isCancelled())
                        return;

                    try {
                        // A colored item swaps the shared paint's color only for its own drawText,
                        // then restores it so later items and overlays keep the caller's color.
                        if (ti.color != 0) {
                            int oldColor = paint.getColor();
                            paint.setColor(ti.color);
                            canvas.drawText(ti.text, ti.start, ti.end, ti.x, ti.y, paint);
                            paint.setColor(oldColor);
                        } else {
                            canvas.drawText(ti.text, ti.start, ti.end, ti.x, ti.y, paint);
                        }
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                        CrashReporter.report(e);
                    }
                }
            }

            if (overlays != null) {
                for (PageLayer overlay : overlays) {
                    if (cancellable != null && cancellable.isCancelled()) {
                        return;
                    }

                    overlay.draw(canvas, paint);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public ArrayList<HighlightRect> getHighlights() {
        return highlights;
    }

    public ArrayList<PictureItem> getPictures() {
        return pictures;
    }

    public int getLineCount() {
        return lineCount;
    }

    public float[] getLineCoords() {
        return lineCoords;
    }

    public ArrayList<BitmapItem> getBitmaps() {
        return bitmaps;
    }

    public TextBuffer getTextBuffer() {
        return textBuffer;
    }
}
