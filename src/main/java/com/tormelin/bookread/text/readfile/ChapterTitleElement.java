/*
 * Lays out and draws a chapter title in three phases. The constructor splits the normalized text
 * into a one-character label and a body, and layoutText measures both and wraps the body after the
 * label's width. computeScrollY takes a start Y, places the label, and turns the wrapped spans
 * into pooled TextItems line by line; it also sets the divider, the end Y and the height. draw
 * then paints the label (on a slanted background in tag style), the body lines and the divider,
 * and restores the paint afterwards. pageIndex2 chooses first-page spacing and up to maxLines
 * lines, against a single line on continuation pages.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.tormelin.ApplicationInit;
import com.tormelin.UrlConfig;
import com.tormelin.bookread.text.textpanel.TextPanelRenderer;
import com.tormelin.bookread.text.textpanel.TextPanelRenderer.TextItem;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.ReadLanguageUtil;
import com.tormelin.setting.ReadSettings;

import analytics.CrashReporter;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.cyrovio.LineLayout;
import app.cyrovio.LineSpan;
import app.cyrovio.TextLayoutBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节标题渲染元素
 * 本元素负责渲染章节标题区域，包括：
 * - 装饰性字符（标签文字）
 * - 章节标题主体文本（支持多行换行与省略号显示）
 * - 底部分割线
 *
 * 布局特征：
 * - 根据页码判断显示样式（首页 vs 续页）
 * - 自动计算内容高度、顶/底Y坐标
 *
 * 此类同时实现了 {@link PageLayer} 和 {@link PointHitListener} 接口。
 */
public class ChapterTitleElement extends BaseTextElement implements PageLayer, PointHitListener {
    public static final int TAG_STYLE_MODE = 1;
    /**
     * Set to the start offset by computeScrollY; it is also the upper edge of the long-press
     * range.
     */
    public float topY;
    /** 元素结束（含底部留白）的Y坐标 */
    public float endY;
    /** 内容区域高度（endY - topY） */
    public float contentHeight = 0f;
    /**
     * 章节标题字号（sp值，在 layoutText() 中经 sp→px 转换后使用）
     */
    public static int titleFontSize = 25;
    /**
     * 标签文字字号（在 layoutText() 中换算后使用）
     */
    public static int labelFontSize = 34;
    /**
     * 首页标题最大显示行数（续页仅显示一行）
     */
    public static int maxLines = 2;

    /**
     * 标题文本
     */
    public String titleText;


    /**
     * 首个字符（即标签文字）
     */
    public String firstChar;
    /**
     * 去除首字符后的标题文本，作为标题主体排版
     */
    public StringBuffer textBuffer;

    /**
     * 页面索引，用于区分首页与续页，影响渲染样式与行数限制
     */
    public int pageIndex2 = 0;

    /**
     * Output of wrapLineWithOffset; its spans and lineStartIndices drive the line loop in
     * computeScrollY.
     */
    public LineLayout layout;
    /**
     * 标签文字的绘制坐标（x, y）
     */
    public float[] drawPositions;
    /**
     * 标题各行的绘制项（取自对象池）
     */
    public List<TextItem> lineItems;
    /**
     * 标签文字字号
     */
    public float labelTextSize;
    /**
     * 标签文字区域矩形（用于绘制标签背景），无标签背景时为 null
     */
    public Rect tagRect;
    /**
     * The line-space setting times getLineSpacingScale; it is added between title lines and once
     * more to place the divider.
     */
    public float lineSpacing;
    /**
     * 视图宽度
     */
    public int viewWidth = 0;

    /**
     * 底部分割线Y坐标（为0时不绘制）
     */
    public float bottomY = 0f;

    /**
     * 标签文字宽度
     */
    public float labelWidth;
    /**
     * 标题字号（px）
     */
    public float titleLineHeight;

    public static boolean isDebug = UrlConfig.doToVipFlag;

