/*
 * Holds a reward's payload, tracking position, type (ad or browse) and expiry in epoch
 * milliseconds. The reward counts as expired only once expireTime is strictly before the current
 * time.
 */
package com.tormelin.bookread.text.rewards;

import analytics.TrackingConstants;

public class RewardDeadline {
    public static final int TYPE_AD = 1;
    public static final int TYPE_BROWSE = 2;

    public Object payload;
    public long expireTime;
    public TrackingConstants.PositionItem config;
    public int type;

    public RewardDeadline() {
    }

    public boolean isExpired(){
        return expireTime < System.currentTimeMillis();
    }

    public RewardDeadline(int i) {
    }
}
