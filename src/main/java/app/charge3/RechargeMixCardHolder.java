/*
 * Binds the newBonus recharge card of a RechargeMixingAreaVo into the mixed pay layout: coin and
 * gift amounts, a default tag, a top-corner carousel and a three-part price panel. setupView must
 * run first, because it creates binding2, the DiscountPriceHelper and the carousel, fixes sizes
 * and applies the day/night palette. bindData then fills text and visibility, hands prices to the
 * helper and shrinks the price text to fit. onVisible starts discount, countdown and exposure
 * binding, setPayEnabled rebinds the card as selected, and execute2 repaints for the current mode.
 */
package app.charge3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter;
import com.tormelin.bookread.text.readfile.ScrollLightView;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ViewMeasureUtils;
import com.tormelin.databinding.LayoutChapterPayMixCardBinding;
import com.tormelin.databinding.LayoutChargeMixItemPriceBinding;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.recharge.DiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;

import app.evdelia.BundleViewHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.NumberFormatUtils;
import app.util.ResourceExtractor;

import active.ActiveDataBinder;

public class RechargeMixCardHolder extends PayEvdeLiaAdapter.BundleHolder implements RechargeDiscountNotifyDialog.RechargeDiscountHost, RollingTextView.ScrollEndListener {
    /**
     * Null until setupView binds the item view; the binding methods return early while it is null.
     */
    public LayoutChapterPayMixCardBinding binding2;
    /**
     * Writes the action, origin and suffix price texts; it is created in setupView from
     * rechargeHandler, so it exists only after that.
     */
    public DiscountPriceHelper cardBinder2;
    public Rect tagPadding2;
    public ChargeTopCornerViewHolder carousel2;
    /**
     * Eight dp in pixels, shared by the card background, the price panel's bottom corners, the
     * default tag, the carousel and the scroll highlight.
     */
    public int cornerRadius;

    public RechargeMixCardHolder(CountdownView.CountdownCallback<CustomCountDowView> countdownListener) {
        super(countdownListener);
    }

    /**
     * 按价格区整体宽度缩放 buyPanel 内三段文字字号，避免价格过长导致溢出：
     *  1) 先按默认字号（8/10/12sp）设置并测量；
     *  2) 若整体宽度超过 150dp，按比例缩小；
     *  3) 缩放下限 0.7。
     */
    public static void adjustPriceTextSize(LayoutChargeMixItemPriceBinding buyPanel) {
        View rootLayout = buyPanel.rootLayout;
        final Context context = rootLayout.getContext();

        float value = 8;
        float sp2px = DeviceUtils2.spToPx(context, value);
        buyPanel.originText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px);

