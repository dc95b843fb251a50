/*
 * Click listener for the native end card. It tags the campaign with trigger click source 2, calls
 * the card view's static a with 0, and then reports the click to the Sensors Data auto-tracking
 * helper.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class MBridgeNativeEndCardViewClosure7 implements View.OnClickListener {
    final MBridgeNativeEndCardView cardView;

    public MBridgeNativeEndCardViewClosure7(MBridgeNativeEndCardView mBridgeNativeEndCardView) {
        cardView = mBridgeNativeEndCardView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        cardView.b.setTriggerClickSource(2);
        MBridgeNativeEndCardView.a(cardView, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
