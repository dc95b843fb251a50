package com.tormelin.advertise;

/**
 * A loaded ad handed to a show listener's onAdLoad: the ad unit that can be shown.
 */
public class AdvertiseHandle extends AbstractAdvertise {
}