    /**
     * 构造器
     *
     * @param text 章节标题完整文本（含首字标签文字及标题内容）
     * @param textLayout 文本布局实例，用于计算换行与样式
     */
    public ChapterTitleElement(StringBuffer text, TextLayoutBase textLayout) {
        super(text);
        StringBuffer splitText = TextLayoutBase.normalizeBuffer(text);
        // The normalized text needs at least one character; otherwise substring throws before any
        // layout happens.
        firstChar = splitText.substring(0, 1);
        textBuffer = new StringBuffer(splitText.substring(1));

        viewWidth = textLayout.getWidth();
        Paint paint = textLayout.getPaint();
        // Saved because layoutText changes the paint's text size twice.
        float ts = paint.getTextSize();

        // 临时覆盖排版配置，布局完成后恢复
        int justifyStyle = textLayout.getJustifyStyle();
        boolean wrapEnabled = textLayout.isNoCache();
        int maxLine = textLayout.getMaxLines();
        int prefixCount = textLayout.getPrefixCount();
        try {
            // Title-only settings: justify style 4, at most two wrapped lines, wrapping on, no
            // prefix.
            textLayout.setJustifyStyle(4);
            textLayout.setMaxLines(2);
            textLayout.setWrapEnabled(true);
            textLayout.setPrefixCount(0);

            // 执行布局：计算标题的排版坐标、行范围等
            layoutText(paint, textLayout);
        } finally {
            // 无论布局是否成功，都恢复原始配置
            paint.setTextSize(ts);
            textLayout.setWrapEnabled(wrapEnabled);
            textLayout.setPrefixCount(prefixCount);
            textLayout.setJustifyStyle(justifyStyle);
            textLayout.setMaxLines(maxLine);
        }
    }

    @Override
    public String getLineText(int lineIndex) {
        StringBuffer text = this.text;
        // Every line index returns the whole title.
        return text == null ? "" : text.toString();
    }

    /**
     * 返回元素的顶部Y坐标。
     *
     * @return 元素顶部Y坐标
     */
    @Override
    public float getWidth() {
        return topY;
    }

