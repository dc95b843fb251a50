/*
 * Click handler for the splash skip control that does the same as the close handler: it sets the
 * host's finished flag, calls the listener's onSkip, then records the click for analytics.
 */
package com.tp.adx.sdk.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * SKIP时，通知监听器将开屏关闭
 */
public final class SplashSkipClickListener implements View.OnClickListener {
    public final InterstitialSplashView host;

    public SplashSkipClickListener(InterstitialSplashView view) {
        host = view;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The finished flag is set even when no listener is attached.
        host.finished = true;

        if(host.listener != null) {
            host.listener.onSkip();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
