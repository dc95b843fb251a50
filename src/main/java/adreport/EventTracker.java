package adreport;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsHub;

/** Hands the ad SDKs' own events on to the app's analytics. */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String name, Bundle params) {
        AnalyticsHub.getAdapter().onEvent(context, name, params);
    }
}
