package com.tormelin.netprotocol.data;

import java.util.ArrayList;

/**
 * 说明： 用户VIP本地和在线页面数据
 */
public class VipPageVo {
    /**
     * 说明：用户VIP状态 1：没有vip 2：有过vip 3：有vip
     */
    public int status;
    /**
     * Display fields for the user header.
     */
    public String userHeadImg;
    public String avatarFrame;
    public String nickName;
    /**
     * 说明：用户VIP到期时间文案，或者过期文案
     */
    public String text;
    /**
     * 说明：已支付场景下使用，或者未支付场景下使用 换行标签 <br/>
     */
    public String renewalText;
    /**
     * 说明：vip权益数组
     */
    public ArrayList<VipBenefitsDto> benefits;
    /**
     * 说明：VIP支付档位
     */
    public ArrayList<VipPageItemVo> items;
}
