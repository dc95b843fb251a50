package com.tormelin.changdulib.util.storage;

import storage.PathUtils;

/**
 * The storage roots under the names the browser, sign-in and download screens use: the external
 * (primary) root, the internal (secondary) root and the current one; paths go through
 * {@link PathUtils}.
 */
public class StorageUtils {

    public static String getRootPath() {
        return PathUtils.getCurrentRoot();
    }

    public static String getCurrentStoragePath() {
        return PathUtils.getCurrentRoot();
    }

    public static String getAppDirectory() {
        return PathUtils.getCurrentRoot();
    }

    public static String getExternalPath() {
        return PathUtils.getPrimaryRoot();
    }

    public static String getPrimaryStoragePath() {
        return PathUtils.getPrimaryRoot();
    }

    public static String getInternalPath() {
        return PathUtils.getSecondaryRoot();
    }

    public static String getBookStoragePath() {
        return PathUtils.getSecondaryRoot();
    }

    public static boolean exists(String path) {
        return PathUtils.exists(path);
    }

    public static String getWritablePath(String path, long bytes) {
        return PathUtils.getWritablePath(path, bytes);
    }

    public static String getAvailablePath(String path, long bytes) {
        return PathUtils.getAvailablePath(path, bytes);
    }
}
