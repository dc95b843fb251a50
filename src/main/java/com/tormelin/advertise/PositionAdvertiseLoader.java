package com.tormelin.advertise;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ad units the 40037 config gives one show place (1 = the open ad on a return to the
 * app) through AdConfigManager, and hands them on as a {@link PositionAdvertise}.
 */
public final class PositionAdvertiseLoader {

    /** The units configured for one show place, in the order they are to be tried. */
    public static class PositionAdvertise {
        public int id;
        public int positionId;
        public String contentUrl;
        public List<AdvertiseHelper.AdvertiseItem> items;
    }

    public interface Callback {
        void onLoaded(PositionAdvertise data);

        void onError(int error, ProtocolData.Response_40037 response);
    }

    /** Error codes handed to {@link Callback#onError}. */
    public static final int ERROR_NO_POSITION = 1;

    private PositionAdvertiseLoader() {
    }

    public static void load(final int showPlace, final Callback callback, boolean forceRefresh) {
        if (forceRefresh) {
            AdConfigManager.setLoaded(false);
        }
        AdConfigManager.requestPosition(showPlace, new AdConfigManager.AdPositionCallback() {
            @Override
            public void onResponse(int position, ProtocolData.Response_40037 response) {
                PositionAdvertise found = find(showPlace, response);
                if (found == null) {
                    callback.onError(ERROR_NO_POSITION, response);
                } else {
                    callback.onLoaded(found);
                }
            }

            @Override
            public void onResult(AdConfigManager.AdPositionResult result) {
            }
        });
    }

    /** The config's entry for the show place, or null when it has none or no units. */
    public static PositionAdvertise find(int showPlace, ProtocolData.Response_40037 response) {
        if (response == null || response.positionAds == null) {
            return null;
        }
        for (ProtocolData.PositionAd positionAd : response.positionAds) {
            if (positionAd == null || positionAd.showPlace != showPlace || positionAd.ads == null || positionAd.ads.isEmpty()) {
                continue;
            }
            PositionAdvertise result = new PositionAdvertise();
            result.id = positionAd.adPositionId;
            result.positionId = positionAd.showPlace;
            result.contentUrl = positionAd.contentUrl;
            result.items = new ArrayList<>();
            for (ProtocolData.Ad ad : positionAd.ads) {
                AdvertiseHelper.AdvertiseItem item = new AdvertiseHelper.AdvertiseItem();
                item.sdkType = AdvertiseConverter.idToSdkType(ad.adSdkType);
                item.adType = AdvertiseConverter.idToAdType(ad.adType);
                item.adId = ad.id;
                item.maxKeyWord = ad.maxKeyWord;
                result.items.add(item);
            }
            return result;
        }
        return null;
    }
}
