/*
 * Measures and draws a block of paragraphs with a wrapping typesetter, and maps a y coordinate
 * back to a character offset. setParagraphData wraps paragraphs on an executor thread: it waits
 * until the view has a width, calls buildLayouts, and posts applyData to the UI thread, which
 * replaces the two parallel lists and requests layout. getCharOffset, getContentHeight and onDraw
 * walk those lists by the same index and skip the same empty paragraphs. Text size, spacing and
 * paint style come from ReadSettings when the view is constructed. The typesetter is created
 * lazily with the first known width and resized in onLayout.
 */
package com.tormelin.bookread.text.textpanel;

import app.cyrovio.LineLayout;
import app.cyrovio.TextLayoutBase;
import app.cyrovio.TypesetHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.core.math.MathUtils;

import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.text2.StringUtils;
import text.encoding.TextParagraphs;

public class EndTextPanel extends View {
    public TextLayoutBase layout;

    /**
     * Parallel to lineInfos: entry i of each describes the same paragraph. setParagraphData fills
     * both from one paragraph list, one LineLayout per paragraph.
     */
    public ArrayList<TextParagraphs.TextParagraph> paragraphs = new ArrayList<TextParagraphs.TextParagraph>();

    public ArrayList<LineLayout> lineInfos = new ArrayList<LineLayout>();

    public ReadSettings settings = null;

    /**
     * These defaults stay in effect only when loadSettings exits early in edit mode; otherwise the
     * constructor overwrites them.
     */
    public int textSize = 20;
    public int color;
    public int lineSpacing = 10;

    /**
     * Holds the character spacing read from settings and is passed to the typesetter when the
     * layout is created.
     */
    public int fontStyle = 0;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Rect padding = new Rect(0, 0, 0, 0);

    public EndTextPanel(Context context) {
        this(context, null);
    }

    public EndTextPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadSettings();
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns 0 when y lies below every non-empty paragraph or when there are no paragraphs.
     */
    public long getCharOffset(int y) {
        long pageOffset = 0;
        int beginY = 0; // 绘制开始的y坐标
        int lineInfosSize = this.lineInfos.size();
        for (int i = 0; i < lineInfosSize; i++) {
            LineLayout lineInfo = this.lineInfos.get(i);
            TextParagraphs.TextParagraph lineInfo2 = this.paragraphs.get(i);
            if (lineInfo.lineCount <= 0)
                continue;

            if (StringUtils.isEmpty(lineInfo2.text)) {
                continue;
            }

            // True for every paragraph except the final one, so paragraph spacing is added only
            // between paragraphs.
            boolean isLast = i < lineInfosSize - 1;
            // Height of a paragraph with no trailing line gap. For example, textSize 40,
            // lineSpacing 10 and 3 lines give 3 * 50 - 10 = 140.
            int count = lineInfo.lineCount * (textSize + lineSpacing) - lineSpacing;
            beginY += count;
            if (y < beginY) {
                // Line index inside the hit paragraph; the clamp covers y values in the last
                // partial gap or above the paragraph.
                int line = (y - (beginY - count)) / (textSize + lineSpacing);
                line = MathUtils.clamp(line, 0, lineInfo.lineCount - 1);

                long partOffset = lineInfo2.startOffset;

                try {
                    int begin = lineInfo.lineStartIndices[line];
                    int end = lineInfo2.text.length();
                    long partLength = lineInfo2.endOffset - lineInfo2.startOffset;
                    // Maps the line's start index in the text proportionally onto the paragraph's
                    // offset range. For example, begin 100 in a 200-char text with a range of 400
                    // gives 100 * 400 / 200 = 200.
                    long part = end > 0 ? begin * partLength / end : 0;

                    partOffset += part;
                } catch (Throwable th) {

                }

                pageOffset = partOffset;
                break;
            }

            if (isLast) {
                beginY += settings.getParagraphSpacing();
            }
        }

        return pageOffset;
    }

    public int getContentHeight() {
        int height = 0;
        int lineInfosSize = this.lineInfos.size();
        for (int i = 0; i < lineInfosSize; i++) {
            LineLayout lineInfo = this.lineInfos.get(i);
            TextParagraphs.TextParagraph lineInfo2 = this.paragraphs.get(i);
            if (lineInfo.lineCount <= 0)
                continue;

            if (StringUtils.isEmpty(lineInfo2.text)) {
                continue;
            }

            boolean isLast = i < lineInfosSize - 1;
            int count = lineInfo.lineCount * (textSize + lineSpacing) - lineSpacing;
            height += count;

            if (isLast) {
                height += settings.getParagraphSpacing();
            }
        }

        // Same per-paragraph heights and spacing as getCharOffset, plus a quarter of the text
        // size. For example, two 140 px paragraphs, spacing 20 and textSize 40 give 140 + 20 + 140
        // + 10 = 310.
        return textSize / 4 + height;
    }

