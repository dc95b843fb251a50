/*
 * Shows a coin count and a gift count as text, plus a refresh icon that calls the optional refresh
 * callback when clicked. The icon is tinted with the reading text color for the current page mode
 * at 60% alpha. findViews wires the click listener. It must run before applyTheme or bind, since
 * both use the views it looks up.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.recycle.DrawableUtils;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.common.StyleApplier;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.recycle.ColorUtils;

public class CoinsGiftPanel extends AbstractPanel<CoinsGiftPanel.CoinsGiftData> implements View.OnClickListener {
    public TextView coinsView;
    public TextView giftsView;
    public ImageView refreshIcon;

    /**
     * May be null. It is set by the constructor or by setListener, and onClick checks it before
     * calling refresh.
     */
    public BookShelfTableLayout.RefreshCallback listener;

    public CoinsGiftPanel(ViewStub stub) {
        this(stub, null);
    }

    public CoinsGiftPanel(ViewStub stub, BookShelfTableLayout.RefreshCallback listener) {
        super(stub, 0);
        this.listener = listener;
    }

    @Override
    public void applyTheme() {
        StyleApplier.applyNightStyle(contentView, isNightMode());
        int color = ReadSettings.getInstance().getTextColorForMode(getPageMode());
        // The refresh drawable is re-tinted on every theme change, using the mode's text color at
        // 0.6 alpha.
        refreshIcon.setImageDrawable(DrawableUtils.tintDrawableRes(refreshIcon.getContext(), ColorUtils.withAlpha(color, 0.6f), R.drawable.icon_refresh_pay_2));
    }

    @Override
    public void bind(View view, CoinsGiftData mulityWmlPanelData) {
        // Counts are shown as plain decimal strings; for example, 120 coins shows "120".
        coinsView.setText(String.valueOf(mulityWmlPanelData.coins));
        giftsView.setText(String.valueOf(mulityWmlPanelData.gifts));
    }

    public void setListener(BookShelfTableLayout.RefreshCallback listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When checkDeviceFlag returns false for the view id and 1000, the click is only reported
        // to the tracker and refresh is skipped.
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.refresh) {
            if (listener != null)
                listener.refresh();
        }
        // Both exit paths call trackViewOnClick, so the click is reported whether or not refresh
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void findViews(View view) {
        view.getContext();
        coinsView = (TextView) findChild(R.id.coins);
        giftsView = (TextView) findChild(R.id.gifts);
        refreshIcon = (ImageView) findChild(R.id.refresh);
        // The icon is the only clickable child, which is why onClick only tests for R.id.refresh.
        refreshIcon.setOnClickListener(this);

        setupViews();
    }

    /**
     * A plain holder. Both counts default to 0 until they are assigned.
     */
    public static class CoinsGiftData {
        public int coins;
        public int gifts;

        public CoinsGiftData() {
        }

        public CoinsGiftData(int i) {
        }
    }
}
