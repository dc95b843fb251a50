/*
 * Drives a half-screen unlock banner that shows a title, a current price, a struck-through
 * original price and an optional VIP sub-panel. bindViews looks up the child views, wires the
 * background as the click target and applies the day or night style. onBindData fills the texts
 * from the HalfScreenModel once isShowable has accepted it. A tap records a countdown tracking
 * event and then opens the recharge dialog with the model's style and link. expose and
 * refreshContent forward to the VIP sub-panel when it exists.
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
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

public class HalfScreenBannerHolder extends AbstractPanel<ProtocolData.HalfScreenModel> implements View.OnClickListener {

    public GradientStubView vipHolder;
    public TextView titleView;
    public TextView coinView;
    public ImageView iconView;
    public TextView originPriceView;
    public View backgroundView;

    public HalfScreenBannerHolder(ViewStub stub) {
        super(stub, 0);
    }

    public void refreshStyle() {
        // Returns before any view is built, so the style is applied later from bindViews.
        if (this.rootView == null) return;
        Context context = rootView.getContext();
        boolean isDay = this.isDayMode();
        this.iconView.setImageResource(isDay ? R.drawable.icon_preview_lock : R.drawable.icon_preview_lock_night);
        // Day mode uses a plain fill. Night mode builds a top-left to bottom-right gradient whose
        // two stops are the same colour, so it also looks flat. Both use a 54dp corner radius.
        GradientDrawable backgroundDrawable = isDay
                ? DrawableUtils.createDrawable(context, Color.parseColor("#fee3d2ff"), 0, 0, AppUtils.dpToPxPlain(54.0F))
                : DrawableUtils.createGradientDrawableWithRadius(context, new int[]{Color.parseColor("#9e92b2"), Color.parseColor("#9e92b2")}, GradientDrawable.Orientation.TL_BR, 0, 0, AppUtils.dpToPxPlain(54.0F));

        this.backgroundView.setBackground(backgroundDrawable);
    }

    @Override
    public void refreshContent() {
        this.refreshStyle();
        if (this.vipHolder != null) {
            // The VIP sub-panel re-themes itself separately because refreshStyle only touches this
            // holder's own views.
            vipHolder.applyTheme();
        }
    }

    @Override
    public void onBindData(View view, ProtocolData.HalfScreenModel pageConfig) {
        // The halfScreenBtn fields below are read without a null check, so this depends on the
        // same condition that isShowable tests.
        ProtocolData.SpeedDescriptionInfo descriptionInfo = pageConfig.data.speedDescription;

        if (this.vipHolder != null) {
            this.vipHolder.setHost(this.pageHost);
            this.vipHolder.setData(descriptionInfo);
        }

        this.titleView.setText(pageConfig.data.halfScreenBtn.title);
        this.originPriceView.setText(pageConfig.data.halfScreenBtn.originalPrice);
        this.coinView.setText(pageConfig.data.halfScreenBtn.price);
    }

    @Override
    public boolean isShowable(ProtocolData.HalfScreenModel pageConfig) {
        // Shown only for style 5 with a button block; the data field itself is not null-checked,
        // so a style-5 model with null data would throw here.
        return pageConfig != null && pageConfig.style == 5 && pageConfig.data.halfScreenBtn != null;
    }

    @Override
    public void expose() {
        // Only the first exposure that tryExpose accepts is forwarded to the VIP sub-panel.
        if(!this.tryExpose()) return;

        if(vipHolder!=null){
            vipHolder.expose();
        }
     }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When this check on the view's hash code with 1000 fails, the click is only tracked and
        // no dialog opens.
        if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        {
            BookChapterInfo dataItem = this.getPageConfig();
            // The sensors payload falls back to an empty string when there is no page config.
            EventTracker.trackCountdown(view, dataItem, 0, null, dataItem == null ? "" : dataItem.getSensorsData(), TrackingConstants.halfScreenBalanceEnough2Position.positionId, false);
        }
        // The span carries the model's style in start and the button's link in text. With
        // isShowable passing, start is 5.
        TextSpanInfo spanInfo = new TextSpanInfo(0);
        spanInfo.start = item.style;
        spanInfo.text = item.data.halfScreenBtn.link;

        ChapterChargeRouter.showRechargeDialog(view.getContext(), spanInfo);

        // Every exit path of onClick ends with this call, including the early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindViews(View view) {
        Context context = view.getContext();
        // The VIP sub-panel is built from its own ViewStub, so vipHolder is non-null once
        // bindViews has run.
        this.vipHolder = new GradientStubView((ViewStub) view.findViewById(R.id.vip), 0);

        this.titleView = view.findViewById(R.id.title);
        this.coinView = view.findViewById(R.id.coin);
        this.iconView = view.findViewById(R.id.icon);
        this.backgroundView = view.findViewById(R.id.bg);
        this.originPriceView = view.findViewById(R.id.origin);

        // Strikes through the original price so it reads as the struck-through old price next to
        // the current one.
        this.originPriceView.getPaint().setStrikeThruText(true);
        // Only the background view listens for taps, so taps on the child views register only if
        // they pass through to it.
        this.backgroundView.setOnClickListener(this);

        this.refreshStyle();
    }

    /**
     * The mode argument is not used, so this constructor behaves the same as the one-argument one.
     */
    public HalfScreenBannerHolder(ViewStub stub, int mode) {
        super(stub, 0);
    }

}
