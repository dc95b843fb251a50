/*
 * Int codes for task progress. The annotation is dropped after compilation, so fields using it
 * remain plain ints.
 */
package com.tormelin.netprotocol.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskStatus {
    // 任务状态(0：进行中，1：可领取，2：已完成)
    /**
     * 进行中
     */
    int NORMAL = 0;
    /**
     * 可领取
     */
    int CLAIM = 1;
    /**
     * 已完成
     */
    int COMPLETED = 2;
}
