/*
 * Int codes 1 to 7 for task layout styles. They cover normal, stepped, eating, reading and gaming
 * tasks, plus two ad-watching variants that differ in how the reward is claimed.
 */
package com.tormelin.netprotocol.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskStyleType {
    // 默认普通任务
    int NORMAL_TYPE = 1;
    // 阶梯任务
    int STEP_TYPE = 2;
    // 蔬菜任务
    int EAT_TYPE = 3;
    // 读书任务
    int READ_BOOK_TYPE = 4;
    // 玩游戏任务
    int PLAY_GAME_TYPE = 5;
    /**
     * 看广告（看完广告，进入后台恢复前台获取领取弹窗）
     */
    int WATCH_AD_TYPE = 6;
    /**
     * 看广告(直接点击领取)
     */
    int WATCH_BOX_AD_TYPE = 7;
}
