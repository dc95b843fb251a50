package com.tormelin.analytics;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds the JSON record of one position event: the position id, its action (1 = shown) and a
 * value (e.g. the reading mode).
 */
public final class TrackHelper {
    private TrackHelper() {
    }

    public static String buildPositionData(long positionId, int action, String value) {
        JSONObject json = new JSONObject();
        json.put("element_id", positionId);
        json.put("action", action);
        json.put("value", value);
        return json.toJSONString();
    }
}
