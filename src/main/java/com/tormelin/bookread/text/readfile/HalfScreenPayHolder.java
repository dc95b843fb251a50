/*
 * Drives a half-screen purchase button panel from a HalfScreenModel. initViews looks up the text
 * fields, strikes through the original price and registers the click handler. bind fills the texts
 * and hides the optional original-price and discount fields when they are empty. refreshStyle
 * repaints a day or night gradient background, but only for data that canShow accepts. A click
 * passes the button's link and href to the recharge dialog router.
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
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

public class HalfScreenPayHolder extends AbstractPanel<ProtocolData.HalfScreenModel> implements View.OnClickListener {
    public TextView titleView;
    public TextView coinView;
    public TextView chapterView;
    public TextView originView;
    public TextView discountView;

    public HalfScreenPayHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    public HalfScreenPayHolder(ViewStub viewStub, int i) {
        super(viewStub, 0);
    }

    private void updateBackground() {
        // Skipped for data canShow rejects, so an unusable model never gets the background.
        if (!canShow(getData()))
            return;
        Context context = view.getContext();
        boolean isDay = ReadSettings.getInstance().isDayMode();
        StyleApplier.applyNightStyle(view, isDay);
        // Each mode uses two pink tones, lighter for day and darker for night, drawn as a top-left
        // to bottom-right gradient with a 33dp radius.
        int[] colors = isDay ?
                new int[]{Color.parseColor("#fc7db6"), Color.parseColor("#fc4c9d")} :
                new int[]{Color.parseColor("#c75186"), Color.parseColor("#c7397a")};
        GradientDrawable shape = DrawableUtils.createGradientDrawableWithRadius(context, colors, GradientDrawable.Orientation.TL_BR,
                0, 0, AppUtils.dpToPxPlain(33));
        view.setBackground(shape);
    }

    @Override
    public void refreshStyle() {
        updateBackground();
    }

    @Override
    public void bind(View view, ProtocolData.HalfScreenModel model) {
        ProtocolData.HalfScreenBtnStyle data = model.data.halfScreenBtn;
        titleView.setText(data.title);
        coinView.setText(data.price);
        chapterView.setText(data.unLockStr);
        // Original price and discount are optional: an empty string hides the view with GONE, so
        // it takes no space, and the text is set only when shown.
        boolean hasOrigin = !StringUtils.isEmpty(data.originalPrice);
        originView.setVisibility(hasOrigin ? View.VISIBLE : View.GONE);
        if (hasOrigin)
            originView.setText(data.originalPrice);
        boolean hasDiscount = !StringUtils.isEmpty(data.discount);
        discountView.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        if (hasDiscount)
            discountView.setText(data.discount);
    }

    @Override
    public boolean canShow(ProtocolData.HalfScreenModel model) {
        // Accepts only style 6 models that have data, a halfScreenBtn and a non-empty title; any
        // null in that chain returns false instead of throwing later.
        return model != null && model.style == 6
                && model.data != null
                && model.data.halfScreenBtn != null
                && !StringUtils.isEmpty(model.data.halfScreenBtn.title);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog opens only when DeviceUtils2.isSameDimension returns true for this view's
        // hash code and 1000; the click is tracked either way.
        if (DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            // The model style goes into start, the button link into text and the href into tag
            // before the info is handed to ChapterChargeRouter.
            TextSpanInfo info = new TextSpanInfo(0);
            info.start = model.style;
            info.text = model.data.halfScreenBtn.link;
            info.tag = model.data.halfScreenBtn.href;
            ChapterChargeRouter.showRechargeDialog(v.getContext(), info);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void expose() {

    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(R.id.title);
        coinView = view.findViewById(R.id.coin);
        chapterView = view.findViewById(R.id.chapter);
        originView = view.findViewById(R.id.origin);
        discountView = view.findViewById(R.id.discount);
        // The original price is always shown struck through.
        originView.getPaint().setStrikeThruText(true);
        view.setOnClickListener(this);
        afterInitViews();
    }
}
