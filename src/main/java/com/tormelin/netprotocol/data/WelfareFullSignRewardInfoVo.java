/*
 * Tracks progress toward a full-sign reward as currValue out of needValue, with finish and claim
 * flags and a reward list. hashCode combines all of these.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;
import java.util.Objects;

public class WelfareFullSignRewardInfoVo {
    //需要的值
    public int needValue;
    //当前的值
    public int currValue;
    // 是否全满
    public boolean hasFinish;
//    签到完成后，特殊奖励领取状态：是否领取
    public boolean hasGet;
    public ArrayList<WelfareSignRewardInfoVo> rewardList;

    @Override
    public int hashCode() {
        return Objects.hash(needValue,currValue,hasFinish,hasGet,rewardList);
    }
}
