/*
 * Shows a chapter-end card for a ForbiddenCrossCardVo, with a buy button. setupView binds the
 * layout, prepares the corner-tag, background and discount drawables with matching night masks,
 * and attaches the click listener to the buy button. bindData2 fills in the texts and hides each
 * optional part whose string is empty. When btnTitleIsPrice is set, the button title goes through
 * LocalPriceHelper with an item id parsed from btnLink. execute2 switches colors, alpha and
 * foreground masks between two styles, and onVisible sends tracking events.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.LayoutChapterPayForbidCardBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

/**
 * 章尾不可切换卡片
 */
public class ForbidCardHolder extends AsyncViewStubHolder<ForbiddenCrossCardVo> {
    public LayoutChapterPayForbidCardBinding binding;
    /**
     * Each night mask gets the same corner radii as the shape it covers, so when execute2 sets it
     * as a foreground it follows the rounded outline.
     */
    public GradientDrawable tipBackground, tipNightMask, discountNightMask;

    public final View.OnClickListener clickListener;

    public ForbidCardHolder(AsyncViewStub stub, View.OnClickListener listener) {
        super(stub);
        this.clickListener = listener;
    }

    @Override
    public void setupView(View view) {
        binding = LayoutChapterPayForbidCardBinding.bind(view);
        Context context = view.getContext();

        final int cornerRadios = AppUtils.dpToPxPlain(6);

        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top-left and bottom-right corners are rounded, at 6 dp.
        float[] cornerRadii = new float[]{
                cornerRadios,
                cornerRadios,

                0,
                0,

                cornerRadios,
                cornerRadios,

                0,
                0,
        };

        tipBackground = DrawableUtils.createDrawable(context, Color.parseColor("#fbda94"), 0, 0, 0);
        tipBackground.setCornerRadii(cornerRadii);

        tipNightMask = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, 0);
        tipNightMask.setCornerRadii(cornerRadii);

        binding.corner.setBackground(tipBackground);

        int[] gradientColors = new int[]{
                Color.parseColor("#88fff0db"),
                Color.parseColor("#88ffe9ce")
        };
        GradientDrawable background = DrawableUtils.createGradientDrawable(context, gradientColors, GradientDrawable.Orientation.TL_BR);
        // The whole card background uses a uniform 10 dp radius.
        background.setCornerRadius(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));
        binding.background.setBackground(background);

        binding.originPrice.getPaint().setStrikeThruText(true);

        int[] discountColors = new int[]{
                Color.parseColor("#f84056"),
                Color.parseColor("#fc6439")
        };
        GradientDrawable discountBackground = DrawableUtils.createGradientDrawable(context, discountColors, GradientDrawable.Orientation.TL_BR);
        final int discountRadios = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8);
        // The discount label and its mask use the same diagonal pattern at 8 dp.
        cornerRadii = new float[]{
                discountRadios,
                discountRadios,

                0,
                0,

                discountRadios,
                discountRadios,

                0,
                0,
        };
        discountBackground.setCornerRadii(cornerRadii);
        discountNightMask = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, 0);
        discountNightMask.setCornerRadii(cornerRadii);


        binding.discountText.setBackground(discountBackground);

        // Only the buy button gets the click listener; the card itself gets none here.
        binding.buyButton.setOnClickListener(clickListener);
    }

    @Override
    public void bindData2(View view, ForbiddenCrossCardVo cardVo) {

        // Returns before setupView has bound the layout.
        if (binding == null) {
            return;
        }

        String tip = cardVo.tip;
        // showTip is reused as the visibility flag for each optional part in turn: corner tip,
        // remark, current price, then discount.
        boolean showTip = !StringUtils.isEmpty(tip);
        binding.corner.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if (showTip) {
            binding.corner.setText(tip);
        }

        String remark = cardVo.remark;
        showTip = !StringUtils.isEmpty(remark);
        binding.tip.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if (showTip) {
            binding.tip.setText(remark);
        }

        String btnTitle = cardVo.btnTitle;
        // btnLink is parsed into an action request to find the item id. btnTitle, that id and 0
        // then go to getPriceText.
        if (cardVo.btnTitleIsPrice) {
            ActionHandler.ActionRequest handler = ActionHandler.ActionRequest.parse(cardVo.btnLink, null);
            String itemId = RequestPayNdAction.getItemId(handler);
            btnTitle = LocalPriceHelper.INSTANCE.getPriceText(cardVo.btnTitle, itemId, 0);
        }

        binding.buyButton.setText(btnTitle);
        binding.startText.setText(cardVo.startTitle);
        binding.endText.setText(cardVo.endTitle);

        String currentPriceTitle = cardVo.currentPriceTitle;
        String originalPriceTitle = cardVo.originalPriceTitle;

        showTip = !StringUtils.isEmpty(currentPriceTitle);
        binding.priceGroup.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if (showTip) {
            binding.priceText.setText(currentPriceTitle);
        }

        // The original price shows only alongside a current price, and only when it is non-empty
        // and differs from it. Two equal titles hide the strike-through.
        int flag = (showTip && !StringUtils.isEmpty(originalPriceTitle) && !originalPriceTitle.equals(currentPriceTitle)) ? View.VISIBLE : View.GONE;
        binding.originPrice.setVisibility(flag);
        if (flag == View.VISIBLE) {
            binding.originPrice.setText(originalPriceTitle);
        }

        // showTip still holds the current-price flag here. The buy button's top margin is 99 dp
        // when the price row shows and 77 dp when it is hidden.
        ViewGroup.LayoutParams layoutParams = binding.buyButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = AppUtils.dpToPxPlain(showTip ? 99.0f : 77.0f);
        }

        String discount = cardVo.discount;
        showTip = !StringUtils.isEmpty(discount);
        binding.discountText.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if (showTip) {
            binding.discountText.setText(discount);
        }
    }

    @Override
    public void execute2() {
        if (binding == null) {
            return;
        }

        boolean night = isResumed();

        StyleApplier.applyNightStyle(view, night);

        // The background is fully opaque in one style and 10% opaque in the other.
        binding.background.setAlpha(night ? 1 : 0.10f);

        // Masks are applied as foregrounds, so the backgrounds underneath stay unchanged. null
        // removes a mask.
        binding.corner.setForeground(night ? null : tipNightMask);
        binding.buyButton.setForeground(night ? null : ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_33));
        binding.discountText.setForeground(night ? null : discountNightMask);
        binding.bookIcon.setImageResource(night ? R.drawable.icon_book : R.drawable.icon_book_night);
        binding.tip.setTextColor(Color.parseColor(night ? "#999999" : "#33ffffff"));

        int textColor = Color.parseColor(night ? "#d38b41" : "#66d38b41");
        binding.endTitle.setTextColor(textColor);
        binding.priceTitle.setTextColor(textColor);
        binding.startTitle.setTextColor(textColor);

        textColor = Color.parseColor(night ? "#eb3831" : "#b3eb3831");
        binding.priceText.setTextColor(textColor);
    }

    public void onGroupAttached(ViewGroup parent) {
    }

    public void onGroupDetached() {
    }

    @Override
    public void onVisible() {
        // Skips tracking until data is bound. Both calls use the chapterSkipHalfScreen position
        // id.
        ForbiddenCrossCardVo chapterEndTicketVo = getData();
        if (null == chapterEndTicketVo) return;
        ActionHandler.trackRecharge(chapterEndTicketVo.btnLink, view, TrackingConstants.chapterSkipHalfScreen.positionId);
        EventTracker.trackListItemSimple(view, chapterEndTicketVo.sensorsData, TrackingConstants.chapterSkipHalfScreen.positionId);
    }
}
