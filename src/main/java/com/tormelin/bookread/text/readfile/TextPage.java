/*
 * Holds one page's slice of chapter text with its wrapped line layout and turns it into draw items
 * for a TextPanelRenderer. The constructor runs reset on the buffer and wraps it. layoutLines then
 * walks spans from startLine, queues text, search highlights and pictures, and stops when the next
 * line would pass clipHeight, recording endLine, lineTops, topOffset and contentHeight. Later
 * lookups such as locateLine, getNoteRects, getLineCharCount and getBottom read those fields, so
 * they only hold page values after layoutLines has run. startOffset and endOffset place the page
 * in the chapter, and textInfo.getLocation turns buffer indices into chapter locations for
 * selections, notes and tapped positions. Search state comes from setText and is cleared by
 * layout(), and the comment badge is drawn and hit-tested only when paragraph comments are
 * enabled.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TextPanelRenderer;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.mainutil.ReadLanguageUtil;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.LineLayout;
import app.cyrovio.LineSpan;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TextLayoutBase;
import text.encoding.ReadElement;
import app.util.ResourceExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个TextPage的数据对象的封装
 */
public class TextPage extends ReadParagraph implements PageLayer, PointHitListener {
    /** 开发测试使用 */
    public static boolean debugMode;

    /** 文字内容原始 */
    public StringBuffer text = null;

    /**
     * Set by applySettings from whether the settings carry a background; when true, layoutLines
     * adds an underline beneath each finished line.
     */
    public boolean hasBackground = false;

    /** 本页第一行的行索引 */
    public int startLine = 0;
    /** 本页最后一行的行索引，-1表示尚未确定 */
    public int endLine = -1;

    /** 本页起始位置在章节中的偏移 */
    public long startOffset = 0;
    /** 本页结束位置在章节中的偏移 */
    public long endOffset = 0;

    public float contentHeight = 0;

    /**
     * Taken from the layout's width in the constructor; getNoteRects uses it, minus the horizontal
     * margin, as the right limit of note rectangles.
     */
    public float pageWidth = 0;

    public int lastIndex = -1;

    /** 书籍相关信息 */
    public ReadElement textInfo = null;

    /**
     * Emptied at each layoutLines pass, then filled by updateBookmark and searched by getTextAt;
     * it stays null until the first layout, and updateBookmark does nothing while it is null.
     */
    public ArrayList<PageLayoutInfo> bookmarks;

    /** 阅读器相关的配置项参数 */
    public ReadSettings settings;

    public String bookId;

    public String chapterId;

    public boolean isSpecial;


    /** 每一行顶部相对于页面顶部的坐标 */
    public float[] lineTops;
    /**
     * Produced by wrapping text in the constructor; its spans, lineStartIndices and lineCount
     * drive every line and span lookup, and isLayoutValid guards most of them.
     */
    public LineLayout layout;
    /**
     * Distance getTextAt allows when matching a tap against a bookmark entry's recorded start and
     * end offsets; at 0 only exact matches count.
     */
    public int clickTolerance = 0;


    /**
     * Set by layoutLines to one line height above the first yStart; lineTops, contentHeight and
     * note rectangle tops are all measured from it.
     */
    public float topOffset; // (在第一行时)页面最上部的空白区域
    /**
     * Read from the settings in applySettings; layoutLines adds it between lines and getNoteRects
     * uses it to space rectangle tops.
     */
    public int lineSpacing; // 行间距

    /**
     * 标示此页面是否是预览的章节（下一章或者上一章）
     */
    public boolean isPreview = false;

    public CommentBadgeDrawer touchHelper = new CommentBadgeDrawer(); // 段评标签的绘制类

    public TextPage() {

    }

    /**
     * @param charBuffer 页面文字
     * @param layout     用于折行的排版器
     * @param width      折行的宽度
     */
    public TextPage(StringBuffer charBuffer, TextLayoutBase layout,
                    ReadSettings settings, String bookId, String chapterId, int width) {
        // The buffer is kept by reference, so the debug insertions below change the caller's
        // buffer as well.
        text = charBuffer;
        // 开发测试使用
        if (debugMode && text.length() > 0) {
            // When debugMode is on, a picture block is inserted at the middle of the buffer and
            // sample text is appended, so buffer positions no longer line up with the chapter
            // data.
            StringBuffer image = new StringBuffer()
                    .append("\u001ehttps://img.example/covers/cover.jpg\u001e");
            text.insert(text.length() / 2, image);
        }
        if (debugMode) {
            text.append(" suffering from the heat\u300b\u300b\u300b\u300b\u300b\u300b       a\ud83c\udf62 \ud83c\udf53 \ud83e\udd5a \ud83c\udf4a \ud83c\udf76 \ud83e\udd51 \ud83e\uddaa \ud83c\udf51 \ud83e\udd6a \ud83e\udd6c \ud83c\udf5c \ud83c\udffa \ud83e\udd60 \ud83e\udd5f \ud83e\uddc5 \ud83e\udd9e \ud83e\udd68 \\uD83E\\uDDC8 \\uD83C\\uDF73 \\uD83C\\uDF48 \\uD83C\\uDF61 \\uD83E\\uDD63 \\uD83C\udf72 \ud83e\udd69     she was busy cooking\u300a\u300a\u300a\u300a\u300a\u300a\u300a\u300a            stomach coms before}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}        ZZZZZZZZZ{{{{{{{{{{{{her hair falls        breakfast too\uff1f        your hanger.        got off the stool   that i reached for the remote   girls falling  to get back   mumble som book_details_share_url...............");
        }
        // reset runs before wrapping, so the layout is built from the buffer as
        // ReadLanguageUtil.convertBuffer leaves it.
        reset();
        this.layout = layout.wrapLine(text, width);
        this.pageWidth = layout.getWidth();
        // Both line bounds start at -1 to mark the page as not yet paginated; layoutLines turns a
        // startLine of -1 into 0 and then fills endLine.
        endLine = -1;
        startLine = -1;

        this.settings = settings;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.isPreview = false;
        // The badge drawer keeps a reference to its page, so it is pointed at this instance.
        this.touchHelper.setPage(this);

        // Falls back to the shared ReadSettings instance so applySettings has settings to read
        // when none are passed.
        if(this.settings == null) {
            this.settings = ReadSettings.getInstance();
        }

        applySettings();
    }

