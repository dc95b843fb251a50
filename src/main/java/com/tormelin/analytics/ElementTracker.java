package com.tormelin.analytics;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import tracking.ClickTrackUtils;

/**
 * Reports the click or the exposure of an element of a page: the page path, the element's own
 * tracking data from the server, and the extra parameters (book ...).
 */
public final class ElementTracker {
    private ElementTracker() {
    }

    public static void trackElement(View view, String pagePath, String sensorsData, boolean isClick, Object params) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(sensorsData)) {
            try {
                JSONObject data = JSON.parseObject(sensorsData);
                if (data != null) {
                    json.putAll(data);
                }
            } catch (RuntimeException ignored) {
                json.put("sensors_data", sensorsData);
            }
        }
        if (params != null) {
            Object value = JSON.toJSON(params);
            if (value instanceof JSONObject) {
                json.putAll((JSONObject) value);
            }
        }
        json.put("page_path", pagePath);
        ClickTrackUtils.send(isClick ? ClickTrackUtils.EVENT_CLICK : ClickTrackUtils.EVENT_EXPOSE, json);
    }
}
