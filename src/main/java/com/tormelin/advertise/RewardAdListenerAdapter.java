package com.tormelin.advertise;

/**
 * The request of a rewarded ad that a page loads (ndaction loadrewardad): it names the host that takes
 * the ad's reward, the activity that implements {@link RewardAdCallback}, or none.
 */
public class RewardAdListenerAdapter implements AdRequest {

    /** A host screen that takes the rewards of the ads its pages load. */
    public interface RewardAdCallback {
    }

    public final RewardAdCallback callback;

    public RewardAdListenerAdapter(RewardAdCallback callback) {
        this.callback = callback;
    }
}