    /**
     * Buffer, textInfo and settings are shared references with the source page, while bookmarks
     * gets its own list holding the same entries, so adding or removing entries on one page leaves
     * the other's list alone.
     */
    public TextPage(TextPage other) {
        super(other);
        this.isPreview = false;
        this.text = other.text;
        this.layout = other.layout;
        this.startLine = other.startLine;
        this.endLine = other.endLine;
        this.startOffset = other.startOffset;
        this.endOffset = other.endOffset;
        this.textInfo = other.textInfo;
        if (other.bookmarks != null) {
            this.bookmarks = new ArrayList<>();
            int size = other.bookmarks.size();
            for (int i = 0; i < size; i++) {
                this.bookmarks.add(other.bookmarks.get(i));
            }
        } else {
            this.bookmarks = other.bookmarks;
        }
        this.settings = other.settings;
        this.bookId = other.bookId;
        this.chapterId = other.chapterId;
        this.isSpecial = other.isSpecial;
        this.contentHeight = other.contentHeight;
        this.pageWidth = other.pageWidth;
        // Replaces the layout reference assigned above with a new LineLayout built from the other
        // page's layout.
        this.layout = new LineLayout(other.layout);
        this.lastIndex = other.lastIndex;
        this.clickTolerance = other.clickTolerance;
        this.topOffset = other.topOffset;
        // After copying the badge state, the drawer is pointed back at this page rather than the
        // source.
        if (this.touchHelper != null) {
            this.touchHelper.copyFrom(other.touchHelper);
            this.touchHelper.setPage(this);
        }
        if (this.settings == null) {
            this.settings = ReadSettings.getInstance();
        }
        applySettings();
    }

    /**
     * 获取字距
     * @return 返回-1失败
     */
    @Override
    public float getCharWidth(int charOffset){
        // Starting at span index charOffset, KIND_FIXED spans are skipped and the x of the first
        // other span is returned; -1 comes back when the index is out of range or only fixed spans
        // remain. Example: spans [FIXED, other at x=24] and charOffset 0 give 24.
        List<LineSpan> spans = this.layout.spans;
        final int count = spans.size();
        int idx = charOffset;

        float width = -1;
        while (true) {

            if(idx < 0 || idx >= count)
                break;

            LineSpan span = spans.get(idx++);

            if(span.flag == TextLayoutBase.KIND_FIXED)
                continue;

            return span.x;
        }

        return width;
    }

    @Override
    public void setBookInfo(ReadElement info) {
        this.textInfo = info;
    }

    /**
     * 取得当前页面上用户选中区域包含的文字
     *
     * @param fromChapterOffset
     * @param toChapteOffset
     * @return
     */
    @Override
    public String getSelectedText(long fromChapterOffset, long toChapteOffset) {
        String selectedText = null;
        // Returns null unless the page has text and the requested range overlaps the page's
        // chapter range.
        if (text != null && text.length() != 0
                && fromChapterOffset < endOffset && toChapteOffset >= startOffset) {
            // The range is clipped to the page, then shifted to buffer indices by subtracting
            // startOffset. Example: page 1000–1200 and request 950–1050 give start 1000, end 1050,
            // so substring(0, 50).
            long start = Math.max(fromChapterOffset, startOffset);
            long end = Math.min(endOffset, toChapteOffset);
            try {
                selectedText = text.substring(Math.max(0, (int)(start - this.startOffset)),
                        Math.min(text.length(), (int)(end - this.startOffset)));
            } catch (Exception e) {
                // A slicing failure yields an empty string rather than null.
                e.printStackTrace();
                selectedText = "";
            }
        }
        return selectedText;
    }

    /**
     * 提取行文字
     *
     * @param lineOffset 行偏移量
     * @return
     */
    @Override
    public String getLineText(int lineOffset) {
        if (!isLayoutValid()) {
            return "";
        }
        // Returns everything from the line's first character to the end of the buffer, not only
        // that line.
        int beginIndex = layout.getLineStart(lineOffset);
        return text.substring(beginIndex);
    }

    /**
     * 设置页面在章节中的起始偏移
     *
     * @param location
     */
    @Override
    public void setLocation(long location) {
        this.startOffset = location;
    }

    @Override
    public StringBuffer getBuffer() {
        return text;
    }

    /**
     * 排版本页的行，返回排版后的底部坐标
     */
    @Override
    public float measureLine(com.tormelin.bookread.text.textpanel.TextPage textP, Paint p, float startY,
                             boolean isLandscape, int clipHeight) {

        float curBottom = 0;

        curBottom = layoutLines(textP, p, startY, clipHeight);

        // When the page stops before the chapter's last line, the badge moves to (0,0), so it only
        // shows on the page that holds the last line.
        if (endLine != -1 && endLine != layout.lineCount - 1) {
            setTouchPoint(0,0);
        }

        return curBottom;

    }

