/*
 * Header data for the welfare page, with its background image, coin, point and gift balances and
 * their nd actions, exchange texts, countdown end and subject color, all held in public fields.
 */
package com.tormelin.netprotocol.data;

import com.alibaba.fastjson.annotation.JSONField;

public class WelfarePageHeaderVo {

    public String backgroundImage;
    public String exchangePopupContent;
    public int coin;
    public int point;
    public String coinNdAction;
    public String pointNdAction;

    public int gift;
    public String giftNdAction;
    public String nextExchangeText;
    public String lastExchangeText;
    public int lastExchangeGift;
    public String popupButtonText; // 弹窗按钮文案
    public String content; // 标题
    public String sensorsData;
    public long countDownEndTime; // 倒计时 秒
    public int subjectColor; // 0 - 对应banner主题色
    /**
     * Fastjson skips this field when writing JSON, so it never appears in serialized output.
     */
    @JSONField(serialize = false)
    public int countDownSeconds; // 解析时计算结束时间

    public static final int SUB_COLOR_WHITE = 1; // 文字副色，背景图是深色 文字变白

}
