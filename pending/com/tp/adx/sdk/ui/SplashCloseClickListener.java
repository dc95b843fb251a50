/*
 * Click handler for the splash close control: it marks the host InterstitialSplashView finished,
 * notifies its listener through onSkip, then records the click with the analytics auto-tracker.
 */
package com.tp.adx.sdk.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SplashCloseClickListener implements View.OnClickListener {
    public final InterstitialSplashView host;

    public SplashCloseClickListener(InterstitialSplashView view) {
        host = view;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Set before the listener call, so the host already reads as finished when onSkip runs.
        host.finished = true;

        if(host.listener != null) {
            host.listener.onSkip();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
