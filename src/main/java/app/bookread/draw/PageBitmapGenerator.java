/*
 * Builds the TextPage objects a reader shows for one chapter by reading elements from a chapter
 * reader, turning them into paragraphs and measuring them down the page until the content bottom
 * is reached. createPage fills a page forward from a byte offset, or first finishes the unfinished
 * last paragraph of the previous page. createPrevPage works backward from the first paragraph of
 * an existing page, pushing paragraphs on a stack and then popping them so they are laid out
 * top-down. Pages come from an object pool through obtainPage and go back to it when a build is
 * interrupted or throws. updateTextConfig must run first so the shared paint and layout match the
 * current settings, and setSize must supply nonzero view dimensions.
 */
package app.bookread.draw;

import app.cyrovio.DetailTextDrawer;
import app.cyrovio.PageTailLayout;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TextLayoutBase;
import app.cyrovio.TypesetHelper;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseHelper.AdvertiseItem;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.WareHouseProvider;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BaseTextElement;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterItem;
import com.tormelin.bookread.text.readfile.BookFirstChapterHeaderView;
import com.tormelin.bookread.text.readfile.BookInfoParagraph;
import com.tormelin.bookread.text.readfile.ChapterEndCharge;
import com.tormelin.bookread.text.readfile.ChapterEndView;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookFirstChapterData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import app.device.DeviceUtils2;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.text2.StringUtils;
import analytics.CrashReporter;
import app.fonts.TypefaceCache;
import text.encoding.ReadElement;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;

/**
 * 负责文本页面的生成和填充
 */
public class PageBitmapGenerator {

    public static final boolean DEBUG = false;
    public static final String TAG = "PageBitmapGenerator";
    /**
     * Negative offsets given to createPage have the chapter's fileSize added, so these mean 100 or
     * 200 units before the chapter end; for example -200 with fileSize 5000 starts at 4800.
     */
    public static final int OFFSET_NEAR = -100;
    public static final int OFFSET_FAR = -200;

    /**
     * Held weakly so the generator does not keep the context alive; every builder checks it with
     * DeviceUtils2.isContextDestroyed before laying anything out.
     */
    public WeakReference<Context> contextRef;
    /**
     * Shared by every measurement; its typeface and text size are set only in updateTextConfig.
     */
    public Paint paint;
    /**
     * Used by openReader and releaseReader without a null check, so it must be assigned before any
     * page is built.
     */
    public LoaderManager chapterLoader;

    /**
     * Null until the first updateTextConfig call creates it; after that the same instance is only
     * updated, never replaced.
     */
    public TextLayoutBase layout;   // 排版实现
    public String fontName = null;  // 字体名称
    public float textSize = 0;      // 字体大小
    public Locale locale;           // locale
    /**
     * The cached font, size, locale and style are compared in updateTextConfig to detect setting
     * changes; the initial null, 0 and -1 make the first call apply everything.
     */
    public int lastStyle = -1;


    /**
     * Volatile so sizes written by setSize are visible to threads that build pages; read by
     * obtainPage, createEmptyPage, addParagraph and the layout width updates.
     */
    public volatile int viewWidth;

    public volatile int viewHeight;

    /**
     * Incremented in obtainPage to give each new page an id, so the first page gets id 1.
     */
    public int pageCounter = 0;

    public PageBitmapGenerator(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.paint = new Paint();
    }

    public void reset() {
    }

    public BookChapterItem openReader(BookChapterInfo chapterInfo) throws IOException {
        // Readers obtained here are handed back through releaseReader, which the builders call
        // from finally blocks.
        return chapterLoader.getReader(chapterInfo);
    }

    public void releaseReader(BookChapterInfo chapterInfo, BookChapterItem chapterReader) {
        // chapterInfo is not used; builders call this from finally blocks, so the reader may still
        // be null when openReader threw.
        chapterLoader.recycleReader(chapterReader);
    }

    public static int getTitleAreaHeight() {
        // Two vertical paddings plus the chapter-name height, each cast to int before adding; for
        // example padding 12 and name 40 give 12*2 + 40 = 64.
        return (int) ResourceExtractor.getDimension2(R.dimen.read_ui_real_read_detail_padding_tb) * 2
                + (int) ResourceExtractor.getScaledDimension(R.dimen.read_ui_real_chapter_name_height);
    }

    public final ReadParagraph createTitleParagraph(BookChapterInfo chapterInfo, TextLayoutBase layout) {
        String c = chapterInfo.chapterName;
        // Only the chapter name becomes the paragraph text, laid out with the given layout.
        return ReadParagraph.createPlainParagraph(new StringBuffer(c), layout);
    }

