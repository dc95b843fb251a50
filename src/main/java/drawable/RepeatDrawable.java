/*
 * Draws a wrapped drawable as a horizontal strip, scaled so its intrinsic height fills the bounds
 * height. It either tiles copies edge to edge across the width or draws a fixed number of copies,
 * each centered in an equal slot. The alpha and active color filter of this drawable are pushed
 * onto the wrapped one before drawing.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class RepeatDrawable extends AbstractTintDrawable {

    public Drawable drawable;

    /**
     * A negative value tiles the copies to fill the width; zero or more draws exactly that many
     * copies.
     */
    public int repeatCount = -1;

    public RepeatDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void drawContent(Canvas canvas, int w, int h) {
        drawable.setAlpha(getAlpha());
        ColorFilter colorFilter = getActiveColorFilter();
        if (colorFilter != null) {
            drawable.setColorFilter(colorFilter);
        }

        // Example: an intrinsic height of 20 and an h of 40 give a scale of 2, so a w of 100
        // becomes 50 unscaled units to fill.
        final int height = drawable.getIntrinsicHeight();
        final float scale = h / (float) height;
        canvas.scale(scale, scale);
        final float scaledWidth = w / scale;
        // Tiles start at 0 and step by the intrinsic width. The last tile runs past the right edge
        // when the width is not an exact multiple.
        if (repeatCount < 0) {
            final int width = drawable.getIntrinsicWidth();
            for (int x = 0; x < scaledWidth; x += width) {
                drawable.setBounds(x, 0, x + width, height);
                drawable.draw(canvas);
            }
        } else {
            // Each copy is centered in its own slot of width step. With scaledWidth 50 and
            // repeatCount 5, step is 10 and the centers fall at 5, 15, 25, 35 and 45.
            final float step = scaledWidth / repeatCount;
            for (int i = 0; i < repeatCount; ++i) {
                final int width = drawable.getIntrinsicWidth();
                final float x = (i + 0.5f) * step;
                drawable.setBounds(Math.round(x - width / 2f), 0,
                        Math.round(x + width / 2f), height);
                drawable.draw(canvas);
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    @NonNull
    public Drawable mutate() {
        // Replaces the wrapped drawable with its mutable form, so alpha and filter changes made
        // here stay off other users of the same resource.
        drawable = drawable.mutate();
        return this;
    }
}
