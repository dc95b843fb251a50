package com.tormelin.tracking;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import tracking.ClickTrackUtils;

/**
 * Exposure and click reports of an operation element (a link the server configures), with the
 * sensors data the server gave it.
 */
public final class TrackingHelper {
    private TrackingHelper() {
    }

    public static void trackExpose(Context context, String bookId, String sensorsData, String elementId) {
        ClickTrackUtils.reportEvent(context, ClickTrackUtils.EVENT_EXPOSE, build(bookId, null, sensorsData, elementId, null));
    }

    public static void trackClick(Context context, String position, String elementId, boolean exposeOnly, TrackingParams params) {
        ClickTrackUtils.reportEvent(context, exposeOnly ? ClickTrackUtils.EVENT_EXPOSE : ClickTrackUtils.EVENT_CLICK,
                build(null, position, null, elementId, params));
    }

    private static JSONObject build(String bookId, String position, String sensorsData, String elementId, TrackingParams params) {
        JSONObject json = TrackingUtils.createElementJson(elementId);
        if (bookId != null && !bookId.isEmpty()) json.put("book_id", bookId);
        if (position != null && !position.isEmpty()) json.put("position", position);
        if (sensorsData != null && !sensorsData.isEmpty()) json.put("sensors_data", sensorsData);
        TrackingUtils.appendTrackingParams(json, params);
        return json;
    }
}
