package com.tormelin.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import analytics.AnalyticsHub;
import tracking.ClickTrackUtils;

/**
 * The analytics entry of the screens. The static members send events named by an
 * {@link AnalyticsPageIds} path to the SensorsData SDK (through {@link ClickTrackUtils#send}); the
 * instance hands named events on to the analytics SDK bridges of {@link AnalyticsHub}.
 */
public final class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private Context context;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ events by path

    private static JSONObject fromPath(String path, Object params) {
        JSONObject json = new JSONObject();
        if (params instanceof JSONObject) json.putAll((JSONObject) params);
        else if (params != null) json.put("params", JSON.toJSONString(params));
        if (path == null) return json;
        Uri uri = Uri.parse(path);
        json.put("element_id", uri.getPath());
        for (String key : uri.getQueryParameterNames()) json.put(key, uri.getQueryParameter(key));
        return json;
    }

    public static void reportEvent(String path, Object params) {
        ClickTrackUtils.send(ClickTrackUtils.EVENT_CLICK, fromPath(path, params));
    }

    public static void trackClick(String path) {
        reportEvent(path, null);
    }

    public static void reportClick(String path) {
        reportEvent(path, null);
    }

    public static void track(String path) {
        reportEvent(path, null);
    }

    public static void trackEvent(String path) {
        reportEvent(path, null);
    }

    public static void trackEvent(long id) {
        reportEvent(String.valueOf(id), null);
    }

    public static void onEvent(long id) {
        reportEvent(String.valueOf(id), null);
    }

    public static void trackExposure(String path, Object params) {
        ClickTrackUtils.send(ClickTrackUtils.EVENT_EXPOSE, fromPath(path, params));
    }

    // ------------------------------------------------------------------ the SDK bridges

    public void attach(Application application) {
        context = application;
    }

    public void init(Application application) {
        context = application;
        AnalyticsHub.getAdapter().init(application);
    }

    public void onEvent(Context context, String name, Bundle params) {
        AnalyticsHub.getAdapter().onEvent(context != null ? context : this.context, name, params);
    }

    public void logEvent(String name, String value) {
        AnalyticsHub.getAdapter().logEvent(name, value);
    }

    public void onDestroy(Activity activity) {
        AnalyticsHub.getAdapter().onDestroy(activity);
    }
}
