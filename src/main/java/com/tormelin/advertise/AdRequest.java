package com.tormelin.advertise;

/**
 * The caller's side of a rewarded-ad request to an {@link AdvertiseApi}.
 */
public interface AdRequest {
}
