package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

/**
 * Sends a view ad warehouse's request (banner or native units, in order) through the ad layer.
 */
public class AdvertiseViewRequestHelper {

    public AdvertiseViewRequestHelper(int i) {
    }

    public boolean requestAd(Activity activity, List<AdvertiseHelper.AdvertiseItem> adKeys, Bundle extras, AdLoadListener<NormalAdvertise> listener) {
        return AdvertiseHelper.loadAdvertise(adKeys, extras, listener, null);
    }
}
