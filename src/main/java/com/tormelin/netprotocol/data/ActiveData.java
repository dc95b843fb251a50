/*
 * Holds a limited-time discount's countdown and turns the seconds left into a local end timestamp.
 * It also declares the interfaces that price items implement to supply that countdown and the data
 * shown at the top of a card. The IActive constructor copies the countdown and exposure fields
 * from its source, then sets the end time from the current clock.
 */
package com.tormelin.netprotocol.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ActiveData implements Serializable {
    /**
     * Fields marked serialize=false are left out when fastjson writes this object.
     */
    @JSONField(serialize = false)
    public long localActEndTime;//限时折扣本地截止时间

    @JSONField(serialize = false)
    public int actLeftTime;//限时折扣剩余时间（秒）

    @JSONField(serialize = false)
    public boolean needExpose;

    public String costKey;

    public IActive activeSourceRef;

    public void updateLocal() {
        updateLocal(System.currentTimeMillis());
    }

    /**
     * With null data, every field stays at its default and activeSourceRef is null.
     */
    public ActiveData(IActive data) {
        if (data != null) {
            this.actLeftTime = data.getActLeftTime();
            this.needExpose = data.needExpose();
            this.costKey = data.getExposeKey();
            // This call must come after actLeftTime is assigned, because it reads that field.
            updateLocal();
        }
        this.activeSourceRef = data;
    }

    public ActiveData() {
    }

    public void updateLocal(long currentTime) {
        // The 1000L makes the product a long, so a large second count does not overflow int.
        // Example: 90 s at 1,000,000 ms gives an end time of 1,090,000.
        this.localActEndTime = currentTime + actLeftTime * 1000L;
    }

    /**
     * CardInfo implements this and the two interfaces below, returning its own fields.
     */
    public interface IActive extends IExposure {

        int getActLeftTime();

        boolean needExpose();

        String getExposeKey();
    }

    /**
     * 限时折扣
     */
    public interface IActive2 {

        int getLimitTimeType();

        int getChargeType();

        boolean hasOriginPrice();

        ActiveData getActiveData();

        void clearLimitPop();

        LimitTimePopVo getLimitPop();

    }

    public interface TopGroupData {
        String getTipStr();

        String getCorner();

        String getPercent();

        boolean isTipNewStyle();

        ThirdSealVo getSealData();

        StraightDownDto getStraightDown();

        IActive2 getActiveData2();
    }
}
