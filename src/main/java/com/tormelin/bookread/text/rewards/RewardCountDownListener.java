/*
 * Receives the retention reward's expiry time and response on each RetentionRewardManager
 * notification, including 0 and null after reset.
 */
package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.ProtocolData;

public interface RewardCountDownListener {
    /**
     * expireTime 为 0 且奖励为 null 时表示奖励已清除
     */
    public void onRewardUpdated(long expireTime, ProtocolData.Response_3709 reawrd);
}
