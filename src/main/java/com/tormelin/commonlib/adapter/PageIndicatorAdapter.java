/*
 * Renders each data item as a bare View that acts as one page-indicator mark, sized and coloured
 * from one shared IndicatorStyle. createAbsViewHolder makes the View and a holder that builds its
 * two rounded backgrounds once and fixes the minimum height. On each bind, onBindViewHolder sets
 * the selected flag and chooses the minimum width, and bindData swaps the background. Both use the
 * inherited isSelected on the item.
 */
package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class PageIndicatorAdapter<D> extends AbsRecycleViewAdapter<D, PageIndicatorAdapter.PageIndicatorViewHolder<D>> {
    /**
     * Every holder reads this one style object. Colours, corner radius and height are copied when
     * a holder is created. The widths are read again on every bind, so changing them later only
     * affects rows that are bound after the change.
     */
    public final IndicatorStyle style;

    public PageIndicatorAdapter(Context context, @NonNull IndicatorStyle style) {
        super(context);
        this.style = style;
    }

    @NonNull
    @Override
    public PageIndicatorViewHolder<D> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated, so the mark's size comes only from the minimum width and height
        // set in the holder and at bind time.
        View view = new View(parent.getContext());
        return new PageIndicatorViewHolder<>(view, this);
    }

    @Override
    public void onBindViewHolder(PageIndicatorViewHolder<D> holder, D item, int pos, int datePos) {
        super.onBindViewHolder(holder, item, pos, datePos);
        // Selection decides the width: with selectedWidth 24 and unselectedWidth 8, the selected
        // item is bound with a minimum width of 24 and every other item with 8.
        boolean selected = isSelected(item);
        holder.itemView.setSelected(selected);
        holder.itemView.setMinimumWidth(selected ? style.selectedWidth : style.unselectedWidth);
    }

    /**
     * Returns a new drawable on each call, so each holder owns its own selected and unselected
     * instances rather than sharing state.
     */
    public static GradientDrawable createRoundDrawable(int color , int radius){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static class IndicatorStyle {
        public int selectedColor;
        public int unselectedColor;

        public int selectedWidth;

        public int unselectedWidth;

        public int height;

        public int cornerRadius;

        /**
         * Gives both states the same width, so only the colour tells the selected mark apart.
         */
        public IndicatorStyle(int selectedColor, int unselectedColor, int width, int height, int cornerRadius) {
            this(selectedColor, unselectedColor, width, width, height, cornerRadius);
        }

        public IndicatorStyle(int selectedColor, int unselectedColor, int selectedWidth, int unselectedWidth, int height, int cornerRadius) {
            this.selectedColor = selectedColor;
            this.unselectedColor = unselectedColor;
            this.selectedWidth = selectedWidth;
            this.unselectedWidth = unselectedWidth;
            this.height = height;
            this.cornerRadius = cornerRadius;
        }
    }

    public static class PageIndicatorViewHolder<D> extends AbsRecycleViewHolder<D> {
        public final PageIndicatorAdapter<D> adapter;
        public Drawable selectedBackground = null;

        public Drawable unselectedBackground = null;
        public PageIndicatorViewHolder(View itemView, PageIndicatorAdapter<D> adapter) {
            super(itemView, 0);
            this.adapter = adapter;

            IndicatorStyle style = adapter.style;
            // Built once per holder, so changing the style's colours or radius later does not
            // reach holders that already exist.
            this.selectedBackground = createRoundDrawable(style.selectedColor, style.cornerRadius);
            this.unselectedBackground = createRoundDrawable(style.unselectedColor, style.cornerRadius);
            itemView.setMinimumHeight(style.height);
        }

        @Override
        public void bindData(D item, int position) {
            boolean selected = adapter.isSelected(item);
            // Chooses between the two prebuilt drawables, so no drawable is allocated during
            // binding.
            itemView.setBackground(selected ? selectedBackground : unselectedBackground);
        }
    }
}
