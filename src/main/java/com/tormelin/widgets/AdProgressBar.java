/*
 * Draws a segmented progress bar on top of the base ProgressBar drawing, using one of two drawable
 * sets chosen by the dayMode flag. The six drawables are loaded once from resources when the view
 * is constructed, and each draw picks the day or night trio. Every draw paints a full-size under
 * background, then a progress background from the left padding to the filled edge, then tiles a
 * divider drawable, scaled to the padded height, across the filled width. setDayMode only stores
 * the flag, so the switch shows on the next draw.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tormelin.frame.R;

public class AdProgressBar extends ProgressBar {

    public Drawable dayProgressBg,// 日间模式下进度背景
            dayProgressLine,// 日间模式下进度分隔线
            dayUnderBg,// 日间模式进度条背景
            nightProgressBg,// 夜间模式下进度背景
            nightProgressLine,// 夜间模式下进度分隔线
            nightUnderBg;// 夜间模式进度条背景

    public boolean dayMode = true;// 当前模式

    public AdProgressBar(Context context) {
        this(context, null);
    }

    public AdProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    /**
     * Final and called from the constructor, so every instance has all six drawables before its
     * first draw.
     */
    public final void initDrawables() {
        setHorizontalScrollBarEnabled(true);
        // day
        dayUnderBg = getResources().getDrawable(R.drawable.ad_under_bg_day);
        dayProgressBg = getResources().getDrawable(R.drawable.ad_progress_bg_day);
        dayProgressLine = getResources().getDrawable(R.drawable.ad_progress_line_day);
        // night
        nightUnderBg = getResources().getDrawable(R.drawable.ad_under_bg_night);
        nightProgressBg = getResources().getDrawable(R.drawable.ad_progress_bg_night);
        nightProgressLine = getResources().getDrawable(R.drawable.ad_progress_line_night);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float progressRate = 1.0f * getProgress() / getMax();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        float progressWidth = progressRate * (getWidth() - paddingLeft - paddingRight);
        int paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom();
        // Rounded to the nearest pixel; for example progress 30 of max 100 with width 220 and 10
        // px padding on each side gives a 200 px track, 60 px filled, and a right edge of 70.
        int progressReight = (int) (paddingLeft + progressWidth + 0.5);
        int progressBottom = getHeight() - paddingBottom;
        // 获取进度分隔线的长宽比 调节缩放后的width
        int intrinsicHeight = dayProgressLine.getIntrinsicHeight();
        // The divider size always comes from the day drawable, in night mode as well, so both sets
        // are scaled by the day divider's proportions.
        int lineIntrinsicWidth = dayProgressLine.getIntrinsicWidth();
        int progressLineWidth = progressBottom - paddingTop;// 分隔线总高度
        float rate = 1.0f * progressLineWidth / intrinsicHeight;
        int lineWidth = (int) (lineIntrinsicWidth * rate + 0.5f);// 分隔线宽度
        // Counts whole tiles by dividing the right edge, which still includes the left padding, by
        // the scaled tile width: a 4x20 divider in a 40 px tall track scales by 2.0 to 8 px wide,
        // and 70 / 8 gives 8 tiles.
        int max = progressReight / lineWidth;// 计算能绘制的分割线数量
        if (dayMode) {
            // under bg
            dayUnderBg.setBounds(0, 0, getWidth(), getHeight());
            dayUnderBg.draw(canvas);
            // progress bg
            dayProgressBg.setBounds(paddingLeft, paddingTop, progressReight, getHeight() - paddingBottom);
            dayProgressBg.draw(canvas);
            // progress line
            for (int i = 0; i < max; i++) {
                dayProgressLine.setBounds(paddingLeft + i * lineWidth, paddingTop, paddingLeft + (i + 1) * lineWidth,
                        getHeight() - paddingBottom);
                dayProgressLine.draw(canvas);
            }
        } else {
            // under bg
            nightUnderBg.setBounds(0, 0, getWidth(), getHeight());
            nightUnderBg.draw(canvas);
            // progress bg
            nightProgressBg.setBounds(paddingLeft, paddingTop, progressReight, getHeight() - paddingBottom);
            nightProgressBg.draw(canvas);
            // progress line
            for (int i = 0; i < max; i++) {
                nightProgressLine.setBounds(paddingLeft + i * lineWidth, paddingTop, paddingLeft + (i + 1) * lineWidth,
                        getHeight() - paddingBottom);
                nightProgressLine.draw(canvas);
            }
        }

    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }
}
