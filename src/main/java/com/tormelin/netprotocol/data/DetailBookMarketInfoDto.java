/*
 * Market or promotion info for a book: a type code matching the TYPE_ constants, countdown values,
 * display texts, prices and a locally kept end time. getExposeType turns the type code into a
 * fixed Chinese label. getActualPriceYuan passes actualPrice to the inherited AbsMoneyPrice
 * converter.
 */
package com.tormelin.netprotocol.data;

public class DetailBookMarketInfoDto extends AbsMoneyPrice {
    /** 整本限免 */
    public static final int TYPE_WHOLE_FREE = 1;
    /** 章节限免 */
    public static final int TYPE_CHAPTER_FREE = 2;
    /** 一口价 */
    public static final int TYPE_BUYOUT = 3;
    /** 阅币福利包 */
    public static final int TYPE_BUNDLE = 4;
    /** Svip */
    public static final int TYPE_VIP = 5;
    /** 书籍折扣 */
    public static final int TYPE_DISCOUNT = 6;
    /** 广告章节免费 */
    public static final int TYPE_AD_FREE_READ = 7;
    /** VIP开通引导 */
    public static final int TYPE_VIP_OPEN = 8;
    /** VIP身份免费读 */
    public static final int TYPE_VIP_FREE_READ = 9;

    public int days;
    public int seconds;
    public int type;
    public String text;
    public String subText;
    public String href;
    public String hrefText;
    public String disCount;
    /**
     * The int price and buyoutPrice fields sit beside actualPrice, but only actualPrice feeds
     * getActualPriceYuan.
     */
    public int price;
    public int buyoutPrice;
    public String adFreeTip;
    public String itemId;

    public float priceTitleFloat;

    /**
     * 服务器不下发，本地保存计算的倒计时结束时间
     */
    public long localEndTime = 0;
    /** 购点后的价格(单位：分) */
    public int actualPrice;

    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    /**
     * Maps data.type to the label for its TYPE_ constant; for example, type 3 gives "一口价". A null
     * argument returns an empty string. A type outside 1 to 9, such as 0, also returns an empty
     * string, because no case matches and result keeps its initial value. Type 8 gives "VIP引导",
     * which is shorter than its constant's description.
     */
    public static String getExposeType(DetailBookMarketInfoDto data) {
        if (data == null) {
            return "";
        }
        String result = "";
        switch (data.type) {
            case TYPE_WHOLE_FREE:
                result = "整本限免";
                break;
            case TYPE_CHAPTER_FREE:
                result = "章节限免";
                break;
            case TYPE_BUYOUT:
                result = "一口价";
                break;
            case TYPE_BUNDLE:
                result = "阅币福利包";
                break;
            case TYPE_VIP:
                result = "Svip";
                break;
            case TYPE_DISCOUNT:
                result = "书籍折扣";
                break;
            case TYPE_AD_FREE_READ:
                result = "广告章节免费";
                break;
            case TYPE_VIP_OPEN:
                result = "VIP引导";
                break;
            case TYPE_VIP_FREE_READ:
                result = "VIP身份免费读";
                break;
        }
        return result;
    }
}
