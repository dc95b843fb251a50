/*
 * Click listener that forwards taps on an ad content layout to the content view it holds, then
 * reports the click to the Sensors Data auto-track helper.
 */
package fd;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tp.adx.sdk.ui.views.InnerAdContentLayout;
import com.tp.adx.sdk.ui.views.InnerAdContentView;

/**
 广告内容视图点击监听器
 */
public final class AdViewClickListener implements View.OnClickListener {

    public final InnerAdContentLayout owner;

    public AdViewClickListener(final InnerAdContentLayout owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View view) {
        final InnerAdContentView adView = owner.contentView;
        // 将点击事件转发给adView
        adView.onContentClick();
        // This runs after the forward, so if onContentClick throws, the click is not tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
