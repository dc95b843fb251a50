/*
 * Draws the reading page's status line: the chapter name, ellipsized to the view width and drawn
 * as a single line with the line paint through TextMeasureUtil. Paints are built once in the
 * constructor. Height comes from the text paint plus padding, and width follows the parent's spec.
 * In page-turn mode 1 the drawing shifts right by the horizontal padding rect's left edge. In the
 * layout editor, paint setup is skipped and measuring and drawing fall back or return early.
 */
package com.tormelin.bookread.text.textpanel;

import app.cyrovio.TextMeasureUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;

public class StatePanelView extends View {
    public Paint linePaint;
    public Paint textPaint;
    public String chapterName = "";
    /**
     * Stored and followed by an invalidate in setPercent; onDraw here draws only the chapter name.
     */
    public float percent;

    /**
     * Carries this view's padding into TextMeasureUtil. measureHeight refreshes it before every
     * measure, and onDraw reuses the values from the last measure.
     */
    public DrawStyle measureHelper = new DrawStyle(0);

    public StatePanelView(Context context) {
        this(context, null);
    }

    public StatePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    public String getChapterName() {
        return chapterName;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Skipped in edit mode, leaving both paints null. Text is black at 10 sp until setColor or
     * setTextSize, and the line colour comes from the current read settings.
     */
    public final void initPaints() {
        if (isInEditMode()) {
            return;
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10));
        linePaint = new Paint();
        linePaint.setColor(ReadSettings.getInstance().getStatusLineColor());
    }

    public final int measureHeight(int measureSpec) {
        measureHelper.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        return TextMeasureUtil.measureTextHeight(measureSpec, textPaint, measureHelper);
    }

    public final int measureWidth(int measureSpec) {
        // Uses the suggested minimum width for UNSPECIFIED and the spec size otherwise, as
        // getDefaultSize does.
        return getDefaultSize(getSuggestedMinimumWidth(), measureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();

        Rect rect = null;
        if (ReadSettings.getInstance().pageTurnMode == 1) {
            rect = PageTurnHelper.getHorizontalPaddingRect();
        }
        // Ellipsized to the full width even when the drawing is then shifted by rect.left.
        String text = TextMeasureUtil.ellipsize(textPaint, width, measureHelper, chapterName);
        if (rect != null) {
            // save and restore bracket the translate; a throwable from drawing is swallowed, but
            // restore still runs, so the canvas save count stays balanced.
            canvas.save();
            try {
                canvas.translate(rect.left, 0);
                TextMeasureUtil.drawSingleLine(canvas, textPaint, width, height, measureHelper, text, linePaint, 0);
            } catch (Throwable e) {
            }
            canvas.restore();
        } else {
            TextMeasureUtil.drawSingleLine(canvas, textPaint, width, height, measureHelper, text, linePaint, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }

        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setChapterName(String chapterName) {
        // Null or empty names are ignored, keeping the last name (initially empty). No invalidate
        // here, so a new name shows on the next redraw.
        if (!TextUtils.isEmpty(chapterName)) {
            this.chapterName = chapterName;
        }
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setLinePaintColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }
}
