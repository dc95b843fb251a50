/*
 * A drawable that stands in for an inner drawable which may be set later, identified by a string
 * tag. Drawing, alpha, color filter and bounds are passed to the inner drawable when there is one
 * and are otherwise ignored. With no inner drawable, opacity is reported as unknown.
 */
package com.tormelin.zone;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WrapperDrawable extends Drawable {
    public String tag;
    public Drawable drawable;

    public WrapperDrawable(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean hasDrawable() {
        return drawable != null;
    }

    /**
     * The current bounds are not passed on here; a newly set drawable gets them only at the next
     * setBounds call.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.UNKNOWN;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The super call keeps this wrapper's own bounds current as well as the inner drawable's.
        super.setBounds(left, top, right, bottom);
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }
}
