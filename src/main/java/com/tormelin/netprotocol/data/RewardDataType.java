/*
 * Integer constants for reward data states.
 */
package com.tormelin.netprotocol.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the compiler drops this annotation, so it marks int values only in the
 * source code.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RewardDataType {
    /**
     * 奖励预览
     */
    int REWARD_PREVIEW = 3;
    /**
     * 三倍广告
     */
    int REWARD_AD = 4;
    int FAILED = 1;
    int SUCCESS = 2;
}