    // 从指定字符到本页末尾的字符数
    @Override
    public int getLineStart(int yOff) {
        if (!isLayoutValid())
            return 0;
        if (startLine != 0) {
            final int startChar = layout.getLineStart(startLine);
            if (yOff < startChar) {
                return 0;
            }
        }
        int endChar;
        // With no endLine yet the whole buffer counts; otherwise the page ends at the end index of
        // the span closing endLine.
        if (endLine == -1)
            // 不确定行的个数
            endChar = text.length();
        else {
            LineSpan span = layout.getSpanEndingLine(endLine);
            endChar = span.endIndex;
        }

        // Example: page ends at character 500 and yOff is 320, so 180 characters remain.
        return endChar - yOff;
    }

    @Override
    public float getWidth() {
        return topOffset;
    }

    @Override
    public void reset() {
        ReadLanguageUtil.convertBuffer(text);
    }

    @Override
    public long getEndLocation() {
        return this.endOffset;
    }

    /**
     * An entry with the same anchor only has its range reset, so anchors stay unique; a new anchor
     * is appended with a fresh PageLayoutInfo.
     */
    public void updateBookmark(int anchorOffset, int startOffset, int endOffset) {
        // Nothing is recorded before the first layoutLines call creates the list.
        if(bookmarks != null){
            int size = bookmarks.size();

            // 已存在相同锚点时只重设起止点
            for (int i = 0;i < size; i++) {
                if(bookmarks.get(i).getAnchorOffset() == anchorOffset) {
                    bookmarks.get(i).setRange(startOffset, endOffset);
                    return;
                }
            }

            PageLayoutInfo info = new PageLayoutInfo(0);
            info.anchorOffset = anchorOffset;
            info.startOffset = startOffset;
            info.endOffset = endOffset;
            bookmarks.add(info);
        }
    }


    @Override
    public int getLineOffset(int lineIndex) {
        int lineOffset = layout.getLineStart(lineIndex);
        return lineOffset;
    }

    public void drawRange(TextPanelRenderer helper, int fromIndex, int toIndex, float srcX, float srcY) {
        drawRangeWithColor(helper, fromIndex, toIndex, srcX, srcY, 0);
    }


    @Override
    public int getLineCount() {
        return startLine;
    }

    /**
     * Takes a pooled TextItem that points at this page's buffer and the [fromIndex, toIndex) range
     * and hands it to the helper; drawRange passes 0 as the color.
     */
    public void drawRangeWithColor(TextPanelRenderer helper, int fromIndex, int toIndex, float srcX, float srcY, int color) {
        TextPanelRenderer.TextItem item = ObjectPoolCenter.getInstance(TextPanelRenderer.TextItem.class).create();
        item.text = text;
        item.start = fromIndex;
        item.end = toIndex;
        item.x = srcX;
        item.y = srcY;
        item.color = color;

        helper.addTextItem(item);
    }

    /**
     * 检测文字的布局是否完整
     *
     * @return 完整返回true，不完整返回false
     */
    public final boolean isLayoutValid() {
        // Invalid when any part of the layout is missing or empty, or when startLine or endLine
        // points past the last line; -1 for either still counts as valid.
        if (layout == null || layout.spans == null || layout.spans.size() == 0
                || layout.lineCount == 0 || layout.lineStartIndices == null) {
            return false;
        }

        if (endLine >= layout.lineCount || startLine >= layout.lineCount) {
            return false;
        }

        return true;
    }

    @Override
    public int getPageIndex() {
        return getLineTop(startLine);
    }

    /**
     * 排版并分页
     */
    public float layoutLines(com.tormelin.bookread.text.textpanel.TextPage textP, Paint p, float yStart, int clipHeight) {
        TextPanelRenderer helper = textP.getHelper();
        if (!isLayoutValid()) {
            return yStart;
        }

        final float lineHeight = TypefaceMetrics.getLineHeight();
        final float bottomOff = TypefaceMetrics.getBottomOffset();
        TypefaceMetrics.getTopOffset();
        // Bookmark entries are rebuilt on each layout pass, so entries from a previous pass are
        // dropped.
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        } else {
            bookmarks.clear();
        }

        // Compute left and right margins
        int left = com.tormelin.bookread.text.textpanel.TextPage.pageBaseOffset;
        // right is the content width minus the base offset, narrowed again by the page-turn
        // padding in turn mode 1; it is only used to clamp underlines.
        int right = textP.getContentWidth() - left;
        if (settings.turnMode == 1
                && settings.isPaddingEnabled()) {
            Rect paddingMargin = PageTurnHelper.getPaddingRect();
            right -= paddingMargin.left + paddingMargin.right;
        }

        topOffset = yStart - lineHeight;
        if (startLine == -1) {
            startLine = 0;
        }

        //记录每一行的顶部坐标，用于根据坐标找到相应的点
        endLine = startLine;
        // Spans are walked from the first span of startLine, and endLine is advanced as each line
        // is finished.
        int startIndex = layout.lineStartIndices[endLine];

        float endLineX = 0f;

