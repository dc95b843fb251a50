package adreport;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.advertise.AdvertiseInfo;

import analytics.AnalyticsHub;

/** Reports what the user did with an open ad ("ad_click", "ad_close", "ad_pay", "ad_exposure", "ad_show") and its position. */
public final class AdReporter {

    private AdReporter() {
    }

    public static void onClick(Activity activity, AdvertiseInfo advertise, int position) {
        report(activity, "ad_click", position);
    }

    public static void onClose(Activity activity, AdvertiseInfo advertise, int position) {
        report(activity, "ad_close", position);
    }

    public static void onPay(Activity activity, AdvertiseInfo advertise, int position) {
        report(activity, "ad_pay", position);
    }

    public static void onExposure(Activity activity, AdvertiseInfo advertise, int position) {
        report(activity, "ad_exposure", position);
    }

    public static void onShow(Activity activity, int position) {
        report(activity, "ad_show", position);
    }

    private static void report(Activity activity, String event, int position) {
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("position", position);
        AnalyticsHub.getAdapter().onEvent(activity, event, params);
    }
}
