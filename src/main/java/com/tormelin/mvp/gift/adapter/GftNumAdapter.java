/*
 * Binds GiftSendParams items into single-text rows inflated from gift_num_choice_layout. Each
 * holder keeps a reference to its adapter, so bindData can ask whether the item is selected and
 * mark the whole row selected. The text color follows that state through a selected-state color
 * list that is set once, when the holder is built.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.recycle.ColorUtils;

import model.GiftSendParams;

public class GftNumAdapter extends AbsRecycleViewAdapter<GiftSendParams, GftNumAdapter.NumHolder> {
    public GftNumAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public NumHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter passes itself into each holder, so bindData can query selection without
        // other shared state. Inflating with attachToRoot false leaves attaching the row to the
        // RecyclerView.
        return new NumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_num_choice_layout, parent, false), this);
    }

    public GftNumAdapter(Context context, int flag) {
        super(context);
    }

    public static class NumHolder extends AbsRecycleViewHolder<GiftSendParams> {
        public GftNumAdapter adapter;
        public TextView textView;

        public NumHolder(View itemView, GftNumAdapter adapter) {
            super(itemView, 0);
            this.adapter = adapter;
            textView = itemView.findViewById(R.id.gift_num_tv);
            // The color list is built once per holder rather than on every bind, so bindData only
            // has to toggle the row's selected flag instead of setting colors.
            ColorStateList colorStateList=ColorUtils.createSelectedStateList(Color.parseColor("#333333"),Color.parseColor("#fb5a9c"));
            textView.setTextColor(colorStateList);

        }

        @Override
        public void bindData(GiftSendParams item, int position) {
            // ViewGroup.setSelected passes the flag down to child views, so the TextView's color
            // list switches with the row. This runs on every bind because a recycled holder would
            // otherwise keep the previous item's state.
            itemView.setSelected(this.adapter.isSelected(item));
            // Only TYPE_DATA items read item.selectedNum, so it must be non-null for that type; every
            // other type shows item.text.
            if (item.type == GiftSendParams.TYPE_DATA)
                textView.setText(item.selectedNum.name);
            else
                textView.setText(item.text);

        }
    }


}
