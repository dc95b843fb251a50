/*
 * Binds one purchasable coin-bundle card into a lazily inflated view and keeps its countdown,
 * exposure tracking and click target in step with the bound data. setupView runs once per inflated
 * view: it creates the view binding, applies the fixed decorations, gathers the recolorable text
 * views into priceViews, and attaches the countdown callback and the click listener. bindData2
 * then runs for each CardStatus. It reads the CardInfo, asks the BundleViewHelper style for
 * colors, drawables and icons keyed by cardValidityType, and shows or hides the total, one-time,
 * monthly and price sections. Countdown events pass through this holder to an optional outside
 * listener.
 */
package app.evdelia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.ItemEvdeLia590OnceGiftBinding;
import com.tormelin.databinding.ItemDailyEvdeLia590Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.widgets.CustomCountDowView;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.text2.StringUtils;
import app.billing.ItemIdResolver;

import analytics.EventTracker;
import analytics.TrackingConstants;

import stat.StatHelper;
import active.ActiveDataBinder;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;

/**
 * CoinBundle卡片ViewHolder
 * 使用ViewBinding实现
 */
public class EvdeLiaHolder extends AsyncViewStubHolder<CardStatus> implements CountdownView.CountdownCallback<CustomCountDowView> {

    /**
     * Stays null until setupView runs, so bindData2, applyCardStyle and the visibility helpers do
     * nothing before the view is inflated.
     */
    public ItemDailyEvdeLia590Binding binding;

    /**
     * Read only inside setupView, so it must be set before the view is inflated; setting it later
     * does not reattach it to descBg.
     */
    public View.OnClickListener clickListener;

    /**
     * Supplies every per-type color, drawable and icon. bindData2 skips a bind while it is null,
     * but getButtonDrawable and getCornerDrawable call it without a null check.
     */
    public BundleViewHelper style;
    /**
     * Optional receiver for countdown events; onTick and onEnd pass them on only when it is
     * non-null.
     */
    public CountdownView.CountdownCallback<CustomCountDowView> countdownListener;

    public void setStyle(BundleViewHelper style) {
        this.style = style;
    }

    /**
     * Filled in setupView together with binding, so the binding null check in applyCardStyle also
     * keeps this array from being null when it is iterated.
     */
    public TextView[] priceViews;

    /**
     * Leaves style null; setStyle must be called before the first bind, or bindData2 returns
     * without drawing anything.
     */
    public EvdeLiaHolder(AsyncViewStub viewStub) {
        this(viewStub, null);
    }

    public EvdeLiaHolder(AsyncViewStub viewStub, BundleViewHelper style) {
        super(viewStub);
        this.style = style;
        enableKeepAlive();
    }