        // lineTops[0] is 0 for the first line; one entry is added for each further line that fits.
        ArrayList<Float> lineTopRecords = new ArrayList<Float>();
        final int totalSpans = layout.spans.size();
        if (totalSpans > 0) {
            lineTopRecords.add(0f);
        }
        for (; startIndex < totalSpans; startIndex++) {
            LineSpan span = layout.spans.get(startIndex);
            float xOffset = span.x;

            // endLineX keeps the x of the last span visited, break spans included, and later
            // places the badge.
            endLineX = xOffset;
            // Break spans draw nothing and skip the rest of the loop body.
            if (span.flag == TextLayoutBase.KIND_BREAK) {
                continue;
            }

            // drawY is the text baseline, bottomOff above yStart.
            float drawY = yStart - bottomOff;

            // Spans flagged KIND_TEXT are handled as pictures: the path comes from the span's
            // characters and the bitmap is fetched synchronously.
            if (span.flag == TextLayoutBase.KIND_TEXT) {
                // 图片
                String path = text.substring(span.startIndex, span.endIndex);
                // The picture's path stands between two U+001E block markers.
                String imagePath = path.replace("\u001e", "").trim();
                Bitmap bmp = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(ApplicationInit.appContext, imagePath);
                // 图片加载失败时使用默认图
                if (BitmapUtil.isInvalid(bmp)) {
                    Drawable drawable = ResourceExtractor.getDrawable(R.drawable.icon_toast_close);
                    // bmp is replaced only when the fallback is a BitmapDrawable; if bmp ends up
                    // null, a 100dp square is assumed for the size ratio.
                    if (drawable instanceof BitmapDrawable) {
                        bmp = ((BitmapDrawable) drawable).getBitmap();
                    }
                }
                // 限制图片显示的高度
                float height = ((float) clipHeight) - yStart;
                float width = span.width;
                float realHeight = (bmp == null ? AppUtils.dpToPxPlain(100) : bmp.getHeight());
                float realWidth = (bmp == null ? AppUtils.dpToPxPlain(100) : bmp.getWidth());
                // The picture is scaled to the span width keeping its ratio, then shrunk to fit
                // above clipHeight. Example: span width 600 and bitmap 300×200 give calHeight 400;
                // with clipHeight 1000 and yStart 700, only 300 is left, so width becomes 450 and
                // height 300; with 500 left, height stays 400.
                float calHeight = (width * realHeight) / realWidth;
                if (calHeight > height) {
                    width = (realWidth * height) / realHeight;
                } else {
                    height = calHeight;
                }

                //分页判断
                float futureY = yStart - lineHeight;
                // If the picture, placed one line height above yStart, would pass clipHeight, the
                // top recorded for its line is removed, endLine steps back one line, and the
                // picture is left for the next page.
                if ((futureY + height) > (float) clipHeight) {
                    if(lineTopRecords.size() > 0) {
                        lineTopRecords.remove(lineTopRecords.size()-1);
                    }

                    //超出该行，直接分页，重设endLine位置
                    endLine -= 1;
                    break;
                }

                // Centres a narrowed picture in its span: in the example above, (600 − 450) / 2 =
                // 75 is added to x.
                xOffset = (span.width - width) / 2 + xOffset;

                TextPanelRenderer.PictureItem pictureItem = helper.new PictureItem(path, bookId, chapterId);
                pictureItem.bitmap = bmp;
                pictureItem.setBounds((int) xOffset, (int) futureY, (int) width, (int) height);
                helper.addPicture(pictureItem);

                // The picture takes the place of one line height, so yStart moves down by height −
                // lineHeight.
                yStart = -lineHeight + height + yStart;
            } else if (searchLength != 0 && isSearchHit(span.startIndex)) {
                // A search hit gets a highlight rectangle from about one text size above the
                // baseline to 4px below it, and the text is drawn in a contrasting colour.
                helper.addHighlightRect(xOffset - 1, drawY - p.getTextSize() + 4,
                        span.width + xOffset + 1, 4 + drawY, settings.getSearchHighlightColor());
                // The shifts leave ~c in the low 30 bits, so the mask gives the inverted RGB of
                // the highlight colour, made fully opaque. Example: highlight 0xFFFFFF00 gives
                // 0xFF0000FF.
                int color = 0xFF000000 | (((~(settings.getSearchHighlightColor() << 2)) >> 2) & 0x00FFFFFF);
                drawRangeWithColor(helper,span.startIndex, span.endIndex, xOffset, drawY, color);
            } else if (span.getSpanWidth() <= 1) {
                // Single-character spans go straight into the helper's text buffer; a
                // KIND_ELLIPSIS span draws an ellipsis instead of its buffer character.
                char ch = span.flag == TextLayoutBase.KIND_ELLIPSIS ? '…' : text.charAt(span.startIndex);
                helper.getTextBuffer()
                        .append(ch, xOffset, drawY);
            } else {
                drawRange(helper, span.startIndex, span.endIndex, xOffset, drawY);
            }

            // The code below runs once per line, on its last span: the next span index must equal
            // the span count or be the first span of the next line.
            int index = startIndex + 1;
            // 只在每行的最后一个片段处理行末
            if (index != totalSpans
                    && (endLine + 1 >= layout.lineCount || index != layout.lineStartIndices[endLine + 1])) {
                continue;
            }
            // The underline sits 1dp below the line bottom and runs from the line's first span to
            // the right edge of its last span, but no further than right minus the right screen
            // margin.
            if (hasBackground) {
                float padDp = AppUtils.dpToPxPlain(1);
                float height = drawY + bottomOff + padDp;
                LineSpan leftSpan = layout.getLineSpan(endLine);
                LineSpan rightSpan = layout.getSpanEndingLine(endLine);
                float lineLeft = leftSpan.x;
                float lineRight = Math.min(rightSpan.x + rightSpan.width, right - ScreenMargins.getRightMargin());
                helper.addLine(lineLeft, height, lineRight, height);
            }

            // When spans remain, the next line is taken only if yStart + lineSpacing + lineHeight
            // stays within clipHeight; otherwise the loop stops with endLine on the current line.
            boolean continueFlag = index < totalSpans;
            if (continueFlag) {
                if (yStart + lineSpacing + lineHeight > clipHeight) {
                    if (debugMode) {
                        text.substring(span.startIndex, span.endIndex);
                        text.toString();
                    }
                    break;
                } else {
                    // Example: yStart 100, lineHeight 40 and lineSpacing 10 give topOffset 60; the
                    // next yStart is 150 and the recorded top is 150 − 40 − 60 = 50.
                    yStart += lineHeight;
                    yStart += lineSpacing;
                    lineTopRecords.add(yStart - lineHeight - topOffset);
                    endLine += 1;

                    if (debugMode) {
                        text.toString();
                    }
                }
            }
        }

