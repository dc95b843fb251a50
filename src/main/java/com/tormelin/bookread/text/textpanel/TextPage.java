/*
 * Models one screen of a book: an ordered list of paragraphs, the page geometry they are measured
 * against, links to the previous and next pages, and a renderer that holds overlays, selection
 * state and note highlight rectangles. Paragraphs are added with addParagraph and measured with
 * layoutParagraph, which moves lastLineBottom and currentDrawY down the page. The hit-testing
 * methods (locateLine, canFitParagraph, findLineOffset) walk the same list and add up paragraph
 * heights, skipping any of zero height. markRelayout followed by prepare releases paragraph views,
 * bumps version and notifies the invalidator. clear, through onRelease, empties the page and
 * detaches it from its neighbours so the pool can reuse the object.
 */
package com.tormelin.bookread.text.textpanel;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import app.cyrovio.ScreenMargins;
import app.cyrovio.TextPanelListener;
import app.cyrovio.VisibilityListener;

import app.util.ResourceExtractor;

import app.util.core.ErrorLogger;

import app.charge3.ReadPayClickHandler.TouchPositionListener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.MainThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.ChapterPayListener;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BaseTextElement;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterEndCharge;
import com.tormelin.bookread.text.readfile.ChapterEndView;
import com.tormelin.bookread.text.readfile.ChapterTitleElement;
import com.tormelin.bookread.text.readfile.PageLayer;
import com.tormelin.bookread.text.readfile.ParagraphItemView;
import com.tormelin.bookread.text.readfile.PointHitListener;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.data.Recyclable;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.setting.ReadSettings;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.BookNoteHelper;

