/*
 * Fills a coin-charge list card from a ChargeItem_3707: the localized pay price, up to four
 * icon-and-text rows, a struck-through original price and the card's selected-state backgrounds.
 * setupView has to run before bindData2, because it creates the binding, the
 * ChargeTopCornerViewHolder and the two four-element view arrays that bindData2 reads without null
 * checks and passes to bindEvdeLia. bindEvdeLia fills rows in a fixed priority order and hides the
 * unused slots. setPriceText styles only the first row. onVisible binds the countdown and calls
 * expose on the corner holder, and clicks hand the holder to clickHandler.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.billing.ItemIdResolver;
import app.charge3.ChargeTopCornerViewHolder;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.ListItemCoin590StubLayoutBinding;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.widgets.CustomCountDowView;

import stat.StatHelper;
import active.ActiveDataBinder;

public class EvdeLiaHelper {

    /**
     * 设置币包文本，第一个使用特殊样式
     *
     * @param index 文本位置
     */
    public static void setPriceText(String text, TextView textViewBundle, int index) {
        // Only row 0 goes through SpanUtils.createIntegerSpans, with style 1 and scale 1.5. Every
        // later row is set as plain text, so whichever category fills the first slot gets the
        // special look.
        if (index == 0) {
            SpanUtils.SpanStyle spanStyle = new SpanUtils.SpanStyle(0);
            spanStyle.style = 1;
            spanStyle.scale = 1.5F;
            textViewBundle.setText(SpanUtils.createIntegerSpans(text, spanStyle));
        } else {
            textViewBundle.setText(text);
        }

    }

    /**
     * 绑定币包右侧文本与赠送描述 <p/>
     * 最多支持展示4个文本与描述 <p/>
     */
    public static void bindEvdeLia(ImageView[] icons, TextView[] texts, ChargeItem_3707 chargeItem) {

        // The guards return silently and leave every view as it was when an array is null, when
        // there are fewer than four icons, or when the arrays differ in length. Together they
        // guarantee four text slots as well, so the at most four rows below always fit.
        if (icons == null)
            return;

        if (texts == null)
            return;

        if (icons.length < 4)
            return;

        if (icons.length != texts.length)
            return;

        boolean noSpecialBundle = StringUtils.isEmpty(chargeItem.extStr);
        boolean hasCoins = chargeItem.sumCoin > 0;
        boolean noFreeCard = StringUtils.isEmpty(chargeItem.freeCardStr);
        boolean noCoupon = StringUtils.isEmpty(chargeItem.couponRemark);

        // itemCount is both the next free slot and, at the end, the number of visible rows. Rows
        // are filled in this order: coins, or the free card when there are no coins; then the gift
        // bundle; then the free card if it was not already placed; then the coupon.
        int itemCount = 0;
        boolean freeCardFirst = false;
        if (hasCoins) {// 有币时币放首位
            icons[itemCount].setImageResource(R.drawable.bundle_coin_icon);
            setPriceText(chargeItem.sumCoin + " " + ResourceExtractor.getString(R.string.coins), texts[itemCount], itemCount);
            itemCount++;
        } else if (!noFreeCard) {// 无币有卡，卡代替币的位置
            icons[itemCount].setImageResource(R.drawable.icon_free_card_charge);
            setPriceText(chargeItem.freeCardStr, texts[itemCount], itemCount);
            // freeCardFirst stops the card block further down from writing the free card a second
            // time.
            freeCardFirst = true;
            itemCount++;
        }

        // 礼包
        if (!noSpecialBundle) {
            setPriceText(chargeItem.extStr, texts[itemCount], itemCount);
            // The icon is pulled from extIcon, with R.drawable.bundle_gift_small_icon passed as
            // the fallback resource. The coupon row further down does the same with couponExtIcon.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(chargeItem.extIcon, R.drawable.bundle_gift_small_icon, icons[itemCount]);
            itemCount++;
        }

        // 币和卡同时存在，卡放在礼包后
        if (!noFreeCard && !freeCardFirst) {
            icons[itemCount].setImageResource(R.drawable.icon_free_card_charge);
            setPriceText(chargeItem.freeCardStr, texts[itemCount], itemCount);
            itemCount++;
        }

        // 优惠券
        if (!noCoupon) {
            setPriceText(chargeItem.couponRemark + " " + ResourceExtractor.getString(R.string.free_coins), texts[itemCount], itemCount);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(chargeItem.couponExtIcon, R.drawable.bundle_gift_small_icon, icons[itemCount]);
            itemCount++;
        }

        // The loop runs over the whole array. Example: sumCoin 100, no extStr, a freeCardStr and a
        // couponRemark give coins, card, coupon, so itemCount is 3 and slot 3 is set to GONE.
        for (int i = 0; i < icons.length; i++) {
            boolean visible = i < itemCount;
            icons[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            texts[i].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public static class CoinItemViewHolder extends PayEvdeLiaAdapter.BundleHolder implements View.OnClickListener {

        public ChargeTopCornerViewHolder bundleHolder;
        public ListItemCoin590StubLayoutBinding flipCoin1Binding;
        public ImageView[] imageViews;
        public TextView[] textViews;

        public CoinItemViewHolder(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
            super(countdownListener);
        }

        @Override
        public void bindData2(View view, RechargeMixingAreaVo data) {
            final ChargeItem_3707 chargeItem = data.chargeItem;

            // The root's selected state follows isDefault. The selector backgrounds built in
            // setupView switch on this state.
            flipCoin1Binding.getRoot().setSelected(chargeItem.isDefault);

            String payMoneyText = LocalPriceHelper.INSTANCE.getPriceText(chargeItem.title, ItemIdResolver.INSTANCE.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList), chargeItem.code);
            flipCoin1Binding.payMoneyText.setText(payMoneyText);

            bindEvdeLia(imageViews, textViews, chargeItem);

            boolean hasOriginalPrice = chargeItem.straightDown != null
                    && !StringUtils.isEmpty(chargeItem.straightDown.downTip)
                    && !StringUtils.isEmpty(chargeItem.straightDown.downOriginalPrice);
            float chargePrice = chargeItem.getActualPriceYuan();
            flipCoin1Binding.payOriginText.setVisibility(hasOriginalPrice ? View.VISIBLE : View.GONE);
            if (hasOriginalPrice) {
                // The float original price is divided by the actual price, and 0 is used when the
                // actual price is 0 to avoid dividing by zero. Example: 12 and 6 pass 2.0 to
                // getPriceText.
                float originPrice = chargePrice != 0 ? (float) chargeItem.straightDown.downOriginalPriceFloat / chargePrice : 0;
                String payOriginText = LocalPriceHelper.INSTANCE.getPriceText(chargeItem.straightDown.downOriginalPrice, ItemIdResolver.INSTANCE.findChargeItemId(chargeItem.itemId, chargeItem.allItemIdList), chargeItem.code, originPrice);
                flipCoin1Binding.payOriginText.setText(payOriginText);
            }

            // The corner holder is updated last, after all of the card's own views.
            bundleHolder.updateData(chargeItem);
        }


        @Override
        public void onVisible() {
            super.onVisible();
            // Returns early when setupView has not yet bound the layout.
            if (flipCoin1Binding == null) {
                return;
            }

            RechargeMixingAreaVo data = getData();
            if (data != null && data.chargeItem != null) {

                // A null countdown view is passed when there is no corner holder.
                ActiveDataBinder.bindCountdown(data.chargeItem, bundleHolder == null ? null : bundleHolder.getCountdownView());

                if (bundleHolder != null) {
                    bundleHolder.expose();
                }
            }

        }

        @Override
        public int getViewType() {
            // Returns view type 0 until setupView has created the corner holder.
            if (bundleHolder == null) {
                return 0;
            }
            return bundleHolder.getViewType();
        }

        @Override
        public void setupView(@NonNull View view) {
            view.setOnClickListener(this);

            // This 8 dp radius is shared by the corner holder, the bottom price band and the card
            // outline.
            int radius = AppUtils.dpToPxPlain(8.0F);

            flipCoin1Binding = ListItemCoin590StubLayoutBinding.bind(view);
            // The scroll-percent policy is null when no rechargeHandler is set.
            bundleHolder = new ChargeTopCornerViewHolder(
                    flipCoin1Binding.topGroup,
                    rechargeHandler == null ? null : rechargeHandler.getScrollPercentPolicy(),
                    this.countdownListener,
                    radius
            );

            view.setOnClickListener(this);

            Context context = view.getContext();

            int topGroupDrawablePadding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.5F);

            // The cast relies on createDrawable returning a GradientDrawable. The radii array
            // zeroes the two top corners and rounds only the bottom pair. The normal and pressed
            // drawables differ only in the fourth argument, 0 versus 3.5 dp.
            Drawable normal = DrawableUtils.createDrawable(context, Color.parseColor("#ffeef5"), 0, 0, 0);
            ((GradientDrawable) normal).setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            Drawable pressed = DrawableUtils.createDrawable(context, Color.parseColor("#ffeef5"), 0, topGroupDrawablePadding, 0);
            ((GradientDrawable) pressed).setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            Drawable selector = DrawableUtils.createSelectedStateDrawable(normal, pressed);
            StatHelper.setBackground(flipCoin1Binding.bgPriceSpace, selector);

            int strokeWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1F);
            int pressedStrokeWidth = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2F);

            // 原售价，加删除线
            flipCoin1Binding.payOriginText.getPaint().setStrikeThruText(true);

            // The card outline pairs a 1 dp #f5f5f5 drawable with a 2 dp #ff6fa6 one through
            // createSelectedStateDrawable. The setSelected(isDefault) call in bindData2 chooses
            // between them.
            normal = DrawableUtils.createDrawable(context, Color.parseColor("#ffffff"), Color.parseColor("#f5f5f5"), strokeWidth, radius);
            pressed = DrawableUtils.createDrawable(context, Color.parseColor("#ffffff"), Color.parseColor("#ff6fa6"), pressedStrokeWidth, radius);
            selector = DrawableUtils.createSelectedStateDrawable(normal, pressed);
            StatHelper.setBackground(view, selector);

            // Exactly four icons and four texts are created, which meets bindEvdeLia's length
            // checks.
            imageViews = new ImageView[]{flipCoin1Binding.icon1, flipCoin1Binding.icon2, flipCoin1Binding.icon3, flipCoin1Binding.icon4};
            textViews = new TextView[]{flipCoin1Binding.text1, flipCoin1Binding.text2, flipCoin1Binding.text3, flipCoin1Binding.text4};
        }

        @Override
        public void onClick(View v) {

            // The holder is forwarded only when AppUtils.checkDeviceFlag accepts the view id with
            // 800 and a clickHandler is set.
            if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                if (clickHandler != null) {
                    clickHandler.bindHolder(CoinItemViewHolder.this);
                }
            }
        }

    }


}
