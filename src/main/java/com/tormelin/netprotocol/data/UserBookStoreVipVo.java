/*
 * Holds the bookstore VIP card in the user center and reports it as exposure data. Exposure type
 * is fixed at 2, and clearing sets exposureData to null.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

/**
 * 说明：用户个人中心-buybookStoreVip数据结构
 */
public class UserBookStoreVipVo implements IExposure{
    /**
     * 是否开通：1、默认开通，2、取消继续展示，3、取消隐藏
     */
    public int status;
    public String userHeadImg;
    public String avatarFrame;
    public String nickName;
    public String text;
    public String textNdaction;
    /**
     * 1、已支付场景下使用，2、未支付场景下使用，3、挽留场景：已支付或未支付均使用
     */
    public String desc;
    public String descNdaction;
    /**
     * Starts as an empty string rather than null, and keeps that value when the JSON leaves the
     * field out.
     */
    public String renewalText = "";
    public BookStoreVipItemVo vipItem ;
    public ArrayList<VipBenefitsDto> benefits;

    public String exposureData ;

    @Override
    public String getExposureData() {
        return exposureData;
    }

    @Override
    public int getExposureType() {
        // Always 2 for this type, whatever the field values.
        return 2;
    }

    @Override
    public void clearExposureData() {
        // After this call, getExposureData returns null until the field is set again.
        this.exposureData = null;
    }
}
