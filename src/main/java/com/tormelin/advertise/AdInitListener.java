package com.tormelin.advertise;

import com.tormelin.AnalyticsEventListener;

/**
 * Hears an {@link AdvertiseApi}'s start: the SDK it switched to and its events.
 */
public interface AdInitListener extends AnalyticsEventListener {
    void onSdkChanged(AdSdkType newType);
}
