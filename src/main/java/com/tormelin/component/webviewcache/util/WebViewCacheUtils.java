/*
 * Helpers for the web view cache: the cache folder path under the app cache directory, the
 * installed app's version code, and flattening OkHttp Headers into a map with one string per
 * header name.
 */
package com.tormelin.component.webviewcache.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public final class WebViewCacheUtils {

    public static int spareA;
    public static int spareB;
    public static int spareC;

    /**
     * 获取缓存的文件夹
     */
    public static String getCacheDirPath(Context context) {
        // Yields the app cache dir, the platform separator and CDWebViewCache, e.g.
        // <cacheDir>/CDWebViewCache; it builds the path and creates no folder.
        return new StringBuilder()
                .append(context.getCacheDir())
                .append(File.separator)
                .append("CDWebViewCache")
                .toString();
    }

    /**
     * 获取app version code
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException, so callers get 0 instead
        // of an exception.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Headers 转为Map
     */
    public static Map<String, String> headersToMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String key : headers.names()) {
            StringBuilder builder = new StringBuilder();
            List<String> values = headers.values(key);
            // Copying into an ArraySet drops repeated values, so values [a, a, b] leave the two
            // parts a and b; the set's iteration order decides how they are joined.
            ArraySet<String> value = new ArraySet<>(values.size());
            value.addAll(values);
            for (String s : value) {
                // A space is added only once the builder already holds text, so parts are
                // separated by single spaces with no leading one.
                if (!TextUtils.isEmpty(builder))
                    builder.append(" ");
                builder.append(s);
            }
            map.put(key, builder.toString().trim());
        }
        return map;
    }
}
