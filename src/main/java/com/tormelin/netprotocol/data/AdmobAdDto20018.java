/*
 * Describes one rewarded-ad task: watch counts, timing, link and tracking fields. A copy
 * constructor duplicates every field from another instance, and isBrowseTask classifies the task
 * by comparing showType with the constants at the end.
 */
package com.tormelin.netprotocol.data;

/**
 * 激励广告 {@code actionCode: 20018}
 */
public class AdmobAdDto20018 {
    public int adShowType; // 所属广告位置
    public int adType; // 广告类型
    public int awardType; // 广告奖励形式

    public int browsingSeconds; // 浏览时间：浏览广告所需的时间

    public String browsingText; // 活动任务的说明内容
    public int currentWatchNum; // 当前看得次数
    public String extraParam; // 额外参数

    public String fireFlyTaskInfo; // 火烛任务信息
    public int guideSeconds;  // 任务引导时间
    public int id;
    public int maxWatchNum; // 最大看得次数
    public String ndactionLink; // 广告前置事件
    public String sensorsData;
    public int showType; // 用于区分不同形式广告
    public String titleFirstLine;

    public String titleSecondLine;

    public String trackPosition;// 埋点来源
    public String unitID;// 广告位id

    /**
     * Defaults to true, including on instances built from null.
     */
    public boolean watchable = true; // 是否还可以继续观看

    public AdmobAdDto20018() {
        this(null);
    }

    /**
     * A null argument leaves every field at its default, so watchable stays true. Strings are
     * copied by reference.
     */
    public AdmobAdDto20018(AdmobAdDto20018 action) {
        if (null == action) {
            return;
        }

        this.adShowType = action.adShowType;
        this.adType = action.adType;
        this.awardType = action.awardType;
        this.currentWatchNum = action.currentWatchNum;
        this.id = action.id;
        this.maxWatchNum = action.maxWatchNum;
        this.ndactionLink = action.ndactionLink;
        this.sensorsData = action.sensorsData;
        this.showType = action.showType;
        this.titleFirstLine = action.titleFirstLine;
        this.titleSecondLine = action.titleSecondLine;
        this.trackPosition = action.trackPosition;
        this.unitID = action.unitID;
        this.watchable = action.watchable;
        this.extraParam = action.extraParam;

        this.browsingSeconds = action.browsingSeconds;
        this.browsingText = action.browsingText;
        this.guideSeconds = action.guideSeconds;
        this.fireFlyTaskInfo = action.fireFlyTaskInfo;
    }

    /**
     * True only for showType 3 or 5; for example, SHOW_TYPE_POINT (2) gives false.
     */
    public boolean isBrowseTask() {
        // 浏览任务类型的广告
        return showType == SHOW_TYPE_BROWSE_THIRD_PAGE || showType == SHOW_TYPE_BROWSE_THIRD_PAGE_WITH_CALLBACK;
    }

    /**
     * 第三方页面浏览，页面时长进行倒计时，时间满进行奖励; 通用场景
     */
    public static final int SHOW_TYPE_BROWSE_THIRD_PAGE = 3;
    public static final int SHOW_TYPE_POINT = 2;
    /**
     * 第三方页面浏览，页面时长进行倒计时，时间满进行奖励; 浏览页面后返回app回调获取result
     */
    public static final int SHOW_TYPE_BROWSE_THIRD_PAGE_WITH_CALLBACK = 5;
}
