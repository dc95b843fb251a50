package adreport;

import android.os.Bundle;

import com.tormelin.advertise.AdvertiseError;

import analytics.AnalyticsHub;
import app.device.ActivityRunner;

/** Reports an ad that failed to load or to show ("ad_error": where, the SDK's unit, code and message). */
public final class AdErrorReporter {

    private AdErrorReporter() {
    }

    public static void reportShowError(AdvertiseError error, String scene) {
        report(error, scene, "show");
    }

    public static void reportLoadError(AdvertiseError error, String scene, boolean retried) {
        report(error, scene, retried ? "load_retry" : "load");
    }

    private static void report(AdvertiseError error, String scene, String stage) {
        Bundle params = new Bundle();
        params.putString("scene", scene);
        params.putString("stage", stage);
        if (error != null) {
            params.putString("unit_id", error.unitId);
            params.putInt("error_code", error.errorCode);
            params.putString("error_message", error.errorMessage);
        }
        AnalyticsHub.getAdapter().onEvent(ActivityRunner.context, "ad_error", params);
    }
}
