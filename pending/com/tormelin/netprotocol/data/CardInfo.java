package com.tormelin.netprotocol.data;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;

import java.io.Serializable;
import java.util.ArrayList;

import app.text2.StringUtils;

/**
 * Recharge or card item that serves as its own IActive, IActive2 and top-group data.
 */
public class CardInfo extends AbsMoneyPrice
        implements Serializable, ActiveData.IActive, ActiveData.IActive2, ActiveData.TopGroupData, ISealData {
    public long cardId;// 月度卡，年度卡是月度卡id，长期卡是充值项id
    public String title;
    public int shopItemId;
    public String itemId;
    public int total;
    public int totalOrgin;

    public int atOnceGetMoney;// 送桔子
    public int atOnceGetGift;// 送果子
    public int atOnceGetGiftOrgin;

    public int atOnceGetFreeCard;   //赠送限权额度
    public int finalMonthGetFreeCard;   //每月赠送限权次数
    public String totalFreeCardStr;

    public String extPercent;//折扣百分比
    public int finalMonthGetGift;// 每月可领果子
    public int finalMonthGetGiftOrgin;
    @Deprecated
    public boolean hasBuy;
    @Deprecated
    public int colorStyle;
    public int canSignDays;

    public ArrayList<ProtocolData.ExtCardReward> extCardRewards;

    public int code;          //充值项code
    public int price;
    public String trackPosition;
    public String remark; // 提示文案，其中{0}、{1}是需要动态替换的变量

    public String totalOrginStr;
    public String totalStr;         // 充值金额档次
    public String atOnceGetMoneyStr;//桔子（赠送渠道币）
    public String atOnceGetGiftStr;// 果子（绑定赠币）
    public String atOnceGetGiftOrginStr;
    public String finalMonthGetGiftStr;//每月可领果子
    public String finalMonthGetGiftOrginStr;
    public ArrayList<ChargeItemOther> allItemIdList; //其他渠道可充值的充值项
    public String cornerMark; //充值档次右上角标记
    public String renewalTitle;//券后价文案
    public String sendId;
    public String sensorsData;
    public String eleSensorsData;
    public String rechargeSensorsData;
    public String customData;

    public ActiveData activeData;

    /**
     * Read by ActiveData through IActive when it is built from this object.
     */
    public int actLeftTime;
    public boolean needExpose;
    public String costKey;

    public String originalTitle;
    public float originalTitleFloat;
    public int cardValidityType;
    public float priceTitleFloat;//价格
    //实际支付金额（分）
    public int actualPrice;

    public int buyStatus;//购买状态 1-已购买

    public ThirdPayInfo toPayInfo;

    @Override
    public String getExposureData() {
        // Set to null by clearExposureData.
        return exposureData;
    }

    @Override
    public int getExposureType() {
        return AdvertiseDisposable.getExposureType(CardInfo.this);
    }

    @Override
    public boolean needReportToServer() {
        return clientToPayReport;
    }

    @Override
    public ActiveData.IActive2 getActiveData2() {
        // Returns this object, so the limit pop and charge type are read from these fields.
        return this;
    }

    @Override
    public void clearExposureData() {
        exposureData = null;
        // Clears this object's data first, then walks the originData chain.
        super.clearExposureData();
    }

    @Override
    public int getLimitTimeType() {
        return limitTimeType;
    }

    @Override
    public int getChargeType() {
        return chargeType;
    }

    /**
     * Marks this item as selected by default.
     */
    public boolean isDefault = false;

    @Override
    public int getActLeftTime() {
        return actLeftTime;
    }

    @Override
    public ActiveData getActiveData() {
        return activeData;
    }

    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    @Override
    public boolean needExpose() {
        return needExpose;
    }

    @Override
    public String getExposeKey() {
        return costKey;
    }

    // 限时折扣后台返回原始金额
    @Override
    public boolean hasOriginPrice() {
        // Offer counts as discounted only when originalTitle is non-empty.
        return !StringUtils.isEmpty(originalTitle);
    }

    public boolean tipNewStyle;

    @Override
    public boolean isTipNewStyle() {
        return tipNewStyle;
    }

    @Override
    public ThirdSealVo getSealData() {
        return clientThirdSeal;
    }

    @Override
    public StraightDownDto getStraightDown() {
        return AdvertiseConstants.getStraightDown(this);
    }

    public static final int CHARGE_TYPE_CUSTOM = 2;//自定义价

    //自定义价 充值
    public int chargeType;
    public int limitTimeType;

    public LimitTimePopVo limitTimePop;

    @Override
    public LimitTimePopVo getLimitPop() {
        return limitTimePop;
    }

    @Override
    public void clearLimitPop() {
        limitTimePop = null;
    }

    @Override
    public String getPercent() {
        return extPercent;
    }

    @Override
    public String getTipStr() {
        return AdvertiseConstants.getTipStr(this);
    }

    @Override
    public String getCorner() {
        return cornerMark;
    }

    public ThirdSealVo clientThirdSeal;

    public String exposureData;

    /**
     * 是否需要客户端直接上报支付埋点
     */
    public boolean clientToPayReport = true;

    public static final int STATUS_NORMAL = 0;//正常
    public static final int STATUS_PURCHASED = 1;//已购买
    public static final int STATUS_PURCHASE_CANCEL = 2;//购买取消

    // 当前这个充值项是否需要在客户端隐藏
    public boolean clientIsHide;

    /**
     * Uses buyStatus; the deprecated hasBuy field is not read.
     */
    public boolean hasBuy() {
        return buyStatus == STATUS_PURCHASED;
    }

    public CardInfo() {

    }

    /**
     * Shallow copy: lists, activeData, toPayInfo and limitTimePop are shared with the source. The
     * cached yuan price is not copied.
     */
    public CardInfo(CardInfo card) {
        super(card);
        if (card == null) {
            return;
        }
        cardId = card.cardId;
        title = card.title;
        shopItemId = card.shopItemId;
        itemId = card.itemId;
        total = card.total;
        totalOrgin = card.totalOrgin;
        atOnceGetMoney = card.atOnceGetMoney;
        atOnceGetGift = card.atOnceGetGift;
        atOnceGetGiftOrgin = card.atOnceGetGiftOrgin;
        extPercent = card.extPercent;
        finalMonthGetGift = card.finalMonthGetGift;
        finalMonthGetGiftOrgin = card.finalMonthGetGiftOrgin;
        hasBuy = card.hasBuy;
        colorStyle = card.colorStyle;
        canSignDays = card.canSignDays;
        extCardRewards = card.extCardRewards;
        // isTla is declared last in the class but is copied here too; any new field needs a line
        // in this list.
        isTla = card.isTla;
        allItemIdList = card.allItemIdList;
        code = card.code;
        trackPosition = card.trackPosition;
        price = card.price;
        remark = card.remark;
        totalStr = card.totalStr;
        totalOrginStr = card.totalOrginStr;
        atOnceGetMoneyStr = card.atOnceGetMoneyStr;
        atOnceGetGiftStr = card.atOnceGetGiftStr;
        atOnceGetGiftOrginStr = card.atOnceGetGiftOrginStr;
        finalMonthGetGiftStr = card.finalMonthGetGiftStr;
        finalMonthGetGiftOrginStr = card.finalMonthGetGiftOrginStr;
        activeData = card.activeData;
        sensorsData = card.sensorsData;
        eleSensorsData = card.eleSensorsData;
        rechargeSensorsData = card.rechargeSensorsData;
        customData = card.customData;
        sendId = card.sendId;
        cornerMark = card.cornerMark;
        atOnceGetFreeCard = card.atOnceGetFreeCard;
        finalMonthGetFreeCard = card.finalMonthGetFreeCard;
        totalFreeCardStr = card.totalFreeCardStr;
        actLeftTime = card.actLeftTime;
        needExpose = card.needExpose;
        costKey = card.costKey;
        originalTitle = card.originalTitle;
        originalTitleFloat = card.originalTitleFloat;
        cardValidityType = card.cardValidityType;
        tipNewStyle = card.tipNewStyle;
        priceTitleFloat = card.priceTitleFloat;
        clientThirdSeal = card.clientThirdSeal;
        toPayInfo = card.toPayInfo;
        actualPrice = card.actualPrice;
        limitTimeType = card.limitTimeType;
        limitTimePop = card.limitTimePop;
        chargeType = card.chargeType;
        isDefault = card.isDefault;
        exposureData = card.exposureData;
        buyStatus = card.buyStatus;
        renewalTitle = card.renewalTitle;
        clientToPayReport = card.clientToPayReport;
        clientIsHide = card.clientIsHide;
    }

    /**
     * 获取默认支付方式对应的充值项id，没有则返回 itemId
     */
    public String getReferItemId() {
        // Null and empty lists both fall back to itemId.
        if (allItemIdList == null) {
            return itemId;
        } else {
            if (allItemIdList.isEmpty()) {
                return itemId;
            } else {
                for (ChargeItemOther o : allItemIdList) {
                    // The first entry whose code is DEFAULT_PAY_CODE (12) wins; with no such
                    // entry, itemId is returned.
                    if (o.code == DEFAULT_PAY_CODE) {
                        return o.itemId;
                    }
                }
            }
        }

        return itemId;
    }

    /**
     * 替换 remark 中的 {0}、{1} 占位符，为空时用 "0"
     */
    public String getRealRemark() {
        if (remark == null) {
            return "";
        } else {
            // Every {0} and {1} is replaced, e.g. "{0}+{1}" with money "100" and an empty gift
            // gives "100+0".
            String str = remark.replace("{0}",
                    TextUtils.isEmpty(atOnceGetMoneyStr) ? "0" : atOnceGetMoneyStr);
            str = str.replace("{1}",
                    TextUtils.isEmpty(atOnceGetGiftStr) ? "0" : atOnceGetGiftStr);
            return str;
        }
    }

    /**
     * 客户端是否需要展示倒计时
     */
    public boolean isTla;
}
