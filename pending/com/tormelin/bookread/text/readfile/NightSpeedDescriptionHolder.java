/*
 * Speed-description panel with a fixed translucent warm gradient background and a night-mode mask.
 * refreshData reads day mode from ReadSettings, applies the night style to the root and sets a
 * rounded 9dp mask as the foreground only at night. initViews runs the parent setup first, then
 * replaces the background and refreshes again.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.setting.ReadSettings;

import app.recycle.DrawableUtils;
import app.data.AppUtils;
import app.util.ResourceExtractor;

public class NightSpeedDescriptionHolder extends SpeedDescriptionHolder {

    public NightSpeedDescriptionHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void refreshData() {
        // rootView is null until the stub is inflated, so there is nothing to style yet.
        if (rootView == null) {
            return;
        }

        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        Context context = rootView.getContext();
        StyleApplier.applyNightStyle(rootView, isDayMode);
        // In day mode the foreground is cleared; at night the mask color is drawn over the whole
        // panel with the same 9dp corners as the background.
        rootView.setForeground(isDayMode ? null : DrawableUtils.createRoundRectDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, AppUtils.dpToPxPlain(9f)));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Set after super.initViews, so it replaces the background the parent applied to the same
        // view.
        ViewCompat.setBackground(view, DrawableUtils.createGradientDrawable(view.getContext(), new int[]{
                Color.parseColor("#A6fff0db"),
                Color.parseColor("#A6ffe9ce")
        }, GradientDrawable.Orientation.BR_TL, 0, 0, AppUtils.dpToPxPlain(9f)));
        // Runs refresh again after the background change so the foreground matches the current
        // mode.
        refresh();
    }

    public NightSpeedDescriptionHolder(ViewStub viewStub, int type) {
        // Passes 0 as the parent's second argument, the same as the one-argument constructor.
        super(viewStub, 0);
    }
}
