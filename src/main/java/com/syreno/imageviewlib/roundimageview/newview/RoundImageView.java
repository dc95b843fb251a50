package com.syreno.imageviewlib.roundimageview.newview;

import android.content.Context;
import android.util.AttributeSet;

import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/** A {@link RoundedImageView} that its callers switch between a circle and a plain image. */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircle(boolean circle) {
        setOval(circle);
    }

    public boolean isCircle() {
        return isOval();
    }
}
