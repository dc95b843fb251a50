/*
 * Keeps the update-check state in the default PreferencesStore: last check time, the no-hint and
 * assist flags, and the last server UpdateInfo. shouldCheck combines the no-hint flag with a
 * configurable day interval to decide whether UpdateDialog may show, while saveInfo and
 * loadLastInfo persist and restore server details under paired keys. isNewer compares the
 * installed version name with a stored server version using compareVersion.
 */
package app.update;

import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.ManifestMetaReader;

import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/**
 * 更新相关的配置管理
 */
public class UpdatePrefs {

    public static final String LAST_CHECK_TIME_KEY = "lastCheckTime";
    public static final String ASSIST_KEY = "checkUpdateAssist";
    /**
     * When true, shouldCheck always returns false regardless of elapsed time.
     */
    public static final String NO_HINT_KEY = "checkUpdateNoHint"; // 是否默认不提醒
    public static final String LAST_VERSION_KEY = "lastCheckVersion";
    public static final String LAST_FILE_URL_KEY = "lastCheckFileUrl";
    public static final String LAST_CONTENT_KEY = "lastCheckContent";
    public static final String LAST_ID_KEY = "lastCheckId";
    public static final String LAST_LINK_KEY = "lastCheckLink";
    public static final String LAST_PACKAGE_KEY = "lastCheckPackageid";
    public static final boolean ENABLE_BETA = false;
    public static final boolean FORCE_CHECK = false;
    /**
     * Stored as the last check time by resetCheckState, so the next shouldCheck passes once the
     * current time exceeds one interval.
     */
    public static final long ZERO_TIME = 0; // 空时间

    /**
     * 判断是否需要检查更新
     *
     * @param currentTime 当前时间
     * @return true-需要检查更新
     */
    public static boolean shouldCheck(long currentTime) {
        // Defaults to 1 day, giving 1 * 60 * 60 * 24 * 1000 = 86,400,000 ms; the elapsed time must
        // be strictly greater than that.
        int intervalDay = PreferenceHelper.getDefault().getInt("KEY_APP_UPDATE_INTERVAL_DAY", 1);
        long interval = intervalDay * 60 * 60 * 24 * 1000L;
        return !isNoHint() && currentTime - getLastCheckTime() > interval;
    }

    /**
     * 检测版本比较
     *
     * @param version1 第一个版本
     * @param version2 第二个版本
     * @return 1:version1>version2, 0:version1=version2, -1:version1<version2
     */
    public static int compareVersion(String version1, String version2) {
        // Null versions become empty strings, which split to a single empty segment that fails
        // parsing and is skipped.
        if (version2 == null) {
            version2 = "";
        }
        if (version1 == null) {
            version1 = "";
        }
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        // Compares numeric segments left to right; "1.2.10" vs "1.2.9" reaches 10 > 9 and returns
        // 1.
        for (int i = 0; i < minLength; i++) {
            try {
                int v1 = Integer.valueOf(versionArr1[i].trim()).intValue();
                int v2 = Integer.valueOf(versionArr2[i].trim()).intValue();
                if (v1 > v2) {
                    return 1;
                }
                if (v1 < v2) {
                    return -1;
                }
            } catch (Throwable localThrowable) {
            }
        }
        // With equal shared segments the longer version wins, so "1.2.0" vs "1.2" returns 1.
        if (versionArr1.length > versionArr2.length) {
            return 1;
        } else if (versionArr2.length > versionArr1.length) {
            return -1;
        }
        return 0;
    }

    public static boolean isNoHint() {
        return PreferenceHelper.getDefault().getBoolean(NO_HINT_KEY, false);
    }

    public static long getLastCheckTime() {
        return PreferenceHelper.getDefault().getLong(LAST_CHECK_TIME_KEY, ZERO_TIME);
    }

    /**
     * Missing keys yield empty strings and id 0, so an empty version marks "no saved info".
     */
    public static UpdateInfo loadLastInfo() {
        UpdateInfo info = new UpdateInfo();
        PreferencesStore prefs = PreferenceHelper.getDefault();
        info.setVersion(prefs.getString(LAST_VERSION_KEY, ""));
        info.setFileUrl(prefs.getString(LAST_FILE_URL_KEY, ""));
        info.setContent(prefs.getString(LAST_CONTENT_KEY, ""));
        info.setId(prefs.getInt(LAST_ID_KEY, 0));
        info.setLink(prefs.getString(LAST_LINK_KEY, ""));
        info.setPackageId(prefs.getString(LAST_PACKAGE_KEY, ""));
        return info;
    }

    /**
     * 检查是否有新版本
     *
     * @return true-有新版本
     */
    public static boolean hasNewerVersion() {
        UpdateInfo lastInfo = loadLastInfo();
        return isNewer(lastInfo);
    }

    public static boolean isNewer(UpdateInfo lastInfo) {
        String currentVersion = ManifestMetaReader.getVersionName(ApplicationInit.appContext);
        String serverVersion = lastInfo.getVersion();
        // An empty stored version is never newer; otherwise it is newer only when the installed
        // version compares below it.
        boolean result = !TextUtils.isEmpty(serverVersion) && compareVersion(currentVersion, serverVersion) < 0;
        return result;
    }

    /**
     * Clears the last check time and both flags, so shouldCheck can pass again on its next call.
     */
    public static void resetCheckState() {
        setLastCheckTime(ZERO_TIME);
        setAssist(false);
        setNoHint(false);
    }

    public static void setAssist(boolean isAssist) {
        PreferenceHelper.getDefault().putBoolean(ASSIST_KEY, isAssist);
    }

    public static void setNoHint(boolean isNoHint) {
        PreferenceHelper.getDefault().putBoolean(NO_HINT_KEY, isNoHint);
    }

    public static void setLastCheckTime(long lastCheckTime) {
        PreferenceHelper.getDefault().putLong(LAST_CHECK_TIME_KEY, lastCheckTime);
    }

    /**
     * 保存更新信息
     *
     * @param updateInfo 更新信息
     */
    public static void saveInfo(UpdateInfo updateInfo) {
        // Writes each field under the key that loadLastInfo reads, so the two stay symmetric.
        PreferencesStore prefs = PreferenceHelper.getDefault();
        prefs.putString(LAST_VERSION_KEY, updateInfo.getVersion());
        prefs.putString(LAST_FILE_URL_KEY, updateInfo.getFileUrl());
        prefs.putString(LAST_CONTENT_KEY, updateInfo.getContent());
        prefs.putInt(LAST_ID_KEY, updateInfo.getId());
        prefs.putString(LAST_LINK_KEY, updateInfo.getLink());
        prefs.putString(LAST_PACKAGE_KEY, updateInfo.getPackageId());
    }
}
