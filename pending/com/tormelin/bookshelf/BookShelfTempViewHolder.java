/*
 * Placeholder cell on the bookshelf. It inflates a template layout and sizes its item view to the
 * shelf cover dimensions with a light grey rounded background. Each bind reports a module exposure
 * and ignores the bound item.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.widgets.DrawableUtil;

public class BookShelfTempViewHolder extends BookShelfRecyclerViewAdapter.ViewHolder {

    public BookShelfTempViewHolder(Context context, BookShelfActivity.ShelfCoverSize coverSize) {
        super(View.inflate(context, R.layout.shelf_temp_layout, null));

        View view = itemView.findViewById(R.id.item);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = coverSize.width;
        layoutParams.height = coverSize.height;
        view.setBackground(DrawableUtil.createRoundDrawable(context, Color.parseColor("#f7f7f7"), 0, 0, (int) DimenUtils.getDimension(R.dimen.book_cover_corner_large)));
    }

    @Override
    public void bindData(BookShelfItem data, int position) {
        // Each call, including a rebind of the same position while scrolling, sends one exposure
        // report with this fixed module id and no extra data.
        ExposeTracker.reportModuleExpose(20150000L, null);
    }
}
