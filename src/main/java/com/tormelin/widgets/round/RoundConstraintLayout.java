/*
 * A ConstraintLayout that clips itself and its children to a rounded rectangle. The corner radius
 * comes from a styled attribute read once in the constructor, and an outline provider installed on
 * each draw applies it.
 */
package com.tormelin.widgets.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormelin.R;

import app.device.DeviceUtils2;

public class RoundConstraintLayout extends ConstraintLayout {
    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers, including cornerRadius = 0.0F below, run when super returns and
        // before this line, so they do not overwrite the value read here; if no array is returned
        // the radius stays 0.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.M1);
        if (mTypedArray == null) {
            return;
        }
        // attribute index 4 holds the corner radius
        cornerRadius = mTypedArray.getDimension(4, 0.0F);
        mTypedArray.recycle();
    }

    public float cornerRadius = 0.0F;

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The outline spans the measured bounds from the origin, so the clip covers the whole
        // view. A changed cornerRadius shows once a later dispatchDraw installs a provider again.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), DeviceUtils2.roundDimension(cornerRadius));
            }
        });
    }

}
