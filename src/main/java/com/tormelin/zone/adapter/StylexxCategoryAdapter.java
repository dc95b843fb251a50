/*
 * Lists categories and marks the selected one, which the base adapter's isSelected decides. Each
 * holder keeps a reference to its adapter so that it can read the special flag and the selection
 * while binding. With special set, all names are white and the indicator uses the white
 * background; otherwise the selected name is red and its indicator uses the red background.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

public class StylexxCategoryAdapter extends AbsRecycleViewAdapter<ProtocolData.Category, StylexxCategoryAdapter.ViewHolder> {
    /**
     * Read by every holder during bind; setSpecial redraws all rows.
     */
    public boolean special;

    public StylexxCategoryAdapter(Context context) {
        super(context);
    }

    public static boolean isSpecial(StylexxCategoryAdapter adapter) {
        return adapter.special;
    }

    @Override
    public ViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.item_style_xx_category);
        // The holder gets this adapter so it can read special and the selection when binding.
        return new ViewHolder(v, this);
    }

    public void setSpecial(boolean special) {
        this.special = special;
        // Refreshes every row even when the value did not change.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Category> {
        ///////////////////////////////////////////////////////////////////////////
        // UI
        ///////////////////////////////////////////////////////////////////////////
        public TextView nameView;
        public View selectView;
        public final GradientDrawable normalBackground;
        public GradientDrawable selectedBackground;

        ///////////////////////////////////////////////////////////////////////////
        // Logic
        ///////////////////////////////////////////////////////////////////////////
        public StylexxCategoryAdapter owner;

        public ViewHolder(View itemView, StylexxCategoryAdapter owner) {
            super(itemView, 0);
            nameView = itemView.findViewById(R.id.text);
            selectView = itemView.findViewById(R.id.select_state);
            // Both backgrounds are built once per holder and reused on every bind.
            this.selectedBackground = DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#e93323"), 0, 0, AppUtils.dpToPxPlain(2f));
            this.normalBackground = DrawableUtils.createDrawable(itemView.getContext(), Color.WHITE, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2f));
            this.owner = owner;
        }

        @Override
        public void bindData(ProtocolData.Category item, int position) {
            nameView.setText(item.categoryName);

            // Selection is decided by the owning adapter, so changing it there needs a rebind
            // before it shows here.
            boolean selected = owner.isSelected(item);
            nameView.getPaint().setFakeBoldText(selected);
            // With special set, the text is white whatever the selection; otherwise it is #e93323
            // when selected and #333333 when not.
            nameView.setTextColor(owner.special ? Color.WHITE : Color.parseColor(selected ? "#e93323" : "#333333"));
            // The background depends only on special; selection only controls whether the
            // indicator is visible.
            ViewCompat.setBackground(selectView, owner.special ? normalBackground : selectedBackground);

            // Without a unit the size is in sp, so this gives 16 sp when selected and 14.5 sp
            // otherwise.
            nameView.setTextSize(selected ? 16 : 14.5f);
            selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
