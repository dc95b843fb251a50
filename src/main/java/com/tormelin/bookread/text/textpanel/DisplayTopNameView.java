/*
 * Custom view that draws a header through a HeaderTextDrawer and sizes itself from it. Width
 * follows the parent's measure spec. Height is the renderer's height, or 60 dp while no renderer
 * is set, and drawing is skipped in that case.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.AppUtils;
import app.cyrovio.HeaderTextDrawer;

public class DisplayTopNameView extends View {

    /**
     * Null until setRenderer is called. While it is null, onDraw draws nothing and onMeasure falls
     * back to 60 dp.
     */
    public HeaderTextDrawer renderer;

    public DisplayTopNameView(Context context) {
        super(context);
    }

    /**
     * Neither invalidates nor requests layout, so the new height and drawing take effect only on
     * the next layout or draw pass triggered elsewhere.
     */
    public void setRenderer(HeaderTextDrawer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.draw(canvas, 0.0F);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call resolves the width from the spec. The height it computes is then
        // replaced, so heightMeasureSpec has no effect on the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = renderer == null ? AppUtils.dpToPxPlain(60.0F) : renderer.getHeight();

        setMeasuredDimension(width, height);
    }

    public DisplayTopNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayTopNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DisplayTopNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
