/*
 * Carries a third-party payment guide popup's image, tracking data and extra text.
 */
package com.tormelin.netprotocol.data;

public class ThirdPaymentGuidePopVo {
    /**
     * 展示图片
     */
    public String imgUrl;
    /**
     * 神策打点数据
     */
    public String sensorsData;
    /**
     * 额外文字
     */
    public String extraText;
}
