/*
 * Holds a reward's type code and text. hashCode combines both fields.
 */
package com.tormelin.netprotocol.data;

import java.util.Objects;

public class TaskRewardVo {
    /**
     * 1-bcp   2-bp
     */
    public int rewardType;

    public String rewardText;

    @Override
    public int hashCode() {
        return Objects.hash(rewardType, rewardText);
    }
}
