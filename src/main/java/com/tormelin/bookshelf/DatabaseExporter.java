/*
 * Copies an app database file into the external cache directory, only while ConfigManager reports
 * a debug build. It returns the path of the copy, or null.
 */
package com.tormelin.bookshelf;

import android.content.Context;

import app.file.FileUtils;
import app.util.core.ConfigManager;

import storage.dirs.CacheDirs;
import storage.dirs.ExternalCacheDirProvider;

import java.io.File;

public class DatabaseExporter {

    public static final boolean isDatabaseCopyEnabled() {
        return ConfigManager.getInstance().isDebug();
    }

    /**
     * 复制数据库文件
     */
    public static String copyDatabaseFile(Context context, String dbName) {
        if (!isDatabaseCopyEnabled()) {
            return null;
        }

        File f = context.getDatabasePath(dbName);
        String destination = CacheDirs.resolvePath(context, ExternalCacheDirProvider.class) + File.separator + dbName;
        FileUtils.copyFile(f.getPath(), destination);

        File fh = new File(destination);

        // The result depends on whether the destination exists after copying; if copyFile left
        // nothing there, null is returned.
        if (fh.exists()) {
            return destination;
        }

        return null;
    }
}
