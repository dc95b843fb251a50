package com.tormelin.advertise;

import com.tormelin.AnalyticsEventListener;

/**
 * Hears an {@link AdvertiseApi} request: the loaded ad or the error that ended it.
 */
public interface AdListener<T extends AdvertiseData> extends AnalyticsEventListener {

    void onAdLoad(T data);

    void onAdError(AdvertiseError error);
}
