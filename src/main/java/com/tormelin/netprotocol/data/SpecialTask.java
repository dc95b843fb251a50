package com.tormelin.netprotocol.data;

/**
 * Plain data holder for a special task; the status field takes 1, 2 or 3.
 */
public class SpecialTask {
    // 状态  1未完成2可领取3已领取
    public int specialTaskStatus;
    // 标签文案
    public String title;
    // 满足要求
    public int needSeconds;
    // 总完成数
    public int totalSeconds;
    // 点击跳转去签到
    public String link;
}
