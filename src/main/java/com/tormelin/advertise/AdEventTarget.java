/*
 * Analytics listener that also learns which ad SDK the ad module picked, with onEvent redeclared
 * from AnalyticsEventListener.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import com.tormelin.AnalyticsEventListener;

public interface AdEventTarget extends AnalyticsEventListener {

    /**
     * 告诉相应业务，广告模块选中的sdk是什么
     */
    void onSdkSelected(AdSdkType sdkType);

    @Override
    void onEvent(String eventId, Bundle bundle);
}
