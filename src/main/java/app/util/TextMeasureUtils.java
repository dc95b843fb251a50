/*
 * Measures text width with one shared Paint, setting its text size on each call, so the size stays
 * at the last value used.
 */
package app.util;

import android.graphics.Paint;

public class TextMeasureUtils {
    public static Paint paint = new Paint();

    /**
     * 按指定字号测量文本宽度
     *
     * @return 文本宽度
     */
    public static float measureTextWidth(String text, float textSize) {
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
