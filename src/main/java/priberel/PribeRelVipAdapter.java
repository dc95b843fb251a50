/*
 * Exposes a PribeRelVipData as a VipChargeInfo by forwarding every getter and setter to it. Writes
 * made through the adapter therefore change the wrapped object itself, and anyone else holding
 * that object sees them. The adapter keeps no state of its own beyond this reference.
 */
package priberel;

import androidx.annotation.NonNull;

import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.shelfpop.PribeRelVipData;

import java.util.ArrayList;

/**
 * 适配VIP充值业务数据到抽象接口
 */

public class PribeRelVipAdapter implements VipChargeInfo {

    @NonNull
    public final PribeRelVipData alertData;

    public PribeRelVipAdapter(@NonNull PribeRelVipData data) {
        alertData = data;
    }

    @Override
    public void setItem(StoreSvipDto item) {
        alertData.setItem(item);
    }

    @Override
    public StoreSvipDto getItem() {
        return alertData.getItem();
    }

    @Override
    public String getPaySource() {
        return alertData.getPaySource();
    }

    @Override
    public String getThirdSensorsData() {
        return alertData.getThirdSensorsData();
    }

    @Override
    public ArrayList<ThirdPayInfo> getPayInfoList() {
        return alertData.getPayInfoList();
    }

    @Override
    public void setPayInfoList(ArrayList<ThirdPayInfo> v) {
        alertData.setPayInfoList(v);
    }

    @Override
    public boolean isThirdNewStyle() {
        // The interface's isThirdNewStyle maps onto the data object's getThirdNewStyle.
        return alertData.getThirdNewStyle();
    }

    @Override
    public String getTitle() {
        return alertData.getTitle();
    }
}
