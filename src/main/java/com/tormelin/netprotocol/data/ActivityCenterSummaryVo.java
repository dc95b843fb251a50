package com.tormelin.netprotocol.data;

/**
 * Activity center entry with an optional countdown.
 */
public class ActivityCenterSummaryVo {
    public String img;
    public String herf;
    public String sensorsData;
    public boolean isShowCountDown;//是否展示倒计时
    public long endCountTime;//倒计时结束时间
    public int countDownSeconds;//剩余秒数

}