    /**
     * 非翻页模式下，如果当前元素及其后面都不是正文元素，那么需要skip那个页面
     */
    public final boolean shouldSkipPage(ReadElement textElement, BookChapterItem chapterReader) {
        // In pageTurnMode 0 no page is skipped, so the look-ahead below never runs.
        if (ReadSettings.getInstance().pageTurnMode == 0) {
            return false;
        }

        // A missing element means nothing follows, which counts as a skip.
        if (textElement == null) {
            return true;
        }

        // The reader is moved forward while it looks ahead; the caller must not count on its
        // position after this call. A read that throws ends the look-ahead as if no further text
        // followed.
        if (isNonTextElement(textElement)) {
            // Without a reader the following elements cannot be checked, so the page is treated as
            // having no further text.
            if (chapterReader == null)
                return true;
            ReadElement element = null;
            do {
                try {
                    element = chapterReader.readElement();
                } catch (Throwable e) {
                    e.printStackTrace();
                    element = null;
                }

                // The first non-empty element of a text type proves body text follows; the loop
                // otherwise stops when an element or its text is null.
                if (element != null && element.getLength() > 0
                        && !isNonTextElement(element)) {
                    return false;
                }
            } while (element != null && element.getText() != null);

            return true;
        }

        return false;
    }

    public final boolean isNonTextElement(ReadElement element) {
        // Types 11, 3, 12, 13 and 8 count as non-text; every other type counts as body text in the
        // skip checks.
        int elementType = element.type;
        return elementType == 11
                || elementType == 3
                || elementType == 12
                || elementType == 13
                || elementType == 8
        ;
    }

    public void updateTextConfig(BookChapterInfo chapterInfo) {
        // Pushes the current reader settings into the paint and the shared layout; each builder
        // reads both, so this must run after settings change and before pages are laid out again.
        ReadSettings settings = ReadSettings.getInstance();

        boolean updateLayout = false;

        // 更新字体
        String fontName = settings.getFontName();
        // getFontName must not return null since equals is called on it; the first call always
        // sets the typeface because the cached name starts null.
        if (!fontName.equals(this.fontName)) {
            paint.setTypeface(TypefaceCache.getTypeface(fontName));
            this.fontName = fontName;
            updateLayout = true;
        }

        // 更新语言环境
        Locale locale = TypefaceMetrics.getLocale();
        int letterSpace = settings.getLetterSpacing();

        if (layout == null) {
            // The layout is created once, after the typeface is set on the paint, with the view
            // width narrowed by adjustWidthForMargin.
            layout = TypesetHelper.createTypesetterWithIterators(paint, adjustWidthForMargin(viewWidth), letterSpace, false, null, null);
        }

        int currStyle = ReadSettings.getInstance().getTextStyle();
        // A changed text style reapplies the locale rules to the layout; a null chapterInfo passes
        // an empty book id.
        if (this.lastStyle != currStyle) {
            String bookId = chapterInfo == null ? "" : chapterInfo.bookId;
            TypesetHelper.applyLocale(bookId, layout);

            this.lastStyle = currStyle;
        }
        // 更新字距
        layout.setLetterSpacing(letterSpace);

        // 更新字体大小
        float textSize = settings.getTextSize();
        // A new size, or a new font from above, clears the layout cache because cached
        // measurements depend on both.
        if (textSize != this.textSize) {
            paint.setTextSize(textSize);
            this.textSize = textSize;

            // 更新排版信息
            layout.clearCache();
        } else if (updateLayout) {
            // 字体改变了，排版信息需要更新
            layout.clearCache();
        }

        // Padding and width are reset on every call, so margin changes take effect without a size
        // change.
        layout.setPadding(ScreenMargins.getLeftMargin(), ScreenMargins.rightMargin);
        layout.setWidth(adjustWidthForMargin(viewWidth));

        // A changed locale installs new word and character break iterators and reapplies the
        // locale rules; getLocale must not return null here.
        if (!locale.equals(this.locale)) {
            // locale changed
            BreakIterator cbi = BreakIterator.getCharacterInstance(locale);
            BreakIterator wbi = BreakIterator.getWordInstance(locale);

            layout.setBreakIterators(wbi, cbi);

            String bookId = chapterInfo == null ? "" : chapterInfo.bookId;

            TypesetHelper.applyLocale(bookId, layout);
            this.locale = locale;
        }
    }

    public final boolean releaseIfInterrupted(final TextPage textPage) {
        // Uses isInterrupted, which leaves the interrupt flag set so later checks on the same
        // build also see it; after a true result the page is back in the pool and callers return
        // null at once.
        if (Thread.currentThread().isInterrupted()) {
            ObjectPoolCenter.getInstance(TextPage.class).release(textPage);
            return true;
        }
        return false;
    }

    @Nullable
    public final TextPage createEmptyPage(BookChapterInfo chapterInfo) {
        final TextPage textPage = obtainPage(chapterInfo);

        final Context context = contextRef.get();
        if (DeviceUtils2.isContextDestroyed(context)) {
            return null;
        }

        // Unlike normal pages the info page starts at y 0 and may use the full view height.
        textPage.setTopOffset(0);
        textPage.setMaxYForContent(viewHeight);

        // The buffer is empty; the paragraph takes its content from the local file info.
        BookInfoParagraph paragraph = new BookInfoParagraph(context, new StringBuffer(), chapterInfo.localFileInfo, layout);
        paragraph.chapterInfo = chapterInfo;
        textPage.measureParagraph(paragraph, 0, paint);
        // pageIndex (the line count) is set to -1 after measuring, so the value written during measurement is
        // replaced.
        paragraph.pageIndex = -1;
        // addParagraph marks the page not loaded because this is a BookInfoParagraph.
        addParagraph(textPage, paragraph);

        // Both flags are set true, and createNextPage and createPrevPage return this page for
        // every local book whatever offset is asked for.
        textPage.isDirty = true;
        textPage.isValid = true;

        return textPage;
    }

