/*
 * Base Drawable that keeps an alpha, an explicit color filter and a tint built from a
 * ColorStateList and PorterDuff mode, and leaves the actual painting to subclasses through
 * drawContent. draw moves the canvas to the bounds origin, so subclasses paint in local
 * coordinates of width w and height h. Tint setters and state changes all pass through
 * updateTintFilter, which rebuilds tintFilter for the current state. Subclasses read the result
 * through getActiveColorFilter, where an explicit color filter wins over the tint.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractTintDrawable extends Drawable {

    /**
     * Starts at 255, fully opaque.
     */
    public int alpha = 0xFF;

    public ColorFilter colorFilter;

    public PorterDuffColorFilter tintFilter;

    public ColorStateList tintList;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public StateHolder constantState = new StateHolder();

    /**
     * A filter set through setColorFilter takes priority, and the tint filter is used only when
     * none is set. The result is null when neither exists.
     */
    public ColorFilter getActiveColorFilter() {
        return colorFilter != null ? colorFilter : tintFilter;
    }

    /**
     * Returns true when the tint filter may have changed, so callers know to invalidate. Clearing
     * reports true only if a filter was present; rebuilding always reports true. The color is
     * picked for the current drawable state, and falls back to 0 (transparent) when the list has
     * no match.
     */
    public final boolean updateTintFilter() {
        if (tintList == null || tintMode == null) {
            boolean changed = tintFilter != null;
            tintFilter = null;
            return changed;
        }
        final int color = tintList.getColorForState(getState(), 0);
        tintFilter = new PorterDuffColorFilter(color, tintMode);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing, which also keeps subclasses from scaling by a zero size.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        // Save and restore undo the translation, so the caller's canvas matrix is unchanged after
        // drawing.
        final int restoreCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        drawContent(canvas, bounds.width(), bounds.height());
        canvas.restoreToCount(restoreCount);
    }

    public abstract void drawContent(Canvas canvas, int w, int h);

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
    public boolean isStateful() {
        // Reports state dependence only for a stateful tint list, so onStateChange matters only in
        // that case.
        return tintList != null && tintList.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Returning true tells the framework that the drawable changed and must be redrawn.
        return updateTintFilter();
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        colorFilter = cf;
        invalidateSelf();
    }

    @Override
    public void setTint(@ColorInt int tint) {
        // A single color becomes a one-entry ColorStateList, so both tint paths share
        // updateTintFilter.
        setTintList(ColorStateList.valueOf(tint));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tint) {
        tintList = tint;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }


    /**
     * newDrawable hands back the enclosing drawable itself, not a copy, so every user of this
     * state shares one instance and its fields. It reports no changing configurations.
     */
    public class StateHolder extends ConstantState {

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return AbstractTintDrawable.this;
        }
    }
}
