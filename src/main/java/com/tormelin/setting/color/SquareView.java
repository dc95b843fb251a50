/*
 * A TextView that measures as a square using the width spec for both sides, so the text area's
 * height always equals the width the parent offers.
 */
package com.tormelin.setting.color;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareView
	extends TextView
{
    public SquareView(Context context)
    {
        this(context, null);
    }

    public SquareView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		MeasureSpec.getSize(heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		
		// square, sized by the width
		setMeasuredDimension(w, w);
	}
}
