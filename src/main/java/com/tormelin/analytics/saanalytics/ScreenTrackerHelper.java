/*
 * Static helpers for PageScreenTracker implementations; pageIdString turns the tracker's page id
 * into a String.
 */
package com.tormelin.analytics.saanalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenTrackerHelper {

    // 页面 ID 字符串
    public static String pageIdString(PageScreenTracker tracker) {
        // String.valueOf turns a null page id into the text "null" rather than null; a null
        // tracker throws NullPointerException here.
        return String.valueOf(tracker.getPageId());
    }

    public static JSONObject buildTrackProperties(PageScreenTracker tracker) throws JSONException {
        return null;
    }
}
