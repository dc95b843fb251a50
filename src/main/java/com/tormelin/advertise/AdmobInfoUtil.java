package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ad units a page answer lists (AdmobInfo: unit id, SDK and ad type ids, ratio) into the
 * items {@link AdvertiseHelper} requests in order.
 */
public final class AdmobInfoUtil {

    private AdmobInfoUtil() {
    }

    public static List<AdvertiseHelper.AdvertiseItem> convert(List<ProtocolData.AdmobInfo> infos) {
        List<AdvertiseHelper.AdvertiseItem> items = new ArrayList<>();
        if (infos == null) {
            return items;
        }
        for (ProtocolData.AdmobInfo info : infos) {
            AdvertiseHelper.AdvertiseItem item = new AdvertiseHelper.AdvertiseItem();
            item.adId = info.adId;
            item.unitId = info.adId;
            item.sdkType = AdvertiseConverter.idToSdkType(info.adSdkType);
            item.adType = AdvertiseConverter.idToAdType(info.adType);
            item.ratio = info.ratio;
            items.add(item);
        }
        return AdvertiseHelper.prepareItems(items);
    }
}
