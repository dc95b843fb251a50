/*
 * A chapter pay card that offers an svip or vip purchase from a StoreSvipDto. setupView must run
 * first: it binds the layout, builds the discount price helper and the two top-corner holders,
 * wires click listeners, then calls applyStyle. bindData fills the title, subtitle, price views
 * and discount corner from a dto. When the rolling price text finishes scrolling, onScrollEnd
 * plays a light sweep and notifies the PayCallback. execute2 switches the hint background and
 * night mask based on isResumed. onVisible exposes the holders and, when throttling allows it,
 * binds discount and countdown data.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutChapterPaySvipBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.PayPriceTexts;
import com.tormelin.recharge.DiscountPriceHelper;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeDiscountNotifyDialog;
import com.tormelin.widgets.RollingTextView;
import active.ActiveDataBinder;
import app.charge3.ChargeTopCornerViewHolder;
import app.evdelia.BundleViewHelper;
import app.data.AppUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;

public class ChapterSvipPayView extends StoreSvipCardHolder implements RechargeDiscountNotifyDialog.RechargeDiscountHost, RollingTextView.ScrollEndListener {
    /**
     * Style codes stored by setStyle and read by applyStyle and applyParentBackground; anything
     * other than COMPACT or ACTIVITY is styled as default.
     */
    public static int STYLE_DEFAULT = 0;
    public static int STYLE_COMPACT = 1;
    public static int STYLE_ACTIVITY = 2;

    /**
     * Shared corner radius for the card background, default badge, masks, hint and both top
     * holders.
     */
    public int cornerRadius = AppUtils.dpToPxPlain(7);
    public LayoutChapterPaySvipBinding binding;
    public int style = STYLE_DEFAULT;

    /**
     * Both holders are created in setupView and stay null before it; getVipCount and getSvipCount
     * return 0 while they are null.
     */
    public VipTopHolder wholeBookHolder;
    public ChargeTopCornerViewHolder svipPopHolder;
    /**
     * May be injected through setRechargeHelper before setupView; otherwise setupView derives it
     * from the activity.
     */
    public RechargeDiscountHelper rechargeHelper;
    public DiscountPriceHelper rechargeDialogHelper;

    public ParagraphItemView.PayCallback listener;
    public PayManager.PayListener payListener;

    public ChapterSvipPayView(AsyncViewStub parent) {
        super(parent, null);
    }

    public void setPayCallback(ParagraphItemView.PayCallback listener) {
        this.listener = listener;
    }

    public void setPayListener(PayManager.PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public int getViewType() {
        // 0 when there is no view or no data. Otherwise it is the view type of the svip popup
        // holder for svip data, or of the whole-book holder for vip data.
        if (!hasView())
            return 0;
        else if (data != null) {
            return data.isSvip() ? getSvipCount() : getVipCount();
        }
        return 0;
    }

    public final void applyStyle() {
        // Compact uses smaller text sizes and a 3dp subtitle margin, activity uses 5dp, and
        // default uses 7dp.
        boolean isCompact = (style == STYLE_COMPACT);
        boolean isActivity = (style == STYLE_ACTIVITY);

        ViewGroup.LayoutParams lp = binding.subTitle.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = isCompact ? AppUtils.dpToPxPlain(3) : isActivity ? AppUtils.dpToPxPlain(5) : AppUtils.dpToPxPlain(7);
        }
        final int titleStartColor = isActivity ? Color.parseColor("#a24d00") : Color.parseColor("#ffe3a5");
        final int titleEndColor = isActivity ? Color.parseColor("#602e00") : Color.parseColor("#fcb864");
        binding.title.setTextColors(new int[]{titleStartColor, titleEndColor});

        GradientDrawable bgDrawable;
        int priceFontColor;
        int infoFontColor;
        // Activity style gets a white card with a light gradient default badge; the other styles
        // get a dark diagonal gradient card and a red default badge.
        if (isActivity) {
            bgDrawable = DrawableUtils.createDrawable(getContext3(), 0xFFFFFFFF, 0, 0, 0);
            binding.iconSvip.setImageResource(R.drawable.icon_vip_act_zone);
            BundleViewHelper.applyGradientBackground(binding.stateDefault, cornerRadius, Color.parseColor("#ffbc3b"), new int[]{Color.parseColor("#fff9e8"), Color.parseColor("#ffebc3")});
            priceFontColor = Color.parseColor("#7a3800");
            infoFontColor = Color.parseColor("#997a3800");
        } else {
            int[] colors = {Color.parseColor("#4d4035"), Color.parseColor("#2c2113")};
            bgDrawable = DrawableUtils.createGradientDrawable(getContext3(), colors, GradientDrawable.Orientation.TL_BR);
            binding.iconSvip.setImageResource(R.drawable.icon_vip);
            BundleViewHelper.applyRedBackground(binding.stateDefault, cornerRadius);
            priceFontColor = Color.parseColor("#fed38d");
            infoFontColor = Color.parseColor("#b8986c");
        }


        binding.action.setTextColor(priceFontColor);
        // The original price uses the price color at half alpha.
        binding.origin.setTextColor(ColorUtils.withAlpha(priceFontColor, 0.5F));
        binding.suffix.setTextColor(priceFontColor);
        binding.subTitle.setTextColor(infoFontColor);

        bgDrawable.setCornerRadius(cornerRadius);
        binding.bg.setBackground(bgDrawable);

        binding.action.setTextSize(ResourceExtractor.getDimension2(isCompact ? R.dimen.text_size_12 : R.dimen.text_size_13));
        binding.origin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(isCompact ? R.dimen.text_size_9 : R.dimen.text_size_10));
        binding.suffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(isCompact ? R.dimen.text_size_10 : R.dimen.text_size_11));
        binding.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getScaledDimension(isCompact ? R.dimen.text_size_9 : R.dimen.text_size_11));
        binding.title.setTextSize(ResourceExtractor.getScaledDimension(isCompact ? R.dimen.text_size_11 : R.dimen.text_size_17));
        // With no data, both icons keep their layout visibility. For vip data, the orange gradient
        // replaces the default badge set above, and the vip top view keeps its current visibility.
        if (data != null) {
            if (data.isSvip()) {
                binding.iconSvip.setVisibility(View.VISIBLE);
                binding.iconVip.setVisibility(View.GONE);
                binding.vipTopView.setVisibility(View.GONE);
            } else {
                binding.iconSvip.setVisibility(View.GONE);
                binding.iconVip.setVisibility(View.VISIBLE);
                BundleViewHelper.applyGradientBackground(binding.stateDefault, cornerRadius, Color.parseColor("#ff8c00"), null);
            }
        }

    }

    @Override
    public void bindData(View parent, StoreSvipDto dto) {
        // The svip popup holder is updated only for svip data, but the whole-book holder is
        // updated for every dto.
        if (dto.isSvip()) {
            if (svipPopHolder != null) {
                svipPopHolder.updateData(dto);
            }
        }

        if (wholeBookHolder != null) {
            wholeBookHolder.updateData(dto);
        }

        // A null title shows as a single space; any title gets a trailing space.
        binding.title.setText(new StringBuilder().append(dto.title == null ? "" : dto.title).append(" ").toString());

        Context ctx = parent.getContext();
        String subTitle = PayPriceTexts.svipSubTitle(dto);
        boolean hasSubTitle = !StringUtils.isEmpty(subTitle);
        binding.subTitle.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);
        if (hasSubTitle) {
            CharSequence styled = TextViewHelper.styleBracketText(ctx, subTitle, 0, false, false, 0);
            binding.subTitle.setText(styled);
        }

        // Price text is bound through the DiscountPriceHelper that setupView built around the
        // action, origin and suffix views. It is called with both refresh flags false;
        // setPayEnabled repeats the call with refresh true.
        showDiscountDialog(dto);

        // The rule text and the dto are stored under one tag id so a click on the hint or the card
        // can read them back.
        binding.hint.setTag(R.id.style_click_wrap_data, dto.ruleText);
        binding.bg.setTag(R.id.style_click_wrap_data, dto);
        // For svip data this visibility stands; for vip data bindDiscountCorner overrides it right
        // after.
        binding.stateDefault.setVisibility(dto.isDefault ? View.VISIBLE : View.GONE);

        bindDiscountCorner(dto);
    }

    public final void bindDiscountCorner(StoreSvipDto dto) {
        if (dto.isSvip()) {
            binding.vipDisTv.setVisibility(View.GONE);
            return;
        }

        boolean hasVipCorner = dto.hasVipCornerData();
        // For vip data the default badge also shows when the dto carries vip corner data, and the
        // card is made taller to fit that header.
        boolean showCorner = dto.isDefault || hasVipCorner;
        if (hasVipCorner) {
            binding.bg.getLayoutParams().height = (int) ResourceExtractor.getDimension2(R.dimen.default_height_for_vip_with_header);
        } else {
            binding.bg.getLayoutParams().height = (int) ResourceExtractor.getDimension2(R.dimen.default_height_for_vip);
        }
        binding.stateDefault.setVisibility(showCorner ? View.VISIBLE : View.GONE);
        if (StringUtils.isEmpty(dto.vipDiscountPercentage)) {
            binding.vipDisTv.setVisibility(View.GONE);
        } else {
            // the digits of the discount text get an enlarged style
            SpanUtils.SpanStyle numberStyle = new SpanUtils.SpanStyle(0);
            numberStyle.style = 1;
            numberStyle.scale = 1.3076923F;
            // Every run of digits gets the style. Example: in a text like "Save 20% now", only
            // "20" is bold and scaled.
            SpannableString ss = SpanUtils.createMatchSpans(dto.vipDiscountPercentage, "\\d+", numberStyle, -1);
            binding.vipDisTv.setText(ss);
            binding.vipDisTv.setVisibility(View.VISIBLE);
        }
    }

    private void showDiscountDialog(StoreSvipDto dto) {
        showDiscountDialogOptions(dto, false, false);
    }

    private void showDiscountDialogOptions(StoreSvipDto dto, boolean refresh, boolean er) {
        rechargeDialogHelper.bindStoreSvip(dto, refresh, er, this);
    }

    @Override
    public void setupView(View parent) {
        // An injected helper is kept; otherwise one is resolved from the hosting activity.
        if (rechargeHelper == null) {
            rechargeHelper = RechargeDiscountHelper.fromActivity(
                    ActivityUtils.findActivity(getActivity())
            );
        }
        Context ctx = parent.getContext();
        binding = LayoutChapterPaySvipBinding.bind(parent);
        // rechargeHelper must already exist here, since both the price helper and the svip holder
        // read from it.
        rechargeDialogHelper = new DiscountPriceHelper(rechargeHelper, null, binding.action, binding.origin, binding.suffix);
        svipPopHolder = new ChargeTopCornerViewHolder(binding.topGroup, rechargeHelper.getScrollPercentPolicy(), countdownListener, cornerRadius);
        binding.origin.getPaint().setStrikeThruText(true);
        binding.hint.setOnClickListener(this);
        binding.bg.setOnClickListener(this);
        // The action text's scroll-end event calls onScrollEnd on this view.
        binding.action.setScrollEndCallBack(this);
        parent.setOnClickListener(this);
        binding.mask.setBackground(DrawableUtils.createDrawable(ctx, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, cornerRadius));
        wholeBookHolder = new VipTopHolder(binding.vipTopView, countdownListener, cornerRadius);
        // Runs last because it writes into views that exist only once the binding has been
        // created.
        applyStyle();
    }

    @Override
    public void onScrollEnd() {
        // The sweep plays before the pay callback is told that payment starts.
        applyParentBackground();
        ParagraphItemView.PayCallback temp = listener;
        if (temp != null) {
            temp.onPayStart();
        }
    }

    @Override
    public boolean isPayProcessing() {
        StoreSvipDto dto = getData();
        // True exactly when the current dto is the default item.
        return dto != null && dto.isDefault;
    }

    public final void applyParentBackground() {
        int startColor = Color.parseColor(style == STYLE_ACTIVITY ? "#ffd68a" : "#FBDFBC");

        // The sweep plays once more after the first (a repeat count of 1).
        ScrollLightView.showInGroup((ViewGroup) view, startColor, cornerRadius)
                .updateData(1);
    }

    @Override
    public void execute2() {
        // Resumed gives the opaque hint background and hides the night mask; otherwise the hint
        // turns translucent and the mask covers the card. It does nothing before setupView has
        // bound the layout.
        boolean even = isResumed();
        Context ctx = getContext3();
        if (binding == null) return;
        binding.hint.setBackground(DrawableUtils.createDrawable(ctx, Color.parseColor(even ? "#47474a" : "#7d47474a"), 0, 0, cornerRadius));
        binding.mask.setVisibility(even ? View.GONE : View.VISIBLE);

        if (svipPopHolder != null) {
            svipPopHolder.refreshResumed();
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public View findTargetView(LimitTimePopVo target) {
        StoreSvipDto dto = getData();
        if (dto == null)
            return null;
        LimitTimePopVo limitPop = dto.getLimitPop();
        // Identity comparison: only the exact popup object held by the current dto maps to the
        // action view.
        if (limitPop != target)
            return null;
        return binding.action;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onLaunch() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        StoreSvipDto dto = getData();
        if (dto == null)
            return;

        // Whole-book exposure runs on every visibility change with data, while discount binding,
        // countdown binding and svip exposure run only when ClickTrackUtils allows it.
        if (wholeBookHolder != null) {
            wholeBookHolder.expose();
        }

        if (ClickTrackUtils.isClickAllowed(getActivity(), true, 60)) {

            ActiveDataBinder.bindDiscount(dto, rechargeHelper, this);
            ActiveDataBinder.bindCountdown(dto, svipPopHolder == null ? null : svipPopHolder.getCountdownView());
            if (svipPopHolder != null) {
                svipPopHolder.expose();
            }
        }
    }

    @Override
    public void onPayResult2(PayManager.PayResult result) {
        // Read once into a local so the null check and the call use the same listener.
        PayManager.PayListener temp = payListener;
        if (temp != null) {
            temp.onPayResult2(result);
        }
    }

    public final int getVipCount() {
        return wholeBookHolder == null ? 0 : wholeBookHolder.getViewType();
    }

    public final int getSvipCount() {
        return svipPopHolder == null ? 0 : svipPopHolder.getViewType();
    }

    public void setRechargeHelper(RechargeDiscountHelper rechargeHelper) {
        this.rechargeHelper = rechargeHelper;
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        StoreSvipDto dto = getData();
        if (dto == null)
            return;
        // The limited-time pop is cleared before prices are rebound with refresh on and the
        // enabled flag passed through.
        dto.clearLimitPop();
        showDiscountDialogOptions(dto, true, enabled);
    }
}
