/*
 * Common contract through which adapters expose third-party payment details taken from different
 * data objects; of these details, only the pay info list is writable.
 */
package priberel;

import com.tormelin.netprotocol.data.ThirdPayInfo;

import java.util.ArrayList;

/**
 * 抽象第三方支付信息获取类
 */
public interface ChargeInfoSource {

    String getPaySource();

    String getThirdSensorsData();

    ArrayList<ThirdPayInfo> getPayInfoList();

    void setPayInfoList(ArrayList<ThirdPayInfo> v);

    boolean isThirdNewStyle();

    String getTitle();
}
