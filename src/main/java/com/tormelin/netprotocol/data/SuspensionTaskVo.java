package com.tormelin.netprotocol.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Floating task button data; the meaning of taskStatus and countDown depends on taskType.
 */
public class SuspensionTaskVo {
    /**
     * 0-不展示任务按钮
     * 1-可以展示任务按钮，点击领取奖励
     * 2-可以展示任务按钮，点击跳转三方小说
     * taskType=6时
     *     任务状态（ 0：正常，1：可领取，2：已领取 ）
     * taskType=7时
     *     任务状态（ 0：正常，1：可领取）
     * taskType为其他值，默认传0
     */
    public int taskStatus;
    public String icon;
    public String collapseIcon;
    public String btnText;
    public String rewardNumStr;
    /**
     * 0-没有倒计时
     * taskType=7② 时，默认传300（秒）
     * taskType为其他值，默认传0
     */
    @JSONField(serialize = false)
    public int countDown;
    /**
     * taskType=8时 下次可领取金币的时间戳（毫秒）
     */
    @JSONField(serialize = false)
    public long countEndTime;
    /**
     * ，任务类型（ 0：无效任务，1：增加体力值任务 ，2：主动弹出限定体力和化簪值礼包弹窗、3+4主动弹出限定金币礼包弹窗、5：主动弹出限定皮肤礼包弹窗(所属游戏25002)、6：浏览任务、7+2、7+3：看广告获得金币、8：看广告获得金币+浏览小说 ）
     * taskType为2、5时，领取的时候通过ndaction跳对应界面
     */
    public int taskType;
    /**
     * taskType同状态下，按ID大小获取，优先级从大到小
     */
    public int taskId;
    /**
     * 和 1 绑定的gameID
     */
    public long gameId;
    /**
     * taskType跳转参数，领取的时候跳转
     */
    public String btnNdaction;
    /**
     * taskType----taskStatus跳转参数，点浮标跳转
     */
    public String text;
    /**
     * Tracking data passed through to the server as received.
     */
    public String sensorsData;
    /**
     * 间隔几秒展示，为0不展示
     */
    public int showInterval;
}
