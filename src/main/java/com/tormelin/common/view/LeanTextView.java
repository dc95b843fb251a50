/*
 * A TextView that draws its text rotated by angle degrees around a pivot placed at fractions of
 * its measured width and height. The constructor reads the three values from styled attributes,
 * keeping 45 degrees and 0.5/0.8 if reading fails, and the setters change them later and request a
 * redraw.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormelin.R;

public class LeanTextView extends TextView {

    public float factorWidth = 0.5F;
    public float factorHeight = 0.8F;
    public int angle = 45;

    public LeanTextView(Context context) {
        this(context, null);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeanTextView);
            factorWidth = typedArray.getFloat(1, factorWidth);
            factorHeight = typedArray.getFloat(2, factorHeight);
            // Attributes are read by index: 0 is the angle, 1 the width factor, 2 the height
            // factor.
            angle = typedArray.getInt(0, angle);
            typedArray.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Translating by the text padding first puts the pivot in content coordinates; restore
        // undoes both transforms for whatever draws next.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(angle, getMeasuredWidth() * factorWidth, getMeasuredHeight() * factorHeight);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setAngle(int angle) {
        // Java's remainder keeps the sign: 370 becomes 10 and -30 stays -30.
        this.angle = angle % 360;
        postInvalidate();
    }

    /**
     * 字体的中心甚至要旋转的中点，高度的因子
     *
     * @param factorHeight
     */
    public void setFactorHeight(float factorHeight) {
        // Out-of-range factors are dropped silently, without a redraw.
        if (factorHeight < -1 || factorHeight > 1)
            return;
        this.factorHeight = factorHeight;
        postInvalidate();
    }

    /**
     * 字体的中心甚至要旋转的中点，宽度的因子
     *
     * @param factorWidth
     */
    public void setFactorWidth(float factorWidth) {
        if (factorWidth < -1 || factorWidth > 1)
            return;
        this.factorWidth = factorWidth;
        postInvalidate();
    }
}
