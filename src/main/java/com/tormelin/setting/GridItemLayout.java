/*
 * Relative layout that makes itself and all its children square, using the width from the parent's
 * measure spec as the side length.
 */
package com.tormelin.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class GridItemLayout extends RelativeLayout {

    public GridItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int hight = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i), width, width); // 设置全部是正方形的子view， make all child view square.
        }

        // The height spec is read but not used; a 300px-wide slot gives a 300×300 layout whatever
        // height the parent offered.
        setMeasuredDimension(width, width); // make this layout square.
    }
}
