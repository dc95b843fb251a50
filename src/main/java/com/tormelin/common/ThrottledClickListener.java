/*
 * Wraps another click listener and forwards a click only when AppUtils.checkDeviceFlag accepts the
 * view's hash code with 1000; the click is sent to the analytics helper either way.
 */
package com.tormelin.common;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

public class ThrottledClickListener implements View.OnClickListener {

    public View.OnClickListener delegate;

    public ThrottledClickListener(View.OnClickListener delegate){
        this.delegate = delegate;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
            // A null delegate fails here, but only when the check passes.
            delegate.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
