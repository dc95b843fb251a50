package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.ProtocolData;

/**
 * A screen that shows the retention reward: the reward and when it expires (0 and null once it is
 * cleared).
 */
public interface RewardCallback {
    void onRewardResponse(long expireTime, ProtocolData.Response_3709 response);
}
