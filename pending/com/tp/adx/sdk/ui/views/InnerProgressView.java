/*
 * A frame layout wrapping a progress bar whose fill colour is set from a hex string and whose
 * clicks are reported to an end-card click listener. Both constructors inflate the layout into
 * this view and look up the bar. setColorAndListener stores the listener and recolours the bar,
 * and setProgress forwards values to it.
 */
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tp.adx.sdk.util.ResourceUtils;

import fd.SecondEndCardListener;

public class InnerProgressView extends FrameLayout {
    public InnerSecondEndCardView.EndCardClickListener clickListener;

    public final void setColorAndListener(String color,  SecondEndCardListener listener0) {
        clickListener = listener0;
        applyProgressColor(color);
    }

    public final void applyProgressColor(String color){
        if(progressBar == null) return;

        try {
            // The string is expected without the leading #, so "FF8800" becomes #FF8800; an
            // invalid value makes parseColor throw, which is printed and leaves the existing
            // drawable in place.
            int parsedColor = Color.parseColor("#"+color);

            ColorDrawable colorDrawable = new ColorDrawable(parsedColor);

            // Wrapping the solid colour in a left-anchored horizontal ClipDrawable lets the bar's
            // progress level reveal the colour from the left edge only, in proportion to progress.
            ClipDrawable clipDrawable = new ClipDrawable(
                    colorDrawable,
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL
            );
            progressBar.setProgressDrawable(clipDrawable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void initView(Context context) {
        inflate(context, ResourceUtils.getLayoutIdByName(context, "tp_inner_layout_progress"), this);
        progressBar = findViewById(ResourceUtils.getViewIdByName(context, "tp_progress"));

        progressBar.setOnClickListener(new OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Each tap on the bar reports the fixed area name background; with no listener
                // set, only the analytics tracking runs.
                if (clickListener != null) {
                    clickListener.onClick("background");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
    }

    public InnerProgressView(Context context) {
        super(context);
        initView(context);
    }

    public InnerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressBar progressBar;

    public void setProgress(int progress) {
        if(this.progressBar == null){
            return;
        }
        this.progressBar.setProgress(progress);
    }
}
