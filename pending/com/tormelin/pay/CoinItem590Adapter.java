/*
 * Binds ChargeItem_3707 items into list rows whose content inflates asynchronously.
 * onCreateViewHolder builds a CoinItemViewHolder, and that holder passes every bind and exposure
 * to a CoinItem590StubHolder wrapping the row's AsyncViewStub. When the stub inflates,
 * onViewInflated styles the countdown, selection background, tags and price colour once, and
 * collects four icon/text slots. bindView then fills the price, discount, tip and corner-mark
 * views for each item and calls the static updateCoinViews to pack the item's reward lines into
 * those slots. Exposure runs through the stub holder's doExpose, which refreshes the countdown and
 * then reports the outer holder to the adapter's ExposeCallback.
 */
package com.tormelin.pay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import analytics.Exposable;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.ListItemCoin590LayoutBinding;
import com.tormelin.databinding.ListItemCoin590StubLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.frameutil.SpanTextUtils;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.utils.ActiveDataUtils;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.DrawableUtil;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ExposeCallback;
import app.billing.ItemIdResolver;

public class CoinItem590Adapter extends
        AbsRecycleViewAdapter<ChargeItem_3707, CoinItem590Adapter.CoinItemViewHolder> {
    /**
     * Shared by every row; each stub hands it to its countdown view once its layout has inflated.
     */
    private CountdownView.CountDownListener<CustomCountDowView> countdownListener;

    /**
     * Receives the outer CoinItemViewHolder each time a row's stub finishes its exposure step; may
     * be null, in which case nothing is reported.
     */
    private ExposeCallback holderListener;

    public CoinItem590Adapter(Context context, CountdownView.CountDownListener<CustomCountDowView> countdownListener, ExposeCallback holderListener) {
        super(context);
        this.countdownListener = countdownListener;
        this.holderListener = holderListener;
    }

    /**
     * Only slot index 0 gets a span with sizeScale 1.5 and white colour; other slots get the plain
     * string, so a recycled TextView does not keep the enlarged style.
     */
    private static void setPriceText(String text, TextView priceView, int index) {
        if (index == 0) { // 第一个coin的文字大一号
            SpanTextUtils.SpanOptions spanOptions = new SpanTextUtils.SpanOptions();
            spanOptions.textStyle = 1;
            spanOptions.sizeScale = 1.5f;
            priceView.setText(SpanTextUtils.createSpan(text, spanOptions, Color.WHITE));
        } else {
            priceView.setText(text);
        }
    }

    /**
     * Packs up to four reward lines into the first slots in a fixed order: bundled coins (sumCoin
     * > 0), or else the free-card text; then extStr; then the free-card text if coins took the
     * first place; then the coupon remark. Unused slots are set GONE. Example: sumCoin 100, extStr
     * and freeCardStr set, couponRemark empty gives slot 0 coins, slot 1 ext, slot 2 free card,
     * slot 3 hidden. Returns without touching any view on null arrays, fewer than four icons or
     * arrays of unequal length.
     */
    public static void updateCoinViews(ImageView coinViews[], TextView[] priceViews, ChargeItem_3707 item) {
        if (coinViews == null) {
            return;
        }
        if (priceViews == null) {
            return;
        }
        // With at least four slots, every branch below gets its own index: count rises by one per
        // branch, the free-card line is placed at most once, so count tops out at 4.
        if (coinViews.length < 4) {
            return;
        }
        if (coinViews.length != priceViews.length) {
            return;
        }

        boolean hasExt = !StringUtil.isEmpty(item.extStr);
        boolean hasFreeCoin = item.sumCoin > 0;
        boolean hasFreePaySet = !StringUtil.isEmpty(item.freeCardStr);
        boolean hasCouponCoin = !StringUtil.isEmpty(item.couponRemark);

        int count = 0;
        // Stays true when slot 0 went to coins, so the free-card line follows extStr. It is
        // cleared when the free-card text already took slot 0, so that text is not shown twice.
        boolean insertFreePaySet = true;
        if (hasFreeCoin) {
            coinViews[count].setImageResource(R.drawable.bundle_coin_icon);
            setPriceText(item.sumCoin + " " + DimenUtils.getString(R.string.coins), priceViews[count], count);
            insertFreePaySet = true;
            count++;
        } else if (hasFreePaySet) {
            coinViews[count].setImageResource(R.drawable.icon_free_card_charge);
            setPriceText(item.freeCardStr, priceViews[count], count);
            insertFreePaySet = false;
            count++;
        }
        if (hasExt) {
            setPriceText(item.extStr, priceViews[count], count);
            // Loads extIcon into this slot's icon, passing bundle_gift_small_icon as the default
            // resource.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.extIcon, R.drawable.bundle_gift_small_icon, coinViews[count]);
            count++;
        }
        if (hasFreePaySet && insertFreePaySet) {
            coinViews[count].setImageResource(R.drawable.icon_free_card_charge);
            setPriceText(item.freeCardStr, priceViews[count], count);
            count++;
        }
        if (hasCouponCoin) {
            setPriceText(item.couponRemark + " " + DimenUtils.getString(R.string.free_coins), priceViews[count], count);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.couponExtIcon, R.drawable.bundle_gift_small_icon, coinViews[count]);
            count++;
        }

        // Hides every slot from count on, so a recycled row that showed more lines for an earlier
        // item drops the extra ones.
        for (int i = 0; i < coinViews.length; i++) {
            coinViews[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
            priceViews[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards to the holder's bindData, which hands the item to the stub holder.
     */
    public void bindViewHolder(CoinItemViewHolder holder, ChargeItem_3707 item, int i) {
        holder.bindData(item, i);
    }

    @NonNull
    @Override
    public CoinItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets this adapter so its stub can ask isSelected while binding.
        return new CoinItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_coin_590_layout, parent, false), this, holderListener, countdownListener);
    }

    public static class CoinItemViewHolder extends AbsRecycleViewHolder<ChargeItem_3707> implements Exposable {
        ListItemCoin590LayoutBinding binding;
        CoinItem590StubHolder stubHolder;

        public CoinItemViewHolder(@NonNull View view, AbsRecycleViewAdapter absRecycleViewAdapter, ExposeCallback holderListener, CountdownView.CountDownListener<CustomCountDowView> countdownListener) {
            super(view);
            binding = ListItemCoin590LayoutBinding.bind(view);
            // The anonymous Exposable turns the stub's exposure into a callback carrying this
            // outer holder, and does nothing when no ExposeCallback was given.
            stubHolder = new CoinItem590StubHolder(binding.stub, absRecycleViewAdapter, countdownListener, new Exposable() {
                @Override
                public void expose() {
                    if (holderListener == null) {
                        return;
                    }
                    holderListener.onExpose(CoinItemViewHolder.this);
                }
            });
        }

        @Override
        public void bindData(ChargeItem_3707 item, int position) {
            stubHolder.setData(item);
        }

        @Override
        public void expose() {
            stubHolder.expose();
        }

        /**
         * Returns 0 when there is no binding; otherwise the stub holder answers, and it also
         * returns 0 until the stub has inflated.
         */
        public int getRemainingTime() {
            if (binding == null) {
                return 0;
            }
            return stubHolder.getRemainingTime();
        }
    }

    /**
     * Owns the asynchronously inflated row content. stubBinding, coinViews and priceViews stay
     * null until onViewInflated runs.
     */
    public static class CoinItem590StubHolder extends AsyncViewStubHolder<ChargeItem_3707> {
        public CoinItem590StubHolder(AsyncViewStub viewStub, AbsRecycleViewAdapter adapter, CountdownView.CountDownListener<CustomCountDowView> countdownListener, Exposable clickListener) {
            super(viewStub);
            this.adapter = adapter;
            this.countdownListener = countdownListener;
            this.clickListener = clickListener;
        }

        private ListItemCoin590StubLayoutBinding stubBinding;
        private AbsRecycleViewAdapter adapter;
        ImageView[] coinViews;
        TextView[] priceViews;
        private final CountdownView.CountDownListener<CustomCountDowView> countdownListener;
        /**
         * Called at the end of doExpose when it is not null, to report the exposure outward.
         */
        private Exposable clickListener;

        /**
         * Needs stubBinding and the slot arrays filled by onViewInflated. Most visibilities are
         * set on both branches, so a recycled row clears what an earlier item showed.
         */
        @Override
        protected void bindView(View view, ChargeItem_3707 item) {
            // Selection comes from the adapter and sets the selected state of the stub's root
            // view.
            boolean checked = adapter.isSelected(item);
            stubBinding.getRoot().setSelected(checked);

            String priceText = LocalPriceHelper.INSTANCE.getPriceText(item.title, ItemIdResolver.INSTANCE.findChargeItemId(item.itemId, item.allItemIdList), item.code);
            stubBinding.price.setText(priceText);

            // Must run before the corner-mark check below, which reads the countdown visibility
            // this call leaves behind.
            ActiveDataUtils.bindActiveData(item.activeData, stubBinding.countdown);

            updateCoinViews(coinViews, priceViews, item);

            stubBinding.discount.setText(item.percentage);
            stubBinding.discount.setVisibility(TextUtils.isEmpty(item.percentage) ? View.GONE : View.VISIBLE);

            // A straight-down price counts only when straightDown exists and has a non-empty
            // downTip; it then takes the place of both tip styles.
            boolean noStraightDown = item.straightDown == null || StringUtil.isEmpty(item.straightDown.downTip);
            // 这个字段为true，换新的样式
            boolean useNewTip = item.tipNewStyle && !TextUtils.isEmpty(item.tipStr) && noStraightDown;
            // useOldTip excludes useNewTip, so at most one of the two tip views shows text.
            boolean useOldTip = noStraightDown && !StringUtil.isEmpty(item.tipStr) && !useNewTip;
            stubBinding.straightDownTip.setVisibility(noStraightDown ? View.GONE : View.VISIBLE);
            stubBinding.tipText.setVisibility(noStraightDown ? View.VISIBLE : View.GONE);
            stubBinding.newTip.setVisibility(useNewTip ? View.VISIBLE : View.GONE);
            if (useNewTip) {
                stubBinding.newTipText.setText(item.tipStr);
            }

            if (noStraightDown == false) {
                // Ratio of downOriginalPriceFloat to price, reduced by 1 when above 1, then made
                // negative; a price of 0 gives 0. Example: original 10 and price 5 give 2, then 1,
                // then -1; original 4 and price 5 give 0.8, then -0.8. The result goes to
                // getPriceText as its discount argument.
                float discount = item.price != 0 ? (item.straightDown.downOriginalPriceFloat / item.price) : 0;
                if (discount > 1) {
                    discount = discount - 1f;
                }
                if (discount > 0) {
                    // 取负数
                    discount = -discount;
                }
                String priceTextStraightDown = LocalPriceHelper.INSTANCE.getPriceText(item.straightDown.downTip, ItemIdResolver.INSTANCE.findChargeItemId(item.itemId, item.allItemIdList), item.code, discount);
                stubBinding.straightDownTip.setText(priceTextStraightDown);
            }
            // The struck-through original price also needs a non-empty downOriginalPrice. Its
            // ratio is passed without the adjustment above, so original 10 and price 5 pass 2.
            boolean hasDownPrice = noStraightDown == false && !StringUtil.isEmpty(item.straightDown.downOriginalPrice);
            stubBinding.originalPrice.setVisibility(hasDownPrice ? View.VISIBLE : View.GONE);
            if (hasDownPrice) {
                float discount = item.price != 0 ? item.straightDown.downOriginalPriceFloat / item.price : 0;
                String priceText1 = LocalPriceHelper.INSTANCE.getPriceText(item.straightDown.downOriginalPrice, ItemIdResolver.INSTANCE.findChargeItemId(item.itemId, item.allItemIdList), item.code, discount);
                stubBinding.originalPrice.setText(priceText1);
            }
            stubBinding.tipText.setVisibility(useOldTip ? View.VISIBLE : View.GONE);
            if (useOldTip) {
                stubBinding.tipText.setText(item.tipStr);
            }

            // The corner mark shows only when cornerMark is non-empty and the countdown is GONE,
            // so the two never show together after a bind.
            boolean remainingTimeInVisible = (stubBinding.countdown.getVisibility() == View.GONE);
            boolean showExtraConner = remainingTimeInVisible && !StringUtil.isEmpty(item.cornerMark);
            stubBinding.cornerMark.setVisibility(showExtraConner ? View.VISIBLE : View.GONE);
            if (showExtraConner) {
                stubBinding.cornerMark.setText(item.cornerMark);
            }
        }


        /**
         * Runs once per inflated stub. It styles the views whose look does not depend on the item,
         * then collects the four icon and text slots for updateCoinViews.
         */
        @Override
        protected void onViewInflated(@NonNull View view) {
            stubBinding = ListItemCoin590StubLayoutBinding.bind(view);
            Context context = view.getContext();
            // 倒计时
            stubBinding.countdown.setOnCountdownListener(1000, countdownListener);
            stubBinding.countdown.setTimeBgWidth(ClickThrottle.dpToPx(12));
            int borderSize = ClickThrottle.dpToPx(1);
            int paddingLR = ClickThrottle.dpToPx(3);
            stubBinding.countdown.setSuffixPaddingLR(borderSize, borderSize);
            stubBinding.countdown.setDayWordTxtPaddingLR(paddingLR, paddingLR);
            stubBinding.countdown.setDayWordTxtColor(Color.parseColor("#611935"));
            int corner = ClickThrottle.dpToPx(5);
            // Radii alternate in pairs between borderSize and the 5dp corner value.
            GradientDrawable gradientDrawable = DrawableUtil.createWithRadii(context,
                    Color.parseColor("#fed8e8"),
                    0,
                    0,
                    new float[]{borderSize, borderSize, corner, corner, borderSize, borderSize, corner, corner});
            stubBinding.countdown.setBackground(gradientDrawable);
            // 原价
            stubBinding.originalPrice.getPaint().setStrikeThruText(true);//添加删除线
            // 选择状态
            com.syreno.android.compat.BackgroundCompat.setBackground(view,
                    DrawableUtil.createSelector(
                            // 未选中
                            DrawableUtil.createRounded(
                                    context,
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#DDDDDD"),
                                    borderSize,
                                    ClickThrottle.dpToPx(10)
                            ),
                            // 选中
                            DrawableUtil.createRounded(
                                    context,
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#FB5A9C"),
                                    borderSize,
                                    ClickThrottle.dpToPx(10)
                            )
                    )
            );
            // 价格字体样式
            ColorStateList colorStateList = com.tormelin.widgets.ColorStateListHelper.createSelected(Color.parseColor("#8D4065"), Color.parseColor("#FB5A9C"));
            // The price colour follows the selected state that bindView sets.
            stubBinding.price.setTextColor(colorStateList);
            gradientDrawable = DrawableUtil.createWithRadii(context,
                    Color.parseColor("#19FB5A9D"),
                    0,
                    0,
                    new float[]{0, 0, 0, 0, ClickThrottle.dpToPx(10), ClickThrottle.dpToPx(10), ClickThrottle.dpToPx(10), ClickThrottle.dpToPx(10)});
            com.syreno.android.compat.BackgroundCompat.setBackground(stubBinding.bottomBar, gradientDrawable);
            // 折扣标
            gradientDrawable = DrawableUtil.createRounded(
                    context,
                    Color.parseColor("#00ffffff"),
                    Color.parseColor("#80FB5A9D"),
                    borderSize,
                    ClickThrottle.dpToPx(8)
            );
            com.syreno.android.compat.BackgroundCompat.setBackground(stubBinding.discount, gradientDrawable);
            int corner1 = ClickThrottle.dpToPx(10);
            gradientDrawable = DrawableUtil.createGradient(context,
                    new int[]{
                            Color.parseColor("#ff80b4"),
                            Color.parseColor("#fb5a9c")
                    },
                    GradientDrawable.Orientation.TL_BR);
            DrawableUtil.setCornerRadii(gradientDrawable, new float[]{corner1, corner1, 0, 0, corner1, corner1, 0, 0});
            ViewCompat.setBackground(stubBinding.tipText, gradientDrawable);

            gradientDrawable = DrawableUtil.createRounded(
                    context,
                    Color.parseColor("#fcdaaa"),
                    0,
                    0,
                    0
            );
            DrawableUtil.setCornerRadii(gradientDrawable, new float[]{0, 0, corner1, corner1, 0, 0, corner1, corner1});
            ViewCompat.setBackground(stubBinding.cornerMark, gradientDrawable);
            gradientDrawable = DrawableUtil.createGradient(context,
                    new int[]{
                            Color.parseColor("#fe6749"),
                            Color.parseColor("#fc4435")
                    },
                    GradientDrawable.Orientation.LEFT_RIGHT);
            DrawableUtil.setCornerRadii(gradientDrawable, new float[]{corner1, corner1, 0, 0, corner1, corner1, 0, 0});
            ViewCompat.setBackground(stubBinding.newTip, gradientDrawable);

            // The array order is the order updateCoinViews fills; index 0 is the enlarged first
            // line.
            coinViews = new ImageView[]{stubBinding.coinIcon1, stubBinding.coinIcon2, stubBinding.coinIcon3, stubBinding.coinIcon4};
            priceViews = new TextView[]{stubBinding.coinText1, stubBinding.coinText2, stubBinding.coinText3, stubBinding.coinText4};

        }

        /**
         * Skips when the stub is not inflated or no item is bound. Refreshing can change the
         * countdown's visibility, so the corner mark is hidden again when the countdown is now
         * visible, keeping the rule from bindView; the mark is not re-shown here. The outer holder
         * is reported last.
         */
        @Override
        protected void doExpose() {
            if (stubBinding == null) {
                return;
            }
            ChargeItem_3707 item = getData();
            if (item == null) {
                return;
            }

            ActiveDataUtils.refreshActiveData(item.activeData, stubBinding.countdown);
            boolean remainingTimeInVisible = (stubBinding.countdown.getVisibility() == View.GONE);
            if (!remainingTimeInVisible) {
                stubBinding.cornerMark.setVisibility(View.GONE);
            }
            if (clickListener != null) {
                clickListener.expose();
            }
        }

        /**
         * Returns 0 when no countdown value is available: the stub is not inflated or has no
         * binding.
         */
        public int getRemainingTime() {
            if (!isInflated()) {
                return 0;
            }
            if (stubBinding == null) {
                return 0;
            }

            return stubBinding.countdown.getRemainingTime();
        }
    }

}
