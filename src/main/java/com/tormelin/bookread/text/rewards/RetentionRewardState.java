/*
 * RewardDeadline subtype, built by passing 0 to its superclass, that adds its own Response_3709
 * field.
 */
package com.tormelin.bookread.text.rewards;

import com.tormelin.netprotocol.ProtocolData;

public class RetentionRewardState extends RewardDeadline {

    public ProtocolData.Response_3709 response;

    public RetentionRewardState() {
        super(0);
    }

}