        //保存本页每一行的顶部坐标，供locateLine使用
        lineTops = new float[lineTopRecords.size()];
        for (int i = 0; i < lineTops.length; i++) {
            lineTops[i] = lineTopRecords.get(i);
        }


        // contentHeight runs from topOffset to the bottom of the last line drawn. getBottom and
        // getLastLineBottom rely on this, and the page's lookups by y read it as the height.
        height = contentHeight = yStart - topOffset;

        //在此设置模拟的段评拖拽点位置
        try {
            // The badge goes to the last visited span's x on the last baseline; setTouchPoint
            // drops it to (0,0) unless this page holds the chapter's last line or endLine is -1,
            // and any error also resets it.
            setTouchPoint(endLineX, yStart - bottomOff);
        } catch (Throwable t) {
            t.getMessage();
            setTouchPoint(0,0);
        }

        // With the two-line example above, contentHeight is 150 − 60 = 90 and 190 is returned.
        yStart = yStart + lineHeight;
        return yStart;
    }

    @Override
    public float getLastLineBottom() {
        return contentHeight;
    }

    public int getLineCharCount() {
        // Counts from the first character of startLine up to the first character of the line after
        // endLine, or to the end of the buffer while endLine is -1.
        int length = (endLine == -1 ? text.length() : layout.getLineStart(endLine + 1)) - layout.getLineStart(startLine);
        return length;
    }

    @Override
    public String getText() {
        // Only special pages yield a path; all other pages return an empty string.
        String bookPath = "";
        if(isSpecial) {
            String lp = text.toString();
            int pos = 0,                    // 第一个记录分隔符的位置
                end = 0;                    // 第一个块结束符的位置

            while (pos < lp.length() && lp.charAt(pos) != '\u001e')
                pos++;

            while (end < lp.length() && lp.charAt(end) != '\u0017')
                end++;

            // With no U+001E, pos + 1 passes the buffer end, substring throws, and the path stays
            // empty.
            try {
                String savePath = BitmapUtil.resolveSavePath(bookId, chapterId);
                bookPath = savePath + "/" + lp.substring(pos + 1, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bookPath;
    }

    public float getLastLineBottomOffset() {
        if (!isLayoutValid()) {
            return 0;
        }
        // Returns the right edge (x + width) of the chapter's last span, or of the span closing
        // endLine when the page ends earlier; 0 when the layout is invalid or the span is missing.
        if (endLine < 0 || endLine >= (layout.lineCount - 1)) {
            // 最后一行
            LineSpan lastSpan = layout.getLastSpan();
            if (lastSpan == null)
                return 0;
            return lastSpan.x + lastSpan.width;
        } else {
            // 不是最后一行
            LineSpan span = layout.getSpanEndingLine(endLine);
            if (span == null)
                return 0;
            return span.x + span.width;
        }

    }

    @Override
    public int getCharIndex(int lineIndex, float x) {
        if (!isLayoutValid()) {
            return 0;
        }
        // The index is clamped to between 0 and the text length minus 1 before the layout lookup.
        if(lineIndex >= text.length()) {
            lineIndex = text.length() - 1;
        }

        lineIndex = lineIndex >= 0 ? lineIndex : 0;

        int charIndex = layout.findIndexAtX(lineIndex, x);

        return charIndex;
    }

    /**
     * In the layoutLines example this is 60 + 90 = 150, the bottom of the last line drawn.
     */
    public float getBottom() {
        return topOffset + contentHeight;
    }

    /**
     * 返回当前页面第一行的起始横坐标，必须在排版之后调用
     *
     * @return
     */
    public float getCurrentLineTop() {
        if (!isLayoutValid()) {
            return 0;
        }

        LineSpan span = layout.getLineSpan(startLine);
        if (span == null)
            return 0;
        return span.x;
    }

    @Override
    public int getStartIndex() {
        return endLine;
    }

    public float getTopPadding() {
        return topOffset;
    }

    @Override
    public int getEndIndex() {
        return layout.lineCount;
    }

    public int getTextLength() {
        return text.length();
    }

    @Override
    public LineSpan getEndingSpan(int lineIndex) {
        if (layout == null) {
            return null;
        }
        LineSpan lineSpan = layout.getSpanEndingLine(lineIndex);
        return lineSpan;
    }

    public final int getCharOffsetOfLine(int line) {
        int lineStart = layout.getStartIndexOfLine(line);
        return lineStart;
    }

    @Override
    public int getLineTop(int lineOffset) {
        int lineOff = layout.getLineStart(lineOffset);
        return lineOff;
    }

    /**
     * 计算批注在本页上的矩形区域
     *
     * @return 本页没有批注时返回null
     */
    public List<Rect> getNoteRects(final com.tormelin.bookread.text.textpanel.TextPage chapterP, final BookNoteBean bean) {
        // A note ending at or before startOffset, or beginning at or after endOffset, does not
        // touch this page.
        if (bean.getNoteEndLocation() <= startOffset || bean.getNoteBeginLocation() >= endOffset) {
            // 当前页无批注
            return null;
        }

        // Pages made only of spaces get no note rectangles.
        if (isLocked()) {
            return null;
        }

        List<Rect> rects = null;

        // The note range is clipped to the page's chapter range.
        long noteStartLocation = startOffset > bean.getNoteBeginLocation() ? startOffset : bean.getNoteBeginLocation();
        long noteEndLocation = endOffset < bean.getNoteEndLocation() ? endOffset : bean.getNoteEndLocation();

        // 设置批注的开始和结束坐标
        LineSpan noteStartSpan = null;
        LineSpan noteEndSpan = null;

        int totalSpans = layout.spans.size();
        LineSpan firstSpan = layout.getFirstSpan();
        LineSpan lastSpan = layout.getLastSpan();

        // 计算开始坐标
        if (noteStartLocation < textInfo.getLocation(lastSpan.endIndex)) {
            // The start span is the one just before the first span whose chapter location, through
            // textInfo, passes the clipped start.
            noteStartSpan = firstSpan;
            for (int idx = 1; idx < totalSpans; idx++) {
                if (textInfo.getLocation(layout.spans.get(idx).startIndex) > noteStartLocation) {
                    noteStartSpan = layout.spans.get(idx - 1);
                    break;
                }
            }
        }

        // 计算结束坐标
        if (textInfo.getLocation(firstSpan.startIndex) < noteEndLocation) {
            // The end span is the one just before the first span whose location reaches the
            // clipped end; lastSpan is kept when none does.
            noteEndSpan = lastSpan;
            for (int idx = 1; idx < totalSpans; idx++) {
                if (textInfo.getLocation(layout.spans.get(idx).startIndex) >= noteEndLocation) {
                    noteEndSpan = layout.spans.get(idx - 1);
                    break;
                }
            }
        }
        // A missing start or end span means there is nothing to draw, and rects is still null
        // here.
        if (noteStartSpan == null || noteEndSpan == null) {
            return rects;
        }

        float lineHeight = TypefaceMetrics.getLineHeight();
        float marginPlus = AppUtils.dpToPxPlain(1);

        // Lines are walked from startLine through endLine, or through the chapter's last line
        // while endLine is -1.
        int maxLine = (endLine == -1 ? layout.lineCount - 1 : endLine);
        for (int idx = 0; idx <= (maxLine - startLine); idx++) {

            LineSpan span = layout.getLineSpan(startLine + idx);
            LineSpan endingSpan = layout.getSpanEndingLine(startLine + idx);
            if (span != null && endingSpan != null) {

                // Lines wholly before the start span or after the end span are skipped; the others
                // are trimmed to the note's first and last spans.
                if (endingSpan.endIndex <= noteStartSpan.startIndex
                        || span.startIndex >= noteEndSpan.endIndex) {
                    continue;
                }
                if (span.startIndex < noteStartSpan.startIndex) {
                    span = noteStartSpan;
                }

                if (endingSpan.endIndex > noteEndSpan.endIndex) {
                    endingSpan = noteEndSpan;
                }

                // Tops use the same pitch as layoutLines. Example: lineHeight 40, lineSpacing 10,
                // topOffset 60 and idx 2 give top 160 and bottom 200.
                float top = (lineSpacing + lineHeight) * idx + topOffset;
                float bottom = top + lineHeight;

                if (rects == null) {
                    rects = new ArrayList<Rect>();
                }

                float right = endingSpan.x + endingSpan.width;
                float horizontalMargin = ReadSettings.getInstance().getHorizontalMargin();
                // The right edge stops at the page width minus the horizontal margin in pixels,
                // then the left, right and bottom edges are widened by 1dp.
                right = Math.min(right, pageWidth
                        - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, horizontalMargin));

                right += marginPlus;

                rects.add(new Rect((int) (span.x - marginPlus),
                        (int) top,
                        (int) right,
                        (int) (bottom + marginPlus)));

            }
        }

        return rects;
    }

    @Override
    public int getLineBottom(int lineOffset) {
        int lineNumber = layout.findLineByIndex(lineOffset);
        return lineNumber;
    }

    /**
     * 从配置中读取行间距和背景设置
     */
    public void applySettings() {
        lineSpacing = settings.getLineSpacing();
        hasBackground = (settings.getBackground() != null);
    }

    @Override
    public int getLineLeft(int lineOffset) {
        return startLine + lineOffset;
    }

    /**
     * An offset is a hit when it lies in [hit, hit + searchLength) for any stored hit. Example:
     * searchLength 3 and a hit at 10 make 10, 11 and 12 match, but not 13.
     */
    public final boolean isSearchHit(int offset) {

        for (int i = 0; i < searchHitCount; i++) {
            int off = searchHits[i];
            if (offset >= off && offset < (off + searchLength)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCharIndexAt(long location) {

        // Locations outside the page give -1; others become buffer offsets by subtracting
        // startOffset before findLineByIndex.
        if (location < startOffset || location > endOffset) {
            return -1;
        }

        return layout.findLineByIndex((int) (location - startOffset));
    }

    @Override
    public float computeScrollY(float currentY, float min, int flag) {

        return 0;
    }

    @Override
    public float computeScrollX(float currentX, float max, int flag) {

        return computeScrollY(currentX, max, flag);
    }

    @Override
    public long getFlags() {

        return startOffset;
    }

    /**
     * Filled by setText with buffer offsets of matches; only the first searchHitCount entries
     * count, and searchLength 0 turns highlighting off in layoutLines.
     */
    public int[] searchHits = null;
    public int searchHitCount = 0;
    public int searchLength = 0;

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // The badge is drawn only while paragraph comments are enabled in the settings.
        if (this.touchHelper != null && settings.isParagraphCommentEnabled())
            this.touchHelper.draw(canvas, paint);
    }

    @Override
    public ReadElement getInfo() {
        return this.textInfo;
    }

    @Override
    public float getTopOffset() {
        return 0;
    }

    @Override
    public int[] getLineBounds(int lineOffset) {
        return findSentenceBounds(lineOffset, text, false);
    }

    @Override
    public long getLineLocation(int lineOffset) {
        // Special pages report the location of their first character; a line out of range gives 0.
        if (isSpecial && textInfo.getLength() > 0) {
            return textInfo.getLocation(0);
        }

        if (lineOffset < 0 || lineOffset >= layout.lineCount) {
            return 0;
        }
        int offset = layout.getLineStart(lineOffset);
        return textInfo.getLocation(offset);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public float getLineWidth(int row) {
        if (row < 0 || row >= layout.lineCount) {
            return 0;
        }

        return layout.getLineX(row);
    }

    @Override
    public boolean isReady() {
        // True while the page's end is unknown or the page reaches the chapter's last line.
        if (endLine == -1 || endLine >= layout.lineCount - 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        return this.isPreview;
    }

    @Override
    public void layout() {
        // setText keeps counting from searchHitCount, so clearing it here lets the next search
        // start from zero.
        this.searchHits = null;
        this.searchLength = 0;
        this.searchHitCount = 0;
    }

    @Override
    public boolean isLocked() {
        // 全部为半角或全角空格
        for (int i = 0; i < text.length(); i++) {
            // True only when every character is an ASCII space or U+3000; an empty buffer also
            // gives true.
            if (text.charAt(i) != ' ' && text.charAt(i) != '　')
                return false;
        }

        return true;
    }

    @Override
    public void release() {
        this.callback = null;
        recycleLines(this.layout);
    }

    @Override
    public boolean hasPrevious() {
        if (layout == null || layout.lineCount <= 0) {
            return false;
        }

        boolean hasInvalidChar = false;
        // 检查第一行是否只有空白字符
        int endIndex = layout.lineCount > 1 ? layout.lineStartIndices[1] : layout.spans.size();
        for (int i = 0; i < endIndex; i++) {
            LineSpan span = layout.spans.get(i);
            if (!TextLayoutBase.isWhitespaceRange(text, span.startIndex, span.endIndex)) {
                hasInvalidChar = true;
                break;
            }
        }

        return !hasInvalidChar;
    }

    @Override
    public boolean hasNext() {
        // 检查最后一行是否只有空白字符
        if (layout == null || layout.lineCount <= 0) {
            return false;
        }

        boolean hasInvalidChar = false;
        int endIndex = layout.spans.size();
        // Checks the spans from the first span of the last line to the end, giving true when all
        // of them are whitespace.
        for (int i = layout.lineStartIndices[layout.lineCount - 1]; i < endIndex; i++) {
            LineSpan span = layout.spans.get(i);
            if (!TextLayoutBase.isWhitespaceRange(text, span.startIndex, span.endIndex)) {
                hasInvalidChar = true;
                break;
            }
        }

        return !hasInvalidChar;
    }

    @Override
    public boolean isLineVisible(int lineOffset) {
        return (lineOffset == (layout.lineCount - 1) || isSpecial);
    }

    @Override
    public void setLineIndex(int index) {
        this.endLine = index;
    }

    @Override
    public void drawNote(final com.tormelin.bookread.text.textpanel.TextPage chapterP, final Canvas canvas,
                         final Paint paint, final BookNoteBean bean) {
        // Special pages, a null note and empty text draw nothing; otherwise each rectangle from
        // getNoteRects is drawn slanted.
        if (isSpecial)
            return;
        if (bean == null)
            return;

        if (text == null || text.length() == 0) {
            return;
        }

        List<Rect> noteRects = getNoteRects(chapterP, bean);
        if (noteRects != null && noteRects.size() > 0) {
            for (Rect rect : noteRects) {
                TextPanelRenderer.drawSlantedRect(canvas, rect, paint);
            }
        }
    }

    @Override
    public void setEndLocation(long offset) {
        this.endOffset = offset;
    }

    @Override
    public boolean isLineBreak(int lineIndex) {
        if (lineIndex < 0) {
            lineIndex = 0;
        }
        int cc = layout.lineCount;
        startLine = lineIndex >= cc ? cc - 1 : lineIndex;
        return true;
    }

    @Override
    public float getOffsetX(int lineIndex, float xOffsetInline) {
        float x = layout.getLineRightEdge(lineIndex, xOffsetInline);
        return x;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.isSpecial = selectable;
    }

    @Override
    public int getOffsetY(int lineOffset, float xOffsetInLine) {
        int index = layout.findIndexAtXInLine(lineOffset, xOffsetInLine);
        return index;
    }

    @Override
    public void setText(String text) {
        // Each search starts after the end of the previous match, so matches never overlap: "aa"
        // in "aaaa" gives hits 0 and 2. At most 300 hits are kept.
        int pos = this.text.indexOf(text, 0);
        searchLength = text.length();
        searchHits = new int[300];
        while (searchHitCount < 300 && pos != -1) {
            searchHits[searchHitCount++] = pos;
            pos = this.text.indexOf(text, text.length() + pos);
        }
    }

    @Override
    public float getLineSpacing(int lineIndex, float xOffsetInLine) {
        float x = layout.getLineLeftEdge(lineIndex, xOffsetInLine);
        return x;
    }

    /**
     * 获取展示文本
     *
     * @param x 坐标
     * @param y 坐标
     * @return 点中的文本
     */
    @Override
    public String getTextAt(float x, float y) {
        // Entries are matched by comparing their start offset with x and their end offset with y,
        // within clickTolerance; the first match returns its anchor as text.
        if (this.bookmarks == null) {
            return null;
        }

        int size = this.bookmarks.size();
        for (int i = 0; i < size; i++) {
            PageLayoutInfo info = this.bookmarks.get(i);
            if (Math.abs(info.getStartOffset() - x) <= clickTolerance && Math.abs(info.getEndOffset() - y) <= clickTolerance) {
                return String.valueOf(info.getAnchorOffset());
            }
        }

        return null;
    }

    /**
     *
     * @param chapterOff  从当前章节计算出来的偏移
     * @param isOutside  指定获取范围
     * @return
     */
    @Override
    public long getLocationAt(int chapterOff, boolean isOutside) {
        // A missing or empty textInfo gives -1; chapterOff is clamped to the last character.
        if (textInfo == null || textInfo.getLength() == 0)
            return -1;


        int off = chapterOff;
        if (chapterOff >= textInfo.getLength()) {
            off = textInfo.getLength() - 1;
        }

        // Line breaks and NUL are given no location; with isOutside the scan walks back to the
        // nearest other character and returns the location just after it, otherwise -1. Example:
        // content "ab\n", chapterOff 2 and isOutside give index 1, so getLocation(2).
        if (textInfo.getContent().charAt(off) == '\n'
                || textInfo.getContent().charAt(off) == '\r'
                || textInfo.getContent().charAt(off) == 0) {
            // 如果考虑出界处理, 找到出界边界的下一个字符
            if (isOutside) {
                int newIndex = -1;
                for (off = off - 1; off >= 0; off--) {
                    if (textInfo.getContent().charAt(off) == '\n'
                            || textInfo.getContent().charAt(off) == '\r'
                            || textInfo.getContent().charAt(off) == 0) {
                        continue;
                    }
                    newIndex = off;
                    break;
                }

                if (newIndex != -1) {
                    return textInfo.getLocation(newIndex + 1);
                }
            }
            return -1;
        } else if (chapterOff == textInfo.getLength()) {
            // Reached when chapterOff equals the length and the last character is not a break; the
            // end location is returned in place of the clamped one.
            return textInfo.getLocation(textInfo.getLength());
        }
        return textInfo.getLocation(off);
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean hitTest(float x, float y, int actionIndex) {

        // Taps reach the badge only while paragraph comments are enabled.
        if(touchHelper != null && settings.isParagraphCommentEnabled()) {
            return touchHelper.hitTest(x, y, actionIndex);
        }
        return false;
    }

    @Override
    public float getExtraSpacing() {
        // Height of all layout lines with spacing only between them: n × (lineHeight + spacing) −
        // spacing, with spacing read from the shared ReadSettings instance. Example: 3 lines, 40
        // and 10 give 140.
        int extraSpacing = ReadSettings
                .getInstance().getLineSpacing();
        return getEndIndex() == 0 ? 0 : (TypefaceMetrics.getLineHeight() + extraSpacing)
                * getEndIndex() - extraSpacing;
    }



    public float setTouchPoint(float x, float y) {
        // The badge keeps the given position only on a page with non-space text whose endLine is
        // -1 or the chapter's last line; every other case moves it to (0,0), and the return value
        // is 0.
        if (!isLocked()) {
            if (endLine == -1) {
                this.touchHelper.setPosition(x, y);
                return 0;
            }
            if (layout != null && endLine == layout.lineCount - 1) {
                this.touchHelper.setPosition(x, y);
                return 0;
            }
        }
        this.touchHelper.setPosition(0, 0);
        return 0;
    }

    /**
     * 根据纵坐标找到所在的行
     *
     * @param info lineIndex 表示章节行索引, drawY 相对于章节的y坐标值(绝对值)
     * @param y    纵坐标
     */
    @Override
    public void locateLine(com.tormelin.bookread.text.textpanel.TextPage.ParaInfo info, float y) {
        if (!isLayoutValid()) {
            return;
        }

        int index = 0;
        if(lineTops != null && lineTops.length > 0) {
            for (int i = (lineTops.length-1);i >= 0;i--) {
                if (y - topOffset > lineTops[i]) {
                    index = i;
                    break;
                }
            }

            info.lineIndex = startLine + index;
            info.drawY = lineTops[index] + topOffset;
        } else {
            // 默认实现
            // 起始行
            float defaultLineDis = TypefaceMetrics.getLineHeight() + settings.getLineSpacing();
            // Without recorded tops, the line is estimated from a uniform line pitch and clamped
            // to endLine or the chapter's last line; drawY becomes that line's computed top.
            index = Math.max(0, (int)((y - this.topOffset) / defaultLineDis)) + startLine;
            index = (endLine == -1) ? Math.min(index, layout.lineCount - 1) : Math.min(index, endLine);
            y = (index - startLine) * defaultLineDis + topOffset;
            info.lineIndex = index;
            info.drawY = y;
        }
    }

}
