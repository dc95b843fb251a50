/*
 * A TextView that widens its measured width when the text is italic or skewed, so that slanted
 * glyphs have room at the end of the line. The extra width grows with text size and again for bold
 * text; the height is kept.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TextViewAdapterItalic extends AppCompatTextView {

    public TextViewAdapterItalic(@NonNull Context context) {
        super(context);
    }

    public TextViewAdapterItalic(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewAdapterItalic(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Paint paint = getPaint();
        // abs is used because italic skew is negative.
        float textSkewX = paint == null ? 0 : Math.abs(paint.getTextSkewX());
        Typeface typeface = getTypeface();
        boolean italic = typeface != null && typeface.isItalic();
        boolean isBold = (typeface != null && typeface.isBold())  || (paint != null && paint.isFakeBoldText());
        int width = getMeasuredWidth();
        if (italic || textSkewX > 0) {
            // Text of 40 px adds 2 px, or 3 px when bold. The compound add truncates to int, so
            // 100 + 2.25 gives 102.
            float delta = getTextSize() / 20;
            if (isBold) {
                delta *= 1.5;
            }
            width += delta;
        }
        setMeasuredDimension(width, getMeasuredHeight());
    }
}
