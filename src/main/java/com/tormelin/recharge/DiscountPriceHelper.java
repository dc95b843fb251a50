/*
 * Binds a recharge item's original and sale prices to a title view, a subtitle view and a
 * RollingTextView, with an optional separate view for the text in front of the number.
 * bindDiscount sends each non-null part of a RechargeItem (card, store svip, charge item) to its
 * own binder. On a first bind, each binder wraps the data in a PriceSource and passes it to
 * applySource; on a rebind it only calls refreshPriceAnimation. When a discount should animate,
 * applySource gives priceView the original price as its first text and the sale price as its
 * second, and enqueues the host with the shared RechargeDiscountHelper. refreshPriceAnimation
 * starts or resumes the roll once priceView is visible on screen.
 */
package com.tormelin.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.PayPriceTexts;
import com.tormelin.widgets.RollingTextView;

import app.evdelia.BundleViewHelper;
import tracking.ClickTrackUtils;
import app.util.SpanUtils;

import app.text2.StringUtils;

/**
 * Binds the original and discounted prices of recharge items to their views.
 */
public class DiscountPriceHelper {
    public static final String TAG = "ChargeDiscountPriceHelper";

    /**
     * When present, setPriceText puts the first piece returned by SpanUtils.splitAroundNumber here
     * and sends the remaining two pieces to priceView; when null, priceView gets the full price
     * strings.
     */
    @Nullable
    public final TextView mainPriceView;
    @NonNull
    public final RollingTextView priceView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    public final RechargeDiscountHelper rechargeManager;
    /**
     * When true and the source has a subtitle, applySource writes the subtitle directly after the
     * original price in titleView, in addition to showing it in subtitleView.
     */
    public boolean useFormattedTitle = false;

