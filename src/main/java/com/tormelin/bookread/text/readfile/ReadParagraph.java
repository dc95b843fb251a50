package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookFirstChapterData;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.setting.ReadSettings;

import com.tormelin.common.data.ObjectPoolCenter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import app.cyrovio.LineLayout;
import app.cyrovio.LineSpan;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TextLayoutBase;
import app.cyrovio.VisibilityListener;
import text.encoding.ChapterEndInfo;
import text.encoding.ReadElement;

/**
 * One paragraph of a laid-out page: a run of the chapter's text broken into lines, or a block
 * placed among them (title, author's word, link, pay box, ad ...). It knows where it stands in
 * the chapter file (start and end location), which of its lines the page shows (start and end
 * line), and how tall it is. The line queries here answer for a single block; text paragraphs
 * override them.
 */
public abstract class ReadParagraph {
    /** The chapter the paragraph belongs to. */
    public BookChapterInfo chapterInfo;
    /** The paragraph's number in its chapter's text, from 0 (PIndex of its comments); -1 on an end item (its text or block). */
    public int lineIndex;
    public int startLine;
    public int endLine = -1;
    public float width;
    public float height;
    public int scrollMode;
    public boolean finished;
    public VisibilityListener callback;
    /** The chapter whose page holds the paragraph (reloaded when the paragraph asks). */
    public BookChapterInfo owner;

    /** One line of the paragraph: the index of its first character and the one after its last. */
    public static class LineInfo {
        public int start;
        public int end;

