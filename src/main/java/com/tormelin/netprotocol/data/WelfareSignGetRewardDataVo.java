/*
 * Data for the sign-in reward button and its reward list, with button text, link, status and an
 * enabled flag.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;
import java.util.Objects;

public class WelfareSignGetRewardDataVo {

    public String btnTitle;
    public String btnLink;
    public String title;
    public String subTitle;
    public int stauts;
    public String remark;
    public ArrayList<WelfareSignRewardInfoVo> rewardList;
    public boolean hasGet;
    public boolean btnTitleIsPrice; // 标题是否是金额，判断显示女频数字 男频可爱多（数字后面带帧 比如125.00帧，要拆分显示）
    public String itemId;
    /**
     * The button starts enabled unless the parsed data sets the flag to false.
     */
    public boolean btnEnable = true; // 按钮是否可点击，false - 显示灰色不可点击

    @Override
    public int hashCode() {
        // The hash covers all eleven fields, and the rewardList part relies on
        // WelfareSignRewardInfoVo.hashCode, which uses only title, img and numStr.
        return Objects.hash(btnEnable, btnLink, btnTitle, title, subTitle, stauts, remark, rewardList, hasGet, btnTitleIsPrice, itemId);
    }
}
