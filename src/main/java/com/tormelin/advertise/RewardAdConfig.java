package com.tormelin.advertise;

/**
 * How rewarded ads run in this build (from its resources): in a process of their own, and whether
 * the ad's result is handed back to the page that asked.
 */
public final class RewardAdConfig {

    public static boolean runOnOtherProcess;
    public static boolean supportResult;

    private RewardAdConfig() {
    }
}
