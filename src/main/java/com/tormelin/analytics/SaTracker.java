package com.tormelin.analytics;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.tracking.TrackingParams;
import com.tormelin.tracking.TrackingUtils;

import tracking.ClickTrackUtils;

/**
 * Reports a click (or, with exposeOnly, an exposure) of an element on a screen.
 */
public final class SaTracker {
    private SaTracker() {
    }

    public static void trackElementClick(View view, String elementId, String sensorsData, boolean exposeOnly, TrackingParams params) {
        JSONObject json = TrackingUtils.createElementJson(elementId);
        if (sensorsData != null) {
            json.put("sensors_data", sensorsData);
        }
        TrackingUtils.appendTrackingParams(json, params);
        ClickTrackUtils.reportEvent(view == null ? null : view.getContext(),
                exposeOnly ? ClickTrackUtils.EVENT_EXPOSE : ClickTrackUtils.EVENT_CLICK, json);
    }
}
