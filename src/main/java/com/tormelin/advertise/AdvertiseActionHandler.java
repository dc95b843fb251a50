package com.tormelin.advertise;

import android.os.Bundle;

import com.tormelin.zone.ndaction.NdActionHandler;

/**
 * An ndaction result handler for actions that show an ad: besides the messages
 * (WHAT_AD_REWARD, WHAT_AD_CLOSE) it hears, as the ad's listener, of the reward and of load errors.
 */
public class AdvertiseActionHandler extends NdActionHandler implements RewardVediolAdvertiseListener {

    public void onAdReward(AdvertiseInfo info) {
    }

    public void onAdError(AdvertiseError error) {
    }

    @Override
    public void onADClicked(AdvertiseInfo info) {
    }

    @Override
    public void onAdClose(AdvertiseInfo info) {
    }

    @Override
    public void onAdExposure(AdvertiseInfo info) {
    }

    @Override
    public void onAdLoad(AbstractAdvertise ad) {
    }

    @Override
    public void onAdLoaded(AdvertiseInfo info) {
    }

    @Override
    public void onEvent(String eventId, Bundle bundle) {
    }
}
