/*
 * Holds app, user and device parameters as public mutable fields, with chainable setters that
 * return the same instance. initialize fills the device and app fields synchronously: screen size,
 * app label, version and Android ID. It also starts a task on CDComponentUtil.executor() that
 * loads the cached gaid from the "cdComponent" preferences and replaces it with a freshly read
 * advertising id when that id is non-empty. Because gaid is set on that task, getGaid called right
 * after initialize may still return the earlier value.
 */
package com.tormelin.component.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tormelin.component.core.util.CDComponentUtil;
import com.tormelin.component.core.util.GaidUtil;

public final class CDComponentConfigs {
    /**
     * These language codes are plain int values stored in langId. LANG_CODE_UNKNOWN is the default
     * until setLangId is called.
     */
    public static final int LANG_CODE_UNKNOWN              = 0;
    public static final int LANG_CODE_SIMPLIFIED_CHINESE   = 1;
    public static final int LANG_CODE_TRADITIONAL_CHINESE  = 2;
    public static final int LANG_CODE_ENGLISH              = 3;
    public static final int LANG_CODE_SPANISH              = 4;
    public static final int LANG_CODE_PORTUGUESE           = 5;
    public static final int LANG_CODE_FRENCH               = 6;

    public static final int CODE_RUSSIAN                   = 7;
    public static final int CODE_JAPANESE                  = 9;
    public static final int CODE_INDONESIAN                = 11;
    public static final int CODE_THAI                      = 12;

    public String appId = "";
    public String appKey = "";
    public String appProductId = "";
    public String productX = "";
    public String coreVersion = "";
    /**
     * Has no setter, so only a direct field write changes this default.
     */
    public String mt = "4";
    public int langId = LANG_CODE_UNKNOWN;
    public String channel = "";
    public String guid = "";
    public String xguid = "";
    public String sid = "";
    public String userId = "";
    public String userAccountName = "";
    public String userNickname = "";
    public String userHeadUrl = "";
    public String userHeadFrameUrl = "";
    public String httpBaseUrl = "";
    /**
     * Default protocol number, kept unless setServerProtocolVersion replaces it.
     */
    public int serverProtocolVersion = 350;

    /**
     * Has no setter and is not printed by toString.
     */
    public int sizeCode = 46;

    /**
     * Read from Build when the object is constructed, not in initialize.
     */
    public String deviceModel = Build.MODEL;

    /**
     * Width and height stay 0 until initialize runs.
     */
    public int screenWidth = 0;

    public int screenHeight = 0;

    public String osVersion = Build.VERSION.RELEASE;

    public String appName = "";

    public String appVersion = "";

    /**
     * Stays 0 and appVersion stays "" if the package lookup in initialize throws.
     */
    public int appVersionCode = 0;

    public String androidId = "";

    public String gaid = "";

    public String sendId = "";

    /**
     * Needs a non-null Context. The caller receives control before the gaid task finishes, while
     * every other field set here is ready on return.
     */
    public final void initialize(Context context) {
        CDComponentUtil.executor().execute(new Runnable() {
            @Override
            public void run() {
                // The cached value is loaded first, so gaid still holds the last stored id if the
                // fresh read below returns empty.
                SharedPreferences pref = context.getSharedPreferences("cdComponent", Context.MODE_PRIVATE);
                gaid = pref.getString("gaid", "");
                String googleAdId = GaidUtil.getGoogleAdId(context);
                if (!TextUtils.isEmpty(googleAdId)) {
                    gaid = googleAdId;
                    // commit writes synchronously, which blocks only the executor thread, not the
                    // caller.
                    pref.edit().putString("gaid", gaid).commit();
                }
            }
        });
        // getRealMetrics reports the full display size. If anything here throws, the resource
        // display metrics are used instead, and they may report a smaller area.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

        } catch (Exception ignored) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        // Uses the application label as shown by the package manager.
        appName = ai.loadLabel(pm).toString();

        try {
            // Any exception leaves appVersion and appVersionCode at their defaults.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 1);
            appVersion = pi.versionName;
            appVersionCode = pi.versionCode;
        } catch (Exception ignored) {
        }

        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Updates memory and persists under the same "gaid" key that initialize reads. If initialize's
     * task is still running and later gets a non-empty id, it overwrites this value.
     */
    public void setGaid(Context context, String gaid) {
        this.gaid = gaid;
        context.getSharedPreferences("cdComponent", Context.MODE_PRIVATE)
                .edit()
                .putString("gaid", gaid)
                .commit();
    }

    public String getGaid() {
        return gaid;
    }

    public String getSendId() {
        return sendId;
    }

    /**
     * Sets both credentials in one call. Like every setter here, it returns this for chaining.
     */
    public CDComponentConfigs setAppIdKey(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    public CDComponentConfigs setSendId(String sendId) {
        this.sendId = sendId;
        return this;
    }

    public CDComponentConfigs setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public CDComponentConfigs setAppProductId(String appProductId) {
        this.appProductId = appProductId;
        return this;
    }

    public CDComponentConfigs setProductX(String productX) {
        this.productX = productX;
        return this;
    }

    public CDComponentConfigs setCoreVersion(String coreVersion) {
        this.coreVersion = coreVersion;
        return this;
    }

    public CDComponentConfigs setLangId(int langId) {
        this.langId = langId;
        return this;
    }

    public CDComponentConfigs setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public CDComponentConfigs setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CDComponentConfigs setXguid(String xguid) {
        this.xguid = xguid;
        return this;
    }

    public CDComponentConfigs setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public CDComponentConfigs setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CDComponentConfigs setUserAccountName(String userAccountName) {
        this.userAccountName = userAccountName;
        return this;
    }

    public CDComponentConfigs setUserNickname(String userNickname) {
        this.userNickname = userNickname;
        return this;
    }

    public CDComponentConfigs setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
        return this;
    }

    public CDComponentConfigs setUserHeadFrameUrl(String userHeadFrameUrl) {
        this.userHeadFrameUrl = userHeadFrameUrl;
        return this;
    }

    public CDComponentConfigs setHttpBaseUrl(String httpBaseUrl) {
        this.httpBaseUrl = httpBaseUrl;
        return this;
    }

    public CDComponentConfigs setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CDComponentConfigs setServerProtocolVersion(int serverProtocolVersion) {
        this.serverProtocolVersion = serverProtocolVersion;
        return this;
    }

    @Override
    public String toString() {
        // Prints most fields, including appKey and the user details. appProductId, sizeCode and
        // appName are not included.
        return "CDComponentConfigs{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", productX='" + productX + '\'' +
                ", coreVersion='" + coreVersion + '\'' +
                ", mt='" + mt + '\'' +
                ", langId=" + langId +
                ", channel='" + channel + '\'' +
                ", guid='" + guid + '\'' +
                ", xguid='" + xguid + '\'' +
                ", sid='" + sid + '\'' +
                ", userId='" + userId + '\'' +
                ", userAccountName='" + userAccountName + '\'' +
                ", userNickname='" + userNickname + '\'' +
                ", userHeadUrl='" + userHeadUrl + '\'' +
                ", userHeadFrameUrl='" + userHeadFrameUrl + '\'' +
                ", httpBaseUrl='" + httpBaseUrl + '\'' +
                ", serverProtocolVersion=" + serverProtocolVersion +
                ", deviceModel='" + deviceModel + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", osVersion='" + osVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", androidId='" + androidId + '\'' +
                ", gaid='" + gaid + '\'' +
                ", sendId='" + sendId + '\'' +
                '}';
    }
}
