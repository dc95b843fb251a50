/*
 * Shows one charge item as a selectable card. The constructor builds the backgrounds once per
 * holder, and bindData refreshes the per-item state on each bind. Selection comes from the adapter
 * and is pushed into the views' selected state. A StateListDrawable then swaps the border, and the
 * padding is matched to that border's width. SVipCardViewHolder reuses this binding and only
 * replaces the colors.
 */
package com.tormelin.pay.vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class VipCardViewHolder extends AbsRecycleViewHolder<Response_10301_ChargeItem> {
    /**
     * Kept so that every bind can ask the adapter whether this item is the selected one.
     */
    private AbsRecycleViewAdapter adapter;
    View groupView;
    TextView titleView;
    ImageView cornerView;
    TextView priceView;
    TextView descView;
    ImageView anchorView;
    /**
     * A field initializer runs before the constructor body, so the value (11dp) is ready for this
     * constructor and for the subclass constructor that follows it.
     */
    protected int cornerRadius = CommonUtil.dp(11);

    public VipCardViewHolder(View v, AbsRecycleViewAdapter adapter) {
        super(v);
        this.adapter = adapter;

        titleView = v.findViewById(R.id.title);
        cornerView = v.findViewById(R.id.corner);
        priceView = v.findViewById(R.id.price);
        descView = v.findViewById(R.id.desc);
        anchorView = v.findViewById(R.id.anchor);
        groupView = v.findViewById(R.id.group);

        Context context = v.getContext();

        GradientDrawable priceDrawable = DrawableFactory.gradient(
                context
                , new int[]{Color.parseColor("#fff8f9"), Color.parseColor("#ffc7cf")}
                , GradientDrawable.Orientation.LEFT_RIGHT
        );

        // Only the bottom corners are rounded
        DrawableFactory.setCornerRadii(priceDrawable, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        // Uses the same pink as the gradient's start color and gets the gradient's bottom-only
        // radii just below, so the two layers line up.
        GradientDrawable shadowDrawable = DrawableFactory.solidRoundRect(context, Color.parseColor("#fff8f9"),
                Color.TRANSPARENT, 0, 0);
        DrawableFactory.setCornerRadii(shadowDrawable, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});

        Drawable priceBg = DrawableFactory.layer(shadowDrawable, priceDrawable);

        ViewCompat.setBackground(priceView, priceBg);

        int startColor = Color.parseColor("#fff7f9");
        int endColor = Color.parseColor("#ffffff");
        int shadowStrokeColor = Color.parseColor("#ed424a");
        int strokeColor = Color.parseColor("#e5e5e5");

        // Selected look: a 1dp border in #ed424a, with the same top-to-bottom fill as the
        // unselected look, so selecting a card changes only the border.
        GradientDrawable gradientDrawable = DrawableFactory.strokeGradient(
                context,
                new int[]{startColor, endColor},
                GradientDrawable.Orientation.TOP_BOTTOM,
                shadowStrokeColor,
                CommonUtil.dp(1),
                cornerRadius);

        // Thin gray stroke shown when unselected; the red 1dp stroke of gradientDrawable shows when selected.
        GradientDrawable groupStrokeDrawable = DrawableFactory.strokeGradient(
                context,
                new int[]{startColor, endColor},
                GradientDrawable.Orientation.TOP_BOTTOM,
                strokeColor,
                CommonUtil.dp(0.5f),
                cornerRadius);

        StateListDrawable groupBg = new StateListDrawable();
        groupBg.addState(new int[]{android.R.attr.state_selected}, gradientDrawable);
        groupBg.addState(new int[]{}, groupStrokeDrawable);

        ViewCompat.setBackground(groupView, groupBg);

        descView.setTextColor(Color.parseColor("#e93340"));

        priceView.setTextColor(Color.parseColor("#e93340"));
    }

    @Override
    public void bindData(Response_10301_ChargeItem data, int position) {
        // The selection is re-read on every bind because holders are recycled; a stale selected
        // flag would otherwise carry over to another item.
        boolean selected = adapter.isSelected(data);
        groupView.setSelected(selected);

        priceView.setSelected(selected);

        // Selected gives dp(1) and unselected gives dp(0.5f), matching the 1dp and 0.5dp stroke
        // widths, so the children are inset by exactly the visible border.
        int padding = CommonUtil.dp(selected ? 1 : 0.5f);

        groupView.setPadding(padding, padding, padding, padding);

        // The anchor marker appears only on the selected card.
        anchorView.setVisibility(selected ? View.VISIBLE : View.GONE);

        // needMoney is turned into a string and filled into the menoy_formate resource pattern.
        priceView.setText(ResUtil.format(ResourceUtil.getString(R.string.menoy_formate), String.valueOf(data.needMoney)));
        titleView.setText(data.title);
        // itemWelfare is parsed as HTML, so markup in the server text is rendered as styling
        // rather than shown literally.
        descView.setText(Html.fromHtml(data.itemWelfare));
        // Only a showCorner of exactly 1 shows the badge; any other value hides it.
        cornerView.setVisibility(data.showCorner == 1 ? View.VISIBLE : View.GONE);
    }
}
