package com.tormelin.tracking;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import tracking.ClickTrackUtils;

/** Element events of the pop-up cards and style pages, sent like every other tracked event. */
public final class TrackingUtils {

    private TrackingUtils() {
    }

    /** The properties of an event about the element with this id. */
    public static JSONObject createElementJson(Object elementId) {
        return ClickTrackUtils.createParams(elementId);
    }

    public static JSONObject createElementData(Object elementId) {
        return createElementJson(elementId);
    }

    /** Adds the book, position and sensors data of the params that are set. */
    public static void appendParams(JSONObject json, TrackingParams params) {
        if (json == null || params == null) return;
        if (params.bookId != null) json.put("book_id", params.bookId);
        if (params.position >= 0) json.put("position", params.position);
        ClickTrackUtils.putSensorsData(params.sensorsData, json);
    }

    public static void appendTrackingParams(JSONObject json, TrackingParams params) {
        appendParams(json, params);
    }

    public static void trackEvent(Context context, String event, JSONObject json) {
        ClickTrackUtils.reportEvent(context, event, json);
    }

    public static void reportEvent(Context context, String event, JSONObject json) {
        trackEvent(context, event, json);
    }

    public static void track(Context context, String event, JSONObject json) {
        trackEvent(context, event, json);
    }

    /** Reports the bound elements of the page that are on screen. */
    public static void trackExposure(View page) {
        ClickTrackUtils.trackExposure(page);
    }
}
