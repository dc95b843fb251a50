/*
 * Shows the half-screen notice for spending an exclusive gift coupon, with a title, a
 * remaining-balance line and an optional tip icon. isAvailable accepts only style-3 models whose
 * gift response says the exclusive gift is used, and bind reads that response from the panel's
 * data. A click on the tip icon shows the description in a popup; any other click opens the
 * recharge dialog with the model's style.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

/**
 * 半屏中消耗礼券时的提示界面效果
 */
public class HalfScreenGiftView extends AbstractPanel<ProtocolData.HalfScreenModel> implements View.OnClickListener {

    public TextView couponTitleView;

    public TextView couponBalanceView;

    public ImageView couponTipView;

    public HalfScreenGiftView(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void onThemeChanged() {
        // Nothing is themed before inflation; after it the night style is applied and a
        // 33dp-radius gradient is set, with colors picked by the mode.
        View view = rootView;
        if (null == view) return;
        Context context = view.getContext();

        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        StyleApplier.applyNightStyle(rootView, isDayMode);

        int[] backgroundColors = isDayMode ? new int[]{
                Color.parseColor("#E6ffebe3"),
                Color.parseColor("#E6ffeede")
        } : new int[]{
                Color.parseColor("#a69c8e"),
                Color.parseColor("#a69786")
        };
        GradientDrawable gradientDrawable =
                DrawableUtils.createGradientDrawableWithRadius(context,
                        backgroundColors,
                        GradientDrawable.Orientation.TL_BR,
                        0,
                        0,
                        AppUtils.dpToPxPlain(33.0F));
        rootView.setBackground(gradientDrawable);
    }

    @Override
    public void bind(View view, ProtocolData.HalfScreenModel halfScreenModel) {
        // The texts come from the panel's data field, and the tip icon is shown only when a
        // description exists, since the description is the text its popup shows.
        ProtocolData.ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse = data.data.chapterExclusivelyGiftResponse;

        couponTitleView.setText(chapterExclusivelyGiftResponse.exclusivelyGiftStr);
        couponBalanceView.setText(chapterExclusivelyGiftResponse.surplus);

        boolean tipVisible = !StringUtils.isEmpty(chapterExclusivelyGiftResponse.description);
        couponTipView.setVisibility(tipVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isAvailable(ProtocolData.HalfScreenModel model) {
        // All four conditions must hold; a null model is rejected before its fields are read.
        return null != model && model.style == 3 && null != model.data.chapterExclusivelyGiftResponse && model.data.chapterExclusivelyGiftResponse.useExclusivelyGift;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When this check returns false for the view's hash code and 1000, the click is only
        // tracked and ignored.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.coupon_tip) {
            // The popup opens 20dp below the icon, styled for the current day or night mode.
            new ArrowMessagePopupWindow(v.getContext(), data.data.chapterExclusivelyGiftResponse.description, ReadSettings.getInstance().isDayMode()).showAtBottom(v, 0, AppUtils.dpToPxPlain(20.0F));
        } else {
            TextSpanInfo tsi = new TextSpanInfo(0);
            // The model's style is passed to the recharge dialog through the start field; for a
            // model that passed isAvailable this is 3.
            tsi.start = data.style;

            ChapterChargeRouter.showRechargeDialog(v.getContext(), tsi);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void expose() {
    }

    @Override
    public void initView(View contentView) {
        contentView.getContext();

        couponTitleView = (TextView) findView(R.id.coupon_title);
        couponBalanceView = (TextView) findView(R.id.coupon_balance);
        couponTipView = (ImageView) findView(R.id.coupon_tip);

        // The root and the tip icon share this class as listener, and onClick tells them apart by
        // view id.
        contentView.setOnClickListener(this);
        couponTipView.setOnClickListener(this);

        refreshTheme();
    }

    public HalfScreenGiftView(ViewStub viewStub, int i) {
        super(viewStub, 0);
    }
}
