package com.tormelin.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.tormelin.setting.ReadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.db.support.BackgroundExecutor;
import storage.PathUtils;

/**
 * The bookshelf's folder on storage (its cover files end in .bpt), the name the shelf shows for a
 * file, and the clean-up of a file's reading records.
 */
public class BookShelfDirs {

    /**
     * Takes the items off the shelf; with deleteFiles their files go too. onDone, when given, runs
     * afterwards on the calling thread.
     */
    public static void deleteItems(List<BookShelfItem> items, boolean deleteFiles, Runnable onDone) {
        if (items != null) {
            for (BookShelfItem item : items) {
                if (item == null || item.absolutePath == null) {
                    continue;
                }
                BackgroundExecutor.bookShelfItemDao().deleteByAbsolutePath(item.absolutePath);
                if (deleteFiles) {
                    new File(item.absolutePath).delete();
                }
            }
        }
        if (onDone != null) {
            onDone.run();
        }
    }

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

    /** The .bpt file in the shelf folder that holds this book's cover, named after its path. */
    public static String getCoverFilename(BookShelfItem item) {
        return getCoverDir().getAbsolutePath() + "/" + Integer.toHexString(item.absolutePath.hashCode()) + ".bpt";
    }

    /** The cover file that the shelf keeps for the book at this path, as {@link #getCoverFilename} names it. */
    public static String toShelfPath(String absolutePath) {
        return getCoverDir().getAbsolutePath() + "/" + Integer.toHexString(absolutePath.hashCode()) + ".bpt";
    }

    /** A path that names an existing file. */
    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Where the cover picture of a local book is kept: /covers, named as the book without extension (whether or not
     * it is there yet; callers copy a cover there); null without a storage folder or a name.
     */
    public static String getBookCoverPath(String bookPath) {
        String coverFolder = PathUtils.resolvePath("/covers");
        String name = getDisplayName(bookPath);
        if (coverFolder == null || name == null) {
            return null;
        }
        return new File(coverFolder, name).getAbsolutePath();
    }

    /** The full path of the first /covers file whose name holds the marker, or null. */
    public static String findCoverName(String marker, String[] fileNames) {
        String coverFolder = PathUtils.resolvePath("/covers");
        if (fileNames == null || coverFolder == null) {
            return null;
        }
        for (String name : fileNames) {
            if (name.contains(marker)) {
                return coverFolder + "/" + name;
            }
        }
        return null;
    }

    /**
     * Orders a folder's items as the sort dialog saved it: mode 0 by name, 1 by the time added
     * (newest first), 2 by the last read (newest first); folder mode 0 puts the folders first.
     */
    public static ArrayList<BookShelfItem> sortBooks(ArrayList<BookShelfItem> items, String className) {
        final int sortMode = ReadSettings.getInstance().getShelfSortMode();
        final boolean foldersFirst = ReadSettings.getInstance().getShelfFolderMode() == 0;
        ArrayList<BookShelfItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<BookShelfItem>() {
            @Override
            public int compare(BookShelfItem a, BookShelfItem b) {
                if (foldersFirst && a.isClass() != b.isClass()) {
                    return a.isClass() ? -1 : 1;
                }
                switch (sortMode) {
                    case 0:
                        return String.valueOf(a.fileName).compareToIgnoreCase(String.valueOf(b.fileName));
                    case 1:
                        return Long.compare(b.createTime, a.createTime);
                    case 2:
                        return Long.compare(b.readTime, a.readTime);
                    default:
                        return 0;
                }
            }
        });
        return sorted;
    }

    /** The items of one group, sorted as {@link #sortBooks}. */
    public static ArrayList<BookShelfItem> sortByGroup(List<BookShelfItem> items, String classId) {
        return sortBooks(new ArrayList<>(items), classId);
    }

    /** Told whether the launcher was asked to pin the shortcut. */
    public interface ShortcutCallback {
        void onResult(boolean success);
    }

    /**
     * Asks the launcher to pin a shortcut named label (the file's name when empty) with the given
     * icon (the app's when null) that reopens the calling screen on the file at target.
     */
    public static void addShortcut(Context context, String label, String target, Bitmap icon, ShortcutCallback callback) {
        boolean requested = false;
        if (context != null && !TextUtils.isEmpty(target) && ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = new Intent(context, context.getClass());
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("absolutePath", target);
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "book:" + target)
                    .setShortLabel(TextUtils.isEmpty(label) ? new File(target).getName() : label)
                    .setIntent(intent);
            if (icon != null) {
                builder.setIcon(IconCompat.createWithBitmap(icon));
            } else if (context.getApplicationInfo().icon != 0) {
                builder.setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon));
            }
            requested = ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
        }
        if (callback != null) {
            callback.onResult(requested);
        }
    }
}
