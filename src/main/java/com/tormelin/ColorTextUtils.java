package com.tormelin;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Colours a text from a colour resource (a plain colour or a state list). */
public final class ColorTextUtils {
    private ColorTextUtils() {
    }

    public static void setTextColor(Context context, @ColorRes int colorRes, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        textView.setTextColor(ContextCompat.getColorStateList(context, colorRes));
    }
}
