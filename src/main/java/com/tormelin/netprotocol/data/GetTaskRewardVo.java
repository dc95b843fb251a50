/*
 * Result of claiming a task reward: game and task ids, task type, reward mode and reward popup.
 */
package com.tormelin.netprotocol.data;

public class GetTaskRewardVo {
    public long gameId;
    public int taskId; //任务Id
    public int taskType;
    public int dataType;//当前领奖方式：1-点击任务|2-游戏完成，返回了阅币 3-游戏完成任务，其他点击任务跳转的情况：返回了阅币或者0（无阅币，只显示完成任务）
    public RewardPopupVo rewardPopup;
}
