/*
 * Keeps loaded ads in a linked list with the newest at the front. Any ad that leaves the cache
 * without being handed out is released through AdvertiseHelper.releaseAd. Expired ads are dropped
 * lazily: addLoaded refuses them, and takeById and removeByIds release any expired ad they pass
 * while scanning. An ad returned by takeById is removed but not released, so the caller then owns
 * it.
 */
package com.tormelin.advertise.view;

import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.common.CommonUtils;
import com.tormelin.common.ToastUtil;

import app.device.ActivityRunner;
import app.util.core.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ViewAdvertiseCache {

    public ViewAdvertiseCache() {
        cache = new LinkedList<>();
    }

    /**
     * Because addLoaded uses push, the head holds the most recent ad and scans from the head see
     * newer ads first.
     */
    public LinkedList<NormalAdvertise> cache;

    public void clearAll() {
        for (NormalAdvertise ad : this.cache) {
            AdvertiseHelper.releaseAd(ad);
        }
        this.cache.clear();
    }

    public void removeExpired() {
        Iterator<NormalAdvertise> iterator = this.cache.iterator();
        while (iterator.hasNext()) {
            NormalAdvertise ad = iterator.next();
            if (ad.isExpired()) {
                AdvertiseHelper.releaseAd(ad);
                iterator.remove();
            }
        }
    }

    /**
     * Returns unit ids in cache order, newest first. An id appears once per cached ad, so
     * duplicates are possible, and expired ads not yet scanned out are still listed.
     */
    public List<String> getAdIds() {
        int size = this.cache.size();

        List<String> adUnitIds = new ArrayList<>(size);
        for (NormalAdvertise ad : this.cache) {
            adUnitIds.add(ad.unitId);
        }

        return adUnitIds;
    }

    /**
     * Returns the first non-expired ad with a matching unit id, or null. The scan stops at the
     * match, so expired ads behind it stay until a later scan. Example: with [A expired, B, C],
     * takeById of C's id releases A, returns C and leaves [B].
     */
    public NormalAdvertise takeById(String adUnitId) {
        Iterator<NormalAdvertise> iterator = this.cache.iterator();
        while(iterator.hasNext()) {
            NormalAdvertise ad = iterator.next();
            if (ad.isExpired()) {
                AdvertiseHelper.releaseAd(ad);
                iterator.remove();
            } else if (ad.unitId.equals(adUnitId)) {
                iterator.remove();
                return ad;
            }
        }

        return null;
    }

    /**
     * A null ad is ignored, and an expired one is released instead of cached.
     */
    public void addLoaded(NormalAdvertise ad) {
        if (ad == null)
            return;

        if (ad.isExpired()) {
            AdvertiseHelper.releaseAd(ad);
        } else {
            this.cache.push(ad);
            if (ConfigManager.getInstance().isDebug()) {
                // The logged size already includes the ad just pushed.
                ToastUtil.show("激励广告加载成功 加入缓存：" + ad.unitId + ",缓存数量=:" + cache.size());
                CommonUtils.writeLog(ActivityRunner.applicationContext, "激励广告加载成功 加入缓存：" + ad.unitId + ",缓存数量=:" + cache.size());
            }
        }
    }

    public static final String LOG_TAG = "ADVERTISE_LOG";

    /**
     * Returns how many ads were removed, and this count includes expired ads released during the
     * scan. A null or empty id list returns 0 without scanning. Example: with [A expired, B, C]
     * and C's id, A and C are released and 2 is returned.
     */
    public int removeByIds(String... adUnitIds) {
        if (adUnitIds == null || adUnitIds.length == 0) {
            return 0;
        }

        int count = 0;
        Iterator<NormalAdvertise> iterator = this.cache.iterator();
        while(iterator.hasNext()) {
            NormalAdvertise ad = iterator.next();
            if (ad.isExpired()) {
                count++;
                AdvertiseHelper.releaseAd(ad);
                iterator.remove();
            } else {
                // The break ensures each ad is removed at most once, even if its id is passed
                // twice.
                for(int i=0;i< adUnitIds.length;i++) {
                    String adUnitId = adUnitIds[i];
                    if (ad.unitId.equals(adUnitId)) {
                        count++;
                        AdvertiseHelper.releaseAd(ad);
                        iterator.remove();
                        ConfigManager.getInstance().isDebug();
                        break;
                    }
                }
            }
        }

        if (ConfigManager.getInstance().isDebug()) {
            cache.size();
        }
        return count;
    }

}
