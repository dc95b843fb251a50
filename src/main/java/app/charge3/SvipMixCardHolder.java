/*
 * Binds the SVIP slot of a RechargeMixingAreaVo into the mixed pay layout, alongside the newBonus
 * card holder. The slot has a title with a leading SVIP icon, a highlighted subtitle, a default
 * tag, a top-corner carousel and a three-part price panel. setupView creates the binding, the
 * DiscountPriceHelper and the carousel and applies the day/night palette. bindData then fills the
 * content, hands prices to the helper and reuses RechargeMixCardHolder.adjustPriceTextSize to fit
 * them. onVisible starts discount, countdown and exposure binding, setPayEnabled rebinds the plan
 * as selected, and execute2 repaints for the current mode.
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
import com.tormelin.frame.inflate.AsyncViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter;
import com.tormelin.bookread.text.readfile.ScrollLightView;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutChapterPayMixVipBinding;
import com.tormelin.databinding.LayoutChargeMixItemPriceBinding;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.PayPriceTexts;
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
import app.util.ResourceExtractor;

import active.ActiveDataBinder;

/**
 * 混合充值卡 SVIP 槽
 */
public class SvipMixCardHolder extends PayEvdeLiaAdapter.BundleHolder implements RechargeDiscountNotifyDialog.RechargeDiscountHost, RollingTextView.ScrollEndListener {
    public LayoutChapterPayMixVipBinding binding;
    public DiscountPriceHelper cardBinder;
    /**
     * Eight dp in pixels, set in setupView and shared by the card background, the price panel, the
     * default tag, the carousel and the scroll highlight.
     */
    public int cornerRadius;
    /**
     * Built when the holder is constructed, before setupView, and given to insertDrawableSpanAt
     * together with the title icon.
     */
    public Rect tagPadding = new Rect(0, 0, DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 15));
    public ChargeTopCornerViewHolder carousel;

    public SvipMixCardHolder(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        super(countdownListener);
    }

    private void refreshSvipCard() {
        RechargeMixingAreaVo data = getData();
        if (data == null || this.data.svip == null) return;
        final LayoutChapterPayMixVipBinding binding = this.binding;
        if (binding == null) return;

        StoreSvipDto vipInfo = data.svip;

        // The icon and the highlight colour depend on the current mode, which is why execute2
        // reruns this method after repainting.
        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        Drawable drawable = ResourceExtractor.getDrawable(isDayMode ? R.drawable.icon_svip_half_screen : R.drawable.icon_svip_half_screen_night);
        // Index 0 places the icon in front of the title text.
        CharSequence cs = TextViewHelper.insertDrawableSpanAt(vipInfo.title, 0, drawable, tagPadding, false, true);
        binding.title.setText(cs);

        Context context = getContext3();
        String subTitle = PayPriceTexts.svipSubTitle(vipInfo);

        int textHighlightColor = Color.parseColor(isDayMode ? "#824303" : "#61ffde9d");
        binding.subTitle.setTextColor(textHighlightColor);

        // The subtitle colour set above is also passed to the bracket styling.
        cs = TextViewHelper.styleBracketTextWithOptions(context, subTitle, textHighlightColor, false, false, 0, false);
        binding.subTitle.setText(cs);
    }

    @Override
    public void bindData(View view, RechargeMixingAreaVo chargeInfo) {
        StoreSvipDto vipInfo = chargeInfo.svip;
        if (vipInfo == null) return;

        final LayoutChapterPayMixVipBinding binding = this.binding;
        // binding is used without a null check, so setupView must have run before bindData.
        binding.stateDefault.setVisibility(vipInfo.isDefault ? View.VISIBLE : View.GONE);

        AsyncViewStubHolder asyncStubHolder = this.carousel;
        if (asyncStubHolder != null) {
            asyncStubHolder.updateData(vipInfo);
        }

        // 绑定价格面板
        refreshSvipDto(vipInfo);
        refreshSvipCard();
        // 按价格文字长度动态缩放字号，避免溢出
        LayoutChargeMixItemPriceBinding buyPanel = binding.panelBuy;
        // Runs after refreshSvipDto has written the prices, so the fit is measured on the new
        // text.
        RechargeMixCardHolder.adjustPriceTextSize(buyPanel);
    }

    public final void refreshSvipDto(StoreSvipDto vipInfo) {
        // A plain bind: not selected and not from the user.
        applySvipCard(vipInfo, false, false);
    }

    /**
     * 绑定 SVIP 套餐，价格三段文本交由 {@link DiscountPriceHelper#bindStoreSvip} 处理。
     */
    public final void applySvipCard(StoreSvipDto cardInfo, boolean selected, boolean fromUser) {
        // cardBinder exists only after setupView; this holder is passed as the discount host.
        cardBinder.bindStoreSvip(cardInfo, selected, fromUser, this);
    }

    @Override
    public void onScrollEnd() {
        // Shows a ScrollLightView in the holder's view, with the card's corner radius, when the
        // rolling price text stops.
        ScrollLightView.showInGroup(
                (ViewGroup) getView(),
                Color.parseColor("#FFC1DD"),
                cornerRadius
        ).updateData(1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        RechargeMixingAreaVo data = getData();
        if (data == null) return;
        StoreSvipDto vip = data.svip;
        if (vip == null) return;
        ActiveDataBinder.bindDiscount(vip, rechargeHandler, this);
        // The countdown view is null until setupView has created the carousel.
        ActiveDataBinder.bindCountdown(data.svip, carousel == null ? null : carousel.getCountdownView());
        AsyncViewStubHolder asyncStubHolder = this.carousel;
        if (asyncStubHolder != null) {
            asyncStubHolder.expose();
        }
    }

    public final void applyThemeColors() {
        if (binding == null) return;
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        Context context = getContext3();

        int darkFrom = Color.parseColor("#ba8544");
        int darkTo = Color.parseColor("#824303");
        int lightFrom = Color.parseColor("#dec57e36");
        int lightTo = Color.parseColor("#dec57e36");
        // Day mode takes the first pair and night mode the second; the night pair repeats one
        // colour.
        int[] gradientColors_anchor = isDayMode ? new int[]{darkFrom, darkTo} : new int[]{lightFrom, lightTo};
        binding.title.setTextColors(gradientColors_anchor);

        LayoutChargeMixItemPriceBinding buyPanel = binding.panelBuy;
        GradientDrawable buyBg = DrawableUtils.createDrawable(context, isDayMode ? Color.parseColor("#1acaa1b1") : Color.parseColor("#1aff6fa6"), Color.TRANSPARENT, 0, 0);
        // Top corners stay square and bottom corners are rounded, matching the newBonus price
        // panel.
        buyBg.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        buyPanel.rootLayout.setBackground(buyBg);

        // 价格与后缀文本同色
        int priceTextColor = isDayMode ? Color.parseColor("#795b66") : Color.parseColor("#dd377b");
        buyPanel.actionText.setTextColor(priceTextColor);
        buyPanel.suffixText.setTextColor(priceTextColor);
        buyPanel.originText.setTextColor(isDayMode ? Color.parseColor("#c4a6b1") : Color.parseColor("#7d5664"));

        // 默认选中标签背景
        BundleViewHelper.applyStrokeBackground(binding.stateDefault, cornerRadius, isDayMode);

        // 卡片背景，日间带 1dp 描边
        GradientDrawable bg = DrawableUtils.createDrawable(
                context, isDayMode ? Color.parseColor("#ccffffff") : Color.parseColor("#1affffff"),
                isDayMode ? Color.parseColor("#14000000") : Color.TRANSPARENT, isDayMode ? DeviceUtils2.dipToPx(1) : 0, cornerRadius
        );
        binding.rootLayout.setBackground(bg);

    }

    public int getExtraHeight() {
        // Requires setupView to have run, since the carousel is created there.
        return this.carousel.getExtraHeight();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onLaunch() {
    }

    @Override
    public boolean isPayProcessing() {
        RechargeMixingAreaVo data = getData();
        if (data == null || data.svip == null) return false;
        // Reports the plan's isDefault flag, or false when there is no data or no svip plan.
        return data.svip.isDefault;
    }

    @Override
    public void setPayEnabled(boolean fromUser) {
        RechargeMixingAreaVo data = getData();
        StoreSvipDto svip = data == null ? null : data.svip;
        if (svip == null) return;

        // Clears the plan's limit pop before rebinding it as selected, passing fromUser through.
        svip.clearLimitPop();

        applySvipCard(svip, true, fromUser);
    }

    @Override
    public void setupView(@NonNull View itemView) {
        itemView.setOnClickListener(this);
        itemView.getContext();
        // The binding must exist before the price helper, the panel sizing and the carousel below
        // use its views.
        binding = LayoutChapterPayMixVipBinding.bind(itemView);
        if (rechargeHandler == null) {
            rechargeHandler = RechargeDiscountHelper.fromActivity(
                    ActivityUtils.getActivity(getView())
            );
        }

        LayoutChargeMixItemPriceBinding buyPanel = binding.panelBuy;

        cardBinder = new DiscountPriceHelper(rechargeHandler, null, buyPanel.actionText, buyPanel.originText, buyPanel.suffixText);

        // Computed before the tag background, the carousel and the theme colours that use it.
        // applyThemeColors at the end also calls applyStrokeBackground on the same default tag
        // that applyPinkBackground sets just below.
        cornerRadius = DeviceUtils2.dipToPx(8);

        // 默认选中标签背景
        BundleViewHelper.applyPinkBackground(binding.stateDefault, cornerRadius);

        // 原价加删除线
        buyPanel.originText.getPaint().setStrikeThruText(true);

        AsyncViewStub stub = binding.topGroup;
        // Needs rechargeHandler and cornerRadius, both of which are set above.
        ChargeTopCornerViewHolder carousel = new ChargeTopCornerViewHolder(stub, rechargeHandler.getScrollPercentPolicy(), countdownListener, cornerRadius);
        this.carousel = carousel;

        buyPanel.actionText.setScrollEndCallBack(this);

        // panelBuy 内层高度 24dp
        buyPanel.rootLayout.getLayoutParams().height = DeviceUtils2.dipToPxWithContext(ActivityRunner.applicationContext, 24);

        // 标题字号
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension2(R.dimen.text_size_13));

        // 价格与原价字号
        buyPanel.actionText.setTextSize(ResourceExtractor.getScaledDimension(R.dimen.text_size_12));
        buyPanel.originText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(R.dimen.text_size_8));

        // Runs last because it reads binding, cornerRadius and the panel views configured above.
        applyThemeColors();
    }

    @Override
    @Nullable
    public View findTargetView(LimitTimePopVo vo) {
        RechargeMixingAreaVo data = getData();
        StoreSvipDto svip = data == null ? null : data.svip;
        // An identity comparison: only the exact LimitTimePopVo attached to the plan selects the
        // price text.
        if (svip == null || svip.getLimitPop() != vo) return null;
        return binding.panelBuy.actionText;
    }

    @Override
    public void execute2() {
        AsyncViewStubHolder asyncStubHolder = this.carousel;
        if (asyncStubHolder != null) {
            asyncStubHolder.refreshResumed();
        }
        // Repaints the colours, then rebuilds the title and subtitle, whose icon and highlight
        // colour also depend on the mode.
        applyThemeColors();
        refreshSvipCard();
    }

    @Override
    public void onPayResult2(PayManager.PayResult pay) {
        // Every pay result goes to onSuccess, which has an empty body here.
        onSuccess();
    }
}
