package com.tormelin.analytics;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import tracking.ClickTrackUtils;

/**
 * The app's event reports: starts the SensorsData SDK with the app's common properties, and sends
 * page exposures, clicks, timings and errors to it as events (see {@link ClickTrackUtils#send}).
 * No server address is configured, so the SDK keeps the events on the device; each event is also
 * logged.
 */
public final class ExposeTracker {

    private static final String TAG = "ExposeTracker";
    /** Whether the SDK has been started; the in-house client asks before it hands on events. */
    public static volatile boolean saReady;

    private ExposeTracker() {
    }

    /** Starts the SDK and registers the properties every event carries. */
    public static void init(Context context, String appId, String merchandiseId, String productId, String appType,
                            String language, String channel, Object versionCode, Object accountId, Object deviceId,
                            int flags, Object extra1, Object extra2, Object extra3, Object deviceInfo) {
        init(context);
        JSONObject props = new JSONObject();
        props.put("app_id", appId);
        props.put("merchandise_id", merchandiseId);
        props.put("product_id", productId);
        props.put("app_type", appType);
        props.put("language", language);
        props.put("channel", channel);
        props.put("app_version_code", versionCode);
        props.put("account_id", accountId);
        props.put("device_id", deviceId);
        if (deviceInfo != null) props.put("device_info", String.valueOf(deviceInfo));
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(new org.json.JSONObject(props.toJSONString()));
        } catch (Exception e) {
            Log.w(TAG, "super properties", e);
        }
    }

    /** Starts the SDK once. */
    public static synchronized void init(Context context) {
        if (saReady || context == null) return;
        try {
            SensorsDataAPI.startWithConfigOptions(context.getApplicationContext(), new SAConfigOptions(""));
            saReady = true;
        } catch (Throwable e) {
            Log.w(TAG, "start", e);
        }
    }

    public static void init() {
        init(app.device.ActivityRunner.appContext);
    }

    private static void send(String event, Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) json.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        ClickTrackUtils.send(event, json);
    }

    private static JSONObject toJson(Object data) {
        if (data instanceof JSONObject) return (JSONObject) data;
        if (data instanceof Map) return new JSONObject((Map<String, Object>) data);
        if (data instanceof CharSequence) {
            try {
                return JSON.parseObject(data.toString());
            } catch (Exception e) {
                JSONObject json = new JSONObject();
                json.put("content", data.toString());
                return json;
            }
        }
        Object json = data == null ? null : JSON.toJSON(data);
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    // ------------------------------------------------------------------ events

    public static void onEvent(String event, Map<String, Object> values) {
        ClickTrackUtils.send(event, toJson(values));
    }

    public static void reportEvent(String event, JSONObject data) {
        ClickTrackUtils.send(event, data);
    }

    public static void report(Object data) {
        ClickTrackUtils.send(ClickTrackUtils.EVENT_CLICK, toJson(data));
    }

    public static void track(Object trackId) {
        send(ClickTrackUtils.EVENT_CLICK, "track_id", trackId);
    }

    public static void trackEvent(long positionId) {
        send(ClickTrackUtils.EVENT_CLICK, "element_id", positionId);
    }

    public static void trackParams(Object params) {
        report(params);
    }

    public static void reportPosition(Object position) {
        report(position);
    }

    public static void reportExpose(Object data, Object params) {
        JSONObject json = toJson(data);
        if (params != null) json.putAll(toJson(params));
        ClickTrackUtils.send(ClickTrackUtils.EVENT_EXPOSE, json);
    }

    public static void trackExpose(Object data, Object params) {
        reportExpose(data, params);
    }

    public static void exposeTrackPosition(Object data, Object params) {
        reportExpose(data, params);
    }

    public static void reportModuleExpose(long moduleId, Object params) {
        JSONObject json = toJson(params);
        json.put("element_id", moduleId);
        ClickTrackUtils.send(ClickTrackUtils.EVENT_EXPOSE, json);
    }

    // ------------------------------------------------------------------ timings

    public static void reportRequestTime(long positionId, long millis) {
        send("requestTime", "element_id", positionId, "duration", millis);
    }

    public static void record(Object position, long millis) {
        send("loadTime", "position", String.valueOf(position), "duration", millis);
    }

    // ------------------------------------------------------------------ errors

    public static void reportException(Throwable e) {
        reportThrowable(e, 0);
    }

    public static void reportThrowable(Throwable e, int errorCode) {
        send("appError", "error_code", errorCode, "message", Log.getStackTraceString(e));
    }

    public static void reportError(Throwable e) {
        reportThrowable(e, 0);
    }

    public static void reportError(String message) {
        reportMessage(message, Log.ERROR);
    }

    public static void logError(String message) {
        reportMessage(message, Log.ERROR);
    }

    public static void reportMessage(String message, int priority) {
        Log.println(priority, TAG, String.valueOf(message));
        send("appError", "priority", priority, "message", message);
    }

    public static void reportAdError(Object adError, String scene, boolean timeout) {
        send("adError", "scene", scene, "timeout", timeout, "error", String.valueOf(JSON.toJSONString(adError)));
    }

    public static void reportParseError(String url, String filePath, Throwable e, Object bookId, String chapterId,
                                        String chapterName, String fileName) {
        send("parseError", "url", url, "file", filePath, "book_id", bookId, "chapter_id", chapterId,
                "chapter_name", chapterName, "file_name", fileName, "message", Log.getStackTraceString(e));
    }

    public static void reportDownloadError(String url, String filePath, Object error, Object bookId, String chapterId,
                                           String chapterName, String fileName, Object netInfo) {
        send("downloadError", "url", url, "file", filePath, "error", String.valueOf(error), "book_id", bookId,
                "chapter_id", chapterId, "chapter_name", chapterName, "file_name", fileName, "net", String.valueOf(netInfo));
    }
}
