package com.tormelin.netprotocol.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One task row; hashCode serves to detect content changes and leaves out the countdown timing.
 */
public class TaskVo {
    /**
     * 浏览三方页面任务
     */
    public static final int BROWSE_THIRD_PAGE_TASK_TYPE = 121 ;
    /**
     * 浏览三方页面任务(带回调)
     */
    public static final int BROWSE_THIRD_PAGE_TASK_TYPE_WITH_CALL_BACK = 122 ;

    public int sort;
    public String name;
    /**
     * 任务类型
     *   1-订阅
     *   2-支付
     *   3-分享
     *   4-阅读
     *   5-阅读章节
     *   6-新签到
     *   7-分享领宝箱
     *   8-再来一单
     *   9-线性签到任务
     *   10-挖宝
     *   11-点击封面式任务
     *   12-转盘任务
     *   13-渠道认证
     *   <b>104	铃声分享</b>
     *
     *   300	看banner广告任务
     *   301	看插屏广告任务
     *   302	看激励广告任务
     *   303	开原生广告组任务
     *   304	领取广告积分任务
     *
     *   22-蓄电池
     *   23-赠币活动
     *   24-赠币活动(分享游戏)
     *   25-赠币活动(下载游戏)
     *   26-扭蛋机
     *   27-看视频阅读
     *   28-提现
     *   29-看广告
     *   30-分享
     *   31-登陆
     *   */
    public int taskType;
    public int taskStyleType;
    public String title;
    public String subhead;
    public String cornerMark;
    public String btnText;
    /**
     * 服务端跳转链接（将游戏 ICON 复用）
     * 游戏 logo为64*64 ，相同背景渲染
     */
    public String btnNdaction;

    public int taskConditionValue;
    public int taskProgress;
    /**
     * 任务状态(0：进行中，1：可领取，2：已完成)
     */
    public int taskStatus;
    public long getTime;
    public int getCount;

    /**
     * 奖励列表
     */
    public ArrayList<TaskRewardVo> rewards;

    /**
     * 阶梯任务奖励列表
     */
    public ArrayList<LadderTaskProgressVo> ladderTaskProgress;

    /**
     * taskType 为 5 时的阅读書籍列表
     */
    public ArrayList<ProtocolData.BookInfoViewDto> books;

    /**
     * 任务id
     */
    public int taskId;

    /**
     * 是否有倒计时
     */
    public boolean hasCountDown;

    /**
     * 游戏任务
     */
    public List<GameTaskInfoVo> gameTasks;

    /**
     * Runtime countdown that is not written to JSON and not part of hashCode, so ticking leaves
     * the hash unchanged.
     */
    @JSONField(serialize = false)
    public int countDown;

    /**
     * Countdown end time, not serialized and not hashed.
     */
    @JSONField(serialize = false)
    public long countDownEndTime;

    /**
     * taskType==300、301、302、303、304监听 1 秒钟
     */
    public int guideSeconds;

    /**
     * 神策打点上报数据
     */
    public String sensorsData;

    /**
     * 火箭刷时长任务信息
     */
    public String fireFlyTaskInfo;
    /**
     * 浏览秒数
     */
    public int browsingSeconds;

    /**
     * Resets all three countdown fields together, so hasCountDown never stays true with a zero end
     * time after this call.
     */
    public void clearCountDown() {
        this.countDown = 0;
        this.countDownEndTime = 0;
        this.hasCountDown = false;
    }

    public boolean isBrowseThirdPageTask (){
        return taskType == BROWSE_THIRD_PAGE_TASK_TYPE
                || taskType == BROWSE_THIRD_PAGE_TASK_TYPE_WITH_CALL_BACK;
    }

    /**
     * hashCode covers the listed fields but not getCount, browsingSeconds, countDown or
     * countDownEndTime; equals is not overridden.
     */
    @Override
    public int hashCode() {
        /**
         * 不包含
         * {@link TaskVo#countDownEndTime}
         * {@link TaskVo#countDown}
         */
        return Objects.hash(name, taskType, taskStyleType, title, subhead, cornerMark, btnText, taskConditionValue, taskProgress, taskStatus, getTime, rewards, ladderTaskProgress, books, sort, taskId, btnNdaction, gameTasks, sensorsData, hasCountDown, guideSeconds,fireFlyTaskInfo);
    }

}
