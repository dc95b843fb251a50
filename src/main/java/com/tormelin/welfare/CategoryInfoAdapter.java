/*
 * Binds category entries into grid cells. createAbsViewHolder inflates the grid item layout and
 * wraps it in a holder that looks up the name and book-count text views and gives the cell a pale
 * rounded background. bindData then fills both texts from the entry, or hides the cell when the
 * entry is null.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class CategoryInfoAdapter extends AbsRecycleViewAdapter<ProtocolData.CategoryInfo, CategoryInfoAdapter.CategoryInfoViewHolder> {
    public CategoryInfoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CategoryInfoViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryInfoViewHolder(inflateView(R.layout.grid_item_welfare_category_info));
    }

    public static class CategoryInfoViewHolder extends AbsRecycleViewHolder<ProtocolData.CategoryInfo> {
        public TextView nameText;
        public TextView bookNumText;
        private View itemView;

        public CategoryInfoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            bookNumText = itemView.findViewById(R.id.book_num);
            this.itemView = itemView;
            // The rounded background is built once per holder with a 3dp radius converted to
            // pixels, so rebinding the holder never rebuilds it.
            ViewCompat.setBackground(itemView, DrawableFactory.getRoundRectDrawable(itemView.getContext(), Color.parseColor("#fdf5e8"), 0, 0, CommonUtil.dipToPx(3f)));
        }

        @Override
        public void bindData(ProtocolData.CategoryInfo obj, int position) {
            // INVISIBLE rather than GONE keeps the empty cell's space in the grid, so neighbouring
            // cells do not shift.
            itemView.setVisibility(obj == null ? View.INVISIBLE : View.VISIBLE);
            // The return must follow the visibility change so a null entry is hidden without
            // reading any of its fields.
            if (obj == null) {
                return;
            }
            bookNumText.setText(obj.bookNum);
            nameText.setText(obj.cName);
        }
    }
}
