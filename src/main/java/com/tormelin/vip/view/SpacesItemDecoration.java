package com.tormelin.vip.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a horizontal list: edge pixels before the first and after the last item, space pixels
 * between two items.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int space;

    public SpacesItemDecoration(int edge, int space) {
        this.edge = edge;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int last = adapter == null ? 0 : adapter.getItemCount() - 1;
        outRect.left = position == 0 ? edge : 0;
        outRect.right = position == last ? edge : space;
    }
}
