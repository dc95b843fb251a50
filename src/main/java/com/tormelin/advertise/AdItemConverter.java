/*
 * Translates between server ad codes and AdSdkType/AdType pairs. resolveAdCode and buildUnitItems
 * share one code table, while buildSplashItems reads a separate table in which the same numbers
 * name other SDKs. joinUnitIds flattens item unit ids into one string.
 */
package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_AdReadMode;
import com.tormelin.netprotocol.data.Response_20002_AdUnitItem;

import java.util.ArrayList;
import java.util.List;

public class AdItemConverter {

    /**
     * Codes 1 to 4 match the table in buildUnitItems. Any other pair gets the sdk ordinal times
     * 10000 plus the ad type ordinal, so ordinals 2 and 5 give 20005.
     */
    public static int resolveAdCode(AdSdkType sdkType, AdType adType) {
        if (sdkType == AdSdkType.ADMOB && adType == AdType.BANNER) {
            return 3;
        }
        if (sdkType == AdSdkType.ADMOB && adType == AdType.REWARDED_VIDEO) {
            return 1;
        }
        if (sdkType == AdSdkType.FACEBOOK && adType == AdType.NATIVE) {
            return 2;
        }
        if (sdkType == AdSdkType.BAIDU && adType == AdType.BANNER) {
            return 4;
        }
        return sdkType.ordinal() * 10000 + adType.ordinal();
    }

    public static List<AdvertiseHelper.AdvertiseItem> buildUnitItems(Response_20002_AdReadMode data) {
        // Returns null, not an empty list, when there is nothing to convert.
        if (data == null || data.unitIds == null || data.unitIds.size() == 0) {
            return null;
        }

        List<AdvertiseHelper.AdvertiseItem> result = new ArrayList<>();
        for (Response_20002_AdUnitItem item : data.unitIds) {
            AdvertiseHelper.AdvertiseItem advertiseItem = new AdvertiseHelper.AdvertiseItem();
            // An unknown code leaves sdkType and adType as the new item's defaults but still adds
            // the item.
            switch (item.adType) {
                case 1:
                    advertiseItem.sdkType = AdSdkType.ADMOB;
                    advertiseItem.adType = AdType.REWARDED_VIDEO;
                    break;
                case 2:
                    advertiseItem.sdkType = AdSdkType.FACEBOOK;
                    advertiseItem.adType = AdType.NATIVE;
                    break;
                case 3:
                    advertiseItem.sdkType = AdSdkType.ADMOB;
                    advertiseItem.adType = AdType.BANNER;
                    break;
                case 4:
                    advertiseItem.sdkType = AdSdkType.BAIDU;
                    advertiseItem.adType = AdType.BANNER;
                    break;
                case 100:
                    advertiseItem.sdkType = AdSdkType.HUAWEI;
                    advertiseItem.adType = AdType.SPLASH;
                    break;
            }
            // Only the part before the first '|' is kept: "abc|def" gives "abc", while an id
            // without '|' is kept whole.
            String[] unitId = item.unitId.split("\\|");
            advertiseItem.unitId = unitId[0];
            result.add(advertiseItem);
        }
        return result;
    }


    /**
     * Uses its own code table, so code 2 here means a Baidu splash, not a Facebook native as in
     * buildUnitItems; null or empty input returns null.
     */
    public static List<AdvertiseHelper.AdvertiseItem> buildSplashItems(List<ProtocolData.Response_1019_AdItem> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        List<AdvertiseHelper.AdvertiseItem> result = new ArrayList<>();
        for (ProtocolData.Response_1019_AdItem item : data) {
            AdvertiseHelper.AdvertiseItem advertiseItem = new AdvertiseHelper.AdvertiseItem();
            switch (item.adType) {
                case 1:
                    advertiseItem.sdkType = AdSdkType.TENCENT;
                    advertiseItem.adType = AdType.SPLASH;
                    break;
                case 2:
                    advertiseItem.sdkType = AdSdkType.BAIDU;
                    advertiseItem.adType = AdType.SPLASH;
                    break;
                case 3:
                    advertiseItem.sdkType = AdSdkType.TOUTIAO;
                    advertiseItem.adType = AdType.SPLASH;
                    break;
                case 4:
                    advertiseItem.sdkType = AdSdkType.IFLY;
                    advertiseItem.adType = AdType.SPLASH;
                    break;
                case 102:
                    advertiseItem.sdkType = AdSdkType.SDK_101;
                    advertiseItem.adType = AdType.SPLASH;
                    break;
            }
            // The numeric ad id becomes the unit id as its decimal string; 42 gives "42".
            advertiseItem.unitId = String.valueOf(item.adId);
            result.add(advertiseItem);
        }
        return result;
    }

    /**
     * Joins unit ids with commas and no trailing separator: ids a, b and c give "a,b,c", and null
     * or empty input gives an empty string.
     */
    public static String joinUnitIds(List<AdvertiseHelper.AdvertiseItem> advertises) {
        if (advertises == null || advertises.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int size = advertises.size();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(advertises.get(i).unitId);
            if (i < size - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
