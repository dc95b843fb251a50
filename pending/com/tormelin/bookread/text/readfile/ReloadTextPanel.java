/*
 * Lays out and draws a message followed by a tappable rounded "reload" button inside the reading
 * page. The constructor wraps both texts once through layoutReloadText, which also fixes the
 * button's horizontal bounds. computeScrollY must run before draw, because it records this panel's
 * top offset and derives the button's vertical bounds and the panel height from it. Touch handling
 * tests the button rectangle for hits and the whole vertical band for long presses. Tapping calls
 * BookActions.reload, and press start and cancel only trigger a redraw.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.mainutil.ReadLanguageUtil;
import com.tormelin.setting.ReadSettings;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.LineLayout;
import app.cyrovio.TextLayoutBase;
import app.util.ResourceExtractor;

public class ReloadTextPanel extends BaseTextElement implements PageLayer,PointHitListener {
    public static boolean debug = UrlConfig.doToVipFlag;
    public StringBuffer text5;
    public float extraHeight = 0;

    //重新加载文案
    public float textSize = AppUtils.dpToPxPlain(17);
    public LineLayout textLayout;
    public StringBuffer reloadText;
    public LineLayout reloadLayout;
    public RectF rect;
    public float viewWidth = 0;

    /**
     * Paint text size at the moment the message was wrapped; computeScrollY uses it as the
     * per-line height of the message.
     */
    public float originalTextSize;
    public float top;
    public float bottom;

    public ReloadTextPanel(StringBuffer text5, TextLayoutBase layout, int lineWidth5) {
        super(text5);
        this.viewWidth = layout.getWidth();
        this.text5 = text5;
        rect = new RectF();
        reloadText = new StringBuffer(ResourceExtractor.getString(R.string.reload_string));
        ReadLanguageUtil.convertBuffer(text5);
        ReadLanguageUtil.convertBuffer(reloadText);
        layoutReloadText(layout, lineWidth5);

    }

    /**
     * Copies field references, so the copy shares the same buffers, line layouts and button
     * rectangle as the source.
     */
    public ReloadTextPanel(ReloadTextPanel another) {
        super(another);
        this.text5 = another.text5;
        this.viewWidth = another.viewWidth;
        this.originalTextSize = another.originalTextSize;
        this.extraHeight = another.extraHeight;
        this.top = another.top;
        this.bottom = another.bottom;
        this.textLayout = another.textLayout;
        this.reloadText = another.reloadText;
        this.reloadLayout = another.reloadLayout;
        this.rect = another.rect;

    }

    @Override
    public float getWidth() {
        return top;
    }

    @Override
    public float getHeight() {
        // Total vertical span from computeScrollY, which is bottom minus top; it stays 0 until
        // computeScrollY has run.
        return extraHeight;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return rect.contains(x, y);
    }

    @Override
    public boolean onLongPress(int i, float v) {
        // Accepts a long press anywhere in the vertical band between top and bottom, not just
        // inside the button.
        return v >= top && v <= bottom;
    }

    @Override
    public void onTap(int x, int y) {
        BookActions.reload(false,1,owner);
    }

    @Override
    public void onPressStart() {
        // Redraws so draw can switch the button border to half alpha while it is pressed.
        notifyUpdate();
    }

    @Override
    public void onPressCancel() {
        notifyUpdate();
    }

    /**
     * The message is wrapped first at the paint's current size; the label is wrapped after
     * switching to textSize; the size is restored last so other elements sharing this layout keep
     * their size.
     */
    public final void layoutReloadText(TextLayoutBase layout, int lineWidth) {
        textLayout = layout.wrapLine(text5, lineWidth);
        originalTextSize = layout.getPaint().getTextSize();
        layout.getPaint().setTextSize(textSize);

        reloadLayout = layout.wrapLineFlag(reloadText, lineWidth, false);
        float reloadTextWidth = reloadLayout.getLineWidth(0 );

        //宽230 居中
        rect.left = (viewWidth - AppUtils.dpToPxPlain(230)) / 2f;
        rect.right = (viewWidth + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 230)) / 2f;

        layout.getPaint().setTextSize(originalTextSize);
    }

    @Override
    public void reset2() {
        // Hands both wrapped layouts to recycleLines; a later draw needs layoutReloadText to run
        // again.
        recycleLines(reloadLayout);
        recycleLines(textLayout);
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Draws nothing unless isUnselected() is true.
        if (!isUnselected()) return;
        TextDemoPanel.drawLayoutLines(canvas, text5, top, 0, -1, textLayout, paint);
        // Paint state is saved here because the paint is shared; alpha, color, dither, style,
        // stroke width and text size are all put back before returning.
        int alpha = paint.getAlpha();
        int color = paint.getColor();
        boolean isDither = paint.isDither();
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();

        //画圆角矩形边框
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AppUtils.dpToPxPlain(1));
        if (isPressed()) {
            paint.setAlpha(128);
        }
        float r = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5f);
        canvas.drawRoundRect(rect, r, r, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);

        float ts = paint.getTextSize();
        paint.setTextSize(textSize);

        // Centers the first label line inside the button and subtracts the first span's offsetX so
        // the glyphs, not the span box, are centered.
        float startX = rect.left + (rect.width() - reloadLayout.getLineWidth(0 )) / 2f - reloadLayout.spans.get(0 ).offsetX;
        // Baseline sits half of the leftover height above the button bottom: with a 100.2 px tall
        // rect and a 51 px label it is 24.6 px above rect.bottom.
        float startY = rect.bottom - (rect.height() - textSize) / 2f;
        TextDemoPanel.drawLayoutWithUnderline(canvas, reloadText,startY ,startX, -1, reloadLayout, paint,false);
        paint.setTextSize(ts);

        paint.setAlpha(alpha);
        paint.setColor(color);
        paint.setDither(isDither);
    }

    @Override
    public float computeScrollY(float v, float currentHeight, int i3) {
        this.top = currentHeight;
        float lineSpace = ReadSettings.getInstance().getLineSpacing(); // 行间距
        float spaceHeight = AppUtils.dpToPxPlain(13);

        // Button top = panel top + message lines × (line text size + line spacing) + 30dp. With
        // top 100, 2 lines, size 48, spacing 12 and 30dp at 90 px, this gives 310.
        rect.top = top + (textLayout.lineCount * (originalTextSize+lineSpace)) + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30);
        // Button height is label size + one fifth of it + 13dp padding: 51 + 10.2 + 39 = 100.2 px
        // at three pixels per dp.
        rect.bottom = rect.top + textSize + textSize / 5F+spaceHeight;
        // A further 30dp margin follows the button; the returned bottom is where the next element
        // starts.
        bottom = rect.bottom + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 30);
        extraHeight = bottom - top;
        return bottom;
    }


}