        public LineInfo(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public ReadParagraph() {
    }

    /** Copy constructor: the copy stands for the same paragraph on another page. */
    public ReadParagraph(ReadParagraph other) {
        this.chapterInfo = other.chapterInfo;
        this.lineIndex = other.lineIndex;
        this.startLine = other.startLine;
        this.endLine = other.endLine;
        this.width = other.width;
        this.height = other.height;
        this.scrollMode = other.scrollMode;
        this.finished = other.finished;
    }

    // ------------------------------------------------------------------ factories

    /** A paragraph that shows text as a title (chapter names, headings). */
    public static ReadParagraph createPlainParagraph(StringBuffer text, TextLayoutBase layout) {
        return new ChapterTitleElement(text, layout);
    }

    /** The header of a book's first chapter. */
    public static ReadParagraph createFirstChapterParagraph(Context context, StringBuffer text,
                                                            BookFirstChapterData data, TextLayoutBase layout) {
        return new BookFirstChapterHeaderView(context, text, data, layout);
    }

    /**
     * A copy of the paragraph, made by its class's copy constructor, to continue it on the next
     * page; null when the class has none.
     */
    public static ReadParagraph copyParagraph(ReadParagraph paragraph) {
        if (paragraph == null) {
            return null;
        }
        try {
            Constructor<? extends ReadParagraph> constructor =
                    paragraph.getClass().getDeclaredConstructor(paragraph.getClass());
            constructor.setAccessible(true);
            return constructor.newInstance(paragraph);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Reads the next element of the chapter and makes its paragraph: a text paragraph for the
     * file's text, the matching block for an item placed after the text. Null at the chapter's
     * end or when the file cannot be read; items with no block of their own are skipped.
     */
    public static ReadParagraph parseParagraphSafely(BookChapterItem reader, TextLayoutBase layout, ReadSettings settings,
                                                     String fileName, String extraInfo, int scrollMode, long offset,
                                                     Context context) {
        try {
            ReadElement element;
            while ((element = reader.readElement()) != null) {
                ReadParagraph paragraph = createParagraph(element, reader, layout, settings, context);
                if (paragraph != null) {
                    paragraph.scrollMode = scrollMode;
                    paragraph.chapterInfo = reader.itemData;
                    paragraph.lineIndex = element.type == ReadElement.TYPE_TEXT ? reader.paragraphIndex(element.getLocation(0)) : -1;
                    return paragraph;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    private static ReadParagraph createParagraph(ReadElement element, BookChapterItem reader, TextLayoutBase layout,
                                                 ReadSettings settings, Context context) throws IOException {
        StringBuffer text = new StringBuffer(element.text == null ? "" : element.text);
        Object data = element.data;
        switch (element.type) {
            case ReadElement.TYPE_TEXT:
            case 3:
            case 8: {
                BookChapterInfo chapter = reader.itemData;
                ReadParagraph paragraph = new com.tormelin.bookread.text.readfile.TextPage(text, layout, settings,
                        chapter == null ? null : chapter.bookId, chapter == null ? null : chapter.getChapterId(),
                        layout == null ? 0 : layout.getWidth());
                paragraph.setBookInfo(element);
                long[] locations = element.locations;
                if (locations != null && locations.length > 0) {
                    paragraph.setLocation(locations[0]);
                    paragraph.setEndLocation(locations[locations.length - 1]);
                }
                return paragraph;
            }
            case 0:
                return data instanceof ChapterEndInfo.AuthorInfo2
                        ? new AuthorWordPanel(context, text, (ChapterEndInfo.AuthorInfo2) data, layout) : null;
            case 1:
                return data instanceof ChapterEndInfo.TagInfo2
                        ? new ChapterLinkHolder(context, text, (ChapterEndInfo.TagInfo2) data, layout) : null;
            case 4:
                return new PayParagraphView(context, text, layout);
            case 10:
                return createPlainParagraph(text, layout);
            case 13:
                return data instanceof TagChargeInfoDto
                        ? new ChapterEndCharge(context, text, (TagChargeInfoDto) data, layout) : null;
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ location in the chapter

    public void setBookInfo(ReadElement info) {
    }

    public ReadElement getInfo() {
        return null;
    }

    public void setLocation(long start) {
    }

    public void setEndLocation(long end) {
    }

    public long getStartLocation() {
        return getStartLocation(0);
    }

    public long getStartLocation(int line) {
        return 0;
    }

    public long getEndLocation() {
        return 0;
    }

    public long getLocationAt(int y, boolean isBottom) {
        return -1;
    }

    public long getLineLocation(int line) {
        return getStartLocation(line);
    }

    /** The line that holds the file offset, 0 when none does. */
    public int getLineAtOffset(long offset) {
        for (int i = getLineCount() - 1; i > 0; i--) {
            if (getLineLocation(i) <= offset) {
                return i;
            }
        }
        return 0;
    }

    public long getStartOffset() {
        return getStartLocation();
    }

    /** Where the next paragraph starts in the file. */
    public long getNextOffset() {
        return getEndLocation();
    }

    public long getFlags() {
        return 0;
    }

    // ------------------------------------------------------------------ lines

    public int getLineCount() {
        return 1;
    }

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int line) {
        this.startLine = line;
    }

    public int getEndLine() {
        return endLine;
    }

    public void setEndLine(int line) {
        this.endLine = line;
    }

    public void setLineIndex(int index) {
        this.lineIndex = index;
    }

    public int getStartIndex() {
        return startLine;
    }

    public int getEndIndex() {
        return endLine;
    }

    public int getPageIndex() {
        return 0;
    }

    public String getLineText(int line) {
        return "";
    }

    public int getLineStart(int line) {
        return 0;
    }

    public int getLineOffset(int line) {
        return 0;
    }

    public int getLineTop(int line) {
        return 0;
    }

    public int getLineBottom(int line) {
        return (int) getHeight();
    }

    public int getLineLeft(int line) {
        return 0;
    }

    public float getLineWidth(int line) {
        return getWidth();
    }

    public float getLineSpacing(int line, float lineHeight) {
        return 0;
    }

    public int[] getLineBounds(int line) {
        return new int[]{0, 0};
    }

    public boolean isLineVisible(int line) {
        return true;
    }

    public boolean isLineBreak(int line) {
        return true;
    }

    /** Whether the line ends the paragraph. */
    public boolean isLineEnd(int line) {
        return line >= getLineCount() - 1;
    }

    public int getCharIndex(int line, float x) {
        return getLineStart(line);
    }

    public float getCharWidth(int offset) {
        return -1;
    }

    public float getOffsetX(int line, float x) {
        return x;
    }

    public int getOffsetY(int line, float x) {
        return getLineTop(line);
    }

    public float getStartOffsetX(int line, float x) {
        return getOffsetX(line, x);
    }

    public String getTextAt(float x, float y) {
        return null;
    }

    /**
     * Start and end of the sentence that holds index in text: the sentence runs from just after
     * the previous sentence end (。！？!?. or a line feed) to just after the next one.
     */
    public int[] findSentenceBounds(int index, StringBuffer text, boolean includeEnd) {
        if (text == null || text.length() == 0) {
            return new int[]{0, 0};
        }
        int at = Math.max(0, Math.min(index, text.length() - 1));
        int start = at;
        while (start > 0 && !isSentenceEnd(text.charAt(start - 1))) {
            start--;
        }
        int end = at;
        while (end < text.length() && !isSentenceEnd(text.charAt(end))) {
            end++;
        }
        if (includeEnd || end < text.length()) {
            end = Math.min(text.length(), end + 1);
        }
        return new int[]{start, end};
    }

    private static boolean isSentenceEnd(char c) {
        return c == '\u3002' || c == '\uff01' || c == '\uff1f' || c == '!' || c == '?' || c == '.' || c == '\n';
    }

    public int getFirstLine() {
        return startLine;
    }

    public int getLastLineIndex() {
        return endLine;
    }

    public LineInfo getLine(int line) {
        if (line < 0 || line >= getLineCount()) {
            return null;
        }
        int end = line + 1 < getLineCount() ? getLineStart(line + 1) : getBuffer().length();
        return new LineInfo(getLineStart(line), end);
    }

    /** Index of the first character the page shows. */
    public int getStartCharIndex() {
        return getLineStart(startLine);
    }

    /** Characters from charIndex to the paragraph's end. */
    public int getRemainingLength(int charIndex) {
        return Math.max(0, getBuffer().length() - charIndex);
    }

    public int[] getSentenceRange(int index) {
        return findSentenceBounds(index, getBuffer(), false);
    }

    public boolean endsWithBreak() {
        StringBuffer text = getBuffer();
        return text.length() > 0 && text.charAt(text.length() - 1) == '\n';
    }

    /** The paragraph's place in the chapter file: its start and end location. */
    public Map.Entry<Long, Long> getSegment() {
        return new AbstractMap.SimpleImmutableEntry<>(getStartLocation(), getEndLocation());
    }

    public String getTextBetween(long fromOffset, long toOffset) {
        return getSelectedText(fromOffset, toOffset);
    }

    public boolean isImage() {
        return false;
    }

    public float getImageTop() {
        return 0;
    }

    public String getImagePath() {
        return null;
    }

    // ------------------------------------------------------------------ text

    public StringBuffer getBuffer() {
        return new StringBuffer();
    }

    public String getText() {
        return getBuffer().toString();
    }

    public void setText(String text) {
    }

    public boolean isEmpty() {
        return getBuffer().length() == 0;
    }

    /** A chapter title paragraph (its location is reported as -2). */
    public boolean isTitle() {
        return false;
    }

    /** A block that only holds room on the page. */
    public boolean isPlaceholder() {
        return false;
    }

    // ------------------------------------------------------------------ size and layout

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getLayoutHeight() {
        return getHeight();
    }

    public float getTopOffset() {
        return 0;
    }

    public float getExtraSpacing() {
        return 0;
    }

    public float computeScrollY(float currentY, float min, int flag) {
        return getHeight();
    }

    public float computeScrollX(float currentX, float max, int flag) {
        return computeScrollY(currentX, max, flag);
    }

    /** Lays the paragraph out on the page from y; returns its height. */
    public float measureLine(TextPage page, Paint paint, float y, boolean rtl, int visibleHeight) {
        return getHeight();
    }

    /** Height of the paragraph's first count lines. */
    public float measureLine(int count) {
        return getHeight();
    }

    public void locateLine(TextPage.ParaInfo info, float y) {
        info.lineIndex = startLine;
    }

    public void layout() {
    }

    public boolean isBreakable() {
        return false;
    }

    /** Whether the paragraph may be split across two pages. */
    public boolean canBreak() {
        return isBreakable();
    }

    public boolean isReady() {
        return true;
    }

    /** Whether the page took the paragraph up to its last line (see isReady of the text paragraph). */
    public boolean isFinished() {
        return finished || isReady();
    }

    public boolean hasPrevious() {
        return startLine > 0;
    }

    public boolean hasNext() {
        return endLine >= 0 && endLine < getLineCount() - 1;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public int getInitialScrollMode() {
        return 0;
    }

    public void reset() {
        startLine = 0;
        endLine = -1;
    }

    public void reset2() {
        reset();
    }

    public void setSelectable(boolean selectable) {
    }

    // ------------------------------------------------------------------ drawing and touch

    protected int getLeftMargin() {
        return ScreenMargins.getLeftMargin();
    }

    protected int getRightMargin() {
        return ScreenMargins.getRightMargin();
    }

    /** Gives the line spans of a layout back to their pool. */
    protected void recycleLayout(LineLayout layout) {
        if (layout == null || layout.spans == null) {
            return;
        }
        List<LineSpan> spans = layout.spans;
        layout.spans = null;
        ObjectPoolCenter.getInstance(LineSpan.class).release(spans);
    }

    protected void recycleLines(LineLayout layout) {
        recycleLayout(layout);
    }

    /** Bottom of the last line shown, from the paragraph's top. */
    public float getLastLineBottom() {
        return getHeight();
    }

    public LineSpan getEndingSpan(int line) {
        return null;
    }

    /** The character at a file offset, -1 when the paragraph does not hold it. */
    public int getCharIndexAt(long location) {
        return -1;
    }

    /** Whether the paragraph stands for locked (unpaid) content. */
    public boolean isLocked() {
        return false;
    }

    /** Frees the paragraph's layout when its page is recycled. */
    public void release() {
    }

    public void dispose() {
        release();
    }

    /** Whether the paragraph is on the first page of its chapter. */
    public boolean isFirstPage() {
        return false;
    }

    public boolean onLongPress(int x, float y) {
        return false;
    }

    /** Takes the paragraph's views off the page. */
    public void detach() {
    }

    /** The text between two chapter offsets, null when the paragraph holds none of it. */
    public String getSelectedText(long fromOffset, long toOffset) {
        return null;
    }

    public View getView() {
        return null;
    }

    public ReadElement getElement() {
        return getInfo();
    }

    public BookChapterInfo getChapter() {
        return chapterInfo;
    }

    public boolean hitTest(float x, float y, int action) {
        return false;
    }

    public void drawNote(TextPage page, Canvas canvas, Paint paint, BookNoteBean note) {
    }

    /** Puts the paragraph's own view (if it has one) on the page's view. */
    public void attachToView(ViewGroup parent) {
    }

    /** Hides the paragraph's own views while its page is not shown. */
    public void hideViews() {
    }

    /** Drops the paragraph's own views when its page goes. */
    public void releaseView() {
    }

    /** Whether a page may end inside the paragraph. */
    public boolean isPageBreakable() {
        return canBreak();
    }

    /** Adds a paragraph comment to the paragraph's counts. */
    public void addComment(int position, ProtocolData.PCommentEntity comment) {
    }

    public void setCallback(VisibilityListener listener) {
        this.callback = listener;
    }

    /** Tells the listener whether the paragraph is shown. */
    public void notifyListener(boolean visible) {
        VisibilityListener listener = callback;
        if (listener != null) {
            listener.setVisible(visible);
        }
    }

    /** The paragraph's content changed: its page is laid out again. */
    public void notifyUpdate() {
        notifyListener(true);
    }

    public void expose() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Frees what the paragraph holds (views, bitmaps) when its page goes. */
    public void release5() {
    }
}
