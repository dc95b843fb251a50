/*
 * A View that always measures itself as a square, taking both sides from the width spec, so its
 * height follows whatever width the parent grants.
 */
package com.tormelin.setting.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorView
    extends View
{
    public ColorView(Context context)
    {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        MeasureSpec.getSize(heightMeasureSpec);
        // Only the size part of the spec is read and its mode is ignored, so a width spec of 300
        // gives 300x300 whether it is exact or at-most.
        int w = MeasureSpec.getSize(widthMeasureSpec);

        // square, sized by the width
        setMeasuredDimension(w, w);
    }
}
