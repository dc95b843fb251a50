package adreport;

import android.os.Bundle;

import com.tormelin.advertise.AdvertiseInfo;

import analytics.AnalyticsHub;
import app.device.ActivityRunner;

/** Reports the revenue an ad earned ("ad_revenue": its value and position). */
public final class RevenueReporter {

    private RevenueReporter() {
    }

    public static void report(AdvertiseInfo advertise, double value, int position) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putInt("position", position);
        AnalyticsHub.getAdapter().onEvent(ActivityRunner.context, "ad_revenue", params);
    }
}
