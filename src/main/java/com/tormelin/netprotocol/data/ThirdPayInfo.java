package com.tormelin.netprotocol.data;

/**
 * Third-party payment entry; originData holds another instance of this same type.
 */
public class ThirdPayInfo {
    public String pmId;//业务自定义ID
    public String payUrl;//付费第三方地址
    public String payId;
    public String payment_Channel;//android
    public int payment_channel_id;//8
    /**
     * Page type value: 0, 1 or 2, and -1 for an error.
     */
    public int payLinkPageType; // NDAction 中的 link.page_type 字段值 0=HTML|1=WebLink|2=Intent|-1=Error
    /**
     * 是否需要到H5页面
     */
    public boolean isH5;
    public boolean isNewTip;
    public int code;
    /**
     * Url:第三方入口地址（废弃，用{@link ThirdPayInfo#payUrl}替换）
     */
    @Deprecated
    public String thirdPaymentUrl;
    /**
     * 不可能为空，png 黑白背景色
     */
    public String imgUrl;
    /**
     * 不可能为空，png 黑色图标，白色背景色
     */
    public String imgUrlBlack;
    public ThirdPayInfo originData;
    /**
     * ISO 3166 Alpha-2 标准 （大写）
     */
    public String country;
    /**
     * 提示语
     */
    public String tip;
    /**
     * 支付比率
     */
    public float payRate;
    /**
     * 支付最小金额（本地口径）
     */
    public float minMoney;

    /**
     * 支付Url（CG充值专有）
     */
    public String payParam;

    /**
     * Expected to hold a ThirdStyle value, but the annotation does not enforce it.
     */
    public @ThirdStyle
    int uiStyle;

    /**
     * Styles start at 1, so a default 0 matches neither constant.
     */
    public @interface ThirdStyle {
        // 0,上部,下部,文本层，1,黑白背景色.
        int NORMAL = 1;
        // ,其他
        int SPECIAL = 2;
    }
}
