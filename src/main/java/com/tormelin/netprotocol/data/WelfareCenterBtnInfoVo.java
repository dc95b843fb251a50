/*
 * Holds the welfare-center action button. hashCode uses title, subtitle, link, type,
 * browsingSeconds and fireFlyTaskInfo.
 */
package com.tormelin.netprotocol.data;

import java.util.Objects;

public class WelfareCenterBtnInfoVo {
    // 按钮跳转链接
    public String btnLink;
    // 按钮上方文案
    public String btnTitle;
    // 按钮标题
    public String btnSubTitle;
    // 按钮类型
    public int btnType;

    /**
     * 浏览秒数
     */
    public int browsingSeconds;

    /**
     * 0-普通
     * 1-引导
     */
    public int guideSeconds;
    /**
     * 火箭刷时长任务信息
     */
    public String fireFlyTaskInfo;

    @Override
    public int hashCode() {
        // guideSeconds is not hashed, so two buttons that differ only there get the same hash.
        return Objects.hash(btnTitle, btnSubTitle, btnLink, btnType, browsingSeconds, fireFlyTaskInfo);
    }

    /**
     * 是否需要浏览三方页面
     * @return true是/false否
     */
    public boolean isBrowseThirdPage(){
        // Codes 4 and 5 match SignBtnType BROWSE_THIRD_PAGE and its callback variant.
        return btnType == 4
                || btnType == 5;
    }
}
