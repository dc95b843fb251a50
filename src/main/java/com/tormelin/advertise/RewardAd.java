package com.tormelin.advertise;

/**
 * A rewarded ad that an {@link AdvertiseApi} loads for a caller.
 */
public interface RewardAd {
}
