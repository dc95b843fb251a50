package com.tormelin.control.data.bean;

import org.json.JSONObject;

public class ReducefunInfo {
    private String type;
    private String rule;

    /**
     * Always returns ""; the built object is discarded.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("rule", rule);
        } catch (Exception e) {
        }
        return "";
    }
}
