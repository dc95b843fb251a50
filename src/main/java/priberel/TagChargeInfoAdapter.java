/*
 * Presents a TagChargeInfoDto as a ChargeInfoSource by reading its public fields directly.
 * setPayInfoList assigns the DTO's list field, so the change is made in the shared DTO. Subclasses
 * reach the same DTO through the tagInfo field.
 */
package priberel;

import androidx.annotation.NonNull;

import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;

import java.util.ArrayList;

/**
 * 适配标签信息里获取第三方支付信息到抽象接口
 */
public class TagChargeInfoAdapter implements ChargeInfoSource {

    public final TagChargeInfoDto tagInfo;

    public TagChargeInfoAdapter(@NonNull TagChargeInfoDto data) {
        tagInfo = data;
    }

    @Override
    public String getPaySource() {
        return tagInfo.paySource;
    }

    @Override
    public String getThirdSensorsData() {
        return tagInfo.thirdSensorsData;
    }

    @Override
    public ArrayList<ThirdPayInfo> getPayInfoList() {
        return tagInfo.payInfoList;
    }

    @Override
    public void setPayInfoList(ArrayList<ThirdPayInfo> v) {
        tagInfo.payInfoList = v;
    }

    @Override
    public boolean isThirdNewStyle() {
        return tagInfo.thirdNewStyle;
    }

    @Override
    public String getTitle() {
        return tagInfo.title;
    }
}
