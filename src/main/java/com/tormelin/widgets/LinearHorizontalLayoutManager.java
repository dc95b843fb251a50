/*
 * LinearLayoutManager that is horizontal and not reversed unless the constructor says otherwise.
 * Children created without their own layout params wrap their content in both directions. Any
 * exception from laying out children is logged and sent to the crash reporter instead of being
 * thrown, so that layout pass ends where it failed.
 */
package com.tormelin.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

public class LinearHorizontalLayoutManager extends LinearLayoutManager {
    public LinearHorizontalLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    public LinearHorizontalLayoutManager(Context context, boolean reverseLayout) {
        super(context, LinearLayoutManager.HORIZONTAL, reverseLayout);
    }

    public LinearHorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
        layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }
}
