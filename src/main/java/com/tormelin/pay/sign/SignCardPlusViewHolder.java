/*
 * Restyles a sign card for the plus tier and keeps all of its data binding. The constructor first
 * lets SignCardViewHolder find the views, build the normal styling and keep the adapter. It then
 * replaces the price and group backgrounds, the five text colors and the add icon with its own
 * palette. Because these calls come after super, these values are the ones that stay. bindData is
 * inherited unchanged, so selection, padding and texts behave exactly as on normal cards.
 */
package com.tormelin.pay.sign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;

public class SignCardPlusViewHolder extends SignCardViewHolder {

    public SignCardPlusViewHolder(View itemView, AbsRecycleViewAdapter adapter) {
        super(itemView, adapter);
        GradientDrawable background;
        Drawable drawable;

        Context context = itemView.getContext();

        background = DrawableFactory.createGradientDrawable(context, new int[]{Color.parseColor("#fffbf6"), Color.parseColor("#fad8ac")}, GradientDrawable.Orientation.LEFT_RIGHT);
        // cornerRadius already holds 11 dp here, because the parent's field initializer runs
        // inside the super call, before this body.
        DrawableFactory.setCornerRadii(background, 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        Drawable foreground = background;

        background = DrawableFactory.createRoundRectDrawable(context, Color.parseColor("#f9ecd9"), 0, 0, 0);
        DrawableFactory.setCornerRadii(background, 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        drawable = background;

        // Pairs the flat price fill with the gradient in one drawable keyed on selected state,
        // which the inherited bindData toggles on price.
        drawable = DrawableFactory.createSelectedDrawable(drawable, foreground);
        ViewCompat.setBackground(price, drawable);

        int groupBack1 = Color.parseColor("#fefcef");
        int groupBack2 = Color.parseColor("#ffffff");
        int groupStroke = Color.parseColor("#be996d");
        int groupNormalStroke = Color.parseColor("#e5e5e5");

        background = DrawableFactory.createStrokeGradientDrawable(context, new int[]{groupBack1, groupBack2}, GradientDrawable.Orientation.TOP_BOTTOM, groupStroke, CommonUtil.dpToPx(1),  cornerRadius);
        foreground = background;

        // The unselected border is 0.5 dp against 1 dp for the selected one, and bindData sets
        // matching group padding for each.
        background = DrawableFactory.createStrokeGradientDrawable(context, new int[]{groupBack1, groupBack2}, GradientDrawable.Orientation.TOP_BOTTOM, groupNormalStroke, CommonUtil.dpToPx(0.5f),  cornerRadius);
        drawable = background;
        drawable = DrawableFactory.createSelectedDrawable(drawable, foreground);

        ViewCompat.setBackground(group, drawable);

        price.setTextColor(Color.parseColor("#d27900"));
        gift.setTextColor(Color.parseColor("#d27900"));
        money.setTextColor(Color.parseColor("#d27900"));

        titleGift.setTextColor(Color.parseColor("#be996d"));
        titleMoney.setTextColor(Color.parseColor("#be996d"));

        add.setImageResource(R.drawable.icon_add_sign_plus);
    }
}
