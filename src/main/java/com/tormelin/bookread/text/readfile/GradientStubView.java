/*
 * Shows a speed description panel with mode 0 whose root view, once inflated, is painted with a
 * translucent two-colour gradient running from bottom-right to top-left.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;

import androidx.core.view.ViewCompat;

import app.data.AppUtils;
import app.recycle.DrawableUtils;

public class GradientStubView extends SpeedDescriptionHolder{
    public GradientStubView(ViewStub stubView) {
        super(stubView, 0);
    }

    /**
     * Sets the gradient background with 9dp corner rounding, then refreshes the view so the
     * inherited content is shown over it.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        ViewCompat.setBackground(rootView,
                DrawableUtils.createGradientDrawableWithRadius(rootView.getContext(), new int[]{Color.parseColor("#A6fff0db"), Color.parseColor("#A6ffe9ce")},
                        GradientDrawable.Orientation.BR_TL, 0, 0, AppUtils.dpToPxPlain(9.0F)

        ));
        refreshView();
    }

    public GradientStubView(ViewStub stubView, int mode) {
        super(stubView, 0);
    }
}
