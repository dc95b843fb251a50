package com.tormelin.advertise;

/**
 * Hears an ad request: the loaded ad, its info once loaded, or the error that ended it.
 */
public interface AdvertiseListener<T extends AdvertiseData> extends AdListener<T> {
    void onAdLoaded(AdvertiseData data);
}
