/*
 * Bookshelf payload for the top-books area. It holds tracking data, an activity type, a polled
 * card, svip and charge items, the book list, an activity banner, a free-card limit, a pay source
 * and a timestamp used to tell whether polling needs a refresh.
 */
package com.tormelin.netprotocol.data;

public class ReturnTopBookShelfDto {
    public String sensorsData;

    public int activityType;

    /**
     * 卡面信息，带轮询
     */
    public CardInfo cardInfo;

    public StoreSvipDto svipItem;

    public ReturnTopBooksDto topBooks;

    public ReturnTopBookActivityDto topBookActivity;

    public ChargeItem_3707 chargeItem;

    public CardFreeBearLimit cardFreeBearLimit;

    public String paySource;

    /**
     * utcDateTimeStamp 现阶段用来参与判断 轮询是已开启，是否需要刷新
     * 由工作人员编辑活动产品代表更新时间变化情况，如果查询时间数值没变化说明没变化
     * 数值可自行获取当前时间
     *
     * uto由北京时间转出来格式化时间戳
     * 其他相同轮询需求同使用
     */
    public long utcDateTimeStamp;
}
