/*
 * Progress of one ladder task: its status code, the value needed to unlock it with display text,
 * and its reward list.
 */
package com.tormelin.netprotocol.data;

import java.util.List;
import java.util.Objects;

public class LadderTaskProgressVo {
    public int taskStatus; // 任务状态：0：不可见，1：待领取，2：已领取
    public int needValue;  // 解锁所需阅读分钟/签到任务
    public String needValueText;
    public List<TaskRewardVo> taskRewards;

    /**
     * Combines needValue, needValueText, taskStatus and taskRewards; a null taskRewards counts as
     * zero inside Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(needValue, needValueText, taskStatus, taskRewards);
    }
}
