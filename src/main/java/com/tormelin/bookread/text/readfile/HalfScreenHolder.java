/*
 * Runs a half-screen recharge button panel, whose model counts only when its style is 1 and it has
 * a button section. initViews looks up the text views, strikes through the original price and
 * makes the whole panel clickable. bindData fills the texts from the button section, and
 * refreshStyle reapplies day or night colors and the gradient background to views that are already
 * inflated. A click packs the bound model's link data into a TextSpanInfo and passes it to
 * ChapterChargeRouter, which opens a recharge dialog.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import display.DisplayUtils;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

public class HalfScreenHolder extends AbstractPanel<ProtocolData.HalfScreenModel> implements View.OnClickListener {
    public View bgView;
    public TextView tipText;
    public TextView titleText;
    public TextView discountText;
    public TextView coinText;
    public TextView originPriceText;

    public HalfScreenHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void refreshStyle() {
        // Skipped until the stub is inflated, because the child views such as bgView and tipText
        // are only looked up in initViews.
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        boolean isDayMode = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(view, isDayMode);
        // Day mode uses a three-stop pink gradient and night mode a darker two-stop one. Both run
        // from top-left to bottom-right and take a 33dp value converted to pixels.
        bgView.setBackground(DrawableUtils.createGradientDrawableWithRadius(context, isDayMode ? new int[]{
                Color.parseColor("#ff88be"),
                Color.parseColor("#f960a6"),
                Color.parseColor("#f94698")
        } : new int[]{
                Color.parseColor("#c75186"),
                Color.parseColor("#c7397a")
        }, GradientDrawable.Orientation.TL_BR, 0, 0, DisplayUtils.dpToPxPlain(33.0F)));

        int tipColor = Color.parseColor("#fd39a3");
        // Restyles the text already on screen rather than the model's remark, so the bracket
        // highlight changes color without a rebind. An empty text is left unchanged.
        String labelText = tipText.getText().toString();
        if (!StringUtils.isEmpty(labelText)) {
            // At night the same accent color is used with a 0.38 alpha applied; in day mode it is
            // used as is.
            tipText.setText(TextViewHelper.styleBracketText(context, labelText, isDayMode ? tipColor : ColorUtils.withAlpha(tipColor, 0.38f), false, false, 0));
        }
    }

    @Override
    public void bindData(View view, ProtocolData.HalfScreenModel holder) {
        Context context = view.getContext();

        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        // Relies on isAvailable having passed, which guarantees that halfScreenBtn is non-null
        // here.
        ProtocolData.HalfScreenBtnStyle model = holder.data.halfScreenBtn;

        int tipColor = Color.parseColor("#fd39a3");
        tipText.setText(TextViewHelper.styleBracketText(context, model.remark, isDayMode ? tipColor : ColorUtils.withAlpha(tipColor, 0.38f), false, false, 0));
        discountText.setText(model.discount);

        // The discount badge hides when the discount string is empty and shows otherwise.
        discountText.setVisibility(!StringUtils.isEmpty(model.discount) ? View.VISIBLE : View.GONE);
        coinText.setText(model.price);
        // The original price shows only for discounted items. Otherwise it is blanked, so no
        // struck-through price from an earlier bind stays visible.
        originPriceText.setText(model.isDiscount ? model.originalPrice : "");
        titleText.setText(model.title);
    }

    @Override
    public boolean isAvailable(ProtocolData.HalfScreenModel holder) {
        // A null holder, a style other than 1, or a missing button section makes the panel
        // unavailable.
        return  (holder != null
                && holder.style == 1
                && holder.data.halfScreenBtn != null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When this check on the view's hash code with 1000 fails, the click is only tracked and
        // no dialog opens.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        TextSpanInfo textSpanInfo = new TextSpanInfo(0);
        // The model's style goes into start, the button link into text and the href into tag; this
        // is the span that ChapterChargeRouter receives.
        textSpanInfo.start = data.style;
        textSpanInfo.text = data.data.halfScreenBtn.link;
        textSpanInfo.tag = data.data.halfScreenBtn.href;
        ChapterChargeRouter.showRechargeDialog(v.getContext(), textSpanInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initViews(View view) {
        tipText = (TextView) findView(R.id.tip);
        titleText = (TextView) findView(R.id.title);
        discountText = (TextView) findView(R.id.discount);
        coinText = (TextView) findView(R.id.coin);
        bgView = findView(R.id.bg);
        originPriceText = (TextView) findView(R.id.origin);
        // Set once on the paint, so every later price text shown in this view is drawn struck
        // through.
        originPriceText.getPaint().setStrikeThruText(true);

        view.setOnClickListener(this);

        applyStyle();
    }

    public HalfScreenHolder(ViewStub viewStub, int flag) {
        super(viewStub, 0);
    }
}
