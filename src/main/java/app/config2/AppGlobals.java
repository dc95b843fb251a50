/*
 * Holds process-wide session values (user, device, version name, token, channel) and an Android
 * Context in public static fields, with getters and setters that read and write those same fields
 * directly. Nothing is synchronized or given a default, so each getter returns null until its
 * setter or a direct field write runs.
 */
package app.config2;

import android.content.Context;

/**
 * 全局变量信息
 */
public class AppGlobals {
    // 用户ID
    public static String userId;
    // app上下文
    public static Context appContext;
    // 设备ID
    public static String deviceId;
    // 版本名称
    public static String versionName;
    // TOKEN
    public static String token;
    // 渠道ID
    public static  String channelId;

    public static String getUserId() {
        return userId;
    }

    /**
     * The Context stays referenced from a static field until it is replaced, so whatever is stored
     * here lives as long as the class is loaded.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getToken() {
        return token;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Setters only assign; they do no validation, so null or empty values are stored as given.
     */
    public static void setUserId(String userId) {
        AppGlobals.userId = userId;
    }

    public static void setAppContext(Context appContext) {
        AppGlobals.appContext = appContext;
    }

    public static void setDeviceId(String deviceId) {
        AppGlobals.deviceId = deviceId;
    }

    public static void setVersionName(String versionName) {
        AppGlobals.versionName = versionName;
    }
    public static void setToken(String token) {
        AppGlobals.token = token;
    }

    public static void setChannelId(String channelId) {
        AppGlobals.channelId = channelId;
    }
}
