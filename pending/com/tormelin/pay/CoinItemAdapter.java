/*
 * Binds charge items into plain list rows that are inflated directly, not through a stub. Each
 * CoinItemViewHolder looks up its views once and gives the corner tag a fixed gradient background.
 * On each bind, bindData applies the adapter's selection state, fills the price, name, gift,
 * coupon and tip texts, toggles their groups, and loads both icons through one image loader per
 * holder. Exposure is forwarded to the ExposeCallback given to the adapter, which receives the
 * holder itself.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import analytics.Exposable;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.widgets.DrawableUtil;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ExposeCallback;

public class CoinItemAdapter extends AbsRecycleViewAdapter<ChargeItem_3707, CoinItemAdapter.CoinItemViewHolder> {
    /**
     * Passed unchanged to every holder; when null, expose does nothing.
     */
    private ExposeCallback<CoinItemViewHolder> holderCreator;

    public CoinItemAdapter(Context context, ExposeCallback<CoinItemViewHolder> holderCreator) {
        super(context);
        this.holderCreator = holderCreator;
    }

    public void bindViewHolder(CoinItemViewHolder holder, ChargeItem_3707 item, int i) {
        holder.bindData(item, i);
    }

    @NonNull
    @Override
    public CoinItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing this adapter lets each holder query isSelected while binding.
        return new CoinItemViewHolder(inflate(R.layout.list_item_coin), this, holderCreator);
    }

    public static class CoinItemViewHolder extends AbsRecycleViewHolder<ChargeItem_3707> implements Exposable {
        public TextView price;
        public ImageView couponIcon;
        public TextView couponText;
        public TextView extraConner;
        public TextView name;
        public TextView extraText;
        public Group couponGroup;
        public Group extraGroup;
        public View bgItem;
        public ImageView extraIcon;
        /**
         * Created once per holder in the constructor and reused for both icons on every bind.
         */
        IDrawablePullover pullover = null;


        private ExposeCallback<CoinItemViewHolder> holderCreator;
        private AbsRecycleViewAdapter adapter;

        public CoinItemViewHolder(@NonNull View itemView, AbsRecycleViewAdapter absRecycleViewAdapter, ExposeCallback<CoinItemViewHolder> holderCreator) {
            super(itemView);
            this.adapter = absRecycleViewAdapter;
            this.holderCreator = holderCreator;

            Context context = itemView.getContext();
            name = itemView.findViewById(R.id.name);
            extraText = itemView.findViewById(R.id.extra_text);
            bgItem = itemView.findViewById(R.id.bg_item);
            extraConner = itemView.findViewById(R.id.extra_conner);
            couponGroup = itemView.findViewById(R.id.coupon_group);
            extraGroup = itemView.findViewById(R.id.extra_group);

            int cornerRadius = ClickThrottle.dpToPx(7);
            GradientDrawable extraConnerBg = DrawableUtil.createGradient(context,
                    new int[]{
                            Color.parseColor("#ffa577"),
                            Color.parseColor("#ff20b2")
                    },
                    GradientDrawable.Orientation.LEFT_RIGHT);
            // Two of the radius pairs are cornerRadius (7dp) and the other two are 0, so the tag
            // is rounded on one side only.
            DrawableUtil.setCornerRadii(extraConnerBg, new float[]{
                    0, 0, cornerRadius, cornerRadius,
                    0, 0, cornerRadius, cornerRadius});
            ViewCompat.setBackground(extraConner, extraConnerBg);
            price = itemView.findViewById(R.id.price);
            couponIcon = itemView.findViewById(R.id.coupon_icon);
            extraIcon = itemView.findViewById(R.id.extra_icon);
            couponText = itemView.findViewById(R.id.coupon_text);
            pullover = DrawablePulloverFactory.createDrawablePullover();
        }

        @Override
        public void bindData(ChargeItem_3707 item, int position) {
            // The price background is rebuilt on every bind because its fill colour depends on the
            // selection; bgItem gets the selected flag as well.
            boolean isSelected = adapter.isSelected(item);
            bgItem.setSelected(isSelected);
            ViewCompat.setBackground(price, DrawableUtil.createRounded(
                    bgItem.getContext(),
                    Color.parseColor(isSelected ? "#ffd9e8" : "#ffeff6"),
                    0,
                    0,
                    ClickThrottle.dpToPx(14)
            ));
            price.setText(item.title);
            name.setText(item.detail);
            // Texts are set even when their group is hidden. Each visibility is set on both
            // branches, so recycled rows do not keep an earlier item's state.
            boolean hasExtraGift = !StringUtil.isEmpty(item.extStr);
            extraGroup.setVisibility(hasExtraGift ? View.VISIBLE : View.GONE);
            extraText.setText(item.extStr);
            boolean hasCouponGift = !TextUtils.isEmpty(item.couponRemark);
            couponText.setText(item.couponRemark);
            couponGroup.setVisibility(hasCouponGift ? View.VISIBLE : View.GONE);
            boolean hasExtraConner = !StringUtil.isEmpty(item.tipStr);
            extraConner.setVisibility(hasExtraConner ? View.VISIBLE : View.GONE);
            extraConner.setText(item.tipStr);
            // Both icons load on every bind, including when the coupon or extra group is hidden.
            pullover.pullForImageView(item.couponExtIcon, couponIcon);
            pullover.pullForImageView(item.extIcon, extraIcon);
        }

        /**
         * Reports this holder to the adapter's callback; does nothing when none was given.
         */
        @Override
        public void expose() {
            if (holderCreator != null) {
                holderCreator.onExpose(this);
            }
        }
    }

}