    @Override
    public void bindData2(View view, CardStatus data) {
        CardInfo cardInfo = data.cardInfo;
        // All three are needed: the card supplies the content, style supplies the look, and
        // binding only exists after setupView.
        if (cardInfo == null || this.style == null || this.binding == null) {
            return;
        }
        boolean standardStyle = style.isStandard();
        // 倒计时
        ActiveDataBinder.bindCountdown(standardStyle ? cardInfo : null, binding.countDown);
        // 标准样式才有Tip
        if (standardStyle) {
            // 有倒计时, 不显示附加Tip
            boolean countDownVisible = binding.countDown.getVisibility() == View.VISIBLE;
            // The corner-mark tip and the countdown share the same space. The tip shows only when
            // cornerMark is non-empty and no countdown is visible; otherwise it is hidden.
            if (!TextUtils.isEmpty(cardInfo.cornerMark) && !countDownVisible) {
                binding.customTip.setVisibility(View.VISIBLE);
                binding.customTip.setText(cardInfo.cornerMark);
            } else {
                binding.customTip.setVisibility(View.GONE);
            }
        } else {
            binding.customTip.setVisibility(View.GONE);
        }

        // Stores the card on the click target under style_click_wrap_data, so the shared click
        // listener can tell which card was tapped.
        binding.descBg.setTag(R.id.style_click_wrap_data, cardInfo);

        applyCardStyle(cardInfo);

        // A buyStatus of 2 switches the card to renewal mode: the renewal title replaces the total
        // block.
        boolean renewFlag = cardInfo.buyStatus == 2;
        binding.textRenew.setVisibility(renewFlag ? View.VISIBLE : View.GONE);
        if (renewFlag) {
            binding.textRenew.setText(cardInfo.renewalTitle);
        }
        binding.monthFlag.setText(FormatUtils.format(
                ResourceExtractor.getString(R.string.bonus_card_plus_days_checkin),
                cardInfo.canSignDays));
        // Resets all total views to a common visibility before the rules below narrow them. This
        // matters because a recycled view may still have totalOrigin hidden from an earlier card.
        setTotalVisible(!renewFlag);
        if (!renewFlag) {
            // String.valueOf turns a null field into the text "null", and it does the same on both
            // sides of the comparison below.
            binding.totalNum.setText(String.valueOf(cardInfo.totalStr));
            boolean freeCardFlag = !TextUtils.isEmpty(cardInfo.totalFreeCardStr);
            setTotalFreeVisible(freeCardFlag);
            if (freeCardFlag) {
                binding.totalOrigin.setVisibility(View.GONE);
                binding.freeCardTopTv.setText(cardInfo.totalFreeCardStr);
            } else {
                binding.totalOrigin.setText(String.valueOf(cardInfo.totalOrginStr));
                // Hides the struck-through original total when it matches the current total,
                // ignoring case. For example, "1200" against "1200" hides it, while "1500" against
                // "1200" leaves it showing.
                if (String.valueOf(cardInfo.totalOrginStr).equalsIgnoreCase(String.valueOf(cardInfo.totalStr))) {
                    binding.totalOrigin.setVisibility(View.GONE);
                }
            }
        }
        // The percent badge needs both a non-empty extPercent and the style enabling it for this
        // card's validity type.
        if (!StringUtils.isEmpty(cardInfo.extPercent) && style.isEnabledForIndex(cardInfo.cardValidityType)) {
            binding.percent.setText(cardInfo.extPercent);
            binding.percent.setVisibility(View.VISIBLE);
        } else {
            binding.percent.setVisibility(View.GONE);
        }

        //region 单次补贴
        boolean atOnceGetMoney = cardInfo.atOnceGetMoney > 0;
        boolean atOnceGetGift = cardInfo.atOnceGetGift > 0;
        boolean atOnceGetFreeCard = cardInfo.atOnceGetFreeCard > 0;


        // The gift and free-card parts of the one-time reward are only configured inside this
        // branch, so they are bound only when atOnceGetMoney is above zero.
        binding.groupOnce.setVisibility(atOnceGetMoney ? View.VISIBLE : View.GONE);
        if (atOnceGetMoney) {
            binding.onceCoin.setText(String.valueOf(cardInfo.atOnceGetMoneyStr));
            binding.groupOnceGiftTop.getRoot().setVisibility(View.GONE);
            binding.groupOnceGiftBottom.getRoot().setVisibility(View.GONE);
            if (atOnceGetGift) {
                // With a one-time free card the gift goes in the top slot; without one it goes in
                // the bottom slot. Both slots are hidden first, so at most one is shown.
                ItemEvdeLia590OnceGiftBinding active = atOnceGetFreeCard ? binding.groupOnceGiftTop : binding.groupOnceGiftBottom;
                active.getRoot().setVisibility(View.VISIBLE);
                bindOnceGift(active, cardInfo);
            }
            binding.freeCard.getRoot().setVisibility(atOnceGetFreeCard ? View.VISIBLE : View.GONE);
            if (atOnceGetFreeCard) {
                binding.freeCard.freeCardNumTv.setText(String.valueOf(cardInfo.atOnceGetFreeCard));
            }
        }
        //endregion

        //region 月补贴
        binding.groupOnceSecond.setVisibility((atOnceGetGift || atOnceGetFreeCard) ? View.VISIBLE : View.GONE);

        boolean monthActGift = cardInfo.finalMonthGetGift > 0;
        boolean monthFreeCard = cardInfo.finalMonthGetFreeCard > 0;

        boolean showMonthSub = monthActGift || monthFreeCard;
        binding.groupMonth.setVisibility(showMonthSub ? View.VISIBLE : View.GONE);
        if (showMonthSub) {
            binding.monthActGift.setVisibility(monthActGift ? View.VISIBLE : View.GONE);
            binding.monthGiftIcon.setVisibility(monthActGift ? View.VISIBLE : View.GONE);
            if (monthActGift) {
                binding.monthActGift.setText(String.valueOf(cardInfo.finalMonthGetGiftStr));
            }
            // Shows the struck-through original monthly gift only when it differs from the current
            // value and is non-zero. For example, a gift of 30 with an original of 40 shows it,
            // while an original of 0 hides it.
            boolean hasOldMonthGift = monthActGift && (cardInfo.finalMonthGetGift != cardInfo.finalMonthGetGiftOrgin)
                    && (cardInfo.finalMonthGetGiftOrgin != 0);
            binding.monthActOldGift.setVisibility(hasOldMonthGift ? View.VISIBLE : View.GONE);
            binding.freeCardMonthGroup.setVisibility(monthFreeCard ? View.VISIBLE : View.GONE);
            if (monthFreeCard) {
                binding.freeCardMonthNumTv.setText(String.valueOf(cardInfo.finalMonthGetFreeCard));
            }
            if (hasOldMonthGift) {
                binding.monthActOldGift.setText(cardInfo.finalMonthGetGiftOrginStr);
            }
        }
        //endregion

        boolean showExtra = cardInfo.extCardRewards != null && !cardInfo.extCardRewards.isEmpty();
        // Only the visibility of the extra rewards group is set here; the reward list itself is
        // not bound in this method.
        binding.extraGroup.setVisibility(showExtra ? View.VISIBLE : View.GONE);

        // region 底部描述
        binding.priceOrigin.setVisibility(View.GONE);
        String itemDesc = cardInfo.title;
        Context context = getContext3();
        // A bought card shows a fixed open-package text in place of a price, and the original
        // price stays hidden.
        if (cardInfo.hasBuy()) {
            binding.price.setText(ResourceExtractor.getString(R.string.package_open_info));
        } else {
            int priceColor = this.style.getTextColor(cardInfo.cardValidityType);
            // Builds the localized price text using the charge item id resolved from itemId and
            // allItemIdList. The result replaces itemDesc, which is then styled and compared with
            // originalTitle.
            itemDesc = LocalPriceHelper.INSTANCE.
                    getPriceText(itemDesc,
                            ItemIdResolver.INSTANCE.findChargeItemId(cardInfo.itemId, cardInfo.allItemIdList),
                            0,
                            cardInfo.priceTitleFloat,
                            cardInfo.getActualPriceYuan(), true
                    );
            // Draws the digits inside the price text in the card's text color, at the unscaled 17
            // text-size dimension.
            binding.price.setText(TextViewHelper.styleNumbers(context,
                    itemDesc,
                    priceColor,
                    ResourceExtractor.getUnscaledDimension(R.dimen.text_size_17),
                    false,
                    true));
            // 显示原价
            if (!StringUtils.isEmpty(cardInfo.originalTitle) && !cardInfo.originalTitle.equals(itemDesc)) {
                binding.priceOrigin.setVisibility(View.VISIBLE);
                itemDesc = LocalPriceHelper.INSTANCE.
                        getPriceText(cardInfo.originalTitle,
                                ItemIdResolver.INSTANCE.findChargeItemId(cardInfo.itemId, cardInfo.allItemIdList),
                                0,
                                cardInfo.originalTitleFloat,
                                cardInfo.getActualPriceYuan()
                        );
                binding.priceOrigin.setText(itemDesc);
                // The original price uses the same color as the current price at half opacity.
                binding.priceOrigin.setTextColor(ColorUtils.withAlpha(priceColor, 0.5f));
            }
        }
    }

