package com.tormelin.mainutil.tutil;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tormelin.AccountHelper;
import com.tormelin.AppConfig;
import com.tormelin.ApplicationInit;
import com.tormelin.ManifestMetaReader;

import java.io.File;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.UrlEncoder;
import app.util.ExpiringCache;

/**
 * Small client helpers used across the app: repeated-tap guard, dp/sp to pixels, screen size,
 * and the client's ids (device, account, channel, session) as requests send them.
 */
public final class ClickThrottle {

    /** Manifest meta-data naming the distribution channel of the build. */
    public static final String CHANNEL_META = "CHANNEL";

    private static volatile boolean flag;
    private static volatile String processName;
    private static volatile long processStartTime;

    private ClickThrottle() {
    }

    // ---- repeated taps: true when the key was not used within the last intervalMs

    public static boolean canClick(int key, int intervalMs) {
        return ExpiringCache.tryPut(key, intervalMs);
    }

    public static boolean allow(int key, int intervalMs) {
        return canClick(key, intervalMs);
    }

    public static boolean isClickAllowed(int key, int intervalMs) {
        return canClick(key, intervalMs);
    }

    // ---- sizes

    private static DisplayMetrics metrics() {
        Context c = ApplicationInit.appContext;
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics m = metrics();
        return new int[]{m.widthPixels, m.heightPixels};
    }

    // ---- the client's ids

    public static String getDeviceId() {
        return DeviceUtils2.getDeviceId();
    }

    public static String getAndroidId() {
        return DeviceUtils2.getAndroidId();
    }

    public static String getAccountId() {
        return AccountHelper.getStoredAccount();
    }

    public static String getSessionId(Context context) {
        return AccountHelper.getSessionId();
    }

    /** The build's channel: the manifest's CHANNEL meta-data, else the flavour. */
    public static String getChannel(Context context) {
        String channel = context == null ? null : ManifestMetaReader.getMetaData(context, CHANNEL_META);
        return TextUtils.isEmpty(channel) ? AppConfig.flavor : channel;
    }

    /** Maker, model and system version, for reports. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** Records which process of the app started and when. */
    public static void onProcessStart(Application application, String name) {
        processName = name;
        processStartTime = System.currentTimeMillis();
    }

    // ---- the privacy dialog's choice (1 agreed, 2 refused, 0 reported)

    public static int getPrivacyAgreeState() {
        return AppUtils.getPrivacySelect();
    }

    public static void setPrivacyAgreeState(int state) {
        AppUtils.setPrivacySelect(state);
    }

    // ---- reading online

    public static String encode(String text) {
        return UrlEncoder.encode(text);
    }

    /** File name without folder and extension. */
    public static String parseName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean isReady() {
        return flag;
    }
}