    @Override
    public void reset() {
        // 重新转换并解析文本，刷新各行引用的文本
        try {
            // Converts the text in place and re-splits it. Existing line items keep their
            // start/end offsets but now index into the new body buffer. A failure here, such as
            // null lineItems after release5 or empty text, is reported instead of thrown.
            ReadLanguageUtil.convertBuffer(text);
            StringBuffer splitText = TextLayoutBase.normalizeBuffer(text);
            firstChar = splitText.substring(0, 1);
            textBuffer = new StringBuffer(splitText.substring(1));

            for (TextItem item : lineItems) {
                item.text = textBuffer;
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public boolean isUnselected() {
        return true;
    }

    /**
     * 判断Y坐标是否在章节标题元素的范围内（topY ~ bottomY）。
     *
     * @param x 行索引
     * @param y Y坐标
     * @return 在范围内返回true
     */
    @Override
    public boolean onLongPress(int x, float y) {
        // The range is inclusive and ends at the divider line, so the gap below the divider does
        // not count.
        return y >= topY && y <= bottomY;
    }

    @Override
    public float getHeight() {
        return contentHeight;
    }


    public boolean isContinuation() {
        return pageIndex2 > 0;
    }

    /**
     * 规范化标题文本，结果的首字符作为标签文字，其余作为标题主体。
     *
     * @param text 原始文本
     * @return 规范化后的文本
     */
    public final StringBuffer splitFirstChar(StringBuffer text) {
        // Only normalizes; callers take the first character themselves.
        return TextLayoutBase.normalizeBuffer(text);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex2 = pageIndex;
    }

    /**
     * Leaves the paint at the title size; the constructor restores it.
     */
    public void layoutText(Paint paint, TextLayoutBase textLayout) {
        boolean isAnimPlaying = textLayout.getSpacingMode() == 1;

        float marginScale = getLineSpacingScale();

        paint.setTextSize(labelTextSize = DeviceUtils2.spToPx(ApplicationInit.appContext, labelFontSize));
        labelWidth = paint.measureText(firstChar);

        // 文字背景块的宽度, 加上内间距
        float tagWidth = labelWidth;
        // Spacing mode 1 selects the tag style: a background rect is allocated, and the label's
        // reserved width grows by 5dp.
        if (isAnimPlaying) {
            tagRect = new Rect();
            tagWidth += DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5);
        }

        // 标题字号
        paint.setTextSize(titleLineHeight = DeviceUtils2.spToPx(ApplicationInit.appContext, titleFontSize));

        // The first line is offset by the label width so the body starts after it. For example, a
        // 30px label in tag style at density 3 reserves 30 + 15 = 45px.
        layout = textLayout.wrapLineWithOffset(textBuffer, 0, false, (int) tagWidth);

        lineItems = new ArrayList<>(textBuffer.length());

        drawPositions = new float[2];

        // For example, a line space of 10 with a scale of 1.2 gives 12.
        lineSpacing = ReadSettings.getInstance().getLineSpace() * marginScale;

    }

    @Override
    public void detach() {}

    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (!isUnselected()) {
            return;
        }

        // The size and color are saved and restored at the end, so the shared paint is unchanged
        // for the next element.
        float old = paint.getTextSize();
        paint.setTextSize(labelTextSize);
        int color = paint.getColor();
        // In tag style the label is drawn in the tag text color over a filled slanted rect.
        // Otherwise it uses the paint's current color.
        if (tagRect != null) {
            paint.setColor(ReadSettings.getInstance().getTagBackgroundColor());
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            TextPanelRenderer.drawSlantedRect(canvas, tagRect, paint);
            paint.setStyle(style);
            paint.setColor(ReadSettings.getInstance().getTagTextColor());
        }
        canvas.drawPosText(firstChar, drawPositions, paint);

        paint.setTextSize(this.titleLineHeight);
        // The body lines go back to the caller's color.
        paint.setColor(color);

        // 标题文本
        List<TextItem> lineItems = this.lineItems;

        final int count = lineItems.size();

        for (int i = 0; i < count; ++i) {
            TextItem lineItem = lineItems.get(i);
            canvas.drawText(lineItem.text, lineItem.start, lineItem.end, lineItem.x, lineItem.y, paint);
        }

        // 画下划线
        paint.setColor(ReadSettings.getInstance().getDividerColor());
        // Skipped until computeScrollY has set a positive bottomY.
        if (bottomY > 0) {
            canvas.drawLine(getLeftMargin(), bottomY, viewWidth - getRightMargin(),
                    bottomY, paint);
        }

        paint.setTextSize(old);
        paint.setColor(color);
    }

    /**
     * 根据起始Y坐标排版标题：填充 drawPositions（标签文字坐标）与 lineItems（标题各行），
     * 并计算底部分割线位置、结束Y坐标与内容高度。
     *
     * @param offsetY 元素起始Y坐标
     * @return 元素结束Y坐标
     */
    @Override
    public float computeScrollY(float currentY, float offsetY, int index) {
        // Rebuilds the items from scratch on each call, so the result depends only on offsetY and
        // the stored layout.
        lineItems.clear();

        final float startY = offsetY;
        this.topY = startY;

        float top = startY;
        // The first page adds 20dp of top padding, and adding the title size then reaches the
        // first baseline. For example, offset 100 with 60px padding and a 75px title gives a
        // baseline at 235.
        float y = (pageIndex2 < 1) ? (top + AppUtils.dpToPxPlain(20)) : top;
        float borderW = ReadSettings.getInstance().getParagraphSpace();

        y += titleLineHeight;

        // The tag rect runs from the left margin to tagGap before the first body span and ends 7dp
        // below the baseline. Its height is the larger of its width and the label size plus 3dp,
        // so it is at least square. The label is centered inside it.
        if (tagRect != null) {
            tagRect.left = getLeftMargin();
            tagRect.right = (int) (this.layout.getLineSpan(0).x - ReadSettings.getInstance().tagGap);
            tagRect.bottom = (int) (AppUtils.dpToPxPlain(7) + y);
            tagRect.top = (int) (tagRect.bottom - Math.max(tagRect.width(), (labelTextSize + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3))));
            drawPositions[0] = tagRect.left + Math.max(0, ((tagRect.width() - labelWidth) / 2f));
        } else {
            drawPositions[0] = getLeftMargin();
        }
        // The label shares the baseline of the first title line.
        drawPositions[1] = y;

        int lineIndex = 0;

        LineLayout layout = this.layout;

        int lineEndIndex;
        int i = 0;
        int count = layout.spans.size();
        // Each span becomes one pooled TextItem; an ellipsis span draws a single "…" instead of
        // body text.
        while (i < count) {
            LineSpan tempSpan = layout.spans.get(i);
            TextItem button = ObjectPoolCenter.getInstance(TextItem.class).create();
            if (tempSpan.flag == TextLayoutBase.KIND_ELLIPSIS) {
                // 处理省略行
                button.text = new StringBuffer("\u2026");
                button.start = 0;
                button.end = 1;
            } else {
                button.text = this.textBuffer;
                button.start = tempSpan.startIndex;
                button.end = tempSpan.endIndex;
            }

            button.x = tempSpan.x;
            button.y = y;

            lineItems.add(button);

            // 未到一行结尾时继续处理下一片段
            ++i;
            if (i != count) {
                lineEndIndex = lineIndex + 1;
                // If span i is not the start of the next line, it lies on the same line and keeps
                // the same y. For example, with lineStartIndices {0,2}: after span 0, i=1 ≠ 2 so
                // it continues; after span 1, i=2 matches and the line ends.
                if (lineEndIndex >= layout.lineCount || i != layout.lineStartIndices[lineEndIndex]) {
                    continue;
                }
            }
            ++lineIndex;

            // 续页只显示一行，首页最多显示 maxLines 行
            if (pageIndex2 >= 1 || lineIndex >= maxLines) {
                break;
            }
            // The baseline moves down by the title size plus lineSpacing only when another line
            // follows.
            if (lineIndex < layout.lineCount && i == layout.lineStartIndices[lineIndex]) {
                y = titleLineHeight + lineSpacing + y;
            }

        }

        // Keeps the divider below the tag background when the tag is taller than the text.
        y = Math.max(y, tagRect != null ? tagRect.bottom : 0);
        bottomY = lineSpacing + y;

        // The bottom gap is the larger of twice the paragraph spacing and 10dp, and it applies to
        // the first page only.
        float diff = Math.max((2 * borderW), AppUtils.dpToPxPlain(10));

        y = (pageIndex2 < 1) ? y + diff : y;
        // contentHeight spans from the start offset to one title height past the last y.
        this.endY = y + titleLineHeight;
        this.contentHeight = this.endY - startY;

        return this.endY;
    }

