/*
 * Renders one recharge card (CardInfo) in an adapter list, styled as default, compact or light.
 * setupView binds the layout, builds the price presenter and the top-corner rolling helper, and
 * applies the style. Call setStyle and setRechargeData before the view is set up, because they are
 * read only there. bindData fills the amounts, and bindCardInfo passes the price text to the
 * presenter. When the action text finishes scrolling, a light sweep plays over the card and the
 * pay callback receives onPayStart. Countdown and pay results are passed on to optional listeners,
 * and clicks open the reward dialog or hand this holder to clickHandler.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutPayCardNewBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.recharge.DiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

import active.ActiveDataBinder;
import app.charge3.ChargeTopCornerViewHolder;
import app.evdelia.BundleViewHelper;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ExpiringCache;
import app.util.NumberFormatUtils;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;
import tracking.ClickTrackUtils;

public class PayCardHolder extends AdapterItemHolder<CardInfo> implements View.OnClickListener, RechargeDiscountNotifyDialog.RechargeDiscountHost, CountdownView.CountdownListener<CustomCountDowView>, RollingTextView.ScrollEndListener {

    public static int STYLE_DEFAULT = 0;

    // 紧凑样式
    public static int STYLE_COMPACT = 1;

    public static int STYLE_LIGHT = 2;

    public DiscountPriceHelper presenter;

    public RechargeDiscountHelper rechargeData;

    /**
     * The radius is computed once at construction and shared by every background, mask and sweep
     * on the card.
     */
    public int cornerRadius = DeviceUtils2.dipToPx(7);

    public int style = STYLE_DEFAULT;

    /**
     * Optional outer listener that receives countdown ticks, and end events only for finished
     * cards.
     */
    public CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    public ChargeTopCornerViewHolder rollingHelper;

    /**
     * Filled by applyStyle and used for the text colors of all three amount fields.
     */
    public int[] gradientColors;

    public LayoutPayCardNewBinding binding;
    public Rect padding;

    public ParagraphItemView.PayCallback listener;

    public PayManager.PayListener payListener;
    /** The pager item that holds this card. */
    public PayInfoSubAdapter.PayInfoSubViewHolder owner;

    public PayCardHolder() {
        this(null, null);
    }

    public PayCardHolder(AsyncViewStub viewStub) {
        this(viewStub, null);
    }

    /**
     * The view may not be inflated yet here, so binding stays null until setupView runs.
     */
    public PayCardHolder(AsyncViewStub viewStub, CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        super(viewStub, 0);
        this.countdownListener = countdownListener;
        initViews();
    }

    /** Runs at the end of construction, before the view inflates. */
    public void initViews() {
    }

    /**
     * Requires binding and runs only from setupView, so a style set later has no effect on views
     * already set up.
     */
    private void applyStyle() {
        boolean compactStyle = style == STYLE_COMPACT;
        boolean lightStyle = style == STYLE_LIGHT;

        // 背景
        int bgColor = lightStyle ? Color.WHITE : Color.parseColor("#4c3d2c");
        binding.bgView.setBackground(DrawableUtils.createDrawable(getContext3(), bgColor, 0, 0, cornerRadius));

        // Both amount icons are 13 dp square in compact style and 15 dp otherwise.
        int moneyIconSize = DeviceUtils2.dipToPx(compactStyle ? 13 : 15);
        ViewGroup.LayoutParams layoutParams = binding.iconOnceMoney.getLayoutParams();
        layoutParams.height = moneyIconSize;
        layoutParams.width = moneyIconSize;
        layoutParams = binding.iconOnceGift.getLayoutParams();
        layoutParams.height = moneyIconSize;
        layoutParams.width = moneyIconSize;

        // The light style uses dark text on a light gradient; other styles use light gradient text
        // on a dark background.
        if (lightStyle) {
            gradientColors = new int[] {Color.parseColor("#a24d00"), Color.parseColor("#602e00")};
            int[] colors = new int[] {Color.parseColor("#fff9e8"), Color.parseColor("#ffebc3")};
            BundleViewHelper.applyGradientBackground(binding.stateDefault, cornerRadius, Color.parseColor("#ffbc3b"), colors);
            int actionTextColor = Color.parseColor("#7a3800");
            binding.action.setTextColor(actionTextColor);
            binding.origin.setTextColor(ColorUtils.withAlpha(actionTextColor, 0.5f));
            binding.suffix.setTextColor(actionTextColor);
            binding.highLight.setBackgroundResource(R.drawable.bg_card_high_light_new_act_zone);
            binding.subTitle.setTextColor(Color.parseColor("#997a3800"));

            Drawable icon = DrawableUtils.tintDrawable(actionTextColor, ResourceExtractor.getDrawable(R.drawable.icon_pay_sub_add_1));
            binding.dividerFree.setImageDrawable(icon);
            binding.dividerGift.setImageDrawable(icon);
        } else {
            gradientColors = new int[] {Color.parseColor("#ffe3a5"), Color.parseColor("#fcb864")};
            binding.subTitle.setTextColor(Color.parseColor("#99f4cf95"));

            Drawable icon = ResourceExtractor.getTintedDrawable(Color.parseColor("#fcb965"), R.drawable.icon_pay_sub_add_1);
            binding.dividerGift.setImageDrawable(icon);
            binding.dividerFree.setImageDrawable(icon);
            BundleViewHelper.applyRedBackground(binding.stateDefault, cornerRadius);
        }

        binding.txtOnceMoney.setTextColors(gradientColors);
        binding.txtOnceGift.setTextColors(gradientColors);
        binding.txtFreeCard.setTextColors(gradientColors);

        // Compact style uses the size-15 dimension and the others size 17, applied alike to all
        // three amount texts.
        float size = ResourceExtractor.getDimension2(compactStyle ? R.dimen.text_size_15 : R.dimen.text_size_17);
        binding.txtFreeCard.setTextSize(size);
        binding.txtOnceGift.setTextSize(size);
        binding.txtOnceMoney.setTextSize(size);

        binding.action.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(compactStyle ? R.dimen.text_size_12 : R.dimen.text_size_13));
        // The action, origin, suffix and subtitle take raw pixels from getScaledDimension.
        binding.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(compactStyle ? R.dimen.text_size_9 : R.dimen.text_size_10));
        binding.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(compactStyle ? R.dimen.text_size_10 : R.dimen.text_size_11));
        binding.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(compactStyle ? R.dimen.text_size_10 : R.dimen.text_size_11));

        // The top margin is 4 dp for compact, 7 dp for light and 8 dp for default; it is applied
        // to both the subtitle and the money icon.
        float topMargin = compactStyle ? 4 : (lightStyle ? 7 : 8);
        int top = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, topMargin);
        layoutParams = binding.subTitle.getLayoutParams();
        // Margins are set only when the parent layout supplies margin params; otherwise the margin
        // is skipped.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = top;
        }

        layoutParams = binding.iconOnceMoney.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = top;
        }
    }

    private void renderCard(CardInfo data) {
        bindCardInfo(data, false, false);
    }

    /**
     * Both guards make this a no-op before setupView or without data; renderCard calls it with
     * both flags false.
     */
    private void bindCardInfo(CardInfo data, boolean updatePrice, boolean payEnabled) {
        if (data == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        presenter.bindCard(data, updatePrice, payEnabled, this);
    }

    @Override
    public void onLaunch() {
    }

    @Override
    public int getViewType() {
        // Returns 0 until setupView creates the rolling helper.
        return rollingHelper == null ? 0 : rollingHelper.getViewType();
    }

    @Override
    public void bindData(@NonNull View holderView, CardInfo data) {
        if (binding == null) {
            return;
        }

        if (data == null) {
            return;
        }

        Context context = getContext3();

        // The default-state decoration shows only on the card marked as default.
        binding.stateDefault.setVisibility(data.isDefault ? View.VISIBLE : View.GONE);
        binding.ivTip.setTag(R.id.style_click_wrap_data, data);

        // 副标题
        BundleViewHelper.bindGiftText(data, binding.subTitle, padding);

        // 金额和代币
        binding.txtOnceMoney.setText(NumberFormatUtils.valueOrNumber(data.atOnceGetMoney, data.atOnceGetMoneyStr));

        // The gift row shows when either the numeric gift is positive or its text is non-empty;
        // with 0 and an empty string it is hidden.
        boolean onceGiftVisible = data.atOnceGetGift > 0 || !StringUtils.isEmpty(data.atOnceGetGiftStr);
        binding.groupOnceGift.setVisibility(onceGiftVisible ? View.VISIBLE : View.GONE);

        if (onceGiftVisible) {
            binding.txtOnceGift.setText(NumberFormatUtils.valueOrNumber(data.atOnceGetGift, data.atOnceGetGiftStr));
        }

        // 免费卡
        boolean freeCardVisible = !StringUtils.isEmpty(data.totalFreeCardStr);
        binding.groupFreeCard.setVisibility(freeCardVisible ? View.VISIBLE : View.GONE);

        if (freeCardVisible) {
            binding.txtFreeCard.setText(data.totalFreeCardStr);
        }

        renderCard(data);
        // rollingHelper is created in setupView together with binding, so it is set once the
        // binding guard has passed.
        rollingHelper.updateData(data);
    }

    /**
     * Reports true only for a card marked as default.
     */
    @Override
    public boolean isPayProcessing() {
        CardInfo cardInfo = getData();
        return cardInfo != null && cardInfo.isDefault;
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        CardInfo cardInfo = getData();

        if (cardInfo == null) {
            return;
        }

        // The limit popup is cleared before rebinding, and the price is rebound with updatePrice
        // true and the given enabled state.
        cardInfo.clearLimitPop();
        bindCardInfo(data, true, enabled);
    }

    @Override
    public void setupView(@NonNull View rootView) {
        binding = LayoutPayCardNewBinding.bind(rootView);

        // Data set through setRechargeData wins; otherwise it is looked up from the host activity
        // and may stay null.
        if (rechargeData == null) {
            rechargeData = RechargeDiscountHelper.fromActivity(ActivityUtils.getActivity(getHostView()));
        }
        // The presenter and the rolling helper capture rechargeData here, so setting it later does
        // not reach them.
        presenter = new DiscountPriceHelper(rechargeData, null, binding.action, binding.origin, binding.suffix);
        rollingHelper = new ChargeTopCornerViewHolder(binding.topGroup, rechargeData == null ? null : rechargeData.getScrollPercentPolicy(), this, cornerRadius);

        Context context = getContext3();
        // Right padding of 10 dp and bottom padding of 8 dp, passed to the subtitle gift text
        // binding.
        padding = new Rect(0, 0, DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 8));

        binding.mask.setBackground(DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadius));
        binding.ivTip.setOnClickListener(this);
        // The original price is shown struck through beside the action price.
        binding.origin.getPaint().setStrikeThruText(true);
        // When the action text's scroll ends, onScrollEnd runs, which starts the light sweep.
        binding.action.setScrollEndCallBack(this);
        binding.bgView.setOnClickListener(this);

        applyStyle();
    }

    @Override
    public void onScrollEnd() {
        // The sweep plays first, then the pay callback gets onPayStart.
        applyBackground();
        if (listener != null) {
            listener.onPayStart();
        }
    }

    @Override
    public void execute2() {
        if (binding == null) {
            return;
        }

        // The night mask is hidden while isHidden() is true and shown otherwise.
        binding.mask.setVisibility(isHidden() ? View.GONE : View.VISIBLE);
        if (rollingHelper != null) {
            rollingHelper.refreshResumed();
        }
    }

    @Override
    public void onVisible() {
        CardInfo data = getData();

        if (data == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // When canExpose refuses, the discount, countdown and exposure steps below are all
        // skipped.
        if (!ClickTrackUtils.canExpose(getContext3(), true, 60)){
            return;
        }

        ActiveDataBinder.bindDiscount(data, rechargeData, this);
        // The countdown binding receives null when there is no rolling helper.
        ActiveDataBinder.bindCountdown(data, rollingHelper == null ? null : rollingHelper.getCountdownView());

        if (clickHandler != null) {
            clickHandler.recycleHolder(this);
        }

        if (rollingHelper != null) {
            rollingHelper.expose();
        }
    }

    private void applyBackground(){
        int color = this.style == STYLE_LIGHT ? Color.parseColor("#ffd68a") : Color.parseColor("#FBDFBC");
        // The host view must be a ViewGroup, or the cast throws; the sweep is added over it and
        // given 1 as the repeat count that ScrollLightView.bindData passes to setRepeatCount, so
        // the sweep plays twice.
        ScrollLightView.showInGroup((ViewGroup) getHostView(), color, cornerRadius).updateData((Integer)1);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setRechargeData(@NotNull RechargeDiscountHelper rechargeData) {
        this.rechargeData = rechargeData;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public View findTargetView(LimitTimePopVo limitTimePopVo) {
        if (binding == null) {
            return null;
        }

        CardInfo data = getData();

        if (data == null) {
            return null;
        }

        // Matches by object identity, so the action view is returned only for the exact popup
        // object stored on this card.
        if (data.getLimitPop() != limitTimePopVo) {
            return null;
        }

        return binding.action;
    }

    public void setListener(ParagraphItemView.PayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPayResult2(PayManager.PayResult payResult) {
        if (payListener != null) {
            payListener.onPayResult2(payResult);
        }
    }

    @Override
    public void onEnd(CustomCountDowView view) {
        CardInfo data = getData();
        if (data == null) {
            return;
        }

        // End events are passed on only when the card's activity has finished; ticks are passed on
        // every time.
        if (ActiveDataBinder.isFinished(data)) {
            if (countdownListener != null) {
                countdownListener.onEnd(view);
            }
        }
    }

    @Override
    public void onTick(CustomCountDowView view, long millisUntilFinished) {
        if (countdownListener != null) {
            countdownListener.onTick(view, millisUntilFinished);
        }
    }

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setPayListener(PayManager.PayListener listener) {
        this.payListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Activity activity = ActivityUtils.getActivity(v);
        // If the activity is destroyed, the click is recorded for analytics only.
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        // When ExpiringCache.tryPut refuses this view id for 800, the click is ignored apart from
        // analytics.
        if (!ExpiringCache.tryPut(id, 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (id == R.id.iv_tip) {
            if (activity instanceof AppCompatActivity) {
                // The dialog opens only in an AppCompatActivity and reads the card from getData(),
                // not from the view tag.
                ChargeRewardDialog.show((AppCompatActivity) activity, getData());
            }
        } else if (id == R.id.bg_view) {
            if (clickHandler != null) {
                clickHandler.bindHolder(this);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
