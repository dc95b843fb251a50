package com.tormelin.app.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws the spanned text outlined as well as filled, so it looks bolder by the stroke width.
 */
public class STextStrokeSpan extends CharacterStyle {

    private final float strokeWidth;

    public STextStrokeSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
    }
}
