/*
 * Keeps one anti-aliased Paint in step with the reading settings. apply reads text size, color,
 * font name, bold setting and skew offset, caches each value and calls the Paint setter only when
 * that value has changed, so repeated calls with unchanged settings leave the Paint untouched.
 */
package app.bookread.draw;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;

import app.text2.StringUtils;
import app.fonts.TypefaceCache;

// Paint kept in sync with the reading settings.
public class PaintState {

    public int textSize = 0;
    public int textColor = 0;
    public String fontFamily = null;
    public String boldSetting = null;
    public float textSkew = 0;
    public Paint paint;

    public PaintState() {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(false);
    }

    public void apply() {
        ReadSettings settings = ReadSettings.getInstance();
        int s = settings.getTextSize();
        if (textSize != s) {
            textSize = s;
            paint.setTextSize(textSize);
        }

        int c = settings.getTextColor();
        if (textColor != c) {
            textColor = c;
            paint.setColor(textColor);
        }

        String f = settings.getFontName();
        if (!StringUtils.isEqualOrBothEmpty(fontFamily, f)) {
            fontFamily = f;
            paint.setTypeface(TypefaceCache.getTypeface(fontFamily));
        }

        String b = settings.getBoldSetting();
        if (!StringUtils.isEqualOrBothEmpty(boldSetting, b)) {
            boldSetting = b;

            // Fake bold is on whenever any bold setting string is present, whatever its content.
            paint.setFakeBoldText(null != boldSetting);
        }
        float offset = TypefaceMetrics.getOffset(settings);
        // Float.compare counts NaN as equal to itself, so a NaN offset is applied once and then
        // kept.
        int result = Float.compare(textSkew, offset);
        if (result != 0) {
            textSkew = offset;
            paint.setTextSkewX(offset);
        }
    }
}
