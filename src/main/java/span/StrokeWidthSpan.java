package span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** Draws its text filled and stroked with the given width, so the letters come out heavier. */
public class StrokeWidthSpan extends CharacterStyle implements UpdateAppearance {

    private final float strokeWidth;

    public StrokeWidthSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
    }
}
