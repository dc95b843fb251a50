package com.tormelin.common.data;

import app.device.ActivityRunner;

import com.tormelin.ManifestMetaReader;

/**
 * assets目录文件URL
 */
public class AssetFileUrl {
    /**
     * Appends the app version code so each app version gets its own URL.
     */
    public static final String SCHEME = "file:///android_asset/";

    /**
     * 转换相对路径为file:///android_asset/路径, 并附加version参数
     */
    public static String wrapAssetFileUrl(String httpUrl) {
        //取出版本号
        int ver = ManifestMetaReader.getVersionCode(ActivityRunner.applicationContext);

        String fileUrl = httpUrl;
        if (!fileUrl.startsWith(SCHEME)) {
            fileUrl = SCHEME + httpUrl;
        }
        return fileUrl + ((fileUrl.indexOf("?") != -1) ? "&" : "?") + "version=" + ver;
    }
}
