package com.tormelin.netprotocol.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * Batch-purchase option; equals compares name, value and href only.
 */
public class MulityWMLInfo implements Serializable {
    // 批量下载状态
    /**
     * 本地章节购买
     */
    public static final int BATCH_BUY_STATE_LIMIT_FREE = 1;
    /**
     * 有网络未登录可购买(使用金币)
     */
    public static final int BATCH_BUY_STATE_CAN_BUY = 2;
    /**
     * 有网络已登录，余额不足，不可购买(余额不足，去充值)
     */
    public static final int BATCH_BUY_STATE_CHARGE = 3;
    /**
     * 有网络已登录，细分批次小于所选章节，不可购买（置灰）
     */
    public static final int BATCH_BUY_STATE_CHAPTER_NOT_ENOUGH = 4;
    public static final int BATCH_BUY_STATE_DOWNLOAD_FREE = 5;

    /**
     * 批量产品ID,可缓存本地
     */
    public String autoID;
    /**
     * 批量购买说明
     */
    public String name;
    /**
     * 批量产品价格
     */
    public String value;
    /**
     * 批量产品链接
     */
    public String href;
    /**
     * For CPALLWML
     */
    public int strategyId;
    public int schemeId;
    /**
     * For PayManager 1明细中全选  不需要处理     0 非全选选中触发
     */
    public boolean isDefault;
    /**
     * 直接使用：批量购买副标题
     */
    public String subTitle;
    /**
     * 直接使用：折扣
     */
    public String discount;
    /**
     * 批量购买 单个状态，同一item可多段显示不同的状态
     * @see MulityWMLInfo#BATCH_BUY_STATE_LIMIT_FREE
     * @see MulityWMLInfo#BATCH_BUY_STATE_CAN_BUY
     * @see MulityWMLInfo#BATCH_BUY_STATE_CHARGE
     * @see MulityWMLInfo#BATCH_BUY_STATE_CHAPTER_NOT_ENOUGH
     */
    public int batchBuyStatus;
    /**
     * 直接使用：批量购买原价金币
     */
    public int origin_Coin;
    /**
     * 直接使用：批量购买价格金币
     */
    public int coin;
    /**
     * 直接使用：是否为"热"
     */
    public int isHot;

    public String btnTextFirstLine;
    public boolean btnTextFirstLineIsPrice;
    public String btnTextSecondText;
    public String trackPosition;
    public String sensorsData;
    public String eleSensorsData;

    /**
     * 支付引导，链接可能不同，缓存下来，便于区分
     */
    public String chargeUrl;

    @Override
    public boolean equals(Object o) {
        if (o instanceof MulityWMLInfo) {
            MulityWMLInfo info = (MulityWMLInfo) o;
            // Null name, value or href compare equal only to null.
            return Objects.equals(info.name, name) && Objects.equals(info.value, value) && Objects.equals(info.href, href);
        }
        // Non-MulityWMLInfo arguments fall back to identity comparison, so the result is always
        // false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hash over the same fields that equals compares.
        return Objects.hash(name, value, href);
    }

    /**
     * 可否用于购买
     */
    public boolean isEnable(){
        // Every state except chapter-not-enough counts as purchasable, including unknown values.
        return batchBuyStatus != MulityWMLInfo.BATCH_BUY_STATE_CHAPTER_NOT_ENOUGH;
    }
}
