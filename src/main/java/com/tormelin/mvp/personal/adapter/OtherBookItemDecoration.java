/*
 * Sets horizontal spacing for the items of a RecyclerView: 12 dp before the first item and after
 * the last, and 7 dp on each side of every other gap.
 */
package com.tormelin.mvp.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppUtils;

public class OtherBookItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default call zeroes the rect, so top and bottom stay 0 and only left and right are
        // set below.
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = AppUtils.dpToPxPlain(12.0F);
        } else {
            outRect.left = AppUtils.dpToPxPlain(7.0F);
        }

        // With no adapter the count is taken as 0. For a list of one item, that item is both first
        // and last and gets 12 dp on both sides.
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        if (parent.getChildAdapterPosition(view) == itemCount - 1) {
            outRect.right = AppUtils.dpToPxPlain(12.0F);
        } else {
            outRect.right = AppUtils.dpToPxPlain(7.0F);
        }
    }
}
