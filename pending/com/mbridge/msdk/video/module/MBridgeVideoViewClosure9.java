/*
 * Click listener on the video view that swaps two views. It makes the view from x visible (0) and
 * removes the view from v from layout (8 is View.GONE). It then calls n unless i returns true, and
 * reports the click to Sensors Data.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class MBridgeVideoViewClosure9 implements View.OnClickListener {
    final MBridgeVideoView videoView;

    public MBridgeVideoViewClosure9(MBridgeVideoView mBridgeVideoView) {
        videoView = mBridgeVideoView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (MBridgeVideoView.x(videoView) != null) {
            MBridgeVideoView.x(videoView).setVisibility(0);
        }
        if (MBridgeVideoView.v(videoView) != null) {
            MBridgeVideoView.v(videoView).setVisibility(8);
        }
        // n runs only while i is false. When i is true, the click only swaps the two views.
        if (!MBridgeVideoView.i(videoView)) {
            MBridgeVideoView.n(videoView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
