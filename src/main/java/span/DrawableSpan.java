package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of its text, centred on the text's line: {@link #offset} moves it down
 * (negative up) and {@link #padding} leaves room on both sides. A drawable without bounds is drawn
 * at its intrinsic size.
 */
public class DrawableSpan extends ReplacementSpan {

    public final Drawable drawable;
    public int offset;
    public int padding;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
        Rect bounds = drawable.getBounds();
        if (bounds.isEmpty()) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int textHeight = pfm.descent - pfm.ascent;
            int extra = Math.max(0, bounds.height() - textHeight) / 2;
            fm.ascent = pfm.ascent - extra;
            fm.descent = pfm.descent + extra;
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        return bounds.width() + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float centerY = y + (fm.descent + fm.ascent) / 2f;
        int save = canvas.save();
        canvas.translate(x + padding, centerY - drawable.getBounds().height() / 2f + offset);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
