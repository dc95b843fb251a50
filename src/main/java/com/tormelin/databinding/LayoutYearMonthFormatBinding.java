/*
 * Wraps the inflated layout_year_month_format tree, exposing its LinearLayout root and the month
 * and year TextViews. bind checks month first, then year, and throws naming whichever is missing
 * first. The inflate overloads feed their freshly inflated root into bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutYearMonthFormatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLL;

    @NonNull
    public final TextView month;

    @NonNull
    public final TextView year;

    public LayoutYearMonthFormatBinding(@NonNull LinearLayout rootLL, @NonNull TextView month,
            @NonNull TextView year) {
        this.rootLL = rootLL;
        this.month = month;
        this.year = year;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLL;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLL;
    }

    @NonNull
    public static LayoutYearMonthFormatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no container to be resolved
        // against until the view is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutYearMonthFormatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_year_month_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutYearMonthFormatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If both month and year are missing, only month is reported, because the first
            // failing lookup ends the block.
            id = R.id.month;
            TextView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.year;
            TextView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // month and year are passed in that order. Both are TextViews, so swapping them would
            // compile but bind the wrong views.
            return new LayoutYearMonthFormatBinding((LinearLayout) rootView, month, year);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
