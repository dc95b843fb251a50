package com.tormelin.common;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tormelin.widgets.DrawableUtil;

import ui.inflate.ViewUtil;

/** The day/night look of views and a few layout settings the reader's panels change in code. */
public final class ViewStyleUtils {

    private ViewStyleUtils() {
    }

    /** Draws the view and its children dimmed at night and as they are by day. */
    public static void applyStyleRecursive(View view, boolean night) {
        ViewUtil.applyDayMode(view, !night);
    }

    public static void applyNightStyle(View view, boolean dayMode) {
        ViewUtil.applyDayMode(view, dayMode);
    }

    /** {@code nightMode} is 1 at night and 0 by day. */
    public static void applyNightMode(View view, int nightMode) {
        ViewUtil.applyDayMode(view, nightMode == 0);
    }

    /** The rounded accent background of a button, darker at night, with white text. */
    public static void applyButtonStyle(TextView button, boolean night, int radius) {
        int color = Color.parseColor(night ? "#8C3A40" : "#E0575F");
        button.setBackground(DrawableUtil.createRounded(button.getContext(), color, 0, 0, radius));
        button.setTextColor(night ? Color.parseColor("#CCCCCC") : Color.WHITE);
    }

    /** At most lines lines of text; a negative count means no limit. */
    public static void setLineLimit(TextView view, int lines) {
        view.setMaxLines(lines < 0 ? Integer.MAX_VALUE : lines);
    }

    public static void setPaddingTop(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
