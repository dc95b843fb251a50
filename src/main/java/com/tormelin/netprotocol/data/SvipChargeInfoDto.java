/*
 * Describes one price tier in StoreSvipDto.allItems. It mirrors parent fields such as cornerMark,
 * subTitle, originalTitle and chargeType. StoreSvipDto.getReferItemId looks for the tier with code
 * 12 and returns its itemId, so both fields matter for that lookup.
 */
package com.tormelin.netprotocol.data;

public class SvipChargeInfoDto {
    /**
     * 说明：是否隐藏当前优惠价格条，true：隐藏；false：显示
     */
    public boolean isHide;
    /**
     * StoreSvipDto.getReferItemId compares this with 12.
     */
    public int code;
    /**
     * Returned as the reference item id when this tier's code is 12.
     */
    public String itemId;
    /**
     * 说明：服务器下发了，但是没使用，客户端自己算。
     */
    public float priceFloat;
    /**
     * 说明：主要用于异常情况下兜底文案，例如弹窗与服务端呈现不一致，需要数据端改动，意味着弹窗不可以做呈现数据以外的本地化处理
     */
    public String btnText ;
    /**
     * 说明：是否直接可以支付（11快捷支付，走app订阅支付）
     */
    public boolean toPayReport;
    /**
     * 说明：第三方上报数据
     */
    public ThirdPayInfo toPayInfo;
    /**
     * 说明：上报数据
     */
    public int toCode ;
    /**
     * 说明：有就显示
     */
    public String subTitle;
    /**
     * 说明：角标，UI 要控制好角标大小，而且在折扣下会有重叠
     */
    public String cornerMark;
    /**
     * 说明：1:svip、2:普通vip {@link StoreSvipDto#svipType}
     */
    public int svipType;
    /**
     * 说明：界面不展示，需要找折扣率，应该等于0.xx和x.x
     */
    public String percentage;
    /**
     * 说明：非促销价
     */
    public String originalTitle;
    public ThirdSealVo thirdSeal;
    /**
     * 服务端本地化文本
     */
    public String localizedSubTitle;
    /**
     * 用户卡，有效期，1：没有卡 2:连续包月，3：年包
     */
    public int cardValidityType;
    /**
     * 说明：订阅续费场景用于区分半价标签，{@link StoreSvipDto#chargeType}
     */
    public int chargeType;
    /**
     * subTitle若是价格类型需单独处理其标签样式
     */
    public boolean subTitleIsPrice;
}
