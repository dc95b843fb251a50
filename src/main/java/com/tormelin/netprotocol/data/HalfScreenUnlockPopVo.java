package com.tormelin.netprotocol.data;

/**
 * Unlock popup state, counting watched ads against maxWatchNum.
 */
public class HalfScreenUnlockPopVo {
    public int currentWatchNum;
    public String extraParam;
    public int browsingSeconds; //广告完成看奖励浏览时长配置 (单位:秒)
    public int adsType; //1-激励视频, 2-浏览任务, 3-聚合浏览任务
    public String ndactionLink;//跳转广告链接
    public int maxWatchNum;//广告位浏览上限次数
    public String browsingText;//引导文案
    public String sensorsData;
    public String fireFlyTaskInfo;
}
