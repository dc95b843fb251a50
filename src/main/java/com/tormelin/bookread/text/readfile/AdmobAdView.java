/*
 * Shows a rewarded-ad prompt inside the reading view whose text color, icon and background follow
 * the current day or night mode. The ad object passed to bind is kept as a tag on the view, and
 * the click listener set up in initView reads it back to report a watch click. The content is
 * redrawn from the panel's stored data when the theme changes, and that redraw is skipped until
 * the view is inflated and data exists.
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
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ExpiringCache;
import app.util.SpanUtils;

public class AdmobAdView extends AbsWatchAdsView {

    public Context context;

    public TextView messageView;

    public ImageView iconView;

    public AdmobAdView(ViewStub viewStub, WatchAdsListener watchAdsListener) {
        super(viewStub, watchAdsListener);
        this.context = viewStub.getContext();
    }

    /**
     * Each themed part is set again from the mode read now, so this is also the redraw path for a
     * theme switch; the first title line gets its integer spans colored with the mode's accent
     * color.
     */
    private void bindAd(AdmobAdDto20018 ad) {
        boolean isDayMode = isDayMode();
        int textColor = Color.parseColor(isDayMode ? "#fd39a3" : "#C55789");
        messageView.setText(SpanUtils.createColoredIntegerSpan(context, ad.titleFirstLine, textColor));

        int imageId = isDayMode ? R.drawable.icon_watch_ad_star : R.drawable.icon_watch_ad_star_night;
        iconView.setImageResource(imageId);

        applyBackground();
    }

    @Override
    public void onThemeChanged() {
        // Return early before inflation or binding, because bindAd writes into the views and reads
        // the ad's fields.
        if (null == rootView) return;
        if (null == data) return;

        bindAd(data);
    }

    @Override
    public void bind(View view, AdmobAdDto20018 admobAdDto20018) {
        // The click listener from initView reads this tag back, so the ad must be stored before
        // the view can be clicked.
        view.setTag(R.id.style_click_wrap_data, admobAdDto20018);
        bindAd(admobAdDto20018);
    }

    @Override
    public boolean isAvailable(AdmobAdDto20018 ad) {
        // Only ads with a show type of 2 are drawn by this panel; a null ad is rejected.
        return null != ad && ad.showType == 2;
    }

    /**
     * Builds a fresh top-left to bottom-right gradient with a 24dp corner radius on each call,
     * then applies the night style over the root view.
     */
    public void applyBackground() {
        boolean isDayMode = isDayMode();

        GradientDrawable gradientDrawable =
                DrawableUtils.createGradientDrawableWithRadius(context,
                new int[]{
                        Color.parseColor(isDayMode ? "#ffeede" : "#a69c8e"),
                        Color.parseColor(isDayMode ? "#ffebe3" : "#a69786")
                },
                        GradientDrawable.Orientation.TL_BR,
                        0,
                        0,
                        AppUtils.dpToPxPlain(24.0F));
        gradientDrawable.setUseLevel(true);
        rootView.setBackground(gradientDrawable);

        StyleApplier.applyNightStyle(rootView, isDayMode());
    }

    @Override
    public void initView(View contentView) {
        messageView = contentView.findViewById(R.id.message);
        iconView = contentView.findViewById(R.id.icon);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When this check returns false for the view's hash code and 1000, the click is
                // only tracked and no watch event is sent.
                if (!ExpiringCache.tryPut(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The ad comes from the tag written in bind; with no tag set, null is passed on.
                notifyWatchClick((AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