    public final TextPage createFirstPage(BookChapterInfo chapterInfo, boolean drawTitle) {
        // drawTitle true makes needDrawTitle false, which with no previous page and offset 0 is
        // the case createPage lays out as the chapter's first page with header and title;
        // drawTitle false starts at offset 0 with no title.
        return createPage(null, chapterInfo, 0, !drawTitle);
    }

    public TextPage createNextPage(TextPage prevPage, final BookChapterInfo chapterInfo, long startOffset) {
        // Local books always get the single info page instead of text pages.
        if (chapterInfo.isLocalBook()) {
            return createEmptyPage(chapterInfo);
        }

        TextPage textPage = createPage(prevPage, chapterInfo, startOffset, false);

        if (null != textPage) {
            // Notes are refreshed only on a page that was built.
            textPage.updateNotes();
        }
        return textPage;
    }

    /**
     * 创建下一页
     */
    public final TextPage createPage(final TextPage prePage, final BookChapterInfo chapterInfo, long offset, boolean needDrawTitle) {
        // Returns null when the context is gone, the thread is interrupted or laying out throws;
        // otherwise the page holds paragraphs from offset, or continues the previous page, until
        // the y position reaches the bottom limit.
        final Context context = contextRef.get();
        if (DeviceUtils2.isContextDestroyed(context)) {
            return null;
        }

        final TextPage page = obtainPage(chapterInfo);
        // Dirty marks the chapter's first page, the one that carries the title.
        page.isDirty = (null == prePage && 0 == offset && !needDrawTitle);

        ReadSettings readSettings = ReadSettings.getInstance();

        // end is the y where the next paragraph starts measuring, beginning one line height below
        // the content top.
        float start = getContentTop(); // 文本开始绘制Y;
        page.setTopOffset(start);

        float lineHeight = TypefaceMetrics.getLineHeight();
        int viewBottom = page.getMaxYForContent(); // 内容区域的底部y
        int bottomReservedHeight = ScreenMargins.getBottomMargin();
        // Layout stops once end reaches the content bottom minus the bottom margin.
        int bottom = viewBottom - bottomReservedHeight;

        float end = start + lineHeight; // 文本结束绘制Y

        // 章节第一页
        boolean isChapterFirstPage = (prePage == null && offset == 0 && !needDrawTitle);
        TextLayoutBase l = layout;

        //继承前一页未画完段落
        if (!isChapterFirstPage && null != prePage) {
            ReadParagraph prePara = null;

            if (!prePage.getParagraphs().isEmpty()) {
                prePara = prePage.getParagraphs().getLast();
            }

            if (null != prePara) {

                int endLine = prePara.getEndLine();
                if (!prePara.isFinished()) {
                    ReadParagraph nextP = ReadParagraph.copyParagraph(prePara);
                    if (null != nextP) {
                        boolean next = isTwoPageMode();
                        int tempLineCount = next ? endLine : endLine + 1;
                        nextP.setStartLine(tempLineCount);
                        end = layoutParagraph(page, nextP, end, bottom);

                        // If the continued paragraph alone fills the page, the page is returned
                        // without reading further or setting isValid.
                        if (end >= bottom) {
                            return page;
                        }
                        end += ReadSettings.getInstance().getParagraphSpacing(); // 为分段预留出垂直间距
                        // Reading resumes after the continued paragraph.
                        offset = nextP.getNextOffset();
                    } else {
                        offset = prePara.getNextOffset();
                    }
                } else {
                    offset = prePara.getNextOffset();
                }
            }
        }
        if (releaseIfInterrupted(page)) {
            return null;
        }

        // Chapters with pay or hint info are filled by PageTailLayout from the offset instead of
        // paragraphs; a failure is only logged and the page is still returned.
        if (chapterInfo.hasPayOrHintInfo()) {
            BookChapterItem reader = null;
            try {
                reader = openReader(chapterInfo);

                reader.seek(offset, true);

                PageTailLayout.layoutPageTail(context, page, reader, l, paint, getContentTop());

                page.isValid = true;
                page.isDirty = true;
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            } finally {
                releaseReader(chapterInfo, reader);
            }
            return page;
        }


        BookChapterItem reader = null;

        try {
            // 画标题
            if (isChapterFirstPage) {
                final BookFirstChapterData firstChapterData = chapterInfo.getFirstChapterData();
                // 有标题大图的情况下，先画大图
                if (firstChapterData != null) {
                    ReadParagraph frt =
                            ReadParagraph.createFirstChapterParagraph(context, new StringBuffer(), firstChapterData, l);

                    end = layoutParagraph(page, frt, end, bottom);
                }
                final ReadParagraph read = createTitleParagraph(chapterInfo, l);
                end = layoutParagraph(page, read, end, bottom);
            }

            // 正文：
            if (releaseIfInterrupted(page)) {
                return null;
            }

            reader = openReader(chapterInfo);

            // This seek uses the offset before a negative value is converted; the seek below
            // repeats it with the converted value.
            reader.seek(offset, true);

            if (releaseIfInterrupted(page)) {
                return null;
            }

            // 负的偏移按章节大小换算
            if (offset < 0) {
                // For example OFFSET_NEAR with fileSize 3000 becomes 2900.
                offset += chapterInfo.fileSize;
            }

            //取得文件的大小
            final long fileSize = reader.getSize();
            ReadParagraph para = null;
            reader.seek(offset, true);

            // Without a previous page, a nonzero offset may lie inside a paragraph; the reader is
            // probed up to 10 times, stepping back or forward, for the element whose span from
            // prevOffset to currOffSet contains offset, or that ends at the last position, and is
            // then stepped back so parsing starts at that element.
            if (null == prePage && offset > 0) {
                // 重排版，前后移动找到包含offset的段落
                final int gapBreak = 10;
                long currOffSet = offset;
                int i = 0;
                do {
                    if (currOffSet < offset) {
                        reader.moveNext();
                    } else {
                        reader.movePrevious();
                    }

                    long prevOffset = reader.getLocation();
                    reader.moveNext();
                    currOffSet = reader.getLocation();

                    if (offset >= prevOffset && (offset < currOffSet || currOffSet == fileSize - 1)) {
                        reader.movePrevious();
                        break;
                    }
                } while (++i < gapBreak);

                if (releaseIfInterrupted(page)) {
                    return null;
                }

                para = ReadParagraph.parseParagraphSafely(reader, l, readSettings, reader.getFileName(), chapterInfo.extraInfo
                        , 0, -1, context);
                if (null != para) {
                    // The paragraph starts at the line containing offset, so the page opens
                    // mid-paragraph at that text.
                    para.setStartLine(para.getLineAtOffset(offset));
                    end = layoutParagraph(page, para, end, bottom);
                    if (!(end >= bottom)) {
                        end += ReadSettings.getInstance().getParagraphSpacing(); // 为分段预留出垂直间距
                    }
                }
            }

            // Paragraphs are parsed and laid out until the page is full, a paragraph does not
            // finish on this page or parsing yields null; the scroll mode of each non-empty
            // paragraph is passed to the next parse.
            para = null;
            int scrollMode = 0;
            do {
                if (end >= bottom) {
                    break;
                }
                try {
                    para = ReadParagraph.parseParagraphSafely(reader, l, readSettings, reader.getFileName(), chapterInfo.extraInfo
                            , scrollMode, -1, context);
                    if (null != para) {
                        if (para.getLineCount() != 0) {
                            scrollMode = para.getScrollMode();
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                if (para != null) {
                    if (releaseIfInterrupted(page)) {
                        return null;
                    }

                    end = layoutParagraph(page, para, end, bottom);

                    if (end >= bottom) {
                        break;
                    }
                    // Spacing follows only a finished paragraph; an unfinished one continues on
                    // the next page, so nothing more is added here.
                    if (para.isFinished()) {
                        end += ReadSettings.getInstance().getParagraphSpacing(); // 为分段预留出垂直间距
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);

            if (releaseIfInterrupted(page)) {
                return null;
            }

            // isValid ends up true when no body text follows this page: the reader is at the last
            // position, or only non-text elements remain; a page without paragraphs counts as
            // valid.
            ReadParagraph lastPara = page.getLastParagraph();
            if (lastPara != null) {
                boolean isLineBreak;
                if (lastPara.isFinished()) {
                    long loc;
                    boolean ataTail;

                    // Only in layout orientation 2 are the following elements read, skipping those
                    // with empty text; loc keeps the position before each read so the end check
                    // uses where the next text would start.
                    while (true) {
                        loc = reader.getLocation();
                        if (ReadSettings.getInstance().getLayoutOrientation() == 2) {
                            ReadElement textElement = reader.readElement();
                            if (textElement != null && textElement.getText() != null) {
                                if (shouldSkipPage(textElement, reader)) {
                                    ataTail = true;
                                    break;
                                }
                                if (StringUtils.isEmpty(textElement.getText())) {
                                    // 跳过空字符元素
                                    continue;
                                }
                            }
                        }
                        ataTail = false;
                        break;
                    }
                    // Reaching the last position of the file also counts as the tail.
                    if (!ataTail && loc >= fileSize - 1) { // 直接到最后文字了
                        ataTail = true;
                    }
                    isLineBreak = ataTail;
                } else {
                    // For an unfinished last paragraph, its own element decides whether the page
                    // counts as the tail.
                    isLineBreak = shouldSkipPage(lastPara.getElement(), reader);
                }
                page.isValid = isLineBreak;
            } else {
                page.isValid = true;
            }
        } catch (Throwable e) {
            e.getMessage();
            // Any failure is reported, the page goes back to the pool and null is returned; the
            // finally block releases the reader on every path, including the early null returns.
            PageManager.reportError(e, chapterInfo);
            ObjectPoolCenter.getInstance(TextPage.class).release(page);

            return null;
        } finally {
            releaseReader(chapterInfo, reader);
        }


        //正常结束
        return page;
    }

    public TextPage createPrevPage(TextPage end, final BookChapterInfo chapterInfo) {
        // Local books go straight to the single info page.
        if (chapterInfo.isLocalBook()) {
            return createNextPage(null, chapterInfo, 0);
        }
        // The pos argument is replaced inside the builder, so 0 here has no effect.
        TextPage textPage = createPrevPage(end, chapterInfo, 0);

        if (null != textPage) {
            textPage.updateNotes();
        }
        return textPage;
    }

    /**
     * 找出上一页：从当前页第一个段落向前逐段排版
     */
    public final TextPage createPrevPage(@NonNull TextPage end,
                                         final BookChapterInfo chapterInfo,
                                         long pos) {
        // Builds the page before end: the anchor is end's first paragraph, earlier text is read
        // backward until the height is used up, and the collected paragraphs are then laid out in
        // reading order; returns null on a destroyed context, interruption or failure.
        Context context = contextRef.get();
        if (DeviceUtils2.isContextDestroyed(context)) {
            return null;
        }
        final ReadSettings readSettings = ReadSettings.getInstance();
        // A dirty end page is the chapter's first page, so no anchor paragraph is used and the
        // page built is the last page of the given chapterInfo.
        final boolean endIsDirty = end.isDirty;

        // 确定当前页的第一个段落
        ReadParagraph lastPara;
        if (!endIsDirty) {
            try {
                final LinkedList<ReadParagraph> paras = end.getParagraphs();
                if (null != paras && !paras.isEmpty()) {
                    lastPara = paras.getFirst();
                } else {
                    lastPara = null;
                }
            } catch (Throwable e) {
                e.getMessage();
                PageManager.reportError(e, chapterInfo);
                lastPara = null;
            }
        } else {
            lastPara = null;
        }

        TextPage prev = obtainPage(chapterInfo);
        int viewBottom = prev.getMaxYForContent();
        int bottomReservedHeight = ScreenMargins.getBottomMargin();
        // textHeight is the height still free, from the content top down to the bottom margin.
        float textHeight = viewBottom - bottomReservedHeight - getContentTop();

        Stack<ReadParagraph> stack = new Stack<ReadParagraph>();
        boolean isSlideMode = readSettings.pageTurnMode == 1;

        final float lineHeight = TypefaceMetrics.getLineHeight();
        int startScrollMode;
        if (lastPara == null) {
            if (endIsDirty) {
                ObjectPoolCenter.getInstance(TextPage.class).release(prev);

                // pageTurnMode 1 starts 100 units before the chapter end, other modes 200; a
                // chapter shorter than that starts at 0.
                int offset = isSlideMode ? OFFSET_NEAR : OFFSET_FAR;

                if (offset + chapterInfo.fileSize <= 0) {
                    offset = 0;
                }

                TextPage prePrePage = createPage(null, chapterInfo, offset, false);
                if (releaseIfInterrupted(prePrePage)) {
                    return null;
                }

                if (null != prePrePage) {
                    final int MAX_SEEK = 5;
                    // Up to 5 following pages are built until one reaches the tail, each
                    // superseded page going back to the pool; a null or empty next page stops the
                    // search and the current page is kept and forced valid.
                    for (int retry = 0; !prePrePage.isValid && retry < MAX_SEEK; retry++) {
                        TextPage nextPage = createNextPage(prePrePage, chapterInfo, 0);
                        if (nextPage == null || !nextPage.hasParagraphs()) {
                            ObjectPoolCenter.getInstance(TextPage.class).release(nextPage);
                            break;
                        }
                        ObjectPoolCenter.getInstance(TextPage.class).release(prePrePage);
                        prePrePage = nextPage;
                    }

                    prePrePage.isValid = true;
                }
                return prePrePage;
            }
            startScrollMode = 0;
            // With no anchor the backward read starts at the chapter's last position, set once the
            // reader is open.
            pos = -1;
        } else {
            startScrollMode = lastPara.getInitialScrollMode();
            // Reading backward starts before the anchor paragraph's first byte.
            pos = lastPara.getStartOffset();

            int count = lastPara.getStartLine();
            if (count > 0 && count < lastPara.getLineCount()) {
                final ReadParagraph nextPara = ReadParagraph.copyParagraph(lastPara);
                if (null != nextPara) {
                    if (isTwoPageMode()) {
                        count++;
                    }
                    int endLine = count - 1;
                    nextPara.setEndLine(endLine);

                    // count lines plus the gaps between them; for example count 3, lineHeight 40
                    // and lineSpace 10 give 3*40 + 2*10 = 140.
                    float take = count * lineHeight + readSettings.getLineSpace() * endLine;
                    if (take > textHeight) {
                        // 整个段落填不下
                        final int taken = (int) ((textHeight + readSettings.getLineSpace()) / (readSettings.getLineSpace() + lineHeight));
                        nextPara.setStartLine(nextPara.getStartLine() - taken);
                        pos = lastPara.getLineLocation(nextPara.getStartLine());
                        textHeight = 0; // text in paragraph occupied whole page completely.
                    } else {
                        nextPara.setStartLine(0);
                        // The whole head of the paragraph fits, so only the remaining height is
                        // left for earlier paragraphs.
                        textHeight = textHeight - take - readSettings.getParagraphSpacing();
                    }
                    stack.push(nextPara);
                }
            }
        }

        if (releaseIfInterrupted(prev)) {
            return null;
        }

        final TextLayoutBase layout = this.layout;

        // 一个一个的段落向前读取
        if (textHeight > 0 && pos != 0) {
            BookChapterItem reader = null;
            try {
                reader = openReader(chapterInfo);

                if (pos == -1) {
                    pos = reader.getSize() - 1;
                }
                reader.seek(pos, true);

                if (releaseIfInterrupted(prev)) {
                    return null;
                }

                // Each pass seeks to pos and steps back until the location is below pos, so the
                // parse covers the paragraph just before pos; pos is passed as the parse limit
                // where createPage passes -1.
                while (textHeight - lineHeight > 0 && pos != 0) {
                    reader.seek(pos, true);
                    reader.movePrevious();
                    while (reader.getLocation() >= pos) {
                        reader.movePrevious();
                    }
                    if (releaseIfInterrupted(prev)) {
                        return null;
                    }
                    final String detailHead = reader.getFileName();
                    lastPara = ReadParagraph.parseParagraphSafely(reader, layout, readSettings, detailHead, chapterInfo.extraInfo
                            , startScrollMode, pos, context);
                    if (null == lastPara) {
                        break;
                    }
                    // pos moves to this paragraph's start so the next pass reads the one before
                    // it; pos 0 ends the loop at the chapter start.
                    pos = lastPara.getStartOffset();
                    // 占位段落不参与排版
                    if (lastPara.isPlaceholder() && ReadSettings.getInstance().getLayoutOrientation() == 2) {
                        // Skipped placeholders still advance pos, so the loop keeps moving
                        // backward.
                        continue;
                    }

                    float paraHeight = lastPara.getLayoutHeight();

                    // A paragraph that fits is stacked and its height plus paragraph spacing is
                    // taken from the free height.
                    if (paraHeight < textHeight) {
                        stack.push(lastPara);

                        textHeight -= paraHeight;
                        textHeight -= readSettings.getParagraphSpacing();
                    } else {
                        // 只取能放下的最后几行
                        if (lastPara.getLineCount() > 1) {
                            // Only the last lines that fit are kept, for example 190 free with
                            // lineHeight 40 and lineSpace 10 gives 200 / 50 = 4, so startLine is
                            // lineCount - 4; a single-line paragraph that does not fit is dropped,
                            // and either way reading stops.
                            int lastHeight = (int) ((readSettings.getLineSpace() + textHeight) / (lineHeight + readSettings.getLineSpace()));

                            if (lastHeight > 0) {
                                lastPara.setStartLine(lastPara.getLineCount() - lastHeight);
                                lastPara.setEndLine(-1);
                                stack.push(lastPara);
                            }
                        }
                        break;
                    }
                }
            } catch (Throwable e) {
                e.getMessage();
                PageManager.reportError(e, chapterInfo);
                ObjectPoolCenter.getInstance(TextPage.class).release(prev);
                return null;
            } finally {
                releaseReader(chapterInfo, reader);
            }
        }

        if (releaseIfInterrupted(prev)) {
            return null;
        }
        // 标题页
        prev.isDirty = false;
        if (!stack.isEmpty()) {
            ReadParagraph last = stack.get(0);
        }
        final float height = TypefaceMetrics.getLineHeight();
        // 到达章节开头时考虑本章标题
        if ((pos == 0)) {
            ReadParagraph liRenPara = null;
            float liRenParaH = 0;
            try {
                final BookFirstChapterData data = chapterInfo.getFirstChapterData();
                if (data != null) {
                    StringBuffer buffer = new StringBuffer();
                    liRenPara = ReadParagraph.createFirstChapterParagraph(context, buffer, data, layout);
                    // The header is measured from one line height down, and the title from the
                    // header's end plus paragraph spacing.
                    liRenParaH = prev.measureParagraph(liRenPara, height, paint);
                    liRenParaH += readSettings.getParagraphSpacing();
                }
            } catch (Exception e) {
                // 头图排版失败时按没有头图处理
            }
            ReadParagraph title = createTitleParagraph(chapterInfo, layout);
            float titleEnd = prev.measureParagraph(title, liRenParaH, paint);
            // 剩余高度能否放下标题
            boolean drawTitle = readSettings.getParagraphSpacing() + textHeight > titleEnd;
            // In pageTurnMode 1 the collected paragraphs are dropped and the page is rebuilt
            // forward from the chapter start with createFirstPage.
            if (ReadSettings.getInstance().pageTurnMode == 1) {
                ObjectPoolCenter.getInstance(TextPage.class).release(prev);
                return createFirstPage(chapterInfo, drawTitle);
            }

            if (drawTitle) {
                // The title is pushed before the header so the header pops first and sits above
                // it.
                stack.push(title);
                if (liRenParaH > 0 && liRenPara != null) {
                    stack.push(liRenPara);
                }
                prev.isDirty = true;
            }
        }

        if (releaseIfInterrupted(prev)) {
            return null;
        }

        final float start = getContentTop(); // 文本开始绘制Y

        prev.setTopOffset(start);
        // Layout starts one line below the top, plus one more line when the page carries the
        // title.
        float end1 = start + lineHeight;
        if (prev.isDirty) {
            end1 += height; // 增加间距
        }
        // 归位
        ReadParagraph popPara = null;
        do {
            if (!stack.empty()) {
                // Popping yields the earliest paragraph first; BaseTextElement paragraphs start
                // one line higher.
                popPara = stack.pop();
                if (popPara instanceof BaseTextElement) {
                    end1 -= lineHeight;
                }
                end1 = prev.measureParagraph(popPara, end1, paint);
                if (popPara.isFinished()) {
                    final float layoutY = ReadSettings.getInstance().getParagraphSpacing();
                    end1 += layoutY; // 为分段预留出垂直间距
                }
                if (popPara instanceof BookFirstChapterHeaderView) {
                    end1 += ReadSettings.getInstance().getParagraphSpacing();
                }
                // Here every popped paragraph is added, unlike layoutParagraph, which checks the
                // returned y first.
                addParagraph(prev, popPara);
            } else {
                break;
            }
        } while (popPara != null);

        return prev;
    }

    /**
     * Paragraph 分页
     */
    public final float layoutParagraph(TextPage textPage, final ReadParagraph paragraph, float height, final int endHeight) {
        // 占位段落在该排版方向下不参与排版
        if (paragraph.isPlaceholder()
                && ReadSettings.getInstance().getLayoutOrientation() == 2) {
            return height;
        }

        // measureParagraph returns the y after the paragraph; callers compare it to the bottom
        // limit to see whether the page is full.
        float change = textPage.measureParagraph(paragraph, height, paint);
        if (change >= height) {
            // The paragraph is added only when the returned y is not above the start y.
            addParagraph(textPage, paragraph);
        }

        return change;
    }

    /**
     * 创建广告页
     */
    public TextPage createAdPage(TextPage prev, BookChapterInfo chapterInfo) {
        // Builds a page holding one advertisement paragraph after prev, or returns null when the
        // context is gone or the ads are not ready.
        final ProtocolData.ReadPageInsertAdInfo readPageInsertAd = chapterInfo.getReadPageInsertAd();
        List<AdvertiseItem> admobAdDList = AdvertiseConverter.toAdmobConfigs(readPageInsertAd.admobAdDList);

        // 乱序
        ArrayList<AdvertiseItem> randomList = new ArrayList<>();
        Random rand = new Random();
        // The random flag picks a group: items whose groupFlag equals it go first and the rest
        // follow in their list order; for example flags true, false, true with false picked give
        // the second, first, third items.
        boolean isRand = rand.nextBoolean();
        for (AdvertiseItem advertiseItem : admobAdDList) {
            if (advertiseItem.groupFlag == isRand) {
                randomList.add(advertiseItem);
            }
        }

        admobAdDList.removeAll(randomList);
        randomList.addAll(admobAdDList);

        ProtocolData.DelAdInfo readPageInsertDelAd = readPageInsertAd.readPageInsertDelAd;
        ProtocolData.WatchVideoDelAdVo watchVideoDelAd = chapterInfo.getWatchVideoDelAd();

        final Context context = contextRef.get();
        if (DeviceUtils2.isContextDestroyed(context)) {
            return null;
        }

        // Only a context that provides a warehouse is checked: a missing warehouse or an uncached
        // list gives no page.
        if(context instanceof WareHouseProvider){
            ViewAdvertiseWareHouse wareHouse = ((WareHouseProvider) context).getWareHouse();
            if(wareHouse == null){
                return  null;
            }
            boolean cached = wareHouse.isCached(randomList);
            if(!cached){
                return null;
            }
        }


        // The page is sized for prev's chapter and copies prev's flags, while the paragraph
        // carries the chapterInfo argument.
        final TextPage page = obtainPage(prev.chapterInfo);

        page.isValid = prev.isValid;
        page.isDirty = prev.isDirty;

        AdvertiseParagraph.ParagraphData paragraphData = new AdvertiseParagraph.ParagraphData();
        paragraphData.advertises = randomList;
        paragraphData.delAdInfo = readPageInsertDelAd;
        paragraphData.watchVideoAdInfo = watchVideoDelAd;
        paragraphData.adPosition = readPageInsertAd.readPageInsertAdPositionId;
        ReadParagraph advertiseParagraph = new AdvertiseParagraph(context, new StringBuffer("--ADVERTISE--"), paragraphData, layout);
        advertiseParagraph.chapterInfo = chapterInfo;

        // The ad is laid out from the content top to the content max y, without the bottom margin
        // used for text.
        float endTop = layoutParagraph(page, advertiseParagraph, getContentTop(), page.getMaxYForContent());

        // If the ad did not fit, a diagnostic event with the page, y values and ad data is sent;
        // the empty page is still returned.
        if (!page.hasParagraphs()) {
            try {
                final JSONObject jsonObject = page.toJsonObject();
                jsonObject.put("newY", endTop);
                jsonObject.put("StartY", getContentTop());
                jsonObject.put("para", JSON.toJSON(paragraphData));

                CrashReporter.reportEvent(jsonObject.toString(), "AdvertisePage");
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
        }
        // The page start is set to -1, unlike text pages.
        page.setPageStart(-1);
        return page;
    }

    public final void addParagraph(TextPage page, final ReadParagraph paragraph) {
        // A missing page, paragraph or page chapter drops the paragraph silently.
        if (null == page) {
            return;
        }

        if (paragraph == null) {
            return;
        }

        final BookChapterInfo chapter = page.getChapterInfo();
        if (chapter == null) {
            return;
        }

        page.addParagraph(paragraph);

        final boolean isBookInfoParagraph = paragraph instanceof BookInfoParagraph;

        // A chapter-end view or charge paragraph on a chapter with content banners, on a page with
        // title or footer, shortens the content area to the view height minus the detail height
        // after being added.
        boolean isBannerAdParagragh = (paragraph instanceof ChapterEndView || paragraph instanceof ChapterEndCharge)
                && chapter.isSupportBannerInjectOnContent()
                && page.hasTitleOrFooter();
        if (isBannerAdParagragh) {
            page.setMaxYForContent(viewHeight - DetailTextDrawer.getDetailHeight());
        }

        // 章末广告和bookInfoParagraph设置loaded=false
        if (isBookInfoParagraph || isBannerAdParagragh) {
            // Book-info and banner chapter-end pages are marked not loaded.
            page.setLoaded(false);
        }
    }

    public final TextPage obtainPage(BookChapterInfo chapterInfo) {
        // Pooled pages are reused, so clear must run before any field is set.
        final TextPage page = ObjectPoolCenter.getInstance(TextPage.class).create();
        page.clear();

        int viewHeight = this.viewHeight;
        // 支持内容区banner时扣除banner高度
        boolean needBannerLayout = chapterInfo.isSupportBannerInjectOnContent()
                && ReadSettings.getInstance().pageTurnMode == 1;
        // With content banners in pageTurnMode 1 the banner height is taken off; for example 2000
        // minus banner 150 minus detail 60 leaves 1790 for content.
        if (needBannerLayout) {
            viewHeight -= (int) ResourceExtractor.getDimension2(R.dimen.read_banner_ad_height);
            page.setLoaded(true);
        }
        viewHeight -= DetailTextDrawer.getDetailHeight();
        // The page gets the full view width and height plus the reduced content height.
        page.initPage(this.viewWidth, this.viewHeight, viewHeight);
        page.chapterInfo = chapterInfo;
        // Not synchronized, so ids are unique only while pages are obtained from one thread at a
        // time.
        page.pageId = ++pageCounter;
        return page;
    }

    public final int adjustWidthForMargin(int width) {
        Rect leftRight = PageTurnHelper.getMarginRect();
        // Side margins narrow the text only in pageTurnMode 1 with margins on; for example 1080 -
        // (40 + 40) = 1000.
        if (ReadSettings.getInstance().pageTurnMode == 1 && ReadSettings.getInstance().hasSideMargin()) {
            return width - (leftRight.left + leftRight.right);
        }
        return width;
    }

    public boolean hasSize() {
        // Builders should run only once both sizes are positive.
        return viewWidth > 0 && viewHeight > 0;
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // Before the first updateTextConfig there is no layout; it will then be created with the
        // width stored here.
        if (layout != null) {
            layout.setWidth(adjustWidthForMargin(viewWidth));
        }
    }


    /**
     * 内容区域顶部y == 书籍信息栏高度（非0翻页模式时再加上边距）
     */
    public final float getContentTop() {
        // Every builder starts text here; in any pageTurnMode other than 0 the ScreenMargins line
        // spacing is added below the info bar height.
        float infoBarHeight = TextPanelInfoPainter.getInstance().getChapterNameHeight();//书籍信息栏高度
        if (ReadSettings.getInstance().pageTurnMode != 0) {
            float contentAreaTopMargin = ScreenMargins.getLineSpacing();
            infoBarHeight += contentAreaTopMargin;
        }
        return infoBarHeight;
    }

    public final boolean isTwoPageMode() {
        // Two-page mode applies only in pageTurnMode 1, and changes which line a split paragraph
        // resumes at in both page directions.
        return ReadSettings.getInstance().twoPageEnabled && ReadSettings.getInstance().pageTurnMode == 1;
    }
}
