package com.tormelin.bookshelf;

import android.content.Context;

import java.io.File;
import java.util.List;

import app.db.support.BackgroundExecutor;
import storage.PathUtils;

/**
 * The bookshelf's folder on storage (its cover files end in .bpt), the name the shelf shows for a
 * file, and the clean-up of a file's reading records.
 */
public class BookShelfDirs {

    public static File getBookShelfDir() {
        return new File(PathUtils.getDirPath("/BookShelf"));
    }

    public static File getCoverDir() {
        return getBookShelfDir();
    }

    /** The last segment of a path without its extension: "a/b/c.txt" gives "c"; null stays null. */
    public static String getDisplayName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Drops the reading history, notes and chapter caches kept for this file. */
    public static void clearRecord(Context context, File file) {
        String path = file.getAbsolutePath();
        BackgroundExecutor.getHistoryDao().deleteByPath(path);
        BackgroundExecutor.getNoteDao().deleteByFilePath(path);
        BackgroundExecutor.bookChapterDao().deleteByFileName(path);
        BackgroundExecutor.chapterSplitStateDao().deleteByFileName(path);
    }

    /** Adds the path and file name of each shelf book whose file is gone from storage. */
    public static void collectMissing(List<BookShelfItem> items, List<String> missingPaths, List<String> missingNames) {
        for (BookShelfItem item : items) {
            if (item.isFile() && item.absolutePath != null && !new File(item.absolutePath).exists()) {
                missingPaths.add(item.absolutePath);
                missingNames.add(item.fileName);
            }
        }
    }
}