    public DiscountPriceHelper(
            RechargeDiscountHelper rechargeManager,
            @Nullable TextView mainPriceView,
            @NonNull RollingTextView priceView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView
    ) {
        this.rechargeManager = rechargeManager;
        this.mainPriceView = mainPriceView;
        this.priceView = priceView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public void setUseFormattedTitle(boolean enabled) {
        useFormattedTitle = enabled;
    }

    /**
     * A null item is ignored. Each non-null part is bound in turn into the same views, so if
     * several are present, the later one's texts replace the earlier ones. With rebind,
     * refreshPriceAnimation runs once per present part.
     */
    public void bindDiscount(
            RechargeItem item,
            boolean rebind,
            boolean shouldShowExposure,
            RechargeDiscountNotifyDialog.RechargeDiscountHost host
    ) {
        if (item == null) {
            return;
        }

        CardInfo cardInfo = item.getCardInfo();
        if (cardInfo != null) {
            bindCard(cardInfo, rebind, shouldShowExposure, host);
        }

        StoreSvipDto vipItem = item.getVipItem();
        if (vipItem != null) {
            bindStoreSvip(vipItem, rebind, shouldShowExposure, host);
        }

        ChargeItem_3707 chargeItem = item.getChargeItem();
        if (chargeItem != null) {
            bindChargeItem(chargeItem, rebind, shouldShowExposure, host);
        }
    }

    public void bindChargeItem(
            ChargeItem_3707 item,
            boolean rebind,
            boolean shouldShowExposure,
            RechargeDiscountNotifyDialog.RechargeDiscountHost host
    ) {
        // Charge items never request the delayed animation, so applySource always shows their sale
        // price directly, with no second text.
        if (rebind) {
            refreshPriceAnimation(shouldShowExposure);
        } else {
            applySource(new ChargeItemPriceSource(item), false, host);
        }
    }

    public void bindCard(
            CardInfo item,
            boolean rebind,
            boolean shouldShowExposure,
            RechargeDiscountNotifyDialog.RechargeDiscountHost host
    ) {
        if (rebind) {
            refreshPriceAnimation(shouldShowExposure);
        } else {
            // hasDiscount decides whether the price view starts at the original price and whether
            // the host joins the discount sequence.
            boolean shouldDelay = rechargeManager.hasDiscount(item);
            applySource(new CardPriceSource(item), shouldDelay, host);
        }
    }

    public void bindStoreSvip(
            StoreSvipDto item,
            boolean rebind,
            boolean shouldShowExposure,
            RechargeDiscountNotifyDialog.RechargeDiscountHost host
    ) {
        if (rebind) {
            refreshPriceAnimation(shouldShowExposure);
        } else {
            boolean shouldDelay = rechargeManager.hasDiscount(item);
            applySource(new StoreSvipPriceSource(item), shouldDelay, host);
        }
    }

    /**
     * When shouldShowExposure is false, isFront stays false. resumeRolling(false) is still called,
     * but a fresh roll is never started and the helper is not marked shown. When the view is on
     * screen and resumeRolling returns false, startRolling begins the roll from the start.
     */
    public final void refreshPriceAnimation(boolean shouldShowExposure) {
        boolean isFront = false;

        if (shouldShowExposure) {
            isFront = ClickTrackUtils.isVisibleOnScreen(priceView);
        }

        if (!priceView.resumeRolling(isFront)) {
            if (isFront) {
                priceView.startRolling();
            }
        }

        if (isFront) {
            // Marked as seen
            rechargeManager.markShown();
        }
    }

    /**
     * Example: original "¥30", subtitle "/mo", sale "¥18", animating true, formatted title on. The
     * title shows "¥30/mo" and subtitleView shows "/mo". setPriceText("¥30", "¥18") runs and the
     * host is enqueued. If the original is empty, the title is hidden and no animation is queued
     * whatever the flag: setPriceText("¥18", null).
     */
    public void applySource(
            PriceSource source,
            boolean isDiscountPriceAnimating,
            RechargeDiscountNotifyDialog.RechargeDiscountHost host
    ) {
        String begin = source.getOriginalPrice();

        String itemSubTitle = source.getSubtitle();
        boolean showSub = !StringUtils.isEmpty(itemSubTitle);

        boolean hasOrigin = !StringUtils.isEmpty(begin);
        // Animation needs an original price to start from, so an empty original disables it.
        boolean titleAnimation = hasOrigin && isDiscountPriceAnimating;

        titleView.setVisibility(hasOrigin ? View.VISIBLE : View.GONE);
        if (hasOrigin) {
            String title = (!useFormattedTitle || !showSub) ? begin : String.format("%s%s", begin, itemSubTitle);
            titleView.setText(title);
        }

        String end = source.getPrice();
        String end1 = null;

        // The views start on the original price, and the sale price becomes the second text.
        if (titleAnimation) {
            // Animated appearance
            end1 = end;
            end = begin;

            // Join the discount animation sequence
            rechargeManager.enqueue(host);
        }

        subtitleView.setVisibility(showSub ? View.VISIBLE : View.GONE);
        if (showSub) {
            subtitleView.setText(itemSubTitle);
        }

        setPriceText(end, end1);
    }

    /**
     * publicPrice2 may be null; then priceView gets null as its second text. When mainPriceView
     * exists, the second price's leading piece is not shown anywhere.
     */
    public final void setPriceText(String publicPrice, String publicPrice2) {
        if (mainPriceView != null) {
            String[] fraction1 = SpanUtils.splitAroundNumber(publicPrice, true);
            String[] fraction2 = (publicPrice2 == null) ? null : SpanUtils.splitAroundNumber(publicPrice2, true);

            mainPriceView.setText(fraction1[0]);
            priceView.setText(
                    fraction1[1] + fraction1[2],
                    fraction2 == null ? null : fraction2[1] + fraction2[2]
            );
        } else {
            priceView.setText(publicPrice, publicPrice2);
        }
    }

    /**
     * Adapts each item type to the three strings applySource reads. An empty subtitle or original
     * price hides the matching view.
     */
    public interface PriceSource {
        String getSubtitle();

        String getOriginalPrice();

        String getPrice();
    }

    public static class CardPriceSource implements PriceSource {
        public final CardInfo card;

        public CardPriceSource(CardInfo card) {
            this.card = card;
        }

        @Override
        public String getSubtitle() {
            return BundleViewHelper.getCardValidityText(card);
        }

        @Override
        public String getOriginalPrice() {
            // A card without originalTitle, or with an actual price of 0, yields no original
            // price, so it never shows a title or animates.
            if (StringUtils.isEmpty(card.originalTitle) || card.getActualPriceYuan() == 0f) {
                return "";
            }
            return PayPriceTexts.cardPriceText(card, 0);
        }

        @Override
        public String getPrice() {
            return PayPriceTexts.cardPriceWithDefault(card, 0);
        }
    }

    public static class ChargeItemPriceSource implements PriceSource {
        public final ChargeItem_3707 item;

        public ChargeItemPriceSource(ChargeItem_3707 item) {
            this.item = item;
        }

        @Override
        public String getSubtitle() {
            // Charge items have no subtitle, so subtitleView is always hidden for them.
            return "";
        }

        @Override
        public String getOriginalPrice() {
            return PayPriceTexts.chargeItemPriceText(item);
        }

        @Override
        public String getPrice() {
            return PayPriceTexts.chargeItemPriceWithDefault(item);
        }
    }

    public static class StoreSvipPriceSource implements PriceSource {
        public final StoreSvipDto dto;

        public StoreSvipPriceSource(StoreSvipDto dto) {
            this.dto = dto;
        }

        @Override
        public String getSubtitle() {
            // Validity text appears only when btnText is a price; otherwise getPrice returns
            // btnText itself as the price text.
            return dto.btnTextIsPrice ? BundleViewHelper.getSvipValidityText(dto) : "";
        }

        @Override
        public String getOriginalPrice() {
            if (StringUtils.isEmpty(dto.originalTitle)) {
                return "";
            }
            return PayPriceTexts.svipPriceText(dto);
        }

        @Override
        public String getPrice() {
            String price = dto.btnText;
            return dto.btnTextIsPrice ? PayPriceTexts.svipPriceWithDefault(dto, 0) : price;
        }
    }
}
