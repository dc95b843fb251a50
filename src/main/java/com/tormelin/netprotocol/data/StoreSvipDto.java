/*
 * Holds one store membership offer parsed from server JSON and serves it through the activity,
 * exposure, seal and pricing interfaces it implements. Most interface getters return a field
 * directly. Tip text, straight-down prices and exposure type are worked out by static helpers that
 * receive the whole object. The copy constructor copies field values, so nested objects such as
 * activeData and allItems stay shared with the source.
 */
package com.tormelin.netprotocol.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import app.text2.StringUtils;

/**
 * 商店 SVIP VIP 等条目，
 * 注意同 {@link ChargeItem_3707} 在类型{@link ActiveData}上共享快速激活字段
 * 因此对象可以通过 {@link ActiveData.IActive} getActiveData，直接获取活跃
 */
public class StoreSvipDto extends AbsMoneyPrice implements ActiveData.IActive, ActiveData.IActive2, ActiveData.TopGroupData, ISealData {
    public static final int CHARGE_TYPE_NORMAL = 0 ;
    public static final int CHARGE_TYPE_FIRST_TRIAL = 2; // 首次试用
    /**
     * isSvip compares shopItem with this value. Any other shopItem, including null, counts as
     * SVIP.
     */
    public static final String SHOP_TYPE_VIP = "850";
    /**
     * getActLeftTime returns it unchanged.
     */
    public int actLeftTime;
    public ArrayList<Void> benefits;
    public String costKey;
    public String describe;
    public String name;
    public boolean needExpose;
    public int showChannel;
    public long id; // 道具ID
    public String title; //	价格
    public String cornerMark; //  角标，UI 要控制好角标大小，而且在折扣下会有重叠
    public ActiveData activeData; // 活动时间
    public String ruleText;
    /**
     * 该字段不一定空（VIP），所以为与自身命名一致性（itemId），定义为 “原始” 数值，通过方法区分。
     */
    public String itemId;
    public String shopItem;
    public int code; // 商品 ID
    public int price; // 现价
    public String btnText;
    /**
     * 有就显示
     */
    public String subTitle;
    /**
     * subTitle若是价格类型需单独处理其标签样式
     */
    public boolean subTitleIsPrice;
    /**
     * fastjson reads and writes this list under the JSON key AllItemIdList instead of the field
     * name. getReferItemId scans it.
     */
    @JSONField(name = "AllItemIdList")
    public List<SvipChargeInfoDto> allItems;
    public String trackPosition; //支付链路打点 pageID
    public boolean btnTextIsPrice;
    public int svipType; // 1=SVIP|2=合并SVIP
    public String sensorsData; // 神策打点上报数据
    public String eleSensorsData; // ele神策打点上报数据
    public String rechargeSensorsData; //赠币充值埋点数据，无数据则不上报
    public String originalTitle; // 非促销价
    public String customData; // 额外自定义数据
    public boolean isDefault = false; // 商店打开时，自动选中
    /**
     * 0=普通订阅,2=首次试用
     */
    public int chargeType;
    public String sendId; //赠送 活动id 给应用
    public String link ; // 	跳转的链接 点击按钮跳转，空就无点击反应
    public int days ; // 赠送天数 默认显示的选中提示（“SVIP会员”几天后宠粉赠送）
    public float originalTitleFloat;
    public float priceTitleFloat;
    public ThirdPayInfo toPayInfo;
    /**
     * getActualPriceYuan passes it to the superclass conversion.
     */
    public int actualPrice;// 实际支付相关
    public int limitTimeType;// 是否展示限时pop
    /**
     * clearLimitPop sets it to null, so getLimitPop returns null afterwards.
     */
    public LimitTimePopVo limitTimePop;// 限时pop 弹窗数据
    public int cardValidityType; // 用户卡，有效期，1：没有卡 2:连续包月，3：年包
    public String exposureData;
    /**
     * 客户端展示本地化订阅文本，没有就空
     * {@link StoreSvipDto#subTitle} 服务端下发文本，同时也用于打点
     * {@link StoreSvipDto#subTitleIsPrice} 是否是价格，是才使用<b>本地化</b>金额转换，否则展示问题不大，使用设置
     */
    public String localizedSubTitle;
    /**
     * getSealData returns it, and any non-null value alone makes hasVipCornerData true.
     */
    public ThirdSealVo clientThirdSeal;
    /**
     * true: 客户端调 报支付埋点接口 finishCharge 入参
     * false: 客户端不调 报支付埋点接口 finishCharge
     */
    public boolean clientToPayReport = true;
    /**
     * 0-显示
     * 1-隐藏
     */
    public boolean clientIsHide = false;
    public String vipDiscountPercentage;
    /**
     * All fields keep their declared defaults, for example clientToPayReport true and isDefault
     * false.
     */
    public StoreSvipDto() {
    }
    /**
     * 拷贝构造
     */
    public StoreSvipDto(StoreSvipDto source) {
        // This runs before the null check, so the superclass constructor receives source even when
        // it is null.
        super(source);
        // With a null source, every field below keeps its default.
        if (null == source) {
            return;
        }
        id = source.id;
        title = source.title;
        cornerMark = source.cornerMark;
        // Reference fields such as activeData, allItems, toPayInfo, limitTimePop and
        // clientThirdSeal are assigned, not deep-copied. A change made through either object shows
        // in both.
        activeData = source.activeData;
        ruleText = source.ruleText;
        itemId = source.itemId;
        shopItem = source.shopItem;
        code = source.code;
        price = source.price;
        btnText = source.btnText;
        subTitle = source.subTitle;
        allItems = source.allItems;
        trackPosition = source.trackPosition;
        svipType = source.svipType;
        sensorsData = source.sensorsData;
        eleSensorsData = source.eleSensorsData;
        rechargeSensorsData = source.rechargeSensorsData;
        originalTitle = source.originalTitle;
        customData = source.customData;
        sendId = source.sendId;
        link = source.link;
        days = source.days;
        originalTitleFloat = source.originalTitleFloat;
        chargeType = source.chargeType;
        btnTextIsPrice = source.btnTextIsPrice;
        subTitleIsPrice = source.subTitleIsPrice;
        priceTitleFloat = source.priceTitleFloat;
        toPayInfo = source.toPayInfo;
        actualPrice = source.actualPrice;
        limitTimeType = source.limitTimeType;
        limitTimePop = source.limitTimePop;
        isDefault = source.isDefault;
        cardValidityType = source.cardValidityType;
        exposureData = source.exposureData;
        localizedSubTitle = source.localizedSubTitle;
        clientThirdSeal = source.clientThirdSeal;
        clientToPayReport = source.clientToPayReport;
        clientIsHide = source.clientIsHide;
        vipDiscountPercentage = source.vipDiscountPercentage;
    }

