/*
 * Supplies a RecyclerView adapter whose items are plain Views drawn as rounded bars, such as a row
 * of page indicators. Each holder gets one background built from two rounded GradientDrawables,
 * one in selectedColor and one in backgroundColor. bindData sets the view's selected flag from the
 * base adapter's isSelected(item). The two widths are mutable and shared by all holders: creation
 * uses unselectedWidth, and binding swaps between the widths only when they differ. Height, corner
 * radius and colors are fixed at construction.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.device.DeviceUtils2;

import app.util.ResourceExtractor;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import app.data.AppUtils;

import app.recycle.DrawableUtils;

public class CommonIndicatorAdapter<D> extends AbsRecycleViewAdapter<D, CommonIndicatorAdapter<D>.ViewHolder> {
    /**
     * Width in px given to a bound item whose isSelected is true. It equals unselectedWidth unless
     * the two are set differently.
     */
    public int selectedWidth;
    public int unselectedWidth;
    public final int itemHeight;
    public final int cornerRadius;
    public final int backgroundColor;
    public final int selectedColor;

    /**
     * Defaults reach the seven-argument constructor as unselectedWidth 12dp, height 4dp, corner
     * radius 3dp and selectedWidth 12dp. Both states therefore share one width, and bindData never
     * resizes.
     */
    public CommonIndicatorAdapter(Context context) {
        this(context,
                ResourceExtractor.getColor(R.color.uniform_button_normal),
                Color.parseColor("#4dB0B0B0"),
                AppUtils.dpToPxPlain(12),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3),
                AppUtils.dpToPxPlain(12)
        );
    }

    public CommonIndicatorAdapter(Context context,
                                  int backgroundColor,
                                  int selectedColor,
                                  int itemWidth,
                                  int itemHeight,
                                  int cornerRadius) {
        // Repeats itemWidth as selectedWidth, so both states have the same width.
        this(context, backgroundColor, selectedColor, itemWidth, itemHeight, cornerRadius, itemWidth);
    }

    public CommonIndicatorAdapter(Context context,
                                  int backgroundColor,
                                  int selectedColor,
                                  int unselectedWidth,
                                  int itemHeight,
                                  int cornerRadius,
                                  int selectedWidth) {
        super(context);
        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;
        this.selectedWidth = selectedWidth;
        this.unselectedWidth = unselectedWidth;
        this.itemHeight = itemHeight;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Applies to holders created or bound after the call. Views already bound are resized only on
     * a later bind, and only if the two widths differ then.
     */
    public void setItemWidth(int width) {
        setItemWidths(width, width);
    }

    public void setItemWidths(int unselectedWidth, int selectedWidth) {
        this.unselectedWidth = unselectedWidth;
        this.selectedWidth = selectedWidth;
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = new View(context);
        // New views start at unselectedWidth; bindData changes this width only when the two widths
        // differ.
        view.setLayoutParams(new ViewGroup.LayoutParams(unselectedWidth, itemHeight));
        GradientDrawable unselectedDrawable = DrawableUtils.createDrawable(
                context,
                backgroundColor,
                Color.TRANSPARENT,
                0,
                cornerRadius);
        GradientDrawable selectedDrawable = DrawableUtils.createDrawable(
                context,
                selectedColor,
                Color.TRANSPARENT,
                0,
                cornerRadius);
        // The selected drawable goes first and the unselected one second. Each holder gets its own
        // pair of drawables.
        view.setBackground(DrawableUtils.createSelectedStateDrawable(selectedDrawable, unselectedDrawable));
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbsRecycleViewHolder<D> {

        public ViewHolder(View itemView) {
            super(itemView, 0);
        }

        @Override
        public void bindData(D item, int pos) {
            // Defaults to unselected, so an exception from isSelected still leaves a bound bar
            // instead of aborting the bind.
            boolean selected = false;
            try {
                selected = isSelected(item);
            } catch (Exception e) {
                ErrorLogger.logException(e);
                CrashReporter.recordException(e);
            }
            itemView.setSelected(selected);
            // With equal widths, the width set at creation is left alone. With 12dp unselected and
            // 24dp selected, a selected bar is stretched to 24dp. The existing params object is
            // changed in place.
            if (selectedWidth != unselectedWidth) {
                itemView.getLayoutParams().width = selected ? selectedWidth : unselectedWidth;
            }
        }
    }
}
