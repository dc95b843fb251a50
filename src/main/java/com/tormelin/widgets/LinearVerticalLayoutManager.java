/*
 * Vertical LinearLayoutManager that stretches default child params to the full width and keeps
 * layout failures from propagating. Any exception from the standard layout pass is logged and
 * reported, and that pass is simply left unfinished.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

public class LinearVerticalLayoutManager extends LinearLayoutManager {

    public LinearVerticalLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearVerticalLayoutManager(Context context, boolean reverseLayout) {
        super(context, LinearLayoutManager.VERTICAL, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
        // Only the width is forced. The height keeps whatever default the parent manager chose.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return lp;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the parent layout throws, this pass may leave children partly laid out rather than
        // crash the host.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }
}
