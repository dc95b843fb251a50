/*
 * Gathers the sign-in panel: titles, sign flags, calendar cells, full-sign reward, button, claim
 * data, sign id and task identifiers. dateInfos starts empty rather than null.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;
import java.util.Objects;

public class WelfareCenterSignInfoVo {
    public String title;
    public String subTitle;
    // 是否补签
    public boolean hasReSign;
    //是否签到
    public boolean hasSignToday;
    public ArrayList<WelfareCenterDateInfoVo> dateInfos = new ArrayList<>();
    public WelfareFullSignRewardInfoVo fullSignReward;
    public WelfareCenterBtnInfoVo btnInfo;
    public WelfareSignGetRewardDataVo signGetReward;
    public ArrayList<WelfareSignRewardInfoVo> autoCheckInRewardList;
    public int signId;
    // 当前签到任务的id
    public int taskId;
    // 当前签到任务的taskType
    public int taskType;
    //神策data数据
    public String sensorsData;

    @Override
    public int hashCode() {
        // autoCheckInRewardList is left out, so two panels that differ only there get the same
        // hash.
        return Objects.hash(title,subTitle,hasReSign,hasSignToday, dateInfos, fullSignReward,btnInfo,signGetReward,signId,taskId,taskType,sensorsData);
    }
}
