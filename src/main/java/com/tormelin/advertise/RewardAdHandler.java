package com.tormelin.advertise;

/**
 * A rewarded-ad request ({@link AdRequest}) that hands the load's outcome to its listener: the reward earned,
 * the load failed, and the end of either.
 */
public class RewardAdHandler implements AdRequest {

    public interface RewardAdListener {
        void onSuccess();

        void onFailed();

        void onFinish();
    }

    public final RewardAdListener listener;

    public RewardAdHandler(RewardAdListener listener) {
        this.listener = listener;
    }
}