    @Override
    public void release5() {
        // Afterwards lineItems and the layout are gone, so the element must not be laid out or
        // drawn again without a new layoutText.
        owner = null;
        recycleLayout(layout);
        List<TextItem> lineItems = this.lineItems;
        if (lineItems != null) {
            this.lineItems = null;
            ObjectPoolCenter.getInstance(TextItem.class).release(lineItems);
        }
    }

    @Override
    public boolean isFirstPage() {
        return true;
    }


    /**
     * Copies only the three vertical metrics; the other fields declared here keep their initial
     * values.
     */
    public ChapterTitleElement(ChapterTitleElement other) {
        super(other);
        this.topY = other.topY;
        this.endY = other.endY;
        this.contentHeight = other.contentHeight;
    }

    /**
     * The text-size level plus 12 is treated as a size. The scale is 1.2 unless size × 1.2 exceeds
     * 60; then it becomes px(60) / px(size). For example, level 43 gives size 55, and at
     * scaledDensity 3 that is 180 / 165 ≈ 1.09. A zero pixel size is replaced by 10 to avoid
     * dividing by zero.
     */
    public final float getLineSpacingScale() {
        int labelTextSize = ReadSettings.getInstance().getTextSizeLevel() + 12;
        float marginScale = 1.2f;
        if (labelTextSize * 1.2 > 60) {
            DisplayMetrics realDm = ApplicationInit.appContext.getResources()
                    .getDisplayMetrics();

            int intTextSize = Float.valueOf(labelTextSize * realDm.scaledDensity
                    + 0.5f).intValue();
            float fScale = intTextSize == 0 ? 10 : (float) intTextSize;

            int intMaxTextSize = Float.valueOf(60 * realDm.scaledDensity
                    + 0.5f).intValue();
            marginScale = intMaxTextSize / fScale;
        }
        return marginScale;
    }

}
