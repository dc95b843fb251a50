/*
 * Abstract adapter for page indicator marks. Each item is a plain View with a rounded state
 * background built from two drawables through createSelectedStateDrawable. On every bind, the
 * view's selected state is set from isSelected for that item's value, so the background follows
 * the selection without any per-item data binding.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

public abstract class PageIndicatorAdapter<D> extends AbsRecycleViewAdapter<D, PageIndicatorAdapter<D>.ViewHolder> {
    public PageIndicatorAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PageIndicatorAdapter<D>.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view has no layout of its own. Its minimum size of 14dp wide and 3dp tall decides
        // how large the mark is.
        View view = new View(parent.getContext());
        view.setMinimumWidth(AppUtils.dpToPxPlain(14));
        view.setMinimumHeight(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PageIndicatorAdapter<D>.ViewHolder holder, D value, int position, int num1) {
        super.onBindViewHolder(holder, value, position, num1);
        holder.itemView.setSelected(isSelected(value));
    }

    public class ViewHolder extends AbsRecycleViewHolder<D> {

        public ViewHolder(View item) {
            super(item, 0);
            GradientDrawable buttonSelectedDrawable = DrawableUtils.createDrawable(item.getContext(),
                    Color.parseColor("#FB5A9C"), 0, 0, AppUtils.dpToPxPlain(3));
            ViewCompat.setBackground(item,
                    DrawableUtils.createSelectedStateDrawable(DrawableUtils.createDrawable(item.getContext(),
                            Color.parseColor("#dedede"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3)), buttonSelectedDrawable));
        }

        /**
         * Left empty on purpose in effect, because onBindViewHolder sets the only state the mark
         * shows.
         */
        @Override
        public void bindData(D data, int position) {

        }
    }
}
