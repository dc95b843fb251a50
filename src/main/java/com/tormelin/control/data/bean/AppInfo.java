package com.tormelin.control.data.bean;

import android.app.Application;

import app.data.AppUtils;

import org.json.JSONObject;

/**
 * Application metadata held as strings and round-tripped through JSON with identical key names in
 * setJson and toJson.
 */
public class AppInfo {
    private String corever;
    private String name;
    private String version;
    private String versionCode;
    /**
     * npthVersion, npthName, isBackground and mt keep these defaults unless setJson or a setter
     * replaces them.
     */
    private String npthVersion = "0.0.2";
    private String npthName = "APMLine";
    private String channel;
    private String processName;
    private String pkgName;
    private String language;
    private String appId;
    private String isBackground = "0";
    private String userId;
    private String mt = "4";

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getCorever() {
        return corever;
    }

    public String getIsBackground() {
        return isBackground;
    }

    public String getLanguage() {
        return language;
    }

    public String getMt() {
        return mt;
    }

    public String getName() {
        return name;
    }

    public String getNpthName() {
        return npthName;
    }

    public String getNpthVersion() {
        return npthVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Fills only version, versionCode, pkgName, processName and name from the running application;
     * the other fields stay as set or default.
     */
    public void init(Application application) {
        setVersion(AppUtils.getVersionName(application));
        setVersionCode(String.valueOf(AppUtils.getVersionCode()));
        setPkgName(application.getPackageName());
        setProcessName(AppUtils.getProcessName(application));
        // String.valueOf turns a null app name into the text "null" rather than leaving the field
        // null.
        setName(String.valueOf(AppUtils.getAppName(application)));
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCorever(String corever) {
        this.corever = corever;
    }

    public void setIsBackground(String isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * Null or empty objects change nothing. A missing key (toJson leaves out null fields) keeps that
     * field's old value and the reads go on with the next key.
     */
    public void setJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.length() > 0) {
                try {
                    setCorever(jsonObject.optString("corever", corever));
                    setName(jsonObject.optString("name", name));
                    setVersion(jsonObject.optString("version", version));
                    setVersionCode(jsonObject.optString("versionCode", versionCode));
                    setNpthVersion(jsonObject.optString("npthVersion", npthVersion));
                    setNpthName(jsonObject.optString("npthName", npthName));
                    setChannel(jsonObject.optString("channel", channel));
                    setProcessName(jsonObject.optString("processName", processName));
                    setPkgName(jsonObject.optString("pkgName", pkgName));
                    setLanguage(jsonObject.optString("language", language));
                    setAppId(jsonObject.optString("appId", appId));
                    setIsBackground(jsonObject.optString("isBackground", isBackground));
                    setUserId(jsonObject.optString("userId", userId));
                    setMt(jsonObject.optString("mt", mt));
                } catch (Exception e) {
                }
            }
        }
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNpthName(String npthName) {
        this.npthName = npthName;
    }

    public void setNpthVersion(String npthVersion) {
        this.npthVersion = npthVersion;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Keys whose value is null are left out of the result by JSONObject.put; a later setJson on
     * this output skips them and restores the rest.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("corever", corever);
            jsonObject.put("name", name);
            jsonObject.put("version", version);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("npthVersion", npthVersion);
            jsonObject.put("npthName", npthName);
            jsonObject.put("channel", channel);
            jsonObject.put("processName", processName);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("language", language);
            jsonObject.put("appId", appId);
            jsonObject.put("isBackground", isBackground);
            jsonObject.put("userId", userId);
            jsonObject.put("mt", mt);
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
