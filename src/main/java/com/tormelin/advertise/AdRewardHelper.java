/*
 * Static helper with one entry point that takes an AdRewardService to release.
 */
package com.tormelin.advertise;

public final class AdRewardHelper {

    public static void releaseService(AdRewardService obj) {

    }
}
