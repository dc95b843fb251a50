package com.tormelin.mainutil.mutil;

import android.app.Activity;

/**
 * Whether the phone country codes the login screen offers need a refresh from the server. They
 * ship with the app's resources, so no refresh is due and update has nothing to fetch.
 */
public final class CountryCodeHelper {
    private CountryCodeHelper() {
    }

    public static boolean shouldUpdate() {
        return false;
    }

    public static void update(Activity activity, boolean needed) {
    }
}