        value = 10;
        sp2px = DeviceUtils2.spToPx(context, value);
        buyPanel.suffixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px);

        value = 12;
        sp2px = DeviceUtils2.spToPx(context, value);
        buyPanel.actionText.setTextSize(sp2px);

        final float MIN_SCALE = 0.7f;
        final float MAX_TOTAL_WIDTH_DP = 150.0f;
        int maxTotalWidth = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, MAX_TOTAL_WIDTH_DP);

        // Measured after the default sizes are set, so the width reflects unscaled text. Example
        // at density 2.0: the limit is 300px. A measured 400px gives a scale of 0.75, so 6, 7.5
        // and 9 sp. A measured 500px gives 0.6, which is raised to the 0.7 floor.
        int totalWidth = ViewMeasureUtils.measureWrapWidth(rootLayout);
        float scale;
        if (totalWidth > maxTotalWidth) {
            scale = maxTotalWidth * 1.0f / totalWidth;
            // The <= also catches a scale of exactly 0.7; totalWidth exceeds the positive limit
            // here, so the division above never divides by zero.
            if (scale <= MIN_SCALE) {
                scale = MIN_SCALE;
            }
        } else {
            scale = 1.0f;
        }

        // When no scaling is needed, the default sizes set above stay in place.
        if (scale < 1.0f) {
            value = 8 * scale;
            sp2px = DeviceUtils2.spToPx(context, value);
            buyPanel.originText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px);

            value = 10 * scale;
            sp2px = DeviceUtils2.spToPx(context, value);
            buyPanel.suffixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2px);

            value = 12 * scale;
            sp2px = DeviceUtils2.spToPx(context, value);
            buyPanel.actionText.setTextSize(sp2px);
        }
    }

    /**
     * 应用主题色：图标、文字颜色、价格区背景、默认标签与卡片背景随日间/夜间切换。
     */
    private void applyThemeColors2() {
        LayoutChapterPayMixCardBinding root = binding2;
        if (root == null) return;
        Context context = getContext3();
        // The mode is read on every call, so rerunning this method, as execute2 does, repaints the
        // card for the current mode.
        boolean dayMode = ReadSettings.getInstance().isDayMode();

        // 1. 充币/赠币图标：日间/夜间切图
        root.iconOnceMoney.setImageResource(dayMode ? R.drawable.icon_chapter_pay_coin : R.drawable.icon_chapter_pay_coin_night);
        root.iconOnceGift.setImageResource(dayMode ? R.drawable.icon_chapter_pay_gift : R.drawable.icon_chapter_pay_gift_night);

        // 2. 充币/赠币文字颜色：日间走 uniform_text_1，夜间白半透明
        int giftColor = dayMode ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#ddffffff");
        root.txtOnceMoney.setTextColor(giftColor);
        root.txtOnceGift.setTextColor(giftColor);

        // 3. 加号分隔图标着色
        Drawable imageDrawable = ResourceExtractor.getTintedDrawable(dayMode ? Color.parseColor("#80333333")
                : Color.parseColor("#60ffffff"), R.drawable.icon_pay_sub_add_1);
        root.dividerGift.setImageDrawable(imageDrawable);

        // 4. subTitle 文字颜色
        int subTitleColor = dayMode ? Color.parseColor("#666666") : Color.parseColor("#60ffffff");
        root.subTitle.setTextColor(subTitleColor);

        // 5. buyPanel 内层价格区，仅下方两角为圆角
        LayoutChargeMixItemPriceBinding buyPanel = root.panelBuy;
        GradientDrawable buyBg = DrawableUtils.createDrawable(context, dayMode ? Color.parseColor("#1acaa1b1") : Color.parseColor("#1aff6fa6"), Color.TRANSPARENT, 0, 0);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left; the four
        // leading zeros keep the top corners square.
        buyBg.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        buyPanel.rootLayout.setBackground(buyBg);
        // 价格与后缀文本同色
        int priceTextColor = dayMode ? Color.parseColor("#795b66") : Color.parseColor("#dd377b");
        buyPanel.actionText.setTextColor(priceTextColor);
        buyPanel.suffixText.setTextColor(priceTextColor);
        buyPanel.originText.setTextColor(dayMode ? Color.parseColor("#c4a6b1") : Color.parseColor("#7d5664"));

        // 默认选中标签背景
        BundleViewHelper.applyStrokeBackground(binding2.stateDefault, cornerRadius, dayMode);

        //主体卡片背景色，日间带 1dp 描边
        GradientDrawable bg = DrawableUtils.createDrawable(
                context, dayMode ? Color.parseColor("#ccffffff") : Color.parseColor("#1affffff"),
                dayMode ? Color.parseColor("#14000000") : Color.TRANSPARENT, dayMode ? DeviceUtils2.dipToPx(1) : 0, cornerRadius
        );
        root.rootLayout.setBackground(bg);
    }

    @Override
    public void bindData(View view, RechargeMixingAreaVo data) {
        // Without a newBonus card nothing is bound, so the views keep whatever an earlier bind
        // left.
        final CardInfo newBonusInfo = data.newBonus;
        if (newBonusInfo == null) return;
        final LayoutChapterPayMixCardBinding binding2 = this.binding2;
        if (binding2 == null) return;

        // 充币 money
        final String moneyText = NumberFormatUtils.valueOrNumber(
                newBonusInfo.atOnceGetMoney,
                newBonusInfo.atOnceGetMoneyStr);
        binding2.txtOnceMoney.setText(moneyText);

        // 赠币（可能为 0/空）
        boolean visibleGiftMoney = true;
        // The gift row hides only when the numeric amount is not positive and its string form is
        // also empty; either one alone keeps it visible.
        if (newBonusInfo.atOnceGetGift <= 0
                && StringUtils.isEmpty(newBonusInfo.atOnceGetGiftStr)) {
            visibleGiftMoney = false;
        }
        binding2.groupOnceGift.setVisibility(visibleGiftMoney ? View.VISIBLE : View.GONE);
        // Reset first so a rebind does not keep the tip from an earlier card; it shows again only
        // for a visible gift with tipNewStyle.
        binding2.iconGiftTip.setVisibility(View.GONE);
        if (visibleGiftMoney) {
            binding2.txtOnceGift.setText(NumberFormatUtils.valueOrNumber(
                    newBonusInfo.atOnceGetGift,
                    newBonusInfo.atOnceGetGiftStr));
            if (newBonusInfo.tipNewStyle) {
                binding2.iconGiftTip.setVisibility(View.VISIBLE);
            }
        }

        binding2.stateDefault.setVisibility(newBonusInfo.isDefault ? View.VISIBLE : View.GONE);

        AsyncViewStubHolder asyncStubHolder = this.carousel2;
        if (asyncStubHolder != null) {
            asyncStubHolder.updateData(newBonusInfo);
        }

        // 绑定价格面板
        refreshCard(newBonusInfo);
        applyThemeColors();
        LayoutChargeMixItemPriceBinding buyPanel = binding2.panelBuy;
        // Runs after refreshCard has written the prices, so the measurement uses the new text
        // rather than stale text.
        adjustPriceTextSize(buyPanel);
    }

    public final void refreshCard(CardInfo cardInfo2) {
        // A plain bind: not selected and not from the user.
        bindCardInfo(cardInfo2, false, false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        RechargeMixingAreaVo data = getData();
        if (data == null) return;
        CardInfo newBonusInfo = data.newBonus;
        if (newBonusInfo == null) return;
        // Both binders get the same newBonus card; the countdown view is null until the carousel
        // exists.
        ActiveDataBinder.bindDiscount(newBonusInfo, rechargeHandler, this);
        ActiveDataBinder.bindCountdown(data.newBonus, carousel2 == null ? null : carousel2.getCountdownView());
        AsyncViewStubHolder asyncStubHolder = this.carousel2;
        if (asyncStubHolder != null) {
            asyncStubHolder.expose();
        }
    }

    /**
     * 绑定充值套餐 CardInfo，价格三段文本交由 {@link DiscountPriceHelper#bindCardInfo} 处理。
     */
    public final void bindCardInfo(CardInfo data, boolean selected, boolean fromUser) {
        if (data == null) return;
        LayoutChapterPayMixCardBinding b2 = this.binding2;
        if (b2 == null) return;
        // Passes this holder as the discount host; the selected and fromUser flags are passed
        // through unchanged.
        this.cardBinder2.bindCard(data, selected, fromUser, this);
    }

    public final void applyThemeColors() {
        RechargeMixingAreaVo data = getData();
        final CardInfo cardInfo = data.newBonus;
        if (cardInfo == null) return;
        final LayoutChapterPayMixCardBinding binding2 = this.binding2;
        if (binding2 == null) return;
        boolean dayMode = ReadSettings.getInstance().isDayMode();
        BundleViewHelper.bindGiftView(this.data.newBonus, binding2.subTitle, tagPadding2, dayMode);
    }

    @Override
    public boolean isPayProcessing() {
        RechargeMixingAreaVo data = getData();
        if (data == null || data.newBonus == null) return false;
        // Reports the card's isDefault flag, or false when the data or the card is missing.
        return data.newBonus.isDefault;
    }

    @Override
    public void setPayEnabled(boolean fromUser) {
        RechargeMixingAreaVo data = getData();
        CardInfo cardInfo = data == null ? null : data.newBonus;
        if (cardInfo == null) return;

        // Clears the card's limit pop before rebinding it as selected.
        cardInfo.clearLimitPop();

        bindCardInfo(cardInfo, true, fromUser);
    }

    @Override
    public void setupView(@NonNull View itemView) {
        itemView.setOnClickListener(this);
        // An existing handler is kept; otherwise it is looked up from the activity hosting
        // getView(). It must be set before the price helper and the carousel below use it.
        if (rechargeHandler == null) {
            rechargeHandler = RechargeDiscountHelper.fromActivity(
                    ActivityUtils.getActivity(getView())
            );
        }

        binding2 = LayoutChapterPayMixCardBinding.bind(itemView);
        cardBinder2 = new DiscountPriceHelper(rechargeHandler, null, binding2.panelBuy.actionText, binding2.panelBuy.originText, binding2.panelBuy.suffixText);

        // Passed to BundleViewHelper.bindGiftView with the subtitle, with right set to 9dp and
        // bottom set to 7dp.
        tagPadding2 = new Rect(0, 0, DeviceUtils2.dipToPx(9), DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 7));

        itemView.getContext();
        cornerRadius = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 8);
        // 原价加删除线
        binding2.panelBuy.originText.getPaint().setStrikeThruText(true);

        // Receives the same cornerRadius, so that value must be computed on the line above first.
        ChargeTopCornerViewHolder carousel2 = new ChargeTopCornerViewHolder(this.binding2.topGroup, rechargeHandler.getScrollPercentPolicy(), countdownListener, cornerRadius);
        this.carousel2 = carousel2;

        // 滚动结束回调
        binding2.panelBuy.actionText.setScrollEndCallBack(this);

        // panelBuy 内层高度 24dp
        binding2.panelBuy.rootLayout.getLayoutParams().height = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 24);

        // 应用主题色
        this.applyThemeColors2();

        //充币图标
        ViewGroup.LayoutParams lps = binding2.iconOnceMoney.getLayoutParams();
        lps.width = lps.height = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 12);

        //礼物图标
        lps = binding2.iconOnceGift.getLayoutParams();
        lps.width = lps.height = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 12);

        //分割图标
        lps = binding2.dividerGift.getLayoutParams();
        lps.width = lps.height = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 7);

        // 文字字号
        binding2.txtOnceMoney.setTextSize(ResourceExtractor.getDimension2(R.dimen.text_size_14));
        binding2.txtOnceGift.setTextSize(ResourceExtractor.getScaledDimension(R.dimen.text_size_14));
        binding2.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(R.dimen.text_size_9));

        binding2.panelBuy.actionText.setTextSize(ResourceExtractor.getScaledDimension(R.dimen.text_size_12));
        binding2.panelBuy.originText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(R.dimen.text_size_8));
    }

    @Override
    public View findTargetView(LimitTimePopVo vo) {
        if (binding2 == null) return null;
        RechargeMixingAreaVo data = getData();
        CardInfo cardInfo = data == null ? null : data.newBonus;
        if (cardInfo == null) return null;
        // An identity comparison: only the exact LimitTimePopVo instance attached to this card
        // selects the price text as the target.
        if (cardInfo.getLimitPop() != vo) return null;
        return binding2.panelBuy.actionText;
    }

    @Override
    public void onScrollEnd() {
        // Shows a ScrollLightView in the content view, using the card's corner radius, once the
        // rolling price text reports the end of its scroll.
        ScrollLightView.showInGroup(
                (ViewGroup) getContentView(),
                Color.parseColor("#FFC1DD"),
                cornerRadius
        ).updateData(1);
    }

    @Override
    public void execute2() {
        // Refreshes the carousel, then reapplies both colour passes so the card follows the
        // current mode.
        AsyncViewStubHolder asyncStubHolder = this.carousel2;
        if (asyncStubHolder != null) {
            asyncStubHolder.refreshResumed();
        }
        applyThemeColors2();
        applyThemeColors();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onLaunch() {
    }

    @Override
    public void onPayResult2(PayManager.PayResult result) {
        // Every pay result is forwarded to onSuccess, whose body here is empty.
        onSuccess();
    }

    public RechargeMixCardHolder(CountdownView.CountdownListener countdownListener, int i) {
        super(countdownListener);
    }
}
