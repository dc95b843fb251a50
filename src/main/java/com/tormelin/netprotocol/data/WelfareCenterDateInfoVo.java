/*
 * Holds one sign-in calendar cell: date, day label, stat flag, today and special flags, and
 * rewards. rewardList starts empty rather than null, and hashCode covers it along with every other
 * field.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;
import java.util.Objects;

public class WelfareCenterDateInfoVo {

    // 0-月
    // 1-周
    public int stat;
    // 日期
    public String date;
    // 天
    public String days;
    // 是否是今天
    public boolean isToday;
    // 是否有特殊奖励
    public boolean isSpecialReward;
    // 奖励
    public ArrayList<WelfareSignRewardInfoVo> rewardList = new ArrayList<>();

    @Override
    public int hashCode() {
        return Objects.hash(date, days, stat, isToday, isSpecialReward, rewardList);
    }
}
