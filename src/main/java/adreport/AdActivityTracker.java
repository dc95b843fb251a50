package adreport;

import android.app.Activity;

/**
 * Told of each activity created and destroyed, for the ad SDKs' own screens. The ad stand-ins open no
 * screens and no file reads more of it, so the calls do nothing more.
 */
public final class AdActivityTracker {

    private AdActivityTracker() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