import analytics.CrashReporter;
import analytics.Exposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TextPage implements Recyclable, Exposable {

    /**
     * Shared by every page and added to contentBottom and contentWidth in initPage, so a change
     * only affects pages initialised after it.
     */
    public static int pageBaseOffset;
    public static final float DEFAULT_RATIO = 0.1F;

    /**
     * Reset to 0 by clear; toJsonObject also writes 0 for a missing neighbour.
     */
    public int pageId;

    /**
     * Neighbour links are kept on both sides: unlinkNeighbors nulls this page's links and the
     * matching back-links, and the static getPageStart falls back to them.
     */
    public TextPage prevPage;
    public TextPage nextPage;
    /**
     * Lower edge of the text area: locateLine and canFitParagraph pull larger y values back above
     * it, and isPointInArea treats the strip just below it as the tappable detail area.
     */
    public int maxYForContent;
    /**
     * A negative value means not yet loaded; isPointInArea fills this and halfWidthLimit on first
     * use and keeps them after that.
     */
    public float bottomDetailHeight = -1;
    public float halfWidthLimit = -1;
    public int index;
    public LinkedList<ReadParagraph> paragraphs = new LinkedList<>();
    public TextPanelRenderer helper;
    public PagebitmapAttachView attachView;

    public static int getPageBaseOffset() {
        return pageBaseOffset;
    }

    public float topOffset = 0;
    public int contentBottom = 0, contentWidth = 0;
    public float minY = -100.0F;

    public BookChapterInfo chapterInfo;
    public long pageStart = 0;
    public boolean isReady, isLoaded;
    public boolean needsRefresh;

    /**
     * Set by layoutParagraph from lastLineBottom; isContentFull compares it with contentBottom.
     */
    public float currentDrawY = 0;
    public boolean isDisplayed = false;
    public boolean isDirty = false;
    public volatile boolean isValid = true;  // released or not.
    /**
     * Bottom of the last paragraph whose layout counted. canFitParagraph and findLineOffset reject
     * any y below lastLineBottom - topOffset.
     */
    public float lastLineBottom;
    public TextPanelListener pageCallback;
    public VisibilityListener pageListener;

    /**
     * The test matches when cls is the paragraph's own runtime class or a subclass of it, so each
     * matching paragraph gets onResume. A null list or a null cls does nothing.
     */
    public <T extends ReadParagraph> void resetParagraphsOfType(Class<T> cls) {
        if (paragraphs == null) return;
        if(cls == null) return;
        for(ReadParagraph rp : paragraphs) {
            if (rp != null && rp.getClass().isAssignableFrom(cls)) {
                rp.onResume();
            }
        }
    }

    /**
     * Inner (non-static) class, so each instance belongs to a page; a paraIndex, lineIndex and
     * drawY of all zeros is also what both locate methods return when nothing is found.
     */
    public class ParaInfo {
        public int paraIndex = 0, lineIndex = 0;
        public float drawY = 0.0F;

        @Override
        public String toString() {
            return "ParaInfo{" +
                    "paraIndex=" + paraIndex +
                    ", lineIndex=" + lineIndex +
                    ", drawY=" + drawY +
                    '}';
        }
    }

    /**
     * Delegates to initPage, which also creates the renderer the first time.
     */
    public TextPage(int contentWidth, int contentBottom, int maxYForContent) {
        super();
        initPage(contentWidth, contentBottom, maxYForContent);
    }

    /**
     * Recreates the list if it is null, so callers always get a list they can add to.
     */
    public LinkedList<ReadParagraph> getParagraphs() {
        if (this.paragraphs == null) this.paragraphs = new LinkedList<>();
        return this.paragraphs;
    }

    /** Told when the page is laid out and can be shown. */
    public PageInvalidator invalidator;
    /** Counts the layouts of the page, so a snapshot can tell whether it still shows the latest. */
    public int version;

    public void setInvalidator(PageInvalidator invalidator) {
        this.invalidator = invalidator;
    }

    public int getVersion() {
        return version;
    }

    /** Lays out what is pending and tells the invalidator that the page can be shown. */
    public void prepare() {
        // The pending relayout is flushed before version is bumped so the version onPageReady
        // observes counts this layout; the invalidator is read into a local once so a concurrent
        // setInvalidator(null) cannot land between the null check and the call.
        flushPendingRelayout();
        version++;
        PageInvalidator target = invalidator;
        if (target != null) {
            target.onPageReady(this);
        }
    }

    /** The character index where the given line of the page's first paragraph starts. */
    public int getLineStart(int line) {
        // LinkedList.getFirst throws NoSuchElementException on an empty page, so callers must
        // first make sure a paragraph exists.
        return paragraphs.getFirst().getLineStart(line);
    }

    public void flushPendingRelayout() {
        final boolean isPending = this.isPendingRelayout;
        // The flag is cleared before recycling so one markRelayout leads to at most one recycle,
        // even if prepare is called again.
        isPendingRelayout = false;
        if (isPending) {
            recycleParagraphs();
        }
    }

    /**
     * Only the views are given up: each ParagraphItemView releases its view and the attached view
     * loses its children, but the paragraphs stay in the list.
     */
    private void recycleParagraphs() {
        if (this.paragraphs == null) {
            return;
        }
        for (ReadParagraph p : this.paragraphs) {
            if (p instanceof ParagraphItemView) {
                ((ParagraphItemView) p).releaseView();
            }
        }
        if (this.attachView != null) {
            this.attachView.clearChildViews();
        }
    }

    public void initPage(int contentWidth, int contentBottom, int maxYForContent) {
        if (this.paragraphs == null) {
            this.paragraphs = new LinkedList<>();
        }
        // The renderer is created once and survives clear, so a pooled page reuses it on the next
        // initPage.
        if (helper == null) {
            helper = new TextPanelRenderer(this);
            helper.initLists();
        }

        this.topOffset = 0;
        int scale = getPageBaseOffset();

        // Only the bottom and the width get pageBaseOffset; for example width 1000 and offset 20
        // give contentWidth 1020, while maxYForContent is stored as passed.
        this.maxYForContent = maxYForContent;
        this.contentBottom = contentBottom + scale;
        this.contentWidth = contentWidth + scale;
    }

    /**
     * Get paragraph information containing content draw.
     *
     * @param y            draw y.
     * @param x            draw x.
     * @param lineHeight   y interval between two lines.
     */
    public ParaInfo locateParagraph(float y, float x, float lineHeight) {
        // Any Throwable from locateLine, including one from paragraph code or from indexing,
        // yields the all-zero ParaInfo instead of reaching the caller.
        ParaInfo ret = new ParaInfo();
        try {
            locateLine(y, x, lineHeight, ret);
        } catch (Throwable ignored) {
            ignored.getMessage();
            ret.lineIndex = 0;
            ret.drawY = 0;
            ret.paraIndex = 0;
        }
        return ret;
    }

    /**
     * Fills ret with the paragraph and line under y. Only paragraphs of the readfile TextPage
     * class (a different class from this one despite the shared simple name) with non-zero height
     * are considered, and each one is tested against its own height plus its top padding.
     */
    public void locateLine(float y, float x, float lineHeight, ParaInfo ret) {
        float contentY = y;

        // Keep the point inside the content area.
        if (contentY > maxYForContent) {
            // Example: maxYForContent 1800, lineHeight 60 and y 1900 give contentY 1770, half a
            // line above the limit.
            contentY = maxYForContent - lineHeight / 2.0F;
        }
        // paragraph that contains the point.
        ReadParagraph pfound = null;
        // last text paragraph above the point.
        ReadParagraph p = null;

        for (int i = 0; i < this.paragraphs.size(); i++) {
            ReadParagraph pi = this.paragraphs.get(i);
            if (pi.getHeight() == 0.0F) {
                // Not included
                continue;
            }
            if (pi instanceof ChapterTitleElement) {
                continue;
            }
            if (!(pi instanceof com.tormelin.bookread.text.readfile.TextPage)) {
                continue;
            }
            final float page_top_padding = ((com.tormelin.bookread.text.readfile.TextPage) pi).getTopPadding();
            float height = pi.getHeight() + page_top_padding;
            if (contentY <= height) {
                pfound = pi;
                break;
            }
            p = pi;
        }

        // When no paragraph contains the point, the last text paragraph looked at before the walk
        // ended is used; when there is none at all, the result is zeros.
        if (pfound != null) {
            p = pfound;
        }
        if (p == null) {
            ret.lineIndex = 0;
            ret.drawY = 0;
            ret.paraIndex = 0;
        } else {
            // find the line number in the paragraph
            p.locateLine(ret, contentY);
            // indexOf gives the position in the full list, skipped paragraphs included, so
            // paraIndex can be used directly with paragraphs.get.
            ret.paraIndex = this.paragraphs.indexOf(p);
        }
    }

    /**
     * Same as layoutParagraph with isTurnPage false, so it also moves lastLineBottom and
     * currentDrawY.
     */
    public float measureParagraph(ReadParagraph paragraph, float startY, Paint paint) {
        return layoutParagraph(paragraph, startY, paint, false);
    }

    public void addParagraph(ReadParagraph paragraph) {
        if (paragraph == null) {
            return;
        }
        if (paragraphs == null) paragraphs = new LinkedList<ReadParagraph>();
        // A BaseTextElement whose start index is 0 is dropped without being added.
        if (paragraph instanceof BaseTextElement) {
            if (paragraph.getStartIndex() == 0) {
                return;
            }
        }
        paragraphs.add(paragraph);
        // A PageLayer is also registered with the renderer as an overlay; without a renderer it is
        // only added to the list.
        if (paragraph instanceof PageLayer) {
            PageLayer po = (PageLayer) paragraph;
            TextPanelRenderer h = this.helper;
            if (h != null) {
                h.addOverlay(po);
            }
        }
        // pageStart is recomputed after every add, but only the first paragraph decides its value.
        updatePageStart();
    }

    public boolean hasAdvertiseParagraph() {
        return containsParagraphType(AdvertiseParagraph.class);
    }

    /**
     * These checks use containsParagraphType, which compares exact classes, so subclasses of the
     * listed types do not count.
     */
    public boolean hasTitleOrFooter() {
        return containsParagraphType(ChapterEndView.class, ChapterEndCharge.class);
    }

    public boolean hasNoteOrHighlight() {
        return containsParagraphType(com.tormelin.bookread.text.readfile.TextPage.class)
                || containsParagraphType(ChapterTitleElement.class);
    }

    public void updatePageStart() {
        // With no paragraphs, pageStart becomes 0. Otherwise, for example, a first paragraph with
        // 3 lines gives getLineLocation(3), and one with no lines gives its getFlags value.
        final ReadParagraph firstParagraph = ((this.paragraphs == null) || (this.paragraphs.size() == 0))
                ? null
                : (this.paragraphs.getFirst());
        this.pageStart = 0;
        if (firstParagraph != null) {
            int lineCount = firstParagraph.getLineCount();
            if (lineCount > 0) {
                this.pageStart = firstParagraph.getLineLocation(lineCount);
            } else {
                this.pageStart = firstParagraph.getFlags();
            }
        }
    }

    public long getPageStart() {
        return pageStart;
    }

    public void refreshPage() {
        // Tells the visibility listener false, the same as setVisible(false).
        notifyStateChanged(false);
    }

    public void refreshLines() {
        if (this.paragraphs == null) {
            return;
        }
        final int count = this.paragraphs.size();
        for (int i = 0; i < count; i++) {
            ReadParagraph rp = this.paragraphs.get(i);
            rp.layout();
        }
    }

    /**
     * y starts at the line spacing plus topOffset and grows by height plus paragraphGap for each
     * non-zero-height paragraph before the one whose getFlags equals location. Example: spacing
     * 10, topOffset 0, first height 200, gap 20, lineIndex 1, 3 lines, lineHeight 50 gives
     * (1-3)*50+230 = 130. Returns 0 when no paragraph matches.
     */
    public float getLineY(long location, int lineIndex, float paragraphGap, float lineHeight) {
        float y = ScreenMargins.getLineSpacing() + this.topOffset;
        for (int i = 0; i < this.paragraphs.size(); i++) {
            if (this.paragraphs.get(i).getFlags() == location) {
                return (lineIndex - this.paragraphs.get(i).getLineCount()) * lineHeight + y;
            }
            if (this.paragraphs.get(i).getHeight() != 0.0F) {
                y = this.paragraphs.get(i).getHeight() + paragraphGap + y;
            }
        }
        return 0.0F;
    }

    public int getMaxYForContent() {
        return this.maxYForContent;
    }

    public final float getCurrentDrawY() {
        return this.currentDrawY;
    }

    public boolean isContentFull() {
        return currentDrawY >= contentBottom;
    }

    public boolean isHotspotAt(float y) {
        return false;
    }

    /**
     * Set by markRelayout, consumed by flushPendingRelayout and cleared without recycling by
     * detachAll.
     */
    public boolean isPendingRelayout;

    /**
     * Release all the paragraphs, but not release the TextPage object.
     */
    public void clear() {
        // Each paragraph is released before the list is emptied, and the renderer is cleared but
        // kept. Chapter, ids and flags are reset so a pooled page carries nothing of its last use.
        this.isLoaded = false;
        if (this.paragraphs != null) {
            for (ReadParagraph p : this.paragraphs) {
                p.release5();
            }
            this.paragraphs.clear();
        }
        if (this.helper != null) {
            this.helper.clear();
        }
        this.topOffset = 0;
        this.isDirty = false;
        this.isValid = false;
        this.chapterInfo = null;
        // a page given back to the pool is no one's neighbour any more
        unlinkNeighbors();
        pageStart = 0;
        needsRefresh = false;
        isDisplayed = false;
        pageId = 0;
        index = 0;
    }

    public void markRelayout() {
        isPendingRelayout = true;
    }

    /**
     * Release for reuse.
     */
    @Override
    public void onRelease() {
        // Exceptions from clear are logged and reported instead of thrown, so handing the page
        // back to the pool does not fail.
        try {
            clear();
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public BookChapterInfo getChapter() {
        return chapterInfo;
    }

    public void release() {
        onRelease();
    }

    /** The page is shown or hidden: its listener is told. */
    public void setVisible(boolean visible) {
        notifyStateChanged(visible);
    }

    public TextPanelListener getCallback() {
        return this.pageCallback;
    }

    public void setCallback(TextPanelListener cb) {
        this.pageCallback = cb;
    }

    public void onTurnPage(boolean isNext) {
    }

    public void notifyStateChanged(boolean isVisible) {
        // Without a listener, both visibility changes and refreshPage do nothing.
        if (this.pageListener != null) {
            this.pageListener.setVisible(isVisible);
        }
    }

    public int getContentWidth() {
        return this.contentWidth;
    }

    public TextPanelRenderer getHelper() {
        // Same lazy creation as initPage, so the renderer is available even if initPage never ran.
        if (helper == null) {
            helper = new TextPanelRenderer(this);
            helper.initLists();
        }
        return this.helper;
    }

    /**
     * A negative start is replaced by the next page's stored start, or failing that the previous
     * page's; the neighbour's own value is returned even if it is negative too. Example: start -1
     * and next page 5000 gives 5000. Without neighbours the negative value is returned.
     */
    public static long getPageStart(TextPage page) {
        if (page == null) {
            return 0L;
        }
        long start = page.pageStart;
        if (start < 0) {
            if (page.nextPage != null) {
                return page.nextPage.getPageStart();
            } else if (page.prevPage != null) {
                return page.prevPage.getPageStart();
            }
        }
        return start;
    }

    public Bitmap getPreviewBitmap() {
        return null;
    }

    public String getText(int paraIndex, int startIndex) {
        // An end of -1 means no length limit.
        return getTextRange(paraIndex, startIndex, -1);
    }

    public float getTopOffset() {
        return topOffset;
    }

    public String getTextRange(int paraIndex, int startIndex, int endIndex) {
        if (this.paragraphs == null) {
            return null;
        }
        // paraIndex is clamped into the list's range.
        if (paraIndex < 0) paraIndex = 0;
        if (paraIndex >= this.paragraphs.size()) paraIndex = this.paragraphs.size() - 1;
        ReadParagraph p = this.paragraphs.get(paraIndex);
        if (p.isBreakable()) return "";
        // A negative startIndex becomes the buffer length capped at 10, so text from that point on
        // is returned.
        if (startIndex < 0) {
            startIndex = p.getBuffer().length();
            if (startIndex > 10) startIndex = 10;
        }
        String s = p.getBuffer().toString();
        s = s.substring(startIndex);
        // endIndex is a length counted from startIndex, not an index in the buffer: "abcdefghijkl"
        // with start 2 and end 5 gives "cdefg".
        if (endIndex != -1 && s.length() > endIndex) {
            s = s.substring(0, endIndex);
        }
        // replace the CR to blank.
        s = s.replace('\r', ' ');
        return s;
    }

    public void setReady(boolean ready) {
        this.isReady = ready;
    }

    public void applyHighlights(TouchPositionListener l) {
        // Each ParagraphItemView is given the listener as its callback; other paragraph types are
        // left alone.
        for (ReadParagraph p : this.paragraphs) {
            if (p instanceof ParagraphItemView) {
                ((ParagraphItemView) p).setCallback(l);
            }
        }
    }

    public void resetParagraphs() {
        // The renderer's text is reset even when there is no paragraph list.
        if (this.helper != null) {
            this.helper.resetText();
        }
        if (this.paragraphs == null) {
            return;
        }
        for (ReadParagraph rp : this.paragraphs) {
            rp.reset();
        }
    }

    public void updateNotes() {
        TextPanelRenderer h = getHelper();
        // Marks are cleared first so a chapter without notes leaves no stale highlights.
        h.setMarks(null);
        BookChapterInfo chapterInfo = getChapterInfo();
        List<BookNoteBean> notes = chapterInfo == null ? null : chapterInfo.getBookNotes();
        if (notes == null) {
            return;
        }
        ArrayList<TextPanelRenderer.HighlightRect> rects = null;
        for (BookNoteBean note : notes) {
            for (ReadParagraph p : this.paragraphs) {
                if (p instanceof com.tormelin.bookread.text.readfile.TextPage) {
                    List<Rect> rs = ((com.tormelin.bookread.text.readfile.TextPage) p).getNoteRects(this, note);
                    if (rs == null || rs.size() <= 0) continue;
                    // Keeps the palette colour's RGB and sets the alpha byte to 0x96: for example
                    // 0xFFFF0000 masks to 0x00FF0000, and subtracting 0x6A000000 wraps to
                    // 0x96FF0000.
                    int color = (BookNoteHelper.getNoteColors()[note.getColor()] & 0x00ffffff) - 0x6A000000;
                    for (Rect r : rs) {
                        TextPanelRenderer.HighlightRect rect = new TextPanelRenderer.HighlightRect(r, color);
                        if (rects == null)
                            rects = new ArrayList<>();
                        rects.add(rect);
                    }
                }
            }
        }
        // rects stays null when no note produced a rectangle, which has the same effect as the
        // clear above.
        h.setMarks(rects);
    }

    /**
     * Returns -1 for a missing list, an index past the end or a breakable paragraph; a negative
     * index is treated as 0.
     */
    public long getParagraphOffset(int paraIndex, int lineIndex, boolean start) {
        if (this.paragraphs == null) {
            return -1l;
        }
        if (paraIndex < 0) paraIndex = 0;
        if (paraIndex >= this.paragraphs.size()) return -1l;
        ReadParagraph p = this.paragraphs.get(paraIndex);
        if (p.isBreakable()) return -1l;
        return p.getLocationAt(lineIndex, start);
    }

    /**
     * The last paragraph's start index chooses the source: -1 means its end location, any other
     * value means the location of that line. An empty page gives -1.
     */
    public long getPageEnd() {
        long location = -1l;
        ReadParagraph last;
        if (paragraphs != null && !paragraphs.isEmpty() && paragraphs.getLast() != null) {
            last = paragraphs.getLast();
            int line = last.getStartIndex();
            if (line == -1) {
                location = last.getEndLocation();
            } else {
                location = last.getLineLocation(line);
            }
        }
        return location;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Get the top of the line reached after walking the given number of lines.
     */
    public int getEndPosition(int startIndex) {
        if (this.paragraphs == null) {
            return 0;
        }
        ReadParagraph p = null;
        int end = 0;
        int j = 0;
        while (true) {
            if (this.paragraphs.size() == 0) {
                return 0;
            }
            // Past the end, the walk stays on the last paragraph; if its count is 0 it stops
            // there, with end 0, and returns that paragraph's last line top.
            if (j >= this.paragraphs.size()) {
                j = this.paragraphs.size() - 1;
                if (p != null) {
                    int line = this.paragraphs.get(j).getEndIndex() - p.getLineCount();
                    if (line == 0) {
                        break;
                    }
                }
            }

            p = this.paragraphs.get(j);
            int line = p.getEndIndex() - p.getLineCount();
            startIndex -= line;
            if (startIndex <= 0) {
                end = startIndex;
                break;
            }
            j++;
        }
        return p.getLineTop(p.getEndIndex() + end - 1);
    }

    /**
     * An index past the end uses the last paragraph; getPageStartAt below does the same but
     * returns getFlags instead of the end location.
     */
    public long getPageEndAt(int paraIndex) {
        long location = 0;
        if (this.paragraphs == null) {
            return location;
        }
        if (paraIndex >= this.paragraphs.size()) {
            ReadParagraph rp = this.paragraphs.getLast();
            return rp.getEndLocation();
        } else {
            ReadParagraph rp = this.paragraphs.get(paraIndex);
            return rp.getEndLocation();
        }
    }

    public long getPageStartAt(int paraIndex) {
        long location = 0;
        if (this.paragraphs == null) {
            return location;
        }
        if (paraIndex >= this.paragraphs.size()) {
            ReadParagraph rp = this.paragraphs.getLast();
            return rp.getFlags();
        } else {
            ReadParagraph rp = this.paragraphs.get(paraIndex);
            return rp.getFlags();
        }
    }

    public void highlightText(String text) {
        if (this.paragraphs == null) {
            return;
        }
        int length = this.paragraphs.size();
        // Every paragraph receives the same text.
        for (int i = 0; i < length; i++) {
            this.paragraphs.get(i).setText(text);
        }
    }

    /**
     * Find the paragraph reached after walking the given number of lines.
     *
     * @param y the number of lines.
     * @return paragraph index
     */
    public int findParagraphIndex(int y) {
        int lineIndex = y;
        if (this.paragraphs == null) {
            return 0;
        }

        int line;
        int i;
        // Same subtraction as getEndPosition. Example: counts 3 and 4 with y 5 gives index 1; with
        // y 10 the loop never stops and returns the list size, 2.
        for (i = 0; i < this.paragraphs.size(); i++) {
            final ReadParagraph p = this.paragraphs.get(i);
            line = p.getEndIndex() - p.getLineCount();
            lineIndex = lineIndex - line;
            if (lineIndex <= 0) {
                break;
            }
        }

        return i;
    }

    public int getAvailableHeight() {
        // In readMode 1, the page padding's top and bottom are subtracted from contentBottom; any
        // other mode returns contentBottom unchanged.
        if (ReadSettings.getInstance().readMode == 1) {
            final Rect rect = PageTurnHelper.getPagePadding();
            return this.contentBottom - rect.top - rect.bottom;
        } else {
            return this.contentBottom;
        }
    }

    public void detachAll() {
        // Clearing the pending flag here means a later prepare will not recycle views; each
        // paragraph then gets onStart.
        setCallback(null);
        this.isPendingRelayout = false;
        if (this.paragraphs != null) {
            for (ReadParagraph paragraph : this.paragraphs) {
                if (paragraph != null) {
                    paragraph.onStart();
                }
            }
        }
    }

    public void notifyParagraphsChanged() {
        // Calls onPause on every paragraph.
        for (ReadParagraph paragraph : this.paragraphs) {
            paragraph.onPause();
        }
    }

    public void drawParagraphs(Canvas canvas, Paint paint, BookNoteBean book) {
        for (ReadParagraph paragraph : this.paragraphs) {
            paragraph.drawNote(this, canvas, paint, book);
        }
    }

    public boolean handleTouch(float x, float y, final int action) {
        // The first PointHitListener paragraph that accepts the event stops the search; only when
        // none does is the detail-area tap checked.
        for (ReadParagraph paragraph : this.paragraphs) {
            if (paragraph instanceof PointHitListener) {
                if (((PointHitListener) paragraph).hitTest(x, y, action)) {
                    return true;
                }
            }
        }
        return handleDetailTap(x, y, action);
    }

    public boolean isPressed;

    /**
     * Works only when the chapter's battery compartment has non-empty text and readMode is not 0.
     * DOWN records whether the press began inside the detail area. UP checks the point again and
     * acts only if it is still inside, then clears the press.
     */
    public final boolean handleDetailTap(float x, float y, final int action) {
        BatteryActiveHelper.BatteryActiveData batteryActiveData = chapterInfo == null ? null : chapterInfo.getBatteryActiveData();
        BatteryCompartmentDto batteryActivity = batteryActiveData == null ? null : batteryActiveData.getCompartment();
        String text = batteryActivity == null ? null : batteryActivity.text;
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (ReadSettings.getInstance().readMode == 0) {
            return false;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            isPressed = isPointInArea(x, y);
        }

        final boolean pressed = isPressed;
        if (pressed && (action == MotionEvent.ACTION_UP)) {
            final boolean pointInArea = isPointInArea(x, y);

            if (pointInArea && DeviceUtils2.isSameDimension(hashCode(), 800)) {
                BookActions.showBatteryCharge(getChapterInfo());
            }

            isPressed = false;
        }
        // Returns the press state from before UP cleared it, so every event of a gesture that
        // began inside the area is reported as handled.
        return pressed;
    }

    /**
     * Checks whether the paragraph at startY has room for its full height. The walk adds height
     * plus paragraphStart (the gap) until a paragraph's end passes startY. Example: gap 20,
     * heights 300 and 400, startY 500: y becomes 320, the second paragraph is chosen, and the room
     * is 500-320+20 = 200, less than 400, so false.
     */
    public boolean canFitParagraph(float startY, final float paragraphStart, final float indexHeight) {
        if (startY > this.maxYForContent) {
            startY = this.maxYForContent - indexHeight / 2.0F;
        }

        // If not fill to bottom, last paragraph is not a real paragraph.
        if (startY > this.lastLineBottom - this.topOffset) return false;
        float y = getTopOffset();
        ReadParagraph p = null;
        for (int i = 0; i < this.paragraphs.size(); i++) {
            if (this.paragraphs.get(i).getHeight() == 0.0F) {
                // Not included
                continue;
            }
            p = this.paragraphs.get(i);
            float paragraphEnd = p.getHeight() + y + paragraphStart;
            if (paragraphEnd > startY) {
                break;
            }
            if (this.paragraphs.get(i).getHeight() != 0.0F) {
                y = y + this.paragraphs.get(i).getHeight() + paragraphStart;
            }
        }
        if (p == null) return false;
        // Only a paragraph whose start index is -1 can fit.
        if (p.getStartIndex() != -1) return false;
        float total = p.getHeight();
        float willFit = startY - y + paragraphStart;
        return willFit > total;
    }

    public boolean checkSpacerClick(float y) {
        // The first BaseTextElement whose onLongPress(0, y) returns true ends the search.
        for (ReadParagraph p : this.paragraphs) {
            if (p instanceof BaseTextElement) {
                if (((BaseTextElement) p).onLongPress(0, y))
                    return true;
            }
        }
        return false;
    }

    public boolean isSelectionActive() {
        // With no renderer, selection is reported inactive and setSelectionEnabled does nothing.
        return this.helper != null && this.helper.getActive();
    }

    public void setSelectionEnabled(boolean enabled) {
        if (this.helper != null) {
            this.helper.setActive(enabled);
        }
    }

    @MainThread
    public void attachViewToParagraphs() {
        // Needs both a list and an attached view; null paragraphs are skipped.
        if (this.paragraphs == null) return;
        if (this.attachView == null) return;
        for (ReadParagraph p : this.paragraphs) {
            if (p != null) {
                p.attachToView(this.attachView);
            }
        }
    }

    public float getMinY() {
        return minY;
    }

    public boolean hasParagraphs() {
        return this.paragraphs != null && this.paragraphs.size() > 0;
    }

    public float layoutParagraph(ReadParagraph paragraph, float startY, Paint paint, boolean isTurnPage) {
        int line = this.maxYForContent;
        // A paragraph that can break gets the bottom margin taken off its limit.
        line = paragraph.canBreak() ? line - ScreenMargins.getBottomMargin() : line;

        float bottom = paragraph.measureLine(this, paint, startY, isTurnPage, line);

        // An empty paragraph or a BaseTextElement that runs past maxYForContent does not move
        // lastLineBottom, so the overflow does not count; any other result becomes the new
        // lastLineBottom.
        if (bottom > this.maxYForContent && (paragraph.isEmpty() || paragraph instanceof BaseTextElement)) {
            currentDrawY = lastLineBottom - topOffset - (paragraph instanceof BaseTextElement ? 0 : paint.getTextSize());
        } else {
            lastLineBottom = bottom;
            // Example: lastLineBottom 900, topOffset 40 and text size 48 give currentDrawY 812; a
            // BaseTextElement gives 860. The measured bottom is returned either way.
            currentDrawY = lastLineBottom - topOffset - (paragraph instanceof BaseTextElement ? 0 : paint.getTextSize());
        }
        return bottom;
    }

    public void setDisplayed(boolean displayed) {
        isDisplayed = displayed;
    }

    /**
     * Unlike initPage, pageBaseOffset is not added here.
     */
    public void setContentBottom(int contentY) {
        this.contentBottom = contentY;
    }

    public void setCurrentDrawY(int drawY) {
        this.currentDrawY = drawY;
    }

    public void setTopOffset(float topOffset) {
        this.topOffset = topOffset;
    }

    @MainThread
    public void unlinkNeighbors() {
        // The neighbours' back-links are cleared too, so neither neighbour still points at this
        // page.
        if(this.prevPage != null) {
            this.prevPage.nextPage = null;
            this.prevPage = null;
        }
        if(this.nextPage != null) {
            this.nextPage.prevPage = null;
            this.nextPage = null;
        }
    }

    public void setMaxYForContent(int maxYForContent) {
        this.maxYForContent = maxYForContent;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setPageStart(long pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageListener(VisibilityListener pageListener) {
        this.pageListener = pageListener;

        // Each paragraph gets the same listener; a failure part way is swallowed, leaving only the
        // earlier paragraphs updated.
        try {
            for (ReadParagraph paragraph : this.paragraphs) {
                paragraph.setCallback(pageListener);
            }
        } catch (Throwable ignored) {
        }
    }

    public final boolean isPointInArea(float x, float y) {
        // There is no detail area unless content stops above contentBottom.
        if (this.maxYForContent >= this.contentBottom) {
            return false;
        }
        if (bottomDetailHeight < 0) {
            bottomDetailHeight = ResourceExtractor.getDimension2(R.dimen.read_ui_real_read_detail_height);
        }
        if (halfWidthLimit < 0) {
            halfWidthLimit = AppUtils.dpToPx(222.0F) / 2.0F;
        }
        // y must lie within bottomDetailHeight below maxYForContent, and x within halfWidthLimit
        // of the centre. For example, width 1080 and a limit of 333 accept x from 207 to 873.
        boolean inY = (y - maxYForContent) >= 0 && (y - maxYForContent) <= bottomDetailHeight;
        boolean inX = Math.abs(contentWidth / 2f - x) <= halfWidthLimit;
        return inY && inX;
    }

    public boolean isDisplayed() {
        return this.isDisplayed;
    }

    public String getTextAt(final int PARA_INDEX, final float X, final float Y) {
        // A missing list gives "", while a failing lookup such as a bad index gives null.
        if (this.paragraphs == null) return "";
        try {
            return this.paragraphs.get(PARA_INDEX).getTextAt(X, Y);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public static boolean isHiddenParagraph(ReadParagraph p) {
        return false;
    }

    public void applyResponse(ProtocolData.Response_200186 response, ChapterPayListener chapterPayListener) {
        // Passed on to the attached view; without one, nothing happens.
        if (this.attachView != null) {
            this.attachView.bindResponse(response, chapterPayListener);
        }
    }

    /**
     * Snaps y to a line boundary. The walk adds height plus paragraphGap until the running end
     * reaches y. Lines below that paragraph's top are counted and rounded up when the remainder
     * exceeds three quarters of linePadding. Example: top 100, y 260, lineHeight 50, linePadding
     * 20: 3 lines with remainder 10, not above 15, so 250.
     */
    public float findLineOffset(float y, float paragraphGap, float lineHeight, float linePadding) {
        // If not fill to bottom, last paragraph is not a real paragraph.
        if (y > this.lastLineBottom - this.topOffset) return 0.0F;
        float i = getTopOffset();
        ReadParagraph p = null;
        for (int index = 0; index < this.paragraphs.size(); index++) {
            // p is taken before the zero-height check, so a trailing zero-height paragraph can be
            // the one measured.
            p = this.paragraphs.get(index);
            float height = p.getHeight();
            if (height == 0.0F) {
                // Not included
                continue;
            }
            float tmp = i + height + paragraphGap;
            if (tmp >= y) {
                break;
            }
            i = tmp;
        }
        if (p == null) {
            return 0;
        }
        int lines = (int) ((y - i) / lineHeight);
        float hLeft = (y - i) % lineHeight;
        if (hLeft > (3 * linePadding / 4)) {
            lines = lines + 1;
        }
        // Lines are capped at getEndIndex() - 1; below 1, the paragraph top is returned, moved
        // past a BaseTextElement's height.
        int max = p.getEndIndex() - 1;
        if (lines > max) lines = max;
        if (lines < 1) {
            return i + (p instanceof BaseTextElement ? p.getHeight() : 0);
        }

        float y1 = (lines) * lineHeight + i;

        return y1;
    }

    public ReadParagraph getLastParagraph() {
        return paragraphs == null || paragraphs.size() == 0 ? null : paragraphs.getLast();
    }

    /**
     * Uses exact class equality, not instanceof; a null or empty class list gives false.
     */
    public boolean containsParagraphType(Class<?>... classes) {
        if (this.paragraphs == null) return false;
        if (classes == null) return false;
        if (classes.length == 0) return false;
        for (ReadParagraph rp : this.paragraphs) {
            if (rp == null) continue;
            for (Class<?> clazz : classes) {
                if (rp.getClass() == clazz)
                    return true;
            }
        }
        return false;
    }

    public boolean hasStartOffset() {
        // A negative pageStart is the case the static getPageStart replaces with a neighbour's
        // value.
        return pageStart >= 0;
    }

    public float getLastLineBottom() {
        return lastLineBottom;
    }

    public boolean isReady() {
        return this.isReady;
    }

    /**
     * Compares the argument with each paragraph's lineIndex field, not with this page's own pageId
     * field.
     */
    public boolean hasParagraphWithID(int pageId) {
        if (this.paragraphs == null) return false;
        for (ReadParagraph rp : paragraphs) {
            if (rp == null) continue;
            if (rp.lineIndex == pageId)
                return true;
        }
        return false;
    }

    public JSONObject toJsonObject() {
        // The object comes from a shared pool. A failure while filling it is printed, and the
        // partly filled object is still returned.
        JSONObject pageJsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
        try {
            pageJsonObject.put("nextPage", nextPage == null ? 0 : nextPage.pageId);
            pageJsonObject.put("prePage", prevPage == null ? 0 : prevPage.pageId);
            pageJsonObject.put("pageId", pageId);
            pageJsonObject.put("index", index);
            pageJsonObject.put("hasData", hasParagraphs());
            pageJsonObject.put("chapterInfo", chapterInfo == null ? "" : chapterInfo.toDebugString());
            pageJsonObject.put("pageStart", getPageStart());
            pageJsonObject.put("pageEnd", getPageEnd());
            pageJsonObject.put("maxYForContent", maxYForContent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pageJsonObject;
    }

    @Override
    public void expose() {
        if (this.paragraphs == null) return;
        // Each non-null paragraph is exposed first, then the attached view's floating content.
        for (ReadParagraph p : this.paragraphs) {
            if (p != null) {
                p.expose();
            }
        }
        if (this.attachView != null) {
            this.attachView.exposeFloat();
        }
    }
}
