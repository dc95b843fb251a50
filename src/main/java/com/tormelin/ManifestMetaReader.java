/*
 * Reads application meta-data values and package version details through the PackageManager,
 * turning lookup failures into empty or zero results.
 */
package com.tormelin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ManifestMetaReader {

    public static final String META_PREFIX = "prefix_";

    /**
     * getMetaData and getMetaDataAlt both call getMetaDataWithPrefix with no prefix, so they
     * return the same result.
     */
    public static String getMetaData(Context context, String key) {
        return getMetaDataWithPrefix(context, key, null);
    }

    public static String getMetaDataAlt(Context context, String key) {
        return getMetaDataWithPrefix(context, key, null);
    }

    /**
     * Returns the trimmed value for key, or an empty string when the key or the package is
     * missing. Otherwise the value is taken as text, the trimmed prefix is removed if it leads,
     * and then a leading prefix_ is removed. For example, a stored "abc_prefix_xyz" with prefix "
     * abc_ " gives "xyz", and a numeric value 42 gives "42".
     */
    public static  String getMetaDataWithPrefix(Context context, String key, String prefix) {
        String metaVal = null;
        try {
            String pkgName = context.getPackageName();
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data: the key is then missing.
            if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                metaVal = String.valueOf(appInfo.metaData.get(key));
                if (prefix != null) {
                    prefix = prefix.trim();
                }
                if (!TextUtils.isEmpty(prefix) && metaVal.startsWith(prefix)) {
                    metaVal = metaVal.substring(prefix.length());
                }
                if (metaVal.startsWith(META_PREFIX)) {
                    metaVal = metaVal.substring(META_PREFIX.length());
                }
            } else {
                metaVal = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaVal == null ? "" : metaVal.trim();
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    /**
     * Returns an empty string when the package is missing or has no version name.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName == null ? "" : versionName;
    }
}
