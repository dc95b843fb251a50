package com.tormelin.advertise;

/**
 * A loaded ad as an {@link AdvertiseApi} hands it to its {@link AdListener}.
 */
public class AdvertiseData extends AdvertiseBase {
}