    @Override
    public void clearExposureData() {
        // This object's exposure data is cleared first, then the superclass clears its own.
        this.exposureData = null;
        super.clearExposureData();
    }

    @Override
    public void clearLimitPop() {
        this.limitTimePop = null;
    }

    @Override
    public int getActLeftTime() {
        return actLeftTime;
    }

    @Override
    public ActiveData getActiveData() {
        return activeData;
    }

    public float getActualPriceYuan() {
        // The superclass does the conversion. Only actualPrice from this class is passed in.
        return super.getActualPriceYuan(actualPrice);
    }

    @Override
    public int getChargeType() {
        return chargeType;
    }

    @Override
    public String getCorner() {
        return cornerMark;
    }

    @Override
    public String getExposeKey() {
        // costKey also serves as the exposure key.
        return costKey;
    }

    @Override
    public String getExposureData() {
        return exposureData ;
    }

    /**
     * Delegates to AdvertiseDisposable, which receives the whole object.
     */
    @Override
    public int getExposureType() {
        // 目前返回 STORE_SVIP ，
        return AdvertiseDisposable.exposureType(this);
    }

    @Override
    public LimitTimePopVo getLimitPop() {
        return limitTimePop;
    }

    @Override
    public int getLimitTimeType() {
        return limitTimeType;
    }

    @Override
    public String getPercent() {
        // Store items always return the empty string.
        return "";
    }

    /**
     * 获得月卡参考的购买itemId
     */
    public String getReferItemId() {
        // When allItems is null or empty, the result falls back to itemId.
        if (null == this.allItems) {
            return this.itemId;
        } else if (this.allItems.isEmpty()) {
            return this.itemId;
        }
        // Returns the itemId of the first tier whose code is 12. For codes 11, 12, 12, the first
        // 12 wins. With no match, the method falls through to itemId.
        for (SvipChargeInfoDto info : allItems) {
            if (info.code == 12) {
                return info.itemId;
            }
        }
        return this.itemId;
    }

    @Override
    public ThirdSealVo getSealData() {
        return clientThirdSeal;
    }

    @Override
    public StraightDownDto getStraightDown() {
        // The result comes from AdvertiseConstants, computed from this whole object.
        return AdvertiseConstants.straightDown(this);
    }

    @Override
    public String getTipStr() {
        // The tip text also comes from AdvertiseConstants, given this object.
        return AdvertiseConstants.tipStr(this);
    }

    @Override
    public boolean hasOriginPrice() {
        // Any non-empty originalTitle counts as an original price.
        return !StringUtils.isEmpty(originalTitle);
    }

    public boolean hasVipCornerData() {
        // Without activeData there is no countdown. Active while the local end time is still in
        // the future.
        boolean show = this.activeData != null && this.activeData.localActEndTime > System.currentTimeMillis();
        // Example: with limitTimeType 4 and chargeType 0, a live countdown is hidden. With
        // chargeType 2 it stays.
        if (getLimitTimeType() == 4 && getChargeType() != 2) { // 首次试用，角标可展示该参数时间限制
            show = false;
        }
        // Any one of corner text, seal data or a live countdown is enough. For example, a seal
        // alone returns true even without activeData.
        return !StringUtils.isEmpty(cornerMark) || clientThirdSeal != null
                || show;
    }

    /**
     * @return true 是 SVIP，仅 SVIP 时，有时间
     */
    public boolean isSvip() {
        // A null shopItem also gives true, because equals is called on the constant.
        return !SHOP_TYPE_VIP.equals(this.shopItem);
    }

    @Override
    public boolean isTipNewStyle() {
        return AdvertiseConstants.isTipNewStyle(this);
    }

    @Override
    public boolean needExpose() {
        return needExpose;
    }

    @Override
    public boolean needReportToServer() {
        // Defaults to true, so this returns true unless the server data sets it to false.
        return clientToPayReport;
    }

    @Override
    public ActiveData.IActive2 getActiveData2() {
        // The object acts as its own IActive2 implementation.
        return this;
    }

}
