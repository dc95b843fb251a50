/*
 * Scroll listener that adds up horizontal scroll distance and, when scrolling settles, runs item
 * exposure for the RecyclerView if the total moved more than one pixel.
 */
package com.tormelin.widgets;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

public class RecyclerViewScrollExposeCallBack extends RecyclerView.OnScrollListener {

    /**
     * Net horizontal distance since the last idle state. Scrolling left and then right can cancel
     * out.
     */
    public float accumulatedDx = 0;

    public void exposeItems(@NonNull RecyclerView recyclerView) {
        RecyclerViewHelper.exposeRecyclerView(recyclerView);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A net move of one pixel or less, such as +5 then -5, skips exposure.
            if (Math.abs(accumulatedDx) > 1) {
                exposeItems(recyclerView);
            }

            // The total is reset on every idle state, so each scroll session is judged on its own.
            accumulatedDx = 0;
            return;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        accumulatedDx += dx;
    }
}
