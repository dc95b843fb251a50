/*
 * Draws an ImageSpan shifted 3dp upward from where its vertical alignment puts it.
 */
package com.tormelin.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.data.AppUtils;

public class OffsetImageSpan extends ImageSpan {
    public OffsetImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // save and restore keep the upward shift from affecting text drawn later on the same
        // canvas.
        canvas.save();
        canvas.translate(0.0F, -AppUtils.dpToPx(3.0F));
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        canvas.restore();
    }

    /**
     * The third argument is not used.
     */
    public OffsetImageSpan(Drawable b, int verticalAlignment, int ignored) {
        super(b, verticalAlignment);
    }
}
