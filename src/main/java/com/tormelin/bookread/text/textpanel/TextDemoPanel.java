/*
 * Previews reading settings by drawing a sample title and paragraph. init loads the sample text
 * and copies text size, spacing, bold, underline and skew from ReadSettings, and setters can
 * override them later. onDraw paints the background (a colour, then a bitmap or the shared
 * page-side texture) and draws the text in one of two ways. CONTENT_FIRST places characters one by
 * one through drawDemoText; any other mode typesets each block through a TextLayoutBase and the
 * static drawLayout helpers, using page padding, title spacing and paragraph spacing. The panel
 * owns its bitmap and recycles it when it is replaced or the text colour is reapplied.
 */
package com.tormelin.bookread.text.textpanel;

import app.cyrovio.LineLayout;
import app.cyrovio.LineSpan;
import app.cyrovio.TextLayoutBase;
import app.cyrovio.TypesetHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import app.text2.StringUtils;

import app.fonts.TypefaceCache;

import java.lang.ref.WeakReference;

public class TextDemoPanel extends View {

    /**
     * drawMode value that selects the character-by-character demo.
     */
    public final static int CONTENT_FIRST = 0;

    /**
     * Has no branch of its own: onDraw treats it like any mode other than CONTENT_FIRST.
     */
    public final static int CONTENT_SECOND = 1;
    public int color;
    /**
     * Pixel size used for layout offsets; setTextSize changes only this field, while init and
     * setTextsize also update the paint.
     */
    public int textSize = 20;
    public int vSpacing = 10;
    public int hSpacing = 0;

    /**
     * Left x, in pixels, where each demo line starts; curX returns to it after each line.
     */
    public int startX = 20;
    public boolean fakeBold = false;
    public boolean underline = false;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pen position shared by drawDemoText and onDraw; onDraw sets curY afresh on each draw.
     */
    public float curX = 0;
    public float curY = 0;
    public char[] titleChars = null;
    public char[] paragraphChars = null;

    /**
     * 0 means no colour fill; setBitmap resets it to 0.
     */
    public int backgroundColor = 0;

    public int drawMode = 0;

    /**
     * Owned by the panel: releaseBitmap recycles it when it is replaced or the text colour is
     * reapplied.
     */
    public Bitmap bitmap = null;

    /**
     * Set to the view's own bounds in onLayout; the page-side background is drawn into it.
     */
    public Rect drawRect = new Rect();

    public boolean drawPadding = false;

    public TextDemoPanel(Context context) {
        this(context, null);
    }

    public TextDemoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Wraps the whole buffer from index 0 into lines and draws them, returning the y below the
     * last drawn line.
     */
    public static float drawLayout(Canvas canvas, StringBuffer ch, float y, float paddingLeft, float bottom, TextLayoutBase layout, Paint paint) {
        LineLayout lineLayout = layout.wrapLine(ch, 0);
        return drawLayoutLines(canvas, ch, y, paddingLeft, bottom, lineLayout, paint);
    }

    public static float drawLayoutLines(Canvas canvas, StringBuffer ch, float y, float paddingLeft, float bottom, LineLayout lineLayout, Paint paint) {
        // Underline is on whenever the read settings hold a non-null underline value.
        boolean underline = ReadSettings.getInstance().getUnderline() != null;
        return drawLayoutWithUnderline(canvas, ch, y, paddingLeft, bottom, lineLayout, paint, underline);
    }

    /**
     * Spans are drawn in order at their x plus paddingLeft on baseline y. A line ends after the
     * last span, or when the next span is the next line's first per lineStartIndices. Then the
     * line is underlined if asked, and y advances by text size plus line spacing, e.g. 40 + 10 =
     * 50 px. Outside pageTurnMode 0, and only when bottom is above -1, drawing stops once y passes
     * bottom.
     */
    public static float drawLayoutWithUnderline(Canvas canvas, StringBuffer ch, float y, float paddingLeft, float bottom, LineLayout lineLayout, Paint paint, boolean underline) {
        boolean isSinglePage = ReadSettings.getInstance().pageTurnMode == 0;

        float vSpacing = ReadSettings.getInstance().getLineSpacing();
        float fontHeight = paint.getTextSize();

        int spanCnt = lineLayout.spans.size();

        for (int k = 0, line = 0; k < spanCnt; k++) {
            LineSpan tspan = lineLayout.spans.get(k);
            canvas.drawText(ch, tspan.startIndex, tspan.endIndex,
                    tspan.x + paddingLeft, y, paint);
            if (k + 1 == spanCnt || (line + 1 < lineLayout.lineCount && k + 1 == lineLayout.lineStartIndices[line + 1])) {
                ++line;
                // 绘制下划线
                if (underline) {
                    // The underline starts at paddingLeft, like the text, and ends at the last
                    // span's right edge offset by paddingLeft.
                    float lineStartX = paddingLeft;
                    // The underline sits 3 px below the baseline.
                    float lineY = y + 3;
                    canvas.drawLine(lineStartX, lineY,
                            tspan.x + tspan.width + paddingLeft, lineY, paint);
                }

                y += fontHeight + vSpacing;
                if (bottom > -1 && !isSinglePage && y > bottom) {
                    break;
                }
            }
        }

        return y;
    }

