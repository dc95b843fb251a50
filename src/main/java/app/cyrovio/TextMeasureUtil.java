/*
 * Measures and draws single lines of text with a Paint. It can shorten a string to a width with a
 * trailing "...", draw one line centred on its font box, and compute a View height from the font
 * metrics and padding.
 */
package app.cyrovio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import app.data.AppUtils;
import com.tormelin.common.view.DrawStyle;
import com.tormelin.setting.ReadSettings;

public class TextMeasureUtil {

    public static String ellipsize(Paint textPaint, int width, DrawStyle padding, String text) {
        // A null paint or empty text is returned unchanged, and so is text narrower than the
        // available width.
        if (textPaint != null && !TextUtils.isEmpty(text)) {
            int left = padding != null ? padding.left : 0;
            int right = padding != null ? padding.right : 0;
            float availableWidth = width - left - right;

            float capacity = textPaint.measureText(text);
            if (capacity >= availableWidth) {
                // Keeps a share of the characters in proportion to the width that fits, less one
                // for the dots, but never fewer than 3 (or the whole text if shorter); 20 chars at
                // 150 of 200 px keeps 14.
                int ellipsizeSize = Math.min(text.length(), Math.max(3, (int) (text.length() * availableWidth / capacity) - 1));
                // The cut is by character count, not by measured width, so the result plus the
                // dots can still be wider than the space.
                text = text.substring(0, ellipsizeSize) + "...";
            }
        }
        return text;
    }

    public static void drawSingleLine(Canvas canvas, Paint textPaint, int width, int height, DrawStyle padding, String text, Paint boxPaint, float offset) {
        if (canvas != null && textPaint != null && ! TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centres the font's top-to-bottom box in height, moves it by offset, then subtracts
            // descent to get the baseline; e.g. height 40, box 30, descent 7 and offset 0 give 35
            // - 7 = 28.
            float baseline = height + (fontMetrics.bottom - fontMetrics.top);
            baseline = baseline / 2 + offset;
            baseline -= fontMetrics.descent;

            // The x position comes from the dp text offset in ReadSettings, not from padding.
            int left = (int) AppUtils.dpToPxInt(ReadSettings.getInstance().getTextOffset());
            canvas.drawText(text, left, baseline, textPaint);
        }
    }

    /**
     * An EXACTLY spec returns its size. Otherwise the result is the padding plus the rounded font
     * box height, capped by the spec size only for AT_MOST. A null paint gives 0.
     */
    public static int measureTextHeight(int heightSpec, Paint textPaint, DrawStyle padding) {
        int height = 0;
        if (textPaint != null) {
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int viewHeight = View.MeasureSpec.getSize(heightSpec);

            if (heightMode == View.MeasureSpec.EXACTLY) {
                height = viewHeight;
            } else {
                int top = padding != null ? padding.top : 0;
                int bottom = padding != null ? padding.bottom : 0;

                float lineHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
                height = top + bottom + (int) (lineHeight + 0.5f);

                if (heightMode == View.MeasureSpec.AT_MOST) {
                    height = Math.min(height, viewHeight);
                }
            }
        }

        return height;
    }
}
