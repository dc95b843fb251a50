package com.tormelin.advertise;

/**
 * Whether ads may be requested at all in this run: the start's ad-status switch and the user's
 * ad-free state (AdvertiseFactory holds both).
 */
public final class AdvertiseSwitch {
    private AdvertiseSwitch() {
    }

    public static boolean isEnabled() {
        return !AdvertiseFactory.isAdDisabled();
    }
}