    /**
     * Recycles and drops the bitmap; a second call does nothing.
     */
    public void releaseBitmap() {
        if (bitmap != null) {
            BitmapUtil.recycleBitmap(bitmap);
            bitmap = null;
        }
    }

    /**
     * Both char arrays must be non-empty: the last character is drawn after each loop, which keeps
     * j + 1 in range inside it.
     */
    public void drawDemoText(Canvas canvas) {
        // The first baseline is textSize plus half the line spacing, e.g. 40 + 10 / 2 = 45.
        curY = textSize + vSpacing / 2f;
        for (int j = 0; j < (titleChars.length - 1); j++) {
            canvas.drawText("" + titleChars[j], curX, curY, paint);

            // hSpacing is added after a character unless it and the next one are both ASCII
            // letters or digits, so Latin words and numbers stay packed. E.g. in "ab中" only 'b'
            // gets the extra spacing.
            if ((titleChars[j] >= 'a' && titleChars[j] <= 'z')
                    || (titleChars[j] >= 'A' && titleChars[j] <= 'Z')
                    || (titleChars[j] >= '0' && titleChars[j] <= '9')) {

                if ((titleChars[j + 1] >= 'a' && titleChars[j + 1] <= 'z')
                        || (titleChars[j + 1] >= 'A' && titleChars[j + 1] <= 'Z')
                        || (titleChars[j + 1] >= '0' && titleChars[j + 1] <= '9')) {
                    curX += paint.measureText("" + titleChars[j]);
                } else {
                    curX += paint.measureText("" + titleChars[j]) + hSpacing;
                }
            } else {
                curX += paint.measureText("" + titleChars[j]) + hSpacing;
            }
        }
        canvas.drawText("" + titleChars[titleChars.length - 1], curX, curY, paint);
        if (underline) {
            // The underline runs textSize / 6 below the baseline, from startX to the right edge of
            // the last character.
            canvas.drawLine(startX, curY + textSize / 6f, curX + paint.measureText("" + titleChars[titleChars.length - 1]), curY + textSize / 6f, paint);
        }


        // The body baseline is one line height lower, e.g. 45 + 40 + 10 = 95.
        curX = startX;
        curY = curY + textSize + vSpacing;
        for (int j = 0; j < (paragraphChars.length - 1); j++) {
            canvas.drawText("" + paragraphChars[j], curX, curY, paint);
            if ((paragraphChars[j] >= 'a' && paragraphChars[j] <= 'z')
                    || (paragraphChars[j] >= 'A' && paragraphChars[j] <= 'Z')
                    || (paragraphChars[j] >= '0' && paragraphChars[j] <= '9')) {

                if ((paragraphChars[j + 1] >= 'a' && paragraphChars[j + 1] <= 'z')
                        || (paragraphChars[j + 1] >= 'A' && paragraphChars[j + 1] <= 'Z')
                        || (paragraphChars[j + 1] >= '0' && paragraphChars[j + 1] <= '9')) {
                    curX += paint.measureText("" + paragraphChars[j]);
                } else {
                    curX += paint.measureText("" + paragraphChars[j]) + hSpacing;
                }
            } else {
                curX += paint.measureText("" + paragraphChars[j]) + hSpacing;
            }
        }
        canvas.drawText("" + paragraphChars[paragraphChars.length - 1], curX, curY, paint);
        if (underline) {
            canvas.drawLine(startX, curY + textSize / 6f, curX + paint.measureText("" + paragraphChars[paragraphChars.length - 1]), curY + textSize / 6f, paint);
        }
        // Reset so the next call starts each line at startX again.
        curX = startX;
    }

