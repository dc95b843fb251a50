/*
 * Shows a watch-ads panel whose message line is the ad DTO's first title line, and restyles it for
 * day or night mode. Restyling sets the panel background, the message text color, an icon and the
 * root view's night style. The base class supplies the content view, the bound data and the night
 * flag. findViews has to run before bind or refreshStyle, because both write to the views it looks
 * up.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.netprotocol.data.AdmobAdDto20018;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;

public class AdmobAdPanel extends AbsWatchAdsView {

    public AdmobAdPanel(ViewStub stub, WatchAdsListener listener) {
        super(stub, listener);
        setHeaderEnabled(true);

        // The stub's context is kept so refreshStyle can build the background drawable.
        context = stub.getContext();
    }

    public Context context;
    public TextView messageView;
    public ImageView iconView;
    public View panelType1;
    public View panelPlaceholder;

    @Override
    public void applyTheme() {
        // Theme changes can arrive before inflation or before any bind. In that case the restyle
        // is skipped, and bind restyles anyway through updateTitle.
        if (contentView == null) return;
        if (data == null) return;

        refreshStyle();
    }

    @Override
    public void bind(View view, AdmobAdDto20018 data) {
        updateTitle(data);
    }

    @Override
    public boolean canBind(AdmobAdDto20018 admobAdDto20018) {
        // Only a non-null DTO whose watchable flag is false binds here. For example, watchable set
        // to true returns false and leaves this panel unbound.
        if (admobAdDto20018 == null)
            return false;

        return !admobAdDto20018.watchable;
    }

    private void updateTitle(AdmobAdDto20018 data) {
        messageView.setText(data.titleFirstLine);

        refreshStyle();
    }

    public void refreshStyle() {
        boolean isNight = isNightMode();

        int panel1Radius = AppUtils.dpToPxPlain(15);
        // The fill is white at 30% alpha at night and 10% by day. It is drawn with a 1dp stroke
        // and 15dp corners.
        int colorBg = ColorUtils.withAlpha(Color.WHITE, isNight ? 0.3f : 0.1f);
        int panel1StrokeColor = Color.parseColor(isNight ? "#e5e5e5" : "#313131");
        GradientDrawable panel1Background = DrawableUtils.createDrawable(context, colorBg, panel1StrokeColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1), panel1Radius);
        panelType1.setBackground(panel1Background);
        int textColor = Color.parseColor(isNight ? "#c5c5c5" : "#33ffffff");
        messageView.setTextColor(textColor);

        int iconId = pickIconRes();
        iconView.setImageResource(iconId);

        StyleApplier.applyNightStyle(getRootView(), isNight);
    }

    private int pickIconRes() {
        boolean isNight = isNightMode();

        int iconId;
        // The browse-task check chooses between the browse-page icon pair and the watch-ad icon
        // pair. Night mode then chooses within the pair.
        if(isBrowseTask2()) {
            iconId = isNight ? R.drawable.icon_browse_page_play_d_un_enable_day
                    : R.drawable.icon_browse_page_play_d_un_enable_night;
        } else {
            iconId = isNight ? R.drawable.icon_watch_ad_play_d_un_enable_day
                    : R.drawable.icon_watch_ad_play_d_un_enable_night;
        }

        return iconId;
    }

    @Override
    public void findViews(View view) {
        // The three views found here are the ones refreshStyle and updateTitle write to without
        // null checks.
        panelType1 = view.findViewById(R.id.panel_type_1);
        messageView = (TextView) view.findViewById(R.id.message);
        iconView = (ImageView) view.findViewById(R.id.icon);
    }
}
