/*
 * Cycles through a banner list: setBanners stores it and rewinds the cursor, and getNextBanner
 * returns null while the list is null or empty.
 */
package com.tormelin.mvp.personal2;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

public class BannerModelImpl implements PersonalContract.BannerModel {

    public List<ProtocolData.Response_1204_Banners> banners;
    public int bannerIndex = 0;

    @Override
    public ProtocolData.Response_1204_Banners getNextBanner() {
        if (banners == null || banners.isEmpty()) {
            return null;
        }
        // Advances before reading: with three banners, calls return indexes 1, 2, 0.
        bannerIndex = (bannerIndex + 1) % banners.size();
        return banners.get(bannerIndex);
    }

    @Override
    public void setBanners(List<ProtocolData.Response_1204_Banners> banners) {
        this.bannerIndex = 0;
        this.banners = banners;
    }
}
