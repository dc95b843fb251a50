package com.tormelin.shennong;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import analytics.CrashReporter;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The in-house monitor's reporter: the app it watches (the one ShennongClient was given), the
 * identity its reports carry, its switches and batch limits, and the report bodies that go to
 * the monitor's server. Each event goes out through ShennongClient, the app's own report path.
 * One instance; the nested holders are the names its callers reach it by.
 */
public final class ShennongReporter {

    public static final ShennongReporter INSTANCE = new ShennongReporter();
    public static final ShennongReporter instance = INSTANCE;

    public static final class Holder {
        public static final ShennongReporter INSTANCE = ShennongReporter.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final ShennongReporter INSTANCE = ShennongReporter.INSTANCE;
    }

    public static final class Companion {
        public static final ShennongReporter instance = ShennongReporter.INSTANCE;
    }

    private final String sessionId = UUID.randomUUID().toString();
    private final SysInfo sysInfo = new SysInfo();
    private volatile String appId = "";
    private volatile String userId = "";
    private volatile String language = "";
    private volatile String channel = "";
    private volatile String sdkVer = "";
    private volatile String hookerVer = "";
    private volatile String adsVer = "";
    private volatile String appKey = "";
    private volatile boolean initialized;

    private ShennongReporter() {
    }

    public static ShennongReporter getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ShennongClient.getInstance().getApplication();
    }

    public void report(String event, Map<String, ?> issue) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (issue != null) {
            values.putAll(issue);
        }
        values.put("sessionId", sessionId);
        ShennongClient.getInstance().report(event, values);
    }

    /**
     * Marks the reporter ready once the monitor's configuration is loaded, and becomes the sink of
     * the app's error reports: a crash goes out as "crash", other errors as "error", with the
     * stack and the reporter's extras.
     */
    public void init() {
        initialized = true;
        CrashReporter.setSink(new CrashReporter.Sink() {
            @Override
            public void onError(Throwable error, String message, int level, String tag, Map<String, Object> extras) {
                Map<String, Object> issue = new LinkedHashMap<>(extras);
                issue.put("tag", tag);
                issue.put("level", level);
                issue.put("message", message != null ? message : error == null ? "" : String.valueOf(error));
                issue.put("stack", error == null ? "" : Log.getStackTraceString(error));
                issue.put("timestamp", System.currentTimeMillis());
                report(level == Log.ASSERT ? "crash" : "error", issue);
            }

            @Override
            public void onEvent(String name, Map<String, Object> params) {
                report(name, params);
            }

            @Override
            public void onTiming(long id, long value, Map<String, Object> extras) {
                Map<String, Object> issue = new LinkedHashMap<>(extras);
                issue.put("id", id);
                issue.put("value", value);
                report("timing", issue);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isDebug() {
        return ShennongLogGate.isLogEnabled;
    }

    public void setDebug(boolean debug) {
        ShennongLogGate.isLogEnabled = debug;
    }

    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    // ---- switches and limits of the monitor

    public boolean isAutoCollect() {
        return true;
    }

    public boolean isEnableUpload() {
        return false;
    }

    public boolean isEnableStartReport() {
        return true;
    }

    public boolean isEnableAppInfo() {
        return true;
    }

    public boolean isEnableFrameCheck() {
        return false;
    }

    /** Least time between two configuration requests, in milliseconds. */
    public long getReportInterval() {
        return 60_000L;
    }

    public int getFlushThreshold() {
        return 20;
    }

    public int getBatchSize() {
        return 50;
    }

    public int getMaxQueueSize() {
        return 200;
    }

    // ---- identity

    public ShennongReporter withAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ShennongReporter withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ShennongReporter withLanguage(String language) {
        this.language = language;
        return this;
    }

    public ShennongReporter withChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void setSdkVersion(String version) {
        this.sdkVer = version;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setHooker(String version) {
        this.hookerVer = version;
    }

    public void setAds(String version) {
        this.adsVer = version;
    }

    /** The app state text (memory, threads) that the ad monitor took last; every report carries it. */
    public void setAppKey(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    /** The app's version and the monitor parts' versions, as a report's appVersion. */
    public String getStateSummary() {
        String version = "";
        try {
            Application app = getApplication();
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Throwable ignored) {
        }
        return version + "|" + sdkVer + "|" + hookerVer + "|" + adsVer;
    }

    public SysInfo getSysInfo() {
        return sysInfo;
    }

    // ---- report bodies

    /** What every report carries: the app, the user, the device and this session. */
    public JSONObject getBaseParam() {
        JSONObject json = new JSONObject();
        try {
            Application app = getApplication();
            json.put("appId", appId);
            json.put("userId", userId);
            json.put("language", language);
            json.put("channel", channel);
            json.put("packageName", app == null ? "" : app.getPackageName());
            json.put("appVersion", getStateSummary());
            json.put("sdkVer", sdkVer);
            json.put("sessionId", sessionId);
            json.put("appKey", appKey);
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.SDK_INT);
        } catch (Throwable ignored) {
        }
        return json;
    }

    public String buildStartReport() {
        return getBaseParam().toString();
    }

    public String buildAnrReport(Object anrJson) {
        return buildReport("anr", anrJson);
    }

    public String buildSlowFuncReport(Object slowFuncJson) {
        return buildReport("slowFunc", slowFuncJson);
    }

    private String buildReport(String type, Object data) {
        JSONObject json = getBaseParam();
        try {
            json.put("type", type);
            json.put("data", data);
        } catch (Throwable ignored) {
        }
        return json.toString();
    }

    /** Device facts gathered while the app runs, sent with ANR traces. */
    public static final class SysInfo {
        private final Map<String, Object> datas = new LinkedHashMap<>();

        public Map<String, Object> getDatas() {
            return datas;
        }
    }
}
