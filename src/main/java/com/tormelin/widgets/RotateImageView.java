package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view whose image is drawn turned by a number of degrees about its centre. */
public class RotateImageView extends AppCompatImageView {

    private float degrees;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotate(float degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public float getRotate() {
        return degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
