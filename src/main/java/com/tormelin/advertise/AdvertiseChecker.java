package com.tormelin.advertise;

/**
 * The user's ad consent as the ad layer asks for it: whether only non-personalised ads may be
 * shown, and whether ads may be requested at all.
 */
public interface AdvertiseChecker {
    boolean isNonPersonalized();

    boolean canRequestAds();
}
