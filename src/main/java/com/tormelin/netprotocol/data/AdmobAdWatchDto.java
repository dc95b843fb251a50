/*
 * Carries the current and maximum watch counts for rewarded video, plus a pre-action link and a
 * title.
 */
package com.tormelin.netprotocol.data;

/**
 * 激励视频观看数据
 */
public class AdmobAdWatchDto {

    public int currentWatchNum; // 当前看得次数
    public int maxWatchNum; // 最大看得次数
    public String ndactionLink; // 广告前置事件
    public String titleFirstLine;
}
