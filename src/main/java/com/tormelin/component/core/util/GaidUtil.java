package com.tormelin.component.core.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's Google advertising id, read through Play services (blocking: not on the main
 * thread). Empty when Play services are missing or the user limited ad tracking.
 */
public final class GaidUtil {

    private GaidUtil() {
    }

    public static String getGoogleAdId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info == null || info.isLimitAdTrackingEnabled() || info.getId() == null) {
                return "";
            }
            return info.getId();
        } catch (Exception e) {
            return "";
        }
    }
}
