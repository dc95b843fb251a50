/*
 * Turns a position-config response into one callback result for the requested place. Along the way
 * it rebuilds the manager's blocked keys and, when the group changed, its per-place unit lists and
 * release times.
 */
package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdPositionDispatcher {
    public static void dispatchPositionAds(AdConfigManager.AdPositionCallback callback, int showPlace, ProtocolData.Response_40037 res) {
        // Null or empty position lists return early, and the callback is never called.
        if (res.positionAds == null || res.positionAds.size() <= 0) {
            return;
        }
        boolean needPreloadReport = false;
        String contentUrl = null;
        int adPositionId = 0;
        ArrayList<AdvertiseHelper.AdvertiseItem> items = new ArrayList<>();
        HashMap<Integer, ArrayList<String>> map = new HashMap<>();
        HashMap<Integer, Integer> releaseSeconds = new HashMap<>();
        HashMap<String, Integer> idAndShowPlace = new HashMap<>();
        // Blocked keys are cleared before the loop, so after it only ids flagged notReleaseFilter
        // in this response remain.
        AdvertiseManager.clearBlockedKeys();
        for (ProtocolData.PositionAd positionAd : res.positionAds) {
            // 存放每一个广告位的对应广告
            ArrayList<String> unitIds = new ArrayList<>();
            // A repeated showPlace replaces the earlier list and release time; an id listed under
            // several places maps to the last one.
            map.put(positionAd.showPlace, unitIds);
            // 存放广告释放时间
            releaseSeconds.put(positionAd.showPlace, positionAd.releaseSeconds);
            // 收集id和对应的广告位
            if (positionAd.ads != null) {
                for (ProtocolData.Ad ad : positionAd.ads) {
                    unitIds.add(ad.id);
                    // 记录id对应的广告位
                    idAndShowPlace.put(ad.id, positionAd.showPlace);
                    if (ad.notReleaseFilter) {
                        AdvertiseManager.addBlockedKey(ad.id);
                    }
                }
            }
            // 被选中的广告位
            if (showPlace == positionAd.showPlace) {
                // needPreloadReport is reset at each match, then set if any ad of that place asks
                // for a preload report.
                if (positionAd.ads != null && !positionAd.ads.isEmpty()) {
                    needPreloadReport = false;
                    for (ProtocolData.Ad ad : positionAd.ads) {
                        AdvertiseHelper.AdvertiseItem item = new AdvertiseHelper.AdvertiseItem();
                        item.sdkType = AdvertiseConverter.idToSdkType(ad.adSdkType);
                        item.adType = AdvertiseConverter.idToAdType(ad.adType);
                        item.unitId = ad.id;
                        item.maxKeyWord = ad.maxKeyWord;
                        // 是否需要请求预请求的数据
                        if (ad.needAdPreloadReport) {
                            needPreloadReport = true;
                        }
                        items.add(item);
                    }
                } else {
                    needPreloadReport = false;
                }
                // If no place matches, contentUrl stays null, adPositionId stays 0 and the result
                // carries an empty item list.
                contentUrl = positionAd.contentUrl;
                adPositionId = positionAd.adPositionId;
            }
        }
        // Manager config is replaced only when the group changed and the selected place has ads;
        // the result is delivered either way.
        if (AdConfigManager.isGroupChanged(showPlace)) {
            if (!items.isEmpty()) {
                AdvertiseManager.setGroup(showPlace);
                AdvertiseManager.updateConfig(map, releaseSeconds, idAndShowPlace);
                // 加载预请求的数据
                AdvertiseManager.loadPreloadKeys();
            }
        }
        AdConfigManager.AdPositionResult result = new AdConfigManager.AdPositionResult();
        result.items = items;
        result.showPlace = showPlace;
        result.contentUrl = contentUrl;
        result.adPositionId = adPositionId;
        result.needPreloadReport = needPreloadReport;
        callback.onResult(result);
    }
}
