/*
 * Drawable that forwards drawing, alpha, color filter and opacity to a wrapped Drawable. It also
 * carries a shown flag that callers can set and read.
 */
package com.tormelin.bookshelf;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable {
    public final Drawable wrapped;

    /**
     * Starts true; draw forwards to the wrapped drawable whatever this flag holds.
     */
    public boolean shown = true;

    public DrawableWrapper(Drawable wrapped) {
        this.wrapped = wrapped;
    }

    public Drawable getWrapped() {
        return wrapped;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

}
