package com.tormelin.mainutil.tutil;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.R;

import app.device.ActivityRunner;
import prefs.PreferenceHelper;

/** Helpers of the home screen: click spacing, image urls, the device id and the daily sign-in reminder's state. */
public final class CommonUtils {

    private static final String KEY_SIGN_PUSH_OPEN = "sign_push_open";
    private static final String KEY_SIGN_PUSH_TIME = "sign_push_time";

    private CommonUtils() {
    }

    public static boolean checkClickInterval(int key, int intervalMs) {
        return CommonUtil.checkClickInterval(key, intervalMs);
    }

    /** A protocol-relative url ("//host/...") gets https; null becomes "". */
    public static String fixImageUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    public static String getAndroidId() {
        Context context = ActivityRunner.context;
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The server's switch for the sign-in reminder, stored from each user info. */
    public static void setSignPushOpen(boolean open) {
        PreferenceHelper.getDefault().putBoolean(KEY_SIGN_PUSH_OPEN, open);
    }

    public static boolean isSignPushEnabled() {
        Context context = ActivityRunner.context;
        boolean byDefault = context != null && context.getResources().getBoolean(R.bool.sign_notify_default_open);
        return PreferenceHelper.getDefault().getBoolean(KEY_SIGN_PUSH_OPEN, byDefault);
    }

    public static String getSignPushTime() {
        return PreferenceHelper.getDefault().getString(KEY_SIGN_PUSH_TIME, "");
    }

    public static void setSignPushTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            PreferenceHelper.getDefault().putString(KEY_SIGN_PUSH_TIME, time);
        }
    }

    /** Drops the stored reminder time once the reminder is switched off, so a later switch-on asks the server again. */
    public static void checkSignState() {
        if (!isSignPushEnabled()) {
            PreferenceHelper.getDefault().putString(KEY_SIGN_PUSH_TIME, "");
        }
    }

    /** The store tab comes first in this build, so opening the store marks nothing on its tab. */
    public static boolean isStoreTabFirst() {
        return true;
    }

    /** Reselecting the store tab needs nothing beyond what Changdu does (back to the store's root). */
    public static void onBookStoreReselected(Activity activity) {
    }

    /** The home screen keeps the system's window flags; its layout handles the insets itself. */
    public static void setupDecorView(View decorView) {
    }
}
