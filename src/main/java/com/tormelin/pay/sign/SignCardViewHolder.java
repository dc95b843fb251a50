/*
 * Binds one purchasable charge item to a card and draws its selected look. The constructor looks
 * up the views once and builds paired backgrounds for the price strip and the surrounding group.
 * bindData asks the owning adapter whether the item is selected and pushes that flag into the
 * views' selected state, so the paired backgrounds switch without new drawables. It also fills
 * price, title, amounts and the corner badge.
 */
package com.tormelin.pay.sign;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class SignCardViewHolder extends AbsRecycleViewHolder<ProtocolData.Response_1030_ChargeItem> {

    /**
     * Protected and set by a field initializer, so it already holds 11 dp when a subclass
     * constructor runs after super.
     */
    protected int cornerRadius = CommonUtil.dpToPx(11);

    TextView title;
    ImageView corner;

    TextView price, titleMoney, money, titleGift, gift;

    ImageView add;
    ImageView anchor;

    View group;

    /**
     * Held only to ask isSelected for each bound item; the selection itself is kept by the
     * adapter.
     */
    private AbsRecycleViewAdapter adapter;

    public SignCardViewHolder(View itemView, AbsRecycleViewAdapter adapter) {
        super(itemView);

        this.adapter = adapter;

        title = itemView.findViewById(R.id.title);
        corner = itemView.findViewById(R.id.corner);
        price = itemView.findViewById(R.id.price);
        titleMoney = itemView.findViewById(R.id.title_money);
        money = itemView.findViewById(R.id.money);
        titleGift = itemView.findViewById(R.id.title_gift);
        add = itemView.findViewById(R.id.add);
        gift = itemView.findViewById(R.id.gift);
        anchor = itemView.findViewById(R.id.anchor);
        group = itemView.findViewById(R.id.group);

        GradientDrawable background;
        Drawable drawable;

        Context context = itemView.getContext();

        background = DrawableFactory.createGradientDrawable(context, new int[]{Color.parseColor("#f3faff"), Color.parseColor("#c6ecff")}, GradientDrawable.Orientation.LEFT_RIGHT);
        DrawableFactory.setCornerRadii(background, 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        Drawable foreground = background;

        background = DrawableFactory.createRoundRectDrawable(context, Color.parseColor("#eaf6ff"), 0, 0, 0);
        DrawableFactory.setCornerRadii(background, 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        drawable = background;

        // Combines the flat fill and the gradient into one drawable keyed on selected state, which
        // bindData toggles on price.
        drawable = DrawableFactory.createSelectedDrawable(drawable, foreground);
        ViewCompat.setBackground(price, drawable);

        int groupBack1 = Color.parseColor("#f4f6ff");
        int groupBack2 = Color.parseColor("#ffffff");
        int groupStroke = Color.parseColor("#3399ff");
        int groupNormalStroke = Color.parseColor("#e5e5e5");

        // The selected border is 1 dp wide in groupStroke and the unselected one 0.5 dp in
        // groupNormalStroke. Both share the same top-to-bottom fill and corner radius.
        background = DrawableFactory.createStrokeGradientDrawable(context, new int[]{groupBack1, groupBack2}, GradientDrawable.Orientation.TOP_BOTTOM, groupStroke, CommonUtil.dpToPx(1),  cornerRadius);
        foreground = background;

        background = DrawableFactory.createStrokeGradientDrawable(context, new int[]{groupBack1, groupBack2}, GradientDrawable.Orientation.TOP_BOTTOM, groupNormalStroke, CommonUtil.dpToPx(0.5f),  cornerRadius);
        drawable = background;
        drawable = DrawableFactory.createSelectedDrawable(drawable, foreground);

        ViewCompat.setBackground(group, drawable);

        price.setTextColor(Color.parseColor("#3399ff"));
        gift.setTextColor(Color.parseColor("#3399ff"));
        money.setTextColor(Color.parseColor("#3399ff"));

        titleGift.setTextColor(Color.parseColor("#9aaecd"));
        titleMoney.setTextColor(Color.parseColor("#9aaecd"));

        add.setImageResource(R.drawable.icon_add_sign);
    }

    @Override
    public void bindData(ProtocolData.Response_1030_ChargeItem item, int position) {
        boolean isSelected = adapter.isSelected(item);
        group.setSelected(isSelected);
        price.setSelected(isSelected);

        // Padding follows the border width, 1 dp when selected and 0.5 dp otherwise, so the
        // content sits inside the stroke instead of over it.
        int padding = CommonUtil.dpToPx(isSelected ? 1 : 0.5f);
        group.setPadding(padding, padding, padding, padding);

        // The anchor shows only on the selected card and takes no space on the others.
        anchor.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // NeedMoney goes through String.valueOf before formatting, so the format string receives
        // its plain decimal text.
        price.setText(ResUtil.format(ResourceUtil.getString(R.string.menoy_formate), String.valueOf(item.NeedMoney)));
        title.setText(item.Title);
        // Only a ShowCorner of exactly 1 shows the badge; 0 or any other value hides it.
        corner.setVisibility(item.ShowCorner == 1 ? View.VISIBLE : View.GONE);
        money.setText(String.valueOf(item.bookMoney));
        gift.setText(String.valueOf(item.giftMoney));
    }
}
