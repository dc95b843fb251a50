/*
 * Shows the comment category tabs in a RecyclerView. Each ViewHolder keeps a reference to its
 * adapter and asks it on every bind whether its tab is the selected one. The selected tab gets
 * bold text in the select color and a visible indicator bar. Every other tab gets plain grey text
 * and a hidden bar that still takes up its space.
 */
package com.tormelin.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import book.comment.CommentTabs;

public class CommentCategoryAdapter extends AbsRecycleViewAdapter<CommentTabs.Tab, CommentCategoryAdapter.ViewHolder> {
    public CommentCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        // Passing this adapter into the holder lets bindData check the current selection without
        // any lookup by position.
        return new ViewHolder(inflate(R.layout.item_comment_category), this);
    }

    public CommentCategoryAdapter(Context context, int type) {
        super(context);
    }

    /**
     * One tab cell. The indicator's rounded background is built once per holder and is not rebuilt
     * on each bind.
     */
    public static class ViewHolder extends AbsRecycleViewHolder<CommentTabs.Tab> {

        public TextView label;

        public CommentCategoryAdapter adapter;

        public View selectState;
        public GradientDrawable background;

        public ViewHolder(View itemView, CommentCategoryAdapter adapter) {
            super(itemView, 0);
            label = itemView.findViewById(R.id.text);
            selectState = itemView.findViewById(R.id.select_state);

            // The indicator bar gets a drawable filled with the select color and a 2 dp value for
            // its last argument, converted to pixels with the application context.
            background = DrawableUtils.createDrawable(itemView.getContext(), ResourceExtractor.getColor(R.color.select_color), 0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext,2));
            ViewCompat.setBackground(selectState, background);

            this.adapter = adapter;
        }

        @Override
        public void bindData(CommentTabs.Tab data, int position) {
            label.setText(data.title);
            // Selection is read fresh on each bind. After setSelectItem, the adapter must be
            // refreshed with notifyDataSetChanged so the old and new tabs both redraw.
            boolean select = adapter.isSelected(data);
            label.getPaint().setFakeBoldText(select);
            label.setTextColor(select ? ResourceExtractor.getColor(R.color.select_color) : Color.parseColor("#b3b3b3"));
            // INVISIBLE rather than GONE keeps the bar's space, so label positions do not shift
            // when the selection changes.
            selectState.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
