package com.tormelin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.common.ClientInfoProvider;
import com.tormelin.home.Changdu;
import com.tormelin.zone.sessionmanage.UserLoginActivity;

import app.session.model.SessionHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import app.util.core.TextFormatter;
import prefs.PreferenceHelper;

/**
 * The client's identity as the server sees it (ids, versions, channel, language, session), the
 * account stored on the device, the bookshelf's class names, and the ways into the home screen's
 * tabs. Values that change at run time are kept in the app's "account" preferences.
 */
public final class AccountHelper {

    private static final String PREFS = "account";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SESSION = "session_id";
    private static final String KEY_XGUID = "xguid";
    private static final String KEY_GOOGLE_ID = "google_id";
    private static final String KEY_SIGNED_IN = "signed_in";

    /** Product id of this app at the server. */
    public static final int APP_ID = 1;
    /** Where the update check asks (the app's server). */
    public static final String BASE_URL = "https://127.0.0.1/api/update?";
    /** Client kind sent as "x". */
    public static final String X_VALUE = "1";
    /** Per-session signing keys; none are shipped with this build. */
    public static final String[] SIGN_KEYS = new String[0];

    /** The bookshelf's root class: books not in a folder belong to it. */
    public static final String DEFAULT_CLASS = "Books";
    /** The class of books the server put on the shelf for the reader. */
    public static final String SPECIAL_CLASS = "Recommended";

    public static String bookshelfRoot = DEFAULT_CLASS;
    public static String bookClass = DEFAULT_CLASS;
    public static String homeGroupName = DEFAULT_CLASS;
    public static String gameDir = "game";

    public static String searchUrl = "";
    public static String smileyPackUrl = "";

    public static int langId;
    public static int serverType;
    public static int weekStyle;
    public static int versionCode = AppConfig.versionCode;
    public static String version = AppConfig.versionName;
    public static String appVersion = AppConfig.versionName;
    public static String protocolVersion = "4";
    public static String configVersion = "0";
    public static String clientProid = String.valueOf(APP_ID);
    public static String uniqueAppId = AppConfig.applicationId;
    public static String xValue = X_VALUE;
    public static String idfa = "";

    private static ClientInfoProvider clientInfoProvider;
    private static int pendingTabIndex = -1;

    private AccountHelper() {
    }

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reloads the values that follow the user's settings (the language). */
    public static void refresh() {
        langId = getLangId();
    }

    public static void registerClientInfoProvider(ClientInfoProvider provider) {
        clientInfoProvider = provider;
    }

    /** The language id the user chose (kept in the settings under TextFormatter's key). */
    public static int getLangId() {
        return PreferenceHelper.getSettingStore().getInt(TextFormatter.languageIdKey, 0);
    }

    public static int getLanguageId() {
        return getLangId();
    }

    public static int landId() {
        return getLangId();
    }

    public static int getServerType() {
        return serverType;
    }

    public static String getChannel() {
        return ApplicationInit.getChannel();
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getChargeChannel() {
        return getChannel();
    }

    public static String getDeviceId() {
        return ApplicationInit.getInstallId();
    }

    /** Key of this device's settings at the server: the device id. */
    public static String getDeviceSettingKey() {
        return getDeviceId();
    }

    public static String getAccountId() {
        return getStoredAccount();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** Extra line for crash reports: channel and app version. */
    public static String getExtraInfo() {
        return "chl=" + getChannel() + ",ver=" + appVersion;
    }

    public static String getStoredAccount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    public static void storeAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static String getSessionId() {
        if (clientInfoProvider != null) {
            String id = clientInfoProvider.getSessionId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return prefs().getString(KEY_SESSION, "");
    }

    public static void storeSessionId(String sessionId) {
        prefs().edit().putString(KEY_SESSION, sessionId).apply();
    }

    public static String getXGuid() {
        return prefs().getString(KEY_XGUID, "");
    }

    public static void setXGuid(String xguid) {
        prefs().edit().putString(KEY_XGUID, xguid).apply();
    }

    public static String getGoogleId() {
        return prefs().getString(KEY_GOOGLE_ID, "");
    }

    public static void setGoogleId(String googleId) {
        prefs().edit().putString(KEY_GOOGLE_ID, googleId).apply();
    }

    public static void setSignedIn(boolean signedIn) {
        prefs().edit().putBoolean(KEY_SIGNED_IN, signedIn).apply();
    }

    public static int getPendingTabIndex() {
        return pendingTabIndex;
    }

    public static void setPendingTabIndex(int index) {
        pendingTabIndex = index;
    }

    // ------------------------------------------------------------------ account changes

    /** After the account was deleted or logged off: the session is dropped and home starts afresh. */
    public static void onLoggedOff(Activity activity) {
        prefs().edit().remove(KEY_SESSION).remove(KEY_SIGNED_IN).apply();
        UserSessionInfo session = SessionManager.current;
        if (session != null) {
            session.login = 0;
            session.autoLogin = 0;
            SessionHelper.saveSession(session);
        }
        SessionManager.setCurrent(null);
        toHome(activity, -1);
    }

    /** After the account was changed: as after logging off. */
    public static void resetAccount(Activity activity) {
        onLoggedOff(activity);
    }

    public static void openLogin(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }

    // ------------------------------------------------------------------ the home screen's tabs

    public static void toBookShelf(Activity activity) {
        toHome(activity, R.id.changdu_tab_book_shelf);
    }

    /** The store tab, on the store's channel tab tabIndex (-1: the one it shows by default). */
    public static void toBookStore(Activity activity, int tabIndex) {
        setPendingTabIndex(tabIndex);
        toHome(activity, R.id.changdu_tab_book_store);
    }

    public static void toDiscover(Activity activity) {
        toBookStore(activity, -1);
    }

    public static void openWelfareCenter(Activity activity) {
        toHome(activity, R.id.changdu_tab_welfare);
    }

    private static void toHome(Activity activity, int tabId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Changdu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (tabId != -1 && Changdu.instance != null) {
            Changdu.instance.selectTab(tabId);
        }
    }

    /** Starts an activity of the app by class name; false if there is no such class. */
    public static boolean startActivityByName(Activity activity, String className, Bundle extras, int flags) {
        if (activity == null || TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity, className));
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        activity.startActivity(intent);
        return true;
    }
}
