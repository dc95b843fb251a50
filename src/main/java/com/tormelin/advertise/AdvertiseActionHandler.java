package com.tormelin.advertise;

import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * An ndaction result handler for actions that show an ad: besides the messages
 * (WHAT_AD_REWARD, WHAT_AD_CLOSE) it hears of the reward and of load errors.
 */
public class AdvertiseActionHandler extends NdActionHandler {

    public void onAdReward(AdvertiseInfo info) {
    }

    public void onAdError(AdvertiseError error) {
    }
}
