/*
 * Reads the Google advertising ID, but only after Google Play services report success; the two
 * init hooks do nothing.
 */
package com.tormelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class AdvertisingIdHelper {

    public static void onAppInit(Application app) {
        // Do nothing
    }

    public static void onActivityInit(Activity activity) {
        // Do nothing
    }

    /**
     * Returns the ID when Play services are available, null when they are not or no info comes
     * back, and an empty string after any Throwable, which is logged and reported first, so
     * callers must handle both null and empty.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = null;
            if (isGooglePlayAvailable(context)) {
                info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
            return info != null ? info.getId() : null;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        return "";
    }

    public static boolean isGooglePlayAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
