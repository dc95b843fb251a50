package com.tormelin.netprotocol.data;

/**
 * 直降，准确说文案
 */
public class StraightDownDto {
    /**
     * 直降提示 按钮上展示至恢复陪读按钮下方（灰色文案需求）
     */
    public String downTip;
    /**
     * 直降提示 的数值，提供给埋点，无则空
     */
    public float downTipFloat;
    /**
     * 实际折余原价 删除线文本 划线
     */
    public String downOriginalPrice;
    /**
     * 实际折余原价 的数值，提供给埋点，无则空
     */
    public float downOriginalPriceFloat;
}