    /**
     * Empty data returns offsetY unchanged; otherwise the text is drawn from offsetY, and the
     * result is moved down by the paragraph gap.
     */
    public final float drawParagraph(Canvas canvas, char[] data, Rect padding, float bottom, TextLayoutBase layout, float offsetY) {
        String txt = new String(data);

        if (!StringUtils.isEmpty(txt)) {
            //绘制正文段落
            StringBuffer chapterTitle = new StringBuffer(txt);
            offsetY = drawLayout(canvas, chapterTitle, offsetY, padding == null ? 0 : padding.left, bottom, layout, paint);

            // 根据类型调整下一段落Y坐标
            switch (settings.getParagraphSpaceType()) {
                case 0:
                    offsetY += (textSize + vSpacing) * 2;
                    break;
                case 1:
                    offsetY += (textSize + vSpacing);
                    break;
                default:
                    break;
            }

            //添加段落间距
            offsetY += settings.getParagraphSpacing();
        }
        return offsetY;
    }

    public int getPanelBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return color;
    }

    /**
     * Null in edit mode, since init returns early; applyTextColor checks for this.
     */
    public ReadSettings settings;

    public void init() {
        if (isInEditMode()) {
            return;
        }

        settings = ReadSettings.getInstance();
        titleChars = getResources().getString(R.string.app_name).toCharArray();
        paragraphChars = getResources().getString(R.string.demo_line2).toCharArray();

        underline = settings.getUnderline() != null;

        Resources res = getContext().getResources();

        float d = res.getDisplayMetrics().scaledDensity;
        // The text size is (level + 12) sp, rounded: level 4 at scaledDensity 3 gives 16 × 3 + 0.5
        // = 48.5, kept as 48.
        Float s = (settings.getTextSizeLevel() + 12) * d + 0.5f;
        textSize = s.intValue();
        paint.setTextSize(textSize);

        vSpacing = settings.getLineSpacing();
        hSpacing = settings.getCharSpacing();

        // Bold turns on whenever the settings return a non-null bold font.
        if (settings.getBoldFont() != null)
            paint.setFakeBoldText(true);
        else
            paint.setFakeBoldText(false);

        paint.setTextSkewX(TypefaceMetrics.getOffset(settings));

        curX = startX;
    }

    public void setFakeBold(boolean isSet) {
        fakeBold = isSet;
        paint.setFakeBoldText(fakeBold);
    }

    public void setItalic(boolean isItalic) {
        // Italic is a fixed -0.3 skew; turning it off also clears the skew set in init.
        if (!isItalic)
            paint.setTextSkewX(0.0f);
        else
            paint.setTextSkewX(-0.3f);
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void applyTextColor() {
        if (settings == null)
            return;

        // The bitmap is recycled first, so later draws no longer paint it.
        releaseBitmap();

        setColor(settings.getTextColor());
    }

    /**
     * The weak reference lets the panel be collected while the task waits. applyTextColor and the
     * redraw are posted to the UI thread so they never overlap onDraw.
     */
    public void refreshTextColorAsync() {
        final WeakReference<TextDemoPanel> ref = new WeakReference<TextDemoPanel>(this);
        NetExecutors.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Exits if the panel was collected before the task ran; from here the panel is
                // held strongly until the posted runnable finishes.
                final TextDemoPanel panel = ref.get();
                if (panel == null)
                    return;

                panel.post(new Runnable() {
                    @Override
                    public void run() {
                        panel.applyTextColor();
                        panel.invalidate();
                    }
                });
            }
        });
    }

    /**
     * UNSPECIFIED gets 80 dp; AT_MOST and EXACTLY take the spec size as is.
     */
    public final int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int defValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                80, getResources().getDisplayMetrics());

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: // 父视图没有限制子视图的大小，子视图根据需求给定大小
                result = defValue;
                break;
            case MeasureSpec.AT_MOST: // 子视图最大能获取的空间
            case MeasureSpec.EXACTLY: // 子视图确切的大小
                result = specSize;
                break;
            default:
                result = defValue;
                break;
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        int titlePanelHeight = 0;
        int readDetailHeight = 0;
        try {
            // Dimensions are rounded to whole pixels; if they are missing, 14 dp and 21 dp are
            // used instead.
            titlePanelHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_chapter_name_height) + 0.5f);
            readDetailHeight = (int) (ApplicationInit.appContext.getResources().getDimension(R.dimen.read_ui_real_read_detail_height) + 0.5f);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

            titlePanelHeight = AppUtils.dpToPxInt(14f);
            readDetailHeight = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 21);
        }

        boolean isSinglePage = settings.pageTurnMode == 0;
        boolean isBookStore = false;
        applyTypeface();
        final int width = getMeasuredWidth();
        // The usable height drops the read-detail strip outside single-page mode, and always drops
        // the bottom page margin.
        final int heigth = getMeasuredHeight() - (isSinglePage ? 0 : readDetailHeight) - AppUtils.dpToPxInt(ReadSettings.getInstance().getPageMarginBottom());

        // In single-page mode the layout helper never stops early; in other modes one line spacing
        // is kept free at the bottom.
        float bottom = isSinglePage ? heigth : (heigth - vSpacing);

        // 背景颜色
        if (backgroundColor != 0) {
            // The colour fill goes first, so a bitmap or page side drawn next lies over it.
            canvas.drawColor(backgroundColor);
        }

        // 背景图片
        if (!BitmapUtil.isInvalid(bitmap)) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            // A throwable from drawPageSide causes one retry; a second failure propagates.
            try {
                TextDrawBackground.getInstance().drawPageSide(canvas, isBookStore, drawRect);
            } catch (Throwable ttt) {
                ttt.getMessage();
                TextDrawBackground.getInstance().drawPageSide(canvas, isBookStore, drawRect);
            }
        }

        if (drawMode == CONTENT_FIRST) {
            drawDemoText(canvas);
        } else {
            // The draw padding rect is used, and its area painted, only when drawPadding is set.
            Rect padding = drawPadding ? PageTurnHelper.getDrawPaddingRect() : PageTurnHelper.getDefaultPaddingRect();
            if (drawPadding) {
                PageTurnHelper.drawPaddingArea(canvas, getMeasuredWidth(), getMeasuredHeight());
            }
            float titleSpacing = ReadSettings.getInstance().getTitleSpacing();
            // The first baseline is the title spacing in dp, plus the chapter-name strip when it
            // is shown outside single-page mode, plus one text size.
            curY = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, titleSpacing) + ((!isSinglePage && ReadSettings.getInstance().isShowChapterName()) ? titlePanelHeight : 0) + textSize;

            // The line width leaves out the left and right padding; hSpacing goes to the
            // typesetter.
            TextLayoutBase textLayout = TypesetHelper.createTypesetterWithSettings(paint, width - (padding.left + padding.right), hSpacing, true);
            TypesetHelper.applyDefaultLocale(textLayout);

            // The body continues from where the title ended.
            curY = drawParagraph(canvas, titleChars, padding, bottom, textLayout, curY);
            curY = drawParagraph(canvas, paragraphChars, padding, bottom, textLayout, curY);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Local bounds, so the background fills the view from its own origin.
        drawRect.set(0, 0, right - left, bottom - top);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = measureWidth(widthMeasureSpec);
        int heightSpecSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public final int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // 500 px when the parent sets no width.
        int defValue = 500;

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: // 父视图没有限制子视图的大小，子视图根据需求给定大小
                result = defValue;
                break;
            case MeasureSpec.AT_MOST: // 子视图最大能获取的空间
            case MeasureSpec.EXACTLY: // 子视图确切的大小
                result = specSize;
                break;
            default:
                result = defValue;
        }

        return result;
    }

    public void applyTypeface() {
        // The typeface is looked up on every draw, so a changed typeface name shows on the next
        // redraw.
        paint.setTypeface(TypefaceCache.getTypeface(settings.getTypefaceName()));
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;

        super.setBackgroundColor(backgroundColor);
    }

    public void setBitmap(Bitmap bitmap) {
        // Takes ownership: the previous bitmap is recycled and the colour fill is cleared, so only
        // the new bitmap shows.
        releaseBitmap();

        this.bitmap = bitmap;
        backgroundColor = 0;

        invalidate();
    }

    public void setColor(int color) {
        this.color = color;

        paint.setColor(color);
    }

    public void setDrawMode(int mode) {
        this.drawMode = mode;
    }

    public void setDrawPaddingEnable(boolean bool) {
        this.drawPadding = bool;
    }

    public void setH_spacing(int spacing) {
        hSpacing = spacing;
    }

    public void setParagraphData(String title, String body) {
        // Both strings must be non-null; for CONTENT_FIRST both must also be non-empty.
        titleChars = title.toCharArray();
        paragraphChars = body.toCharArray();
    }

    public void setTextSize(int size) {
        // Changes only the layout field; the paint keeps its current size.
        textSize = size;
    }

    public void setTextsize(int size) {
        Resources res = getContext().getResources();

        float d = res.getDisplayMetrics().density;
        // dp to px, rounded: 18 at density 2 gives 36.5, kept as 36. Unlike init, this uses
        // density, not scaledDensity.
        textSize = (int) (size * d + 0.5f);
        paint.setTextSize(textSize);
    }

    /**
     * Feeds the demo offsets, paragraph gaps and the bottom limit; drawLayoutWithUnderline reads
     * line spacing from the settings instead.
     */
    public void setV_spacing(int spacing) {
        vSpacing = spacing;
    }
}
