package com.tormelin.advertise;

/**
 * Marks that an ad attached to the current screen (an open or position ad) is on show: set before
 * the ad shows, cleared when it closes or fails, so no second ad starts over it.
 */
public final class AdvertiseAttachActivity {
    public static volatile boolean showing = false;

    private AdvertiseAttachActivity() {
    }
}
