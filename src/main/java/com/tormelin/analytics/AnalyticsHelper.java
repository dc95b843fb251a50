package com.tormelin.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;

/**
 * The home screen's analytics calls: positions navigated, exposures, batches of position events, the signed-in user, and errors; each goes out
 * through {@link ExposeTracker}.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static void init() {
        ExposeTracker.init();
    }

    /** Reports the element position of a navigation (a tab, a menu entry). */
    public static void setPosition(long positionId) {
        ExposeTracker.trackEvent(positionId);
    }

    /** The signed-in user: the analytics SDK ties later events to this id. */
    public static void setUserId(String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        try {
            SensorsDataAPI.sharedInstance().login(id);
        } catch (Throwable e) {
            ExposeTracker.reportError(e);
        }
    }

    public static void trackExpose(String data, Object params) {
        ExposeTracker.trackExpose(data, params);
    }

    /** Sends each of the position records built by {@link TrackHelper#buildPositionData}. */
    public static void trackEvents(long positionId, List<String> records) {
        if (records == null) {
            return;
        }
        for (String record : records) {
            ExposeTracker.reportExpose(record, null);
        }
    }

    public static void reportError(Throwable e) {
        ExposeTracker.reportError(e);
    }
}
