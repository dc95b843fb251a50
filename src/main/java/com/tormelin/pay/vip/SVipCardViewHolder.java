/*
 * Restyles the shared card holder for the SVIP list in gold tones instead of the pink and red
 * ones. The superclass constructor runs first and builds its own price background, card background
 * and text colors. This constructor then replaces each of them on the same views. All binding
 * stays in VipCardViewHolder.bindData, which switches the selected state and padding, so only the
 * look differs between the two lists.
 */
package com.tormelin.pay.vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;

public class SVipCardViewHolder extends VipCardViewHolder {

    public SVipCardViewHolder(View v, AbsRecycleViewAdapter adapter) {
        // Must come first: it looks up priceView, groupView and descView and sets cornerRadius,
        // and every setBackground and setTextColor below overwrites what it just applied.
        super(v, adapter);

        Context context = v.getContext();

        GradientDrawable priceDrawable = DrawableFactory.gradient(
                context,
                new int[]{Color.parseColor("#fffbf6"), Color.parseColor("#fad8ac")},
                GradientDrawable.Orientation.LEFT_RIGHT);
        // The same zero top radii and 11dp bottom radii as the parent uses, so the gold strip fits
        // the card's rounded bottom edge.
        DrawableFactory.setCornerRadii(priceDrawable, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        GradientDrawable shadowDrawable = DrawableFactory.solidRoundRect(context, Color.parseColor("#f9ecd9"),
                Color.TRANSPARENT, 0, 0);
        DrawableFactory.setCornerRadii(shadowDrawable, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        // The flat #f9ecd9 shape and the gradient share corner radii, so the two layers line up
        // exactly.
        Drawable priceBg = DrawableFactory.layer(shadowDrawable, priceDrawable);
        ViewCompat.setBackground(priceView, priceBg);

        int startColor = Color.parseColor("#fefcef");
        int endColor = Color.parseColor("#ffffff");
        int strokeColor = Color.parseColor("#d27900");
        int shadowStrokeColor = Color.parseColor("#e5e5e5");
        GradientDrawable gradientDrawable = DrawableFactory.strokeGradient(
                context,
                new int[]{startColor, endColor},
                GradientDrawable.Orientation.TOP_BOTTOM,
                strokeColor,
                CommonUtil.dp(1),
                cornerRadius);

        // A thin gray 0.5dp stroke shown when unselected, the 1dp gold one when selected; bindData
        // switches the padding between these two widths.
        GradientDrawable groupStrokeDrawable = DrawableFactory.strokeGradient(
                context,
                new int[]{startColor, endColor},
                GradientDrawable.Orientation.TOP_BOTTOM,
                shadowStrokeColor,
                CommonUtil.dp(0.5f),
                cornerRadius);
        // StateListDrawable uses the first entry that matches, so the selected entry must be added
        // before the empty catch-all set, which matches every state.
        StateListDrawable groupBg = new StateListDrawable();
        groupBg.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
        groupBg.addState(new int[]{}, groupStrokeDrawable);

        ViewCompat.setBackground(groupView, groupBg);

        // Both text colors match the gold selected stroke and replace the red set by the
        // superclass.
        descView.setTextColor(Color.parseColor("#d27900"));

        priceView.setTextColor(Color.parseColor("#d27900"));
    }
}
