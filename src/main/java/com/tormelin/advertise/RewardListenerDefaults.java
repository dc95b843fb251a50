package com.tormelin.advertise;

/**
 * What a reward listener does with a callback it has no use for: a loaded handle is the ad that is
 * already on show, so nothing is kept.
 */
public final class RewardListenerDefaults {
    private RewardListenerDefaults() {
    }

    public static void onAdLoad(RewardVediolAdvertiseListener listener, AbstractAdvertise advertise) {
    }
}