    /**
     * Loads text size, line spacing, bold and skew from the read settings.
     */
    public void loadSettings() {
        if (isInEditMode()) {
            return;
        }

        settings = ReadSettings.getInstance();

        fontStyle = ReadSettings.getInstance().getCharSpacing();

        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Converts the setting to pixels with a 12-unit base and rounds it. For example, font size
        // 6 with scaledDensity 2 gives (18 * 2 + 0.5) truncated to 36.
        textSize = (int) ((settings.getFontSize() + 12) * scale + 0.5f); // 字体大小
        paint.setTextSize(textSize);
        lineSpacing = settings.getLineSpacing();

        // Fake bold is switched on whenever settings return a non-null typeface.
        if (null != settings.getTypeface()) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }

        paint.setTextSkewX(TypefaceMetrics.getOffset(settings));
    }

    /**
     * Blocks the worker thread, polling every 100 ms, until the view has a width, since line
     * wrapping needs it; it returns null if the thread is interrupted while waiting.
     */
    @WorkerThread
    public final synchronized List<LineLayout> buildLayouts(List<TextParagraphs.TextParagraph> paragraphs) {
        // wait() needs this view's monitor, which the synchronized modifier supplies, and each
        // wait times out after 100 ms.
        while (getWidth() <= 0) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return null;
            }
        }

        // Created once with the width at the first call; later width changes reach it through
        // onLayout.
        if (null == layout) {
            layout = createLayout(getWidth());
        }

        ArrayList<LineLayout> lineInfos = new ArrayList<LineLayout>(paragraphs.size());
        for (TextParagraphs.TextParagraph paragraph : paragraphs) {
            LineLayout info = layout.wrapLineFlag(paragraph.text, 0, false);
            lineInfos.add(info);
        }

        return lineInfos;
    }

    /**
     * Must run on the UI thread because it calls requestLayout; setParagraphData reaches it
     * through view.post. It replaces the contents of both lists, not the list objects.
     */
    public final void applyData(List<TextParagraphs.TextParagraph> paragraphs, List<LineLayout> lineInfos) {
        this.paragraphs.clear();
        this.paragraphs.addAll(paragraphs);
        this.lineInfos.clear();
        this.lineInfos.addAll(lineInfos);
        requestLayout();
    }

    /**
     * The wrap width is the view width minus horizontal padding. Padding is all zero unless
     * changed elsewhere.
     */
    public final TextLayoutBase createLayout(int width) {
        TextLayoutBase layout = TypesetHelper.createTypesetterWithSettings(
                paint,
                width - padding.left - padding.right,
                fontStyle,
                true);
        TypesetHelper.applyDefaultLocale(layout);
        layout.setPadding(0, 0);
        return layout;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode())
            return;

        int fontSize = textSize;

        // The first baseline starts one text size down from the top.
        float beginY = fontSize; // 绘制开始的y坐标

        try {
            int lineInfosSize = this.lineInfos.size();
            for (int i = 0; i < lineInfosSize; i++) {
                LineLayout lineInfo = this.lineInfos.get(i);
                TextParagraphs.TextParagraph lineInfo2 = this.paragraphs.get(i);
                if (lineInfo.lineCount <= 0)
                    continue;

                // 绘制段落数据
                if (!StringUtils.isEmpty(lineInfo2.text)) {
                    // 开始绘制
                    float baseline = TextDemoPanel.drawLayoutWithUnderline(canvas, lineInfo2.text, beginY, padding.left, -1.0F, lineInfo, paint, false);
                    // The helper returns the baseline after the paragraph. Removing one line
                    // spacing and then adding paragraph spacing between paragraphs keeps the gaps
                    // in step with getContentHeight.
                    beginY = baseline - lineSpacing;

                    if (i < lineInfosSize - 1) {
                        beginY += settings.getParagraphSpacing();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the height of the laid-out paragraphs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int height = getContentHeight();

        // The height never falls below the view's minimum height.
        setMeasuredDimension(widthMeasureSpec, Math.max(getMinimumHeight(), height));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (null != layout) {
            // Keeps the typesetter's width in step with the view, so later buildLayouts calls wrap
            // to the current width.
            layout.setWidth(right - left - padding.left - padding.right);
        }
    }

    public void setTextColor(int color) {
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setParagraphData(List<TextParagraphs.TextParagraph> paragraphs) {
        final WeakReference<EndTextPanel> ref = new WeakReference<>(this);

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                EndTextPanel view = ref.get();
                // The width is polled while the view is held only weakly, so a view that is
                // dropped before it gets a width ends the wait.
                while (null != view && view.getWidth() <= 0) {
                    view = null;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    view = ref.get();
                }
                if (null == view) {
                    return;
                }

                if (null != paragraphs) {
                    // The view already has a width here, so the wait loop in buildLayouts exits
                    // immediately. A null result means the thread was interrupted.
                    List layouts = view.buildLayouts(paragraphs);
                    if (null == layouts) {
                        return;
                    }
                    // The lists are swapped on the UI thread, and the view is fetched again from
                    // the weak reference in case it was dropped meanwhile.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            EndTextPanel view = ref.get();
                            if (null == view) {
                                return;
                            }

                            view.applyData(paragraphs, layouts);
                        }
                    });
                }
            }
        });

        // Runs right away on the caller's thread, before the background work finishes, so it
        // measures the previous data. The new data gets its own layout request from applyData.
        requestLayout();
    }

    /**
     * Only updates the paint and field; existing line layouts are not rewrapped and no layout is
     * requested.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }
}
