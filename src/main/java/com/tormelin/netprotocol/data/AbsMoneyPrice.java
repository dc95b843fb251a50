/*
 * Base for purchasable items priced in fen. It converts the fen amount to yuan once and caches the
 * result, and it can keep a reference to the item it was copied from. The copy constructor links a
 * copy to its source and carries over the chosen payment method. clearExposureData walks up that
 * chain of sources.
 */
package com.tormelin.netprotocol.data;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AbsMoneyPrice {
    /**
     * Holds the source item when this one is built by copy; otherwise it is null.
     */
    protected @Nullable AbsMoneyPrice originData;
    public static final int CARD_DISABLE = 0;// 非月卡
    public static final int CARD_WEEK = 1;
    public static final int CARD_MONTH = 2;
    public static final int CARD_QUATOR = 3;
    public static final int CARD_YEAR = 4;
    public static final int CARD_N_DAY = 5;
    public static final int CARD_COUNT = 6;
    public static final int DEFAULT_PAY_CODE = 12;

    /**
     * A value of -1 marks the yuan price as not yet computed.
     */
    private float actualPriceYuan = -1.0F;

    public AbsMoneyPrice() {
        this(null);
    }

    public AbsMoneyPrice(@Nullable AbsMoneyPrice data) {
        this.originData = data;
        if (null != originData) {
            // selectedPayInfo has no initializer, so the value copied here is kept even though the
            // field is declared further down.
            this.selectedPayInfo = originData.selectedPayInfo;
        }
    }

    /**
     * 清除曝光数据，包括原始数据的曝光数据
     */
    public void clearExposureData() {
        if (originData != null) {
            originData.clearExposureData();
        }
    }

    /**
     * 用户选择的支付方式
     */
    public ThirdPayInfo selectedPayInfo;

    /**
     * 实际支付价格（元），首次计算后缓存
     *
     * @param actualPrice 实际支付价格（分）
     */
    public float getActualPriceYuan(int actualPrice) {
        // After the first call, the cached value is returned no matter which actualPrice is
        // passed.
        if (actualPriceYuan != -1) {
            return actualPriceYuan;
        } else {
            BigDecimal bigDecimal = new BigDecimal(actualPrice);
            // Example: 1999 fen divided by 100 at scale 2 gives 19.99. An int divided by 100 never
            // has more than two decimals, so the UP rounding leaves the result exact.
            return actualPriceYuan = bigDecimal.divide(new BigDecimal(100), 2, RoundingMode.UP).floatValue();
        }
    }

    /**
     * 曝光埋点数据，子类根据自己的逻辑实现
     */
    public String getExposureData() {
        return "";
    }
}
