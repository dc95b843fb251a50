package com.tormelin.analytics;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.tracking.TrackingParams;
import com.tormelin.tracking.TrackingUtils;

/**
 * Builds the properties of a report about one element: its id, the book and the position.
 */
public final class TrackDataBuilder {

    private TrackDataBuilder() {
    }

    public static JSONObject build(long elementId, String bookId, int position) {
        JSONObject json = TrackingUtils.createElementJson(elementId);
        TrackingUtils.appendParams(json, new TrackingParams.Builder().setBookId(bookId).position(position).build());
        return json;
    }
}
