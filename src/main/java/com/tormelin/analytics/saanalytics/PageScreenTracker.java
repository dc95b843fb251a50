/*
 * Screen auto-tracking contract that extends the SDK's ScreenAutoTracker and adds a page id and a
 * title to the screen URL and track properties.
 */
package com.tormelin.analytics.saanalytics;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public interface PageScreenTracker extends ScreenAutoTracker {
    @Override
    String getScreenUrl();

    String getPageId();

    CharSequence getTitle();

    @Override
    JSONObject getTrackProperties() throws JSONException;
}
