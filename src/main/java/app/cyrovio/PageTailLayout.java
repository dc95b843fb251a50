/*
 * Builds a chapter page that ends in a pay paragraph. It rereads the chapter from its start, then
 * lays out the chapter title and the pay paragraph. The space between them is filled with as many
 * leading paragraphs as fit. The page's maximum content y is lowered to the pay paragraph's y
 * while those paragraphs are measured, then restored. layoutLine places the title and then the pay
 * paragraph 9dp below it; measureTail is its second-pass form.
 */
package app.cyrovio;

import android.content.Context;
import android.graphics.Paint;

import app.bookread.draw.PageManager;
import app.data.AppUtils;
import app.text2.StringUtils;
import com.tormelin.bookread.text.readfile.BookChapterItem;
import com.tormelin.bookread.text.readfile.ChapterTitleElement;
import com.tormelin.bookread.text.readfile.PayPageHolder;
import com.tormelin.bookread.text.readfile.PayParagraphView;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import java.util.ArrayList;

/** Lays out a chapter page whose last paragraph is a pay paragraph. */
public class PageTailLayout {

    /**
     * Lays out the pay tail on {@code page}: parses the chapter's paragraphs, places the
     * chapter title, then as many leading paragraphs as fit above the last (pay) paragraph.
     */
    public static void layoutPageTail(Context context, TextPage page, BookChapterItem chapterItem, TextLayoutBase textLayout, Paint paint, float offset) {
        ArrayList<ReadParagraph> tailParagraphs = null;
        try {
            // Rewinds the chapter to offset 0 so the parsing below reads every paragraph from the
            // start.
            chapterItem.seek(0L, true);
            page.setPageStart(0L);
            tailParagraphs = new ArrayList<ReadParagraph>();
            ChapterTitleElement chapterTitleElement = (ChapterTitleElement) ReadParagraph.createPlainParagraph(new StringBuffer(page.chapterInfo.chapterName), textLayout);
            do {
                // Parsing runs until it returns null; whitespace-only paragraphs are dropped, so n
                // indexes the last non-blank one.
                ReadParagraph paragraph = ReadParagraph.parseParagraphSafely(chapterItem, textLayout, ReadSettings.getInstance(), chapterItem.getFileName(), "", 0, -1L, context);
                if (paragraph != null) {
                    if (!StringUtils.isEmpty(paragraph.getBuffer().toString().trim())) {
                        tailParagraphs.add(paragraph);
                    }
                } else break;
            } while (true);
            int n = tailParagraphs.size() - 1;
            // With no paragraphs, or when the last one is not a pay paragraph, the method returns
            // early, and the finally block still runs.
            if (n == -1) return;
            ReadParagraph lastParagraph = tailParagraphs.get(n);
            if (!(lastParagraph instanceof PayParagraphView)) return;
            ((PayParagraphView)lastParagraph).setPayOffset(page.getAvailableHeight());
            float lineHeight = TypefaceMetrics.getLineHeight();
            float tailStartY = offset + lineHeight;
            // Layout pass 1
            float tailHeight = layoutLine(page, chapterTitleElement, (PayParagraphView)lastParagraph, paint, tailStartY, 0, false);
            // tailHeight holds the tail's getWidth value after layout and is used from here on as
            // the y limit for body text, less one line height.
            tailHeight -= lineHeight;
            page.addParagraph(chapterTitleElement);
            int savedDrawY = page.getMaxYForContent();
            page.setMaxYForContent((int)tailHeight);
            page.setTopOffset(offset);
            float cursorY = chapterTitleElement.getWidth() + chapterTitleElement.getHeight();
            boolean layoutOk = true;
            // If the limit lies above the y where body text would start, the title and tail are
            // laid out again from contentBottom with index 1 and remeasuring; layoutOk records
            // whether the tail view's measured height fits its height within 1px.
            if (tailHeight < cursorY) {
                // Layout pass 2 when the title does not fit above the tail
                page.setMaxYForContent(page.contentBottom);
                savedDrawY = page.getMaxYForContent();
                tailHeight = measureTail(page, chapterTitleElement, (PayParagraphView)lastParagraph, paint, tailStartY);
                cursorY = chapterTitleElement.getWidth() + chapterTitleElement.getHeight();
                page.setMaxYForContent((int)tailHeight);
                page.setTopOffset(offset);
                layoutOk = ((PayParagraphView)lastParagraph).getView().getMeasuredHeight() <= ((PayParagraphView)lastParagraph).getHeight() + 1.0F;
            }
            if (chapterTitleElement.isContinuation()) {
                cursorY += ReadSettings.getInstance().getParagraphSpacing();
                if (!layoutOk) {
                    ((PayParagraphView)lastParagraph).remeasure();
                }
            }
            // Body paragraphs are placed only if at least one line fits between cursorY and the
            // limit.
            if (cursorY + lineHeight < tailHeight) {
                page.getHelper().initLists();
                int i;
                // Each paragraph is measured at cursorY and added even if it reaches past the
                // limit. The loop stops after the first paragraph that ends at or below the limit,
                // is not ready, or leaves no room after paragraph spacing.
                for (i = 0; i < n; ++i) {
                    ReadParagraph each = tailParagraphs.get(i);
                    float result = page.measureParagraph(each, cursorY, paint);
                    page.addParagraph(each);
                    if (result < tailHeight) {
                        if (!each.isReady()) {
                            break;
                        }
                        cursorY = result + ReadSettings.getInstance().getParagraphSpacing();
                        if (cursorY < tailHeight) {
                            continue;
                        }
                        break;
                    }
                    break;
                }
            }
            // Restores the saved y and limit around adding the pay paragraph, so it is always
            // added last.
            page.setCurrentDrawY(savedDrawY);
            page.addParagraph(lastParagraph);
            page.setMaxYForContent(savedDrawY);
        }
        catch (Throwable th) {
            th.getMessage();
            // A failure is reported with the chapter info instead of thrown, and the page keeps
            // whatever was added before it.
            PageManager.reportError(th, page.getChapterInfo());
        }
        finally {
            // Resets the shared selected pay index on every exit, including the early returns.
            PayPageHolder.selectedPayIndex = -1;
        }
    }

    /** Lays out the tail with pay index 1, remeasuring it. */
    public static float measureTail(TextPage page, ChapterTitleElement titleEl, PayParagraphView tail, Paint paint, float startY) {
        return layoutLine(page, titleEl, tail, paint, startY, 1, true);
    }


    public static float layoutLine(TextPage page, ChapterTitleElement titleEl, PayParagraphView tail, Paint paint, float startY, int payIndex, boolean remeasure) {
        titleEl.setPageIndex(payIndex);
        // The title is measured from startY, and the tail is laid out 9dp below the title's
        // measured bottom.
        float height = page.measureParagraph(titleEl, startY, paint) + AppUtils.dpToPxPlain(9.0f);
        page.layoutParagraph(tail, height, paint, remeasure);
        return tail.getWidth();
    }

}