    /**
     * Cached background for the description button. There is no null check on style here, unlike
     * getDefaultBackground.
     */
    public Drawable getButtonDrawable(int type){
        return style.getCachedBgDrawable(type);
    }


    /**
     * Shared by the one-time and monthly reward backgrounds in applyCardStyle.
     */
    public Drawable getCornerDrawable(int type) {
        return style.getBgDrawable(type);
    }

    /**
     * Called from setupView, which may run before a style is set; it returns null in that case,
     * which clears the percent badge background.
     */
    public Drawable getDefaultBackground(Context context) {
        if (style == null) {
            return null;
        }

        return style.createTopPercentDrawable(context);
    }

    @Override
    public void setupView(@NonNull View view) {
        Context context = view.getContext();
        ItemDailyEvdeLia590Binding binding = ItemDailyEvdeLia590Binding.bind(view);
        this.binding = binding;
        // The original price is always shown struck through; its text is filled in later by
        // bindData2.
        binding.priceOrigin.getPaint().setStrikeThruText(true);


        //region 左上角百分比标签
        binding.percent.setBackground(getDefaultBackground(context));
        //endregion

        binding.countDown.setTimeBgWidth(AppUtils.dpToPxPlain(15f));
        // These two radii are used for both the countdown and tip backgrounds. Each array holds
        // four x/y pairs that alternate 6dp and 1dp, so diagonally opposite corners share a
        // radius.
        int radius565 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6);
        int radiusAll = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1);
        binding.countDown.setBackground(DrawableUtils.createCornerRadiiDrawable(context,
                Color.parseColor("#fcdaaa"),
                0, 0,
                new float[]{radius565, radius565,
                        radiusAll, radiusAll,
                        radius565, radius565,
                        radiusAll, radiusAll}));

        // The strike-through is added to the existing paint flags with OR, so the view's other
        // flags are kept.
        binding.groupOnceGiftTop.actOldGift.setPaintFlags(binding.groupOnceGiftTop.actOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.groupOnceGiftTop.actOldGift.setAlpha(0.8f);
        binding.groupOnceGiftBottom.actOldGift.setPaintFlags(binding.groupOnceGiftBottom.actOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.groupOnceGiftBottom.actOldGift.setAlpha(0.8f);
        binding.monthActOldGift.setPaintFlags(binding.monthActOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.monthActOldGift.setAlpha(0.8f);
        binding.totalOrigin.setPaintFlags(binding.monthActOldGift.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.totalOrigin.setAlpha(0.6f);
        binding.customTip.setBackground(DrawableUtils.createCornerRadiiDrawable(context,
                Color.parseColor("#f6d4a3"),
                0, 0,
                new float[]{radius565, radius565,
                        radiusAll, radiusAll,
                        radius565, radius565,
                        radiusAll, radiusAll}));

        // Every view listed here is recolored with the style's per-type text color in
        // applyCardStyle. A view added to the layout that should follow the card color has to be
        // listed here.
        this.priceViews = new TextView[]{
                binding.onceCoin,
                binding.groupOnceGiftTop.actGift,
                binding.groupOnceGiftTop.actOldGift,
                binding.groupOnceGiftBottom.actGift,
                binding.groupOnceGiftBottom.actOldGift,
                binding.monthActGift,
                binding.monthActOldGift,
                binding.descTv,
                binding.freeCard.freeCardLabel,
                binding.freeCard.freeCardNumTv,
                binding.freeCardMonthNumTv,
                binding.freeCardMonthLabel,
                binding.onceFlag,
                binding.monthFlag,
        };

        // This holder is the countdown's only callback. It passes ticks and the end event on to
        // countdownListener.
        binding.countDown.setOnCountdownListener(1000, this);
        binding.descBg.setOnClickListener(this.clickListener);
    }


    /**
     * Null arguments are ignored. The gift amount is always written, and the struck-through
     * original appears only with no one-time free card, a positive original, and an original that
     * differs from the current gift. For example, gift 50, original 80 and no free card shows the
     * original "80" text.
     */
    public final void bindOnceGift(ItemEvdeLia590OnceGiftBinding giftBinding, CardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        if (giftBinding == null) {
            return;
        }

        giftBinding.actGift.setText(String.valueOf(cardInfo.atOnceGetGiftStr));
        boolean showOldGift = cardInfo.atOnceGetFreeCard <= 0 && cardInfo.atOnceGetGiftOrgin > 0 && cardInfo.atOnceGetGift != cardInfo.atOnceGetGiftOrgin;
        giftBinding.actOldGift.setVisibility(showOldGift ? View.VISIBLE : View.GONE);
        if (showOldGift) {
            giftBinding.actOldGift.setText(cardInfo.atOnceGetGiftOrginStr);
        }
    }


    /**
     * Each color, drawable and icon below is chosen by cardValidityType. A purchased card instead
     * uses style slot 0 for its bottom background and price color.
     */
    public final void applyCardStyle(CardInfo cardInfo) {
        if (binding == null) {
            return;
        }
        int type = cardInfo.cardValidityType;
        Drawable topBg = this.style.getCachedDarkDrawable(type);
        binding.topBg.setBackground(topBg);
        binding.topBg.setVisibility(View.VISIBLE);
        binding.bgHighLight.setBackgroundResource(style.getBgResId(type));
        Drawable bottomCards = getCornerDrawable(type);
        binding.onceBg.setBackground(bottomCards);
        binding.monthBg.setBackground(bottomCards);

        binding.descBg.setBackground(getButtonDrawable(type));

        for (TextView view : priceViews) {
            view.setTextColor(style.getTextColor(type));
        }

        // tag color
        int textColor = style.getBgColor(type);
        binding.totalNum.setTextColor(textColor);
        binding.textRenew.setTextColor(textColor);
        binding.totalText.setTextColor(textColor);
        binding.freeCardTopTv.setTextColor(textColor);
        binding.freeCardTopAdd.setTextColor(textColor);
        binding.totalOrigin.setTextColor(textColor);

        // The once and month flags and their rounded backgrounds appear only for types the style
        // enables.
        boolean hasFlag = style.isEnabledFor(type);
        binding.monthFlag.setVisibility(hasFlag ? View.VISIBLE : View.GONE);
        binding.onceFlag.setVisibility(hasFlag ? View.VISIBLE : View.GONE);
        if (hasFlag) {
            StatHelper.applyDrawable(binding.monthFlag, style.getCachedRoundedDrawable(type));
            StatHelper.applyDrawable(binding.onceFlag, style.getCachedRoundedAltDrawable(type));
        }


        Drawable priceBottom = style.getCachedBottomDrawable(type);
        Drawable priceBottomOpen = style.getCachedBottomDrawable(0);

        // Purchase state overrides the per-type look for the price area only; the rest of the card
        // keeps its type colors.
        boolean hasBuy = cardInfo.hasBuy();
        binding.bottomPriceAndBg.setBackground(hasBuy ? priceBottomOpen : priceBottom);

        int priceColor = hasBuy ? style.getTextColor(0) :
                style.getTextColor(type);
        binding.price.setTextColor(priceColor);


        // Icons are set on every bind, including for hidden sections, so a recycled view never
        // keeps another type's icons.
        int saveIconRes = style.getCoinIconRes(type);
        int actIconRes = style.getGiftIconRes(type);
        int descIconRes = style.getBoxIconRes(type);
        int freeCardRes = style.getFreeCardIconRes(type);

        binding.onceCoinImg.setImageResource(saveIconRes);
        binding.groupOnceGiftTop.giftImg.setImageResource(actIconRes);
        binding.groupOnceGiftBottom.giftImg.setImageResource(actIconRes);
        binding.monthGiftIcon.setImageResource(actIconRes);
        binding.descImg.setImageResource(descIconRes);
        binding.freeCardMonthImg.setImageResource(freeCardRes);
        binding.freeCard.freeCardImg.setImageResource(freeCardRes);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The end event is forwarded only while ActiveDataBinder still treats the card as active. A
     * missing card is passed as null.
     */
    @Override
    public void onEnd(CustomCountDowView countDowView) {
        CardStatus cardStatus = getData();

        boolean able = !ActiveDataBinder.isFinished(cardStatus == null ? null : cardStatus.cardInfo);
        if (able) {
            // The field is copied to a local so that the null check and the call use the same
            // reference.
            CountdownView.CountdownCallback<CustomCountDowView> curry = countdownListener;
            if (curry != null) {
                curry.onEnd(countDowView);
            }
        }
    }

    @Override
    public void onTick(CustomCountDowView countDowView, long time) {
        // Ticks are passed on even after the card counts as finished; only onEnd checks
        // ActiveDataBinder.
        CountdownView.CountdownCallback<CustomCountDowView> curry = countdownListener;
        if (curry != null) {
            curry.onTick(countDowView, time);
        }
    }

    /**
     * Each time the card becomes visible, the countdown is refreshed from the card's active data
     * before anything else happens. This matters because the exposure event reads the remaining
     * seconds from that countdown.
     */
    @Override
    public void onVisible() {
        if (binding == null) {
            return;
        }
        CardStatus cardStatus = getData();
        if (cardStatus != null && cardStatus.cardInfo != null) {
            // Refreshing first means getRemainingSeconds below reports the current value and not
            // one left over from the last bind.
            ActiveDataBinder.refreshCountdown(cardStatus.cardInfo.getActiveData(), binding.countDown);
            // 曝光
            EventTracker.trackRechargeIfVisible(getHostView(),
                    null,
                    binding.countDown.getRemainingSeconds(),
                    cardStatus.cardInfo.rechargeSensorsData,
                    TrackingConstants.PositionItem.PositionCodes.coinWelfareCode,
                    true);
        }
    }

    public void setCountdownListener(CountdownView.CountdownCallback<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }


    /**
     * Affects only the free-card part of the total. bindData2 calls it after setTotalVisible so
     * that it overrides the visibility the two share.
     */
    public final void setTotalFreeVisible(boolean visible) {
        if (this.binding == null) {
            return;
        }
        int flag = visible ? View.VISIBLE : View.GONE;
        binding.freeCardTopAdd.setVisibility(flag);
        binding.freeCardTopTv.setVisibility(flag);
    }

    /**
     * Controls the whole total block, including the free-card views that setTotalFreeVisible also
     * sets.
     */
    public final void setTotalVisible(boolean visible) {
        if (this.binding == null) {
            return;
        }
        int flag = visible ? View.VISIBLE : View.GONE;
        binding.freeCardTopAdd.setVisibility(flag);
        binding.freeCardTopTv.setVisibility(flag);
        binding.totalNum.setVisibility(flag);
        binding.totalOrigin.setVisibility(flag);
        binding.totalText.setVisibility(flag);
    }

}
