package com.tormelin.advertise;

/**
 * Listener for reward video ads that adds a reward callback.
 */
public interface RewardVediolAdvertiseListener extends NormalAdvertiseListener<AbstractAdvertise> {

    /**
     * 奖励达成回调 ，可奖励时操作此回调
     *
     * @param advertiseInfo 广告信息
     */
    void onAdReward(AdvertiseInfo advertiseInfo);
}
