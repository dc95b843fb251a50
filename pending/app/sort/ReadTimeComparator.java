/*
 * Orders files, zip entries and shelf items newest first by a read time, breaking ties with
 * PinyinComparator name order. Times come from FavoriteCache update times when that cache is
 * loaded, and otherwise from history records in HistoryManager. A folder's time is the largest
 * time among its direct children. Looked-up times are memoized in readTimeCache by path until
 * reset clears it, so reset should run before re-sorting after data changes. compare asks
 * FavoriteCache to load if it has not loaded yet.
 */
package app.sort;

import android.text.TextUtils;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.favorite.FavoriteCache;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.db.entity.HistoryRecord;

import storage.PathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.zip.ZipEntry;

public class ReadTimeComparator implements ResettableComparator<Object> {
    /**
     * Used only when two read times are equal.
     */
    public PinyinComparator nameComparator = new PinyinComparator();
    public HistoryManager store = DatabaseHolder.getHistoryManager();
    /**
     * Holds both folder maxima and single-file times, keyed by absolute folder path or by the path
     * given to fileReadTime.
     */
    public HashMap<String, Long> readTimeCache = new HashMap<>();

    public ReadTimeComparator() {
    }

    /**
     * 文件夹最后刚有的最后阅读时间
     */
    public final long folderReadTime(File folder) {
        long value = 0;
        if (folder == null || !folder.exists() || !folder.isDirectory()) {
            return value;
        }

        String key = folder.getAbsolutePath();
        Long lastReadTime = readTimeCache.get(key);
        if (lastReadTime != null) {
            value = lastReadTime;
        } else {
            File[] files = folder.listFiles();
            value = maxReadTime(files);
            readTimeCache.put(key, value);
        }
        return value;
    }

    /**
     * 文件或文件夹的阅读时间
     */
    public final long fileReadTime(String path) {
        // 收藏优先
        long favoriteReadTime = favoriteReadTime(path);
        // -1 means favorites are not loaded. Any other value, including 0 for "not favorited", is
        // returned without consulting history or the cache.
        if (favoriteReadTime != -1) return favoriteReadTime;

        long value = 0;
        if (!TextUtils.isEmpty(path)) {
            Long lastReadTime = readTimeCache.get(path);
            if (null != lastReadTime) {
                value = lastReadTime;
            } else {
                HistoryRecord History = null;
                try {
                    History = store.getHistoryByPath(path);
                } catch (Exception e) {
                    // A lookup failure leaves value at 0, and that 0 is cached like a real result.
                    e.getMessage();
                }
                if (null != History) {
                    value = History.getTime();
                }
                readTimeCache.put(path, value);
            }
        }
        return value;
    }

    /**
     * 最近收藏时间
     *
     * @return -1：收藏数据未加载；未收藏时为0，否则为收藏时间
     */
    public final long favoriteReadTime(String path) {
        if (FavoriteCache.getInstance().isLoaded()) {
            long support = FavoriteCache.getInstance().getUpdateTime(PathUtils.normalizePath(path));
            // A -1 from the cache (no favorite entry) becomes 0, so -1 is reserved for "not
            // loaded".
            return support == -1 ? 0 : support;
        }
        return -1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        if (!FavoriteCache.getInstance().isLoaded())
            FavoriteCache.getInstance().load();

        if (lhs == null || rhs == null)
            throw new IllegalArgumentException("The file of one is null");

        boolean isFolder = false;
        boolean isItem = false;

        String lhsPath = null; // 比较路径
        String rhsPath = null;
        // 需要比较的文件
        File lhsFile = null;
        File rhsFile = null;
        BookShelfItem lhsItem = null;
        BookShelfItem rhsItem = null;

        if (lhs instanceof BookShelfItem && rhs instanceof BookShelfItem) {
            isItem = true;
            lhsItem = (BookShelfItem) lhs;
            rhsItem = (BookShelfItem) rhs;
        } else if ((lhs instanceof File) && (rhs instanceof File)) {
            lhsFile = (File) lhs;
            rhsFile = (File) rhs;
            // A folder paired with a plain file is not treated as a folder pair, so both sides go
            // through fileReadTime. If either file is missing, both paths stay null.
            if (lhsFile.exists() && rhsFile.exists()) {
                isFolder = lhsFile.isDirectory() && rhsFile.isDirectory();
                lhsPath = lhsFile.getAbsolutePath();
                rhsPath = rhsFile.getAbsolutePath();
            }
        } else if ((lhs instanceof ZipEntry) && (rhs instanceof ZipEntry)) {
            lhsPath = ((ZipEntry) lhs).getName();
            rhsPath = ((ZipEntry) rhs).getName();
        }

        long lhsTime = 0;
        long rhsTime = 0;
        try {
            if (isFolder) {
                lhsTime = folderReadTime(lhsFile);
            } else if (isItem) {
                lhsTime = lhsItem.readTime;
            } else {
                lhsTime = fileReadTime(lhsPath);
            }
            if (isFolder) {
                rhsTime = folderReadTime(rhsFile);
            } else if (isItem) {
                rhsTime = rhsItem.readTime;
            } else {
                rhsTime = fileReadTime(rhsPath);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // A larger time sorts first: lhsTime 200 vs rhsTime 100 gives -1. Equal times, including
        // two zeros, fall through to name order.
        if (lhsTime < rhsTime) {
            return 1;
        }
        if (lhsTime > rhsTime)
            return -1;
        else
            return nameComparator.compare(lhs, rhs);
    }

    @Override
    public void reset() {
        if (null != readTimeCache)
            readTimeCache.clear();
    }

    /**
     * The first store failure stops the loop and keeps the maximum found so far. With favorites
     * loaded, each child yields 0 or its favorite time.
     */
    public long maxReadTime(File[] files) {
        long readTime = 0;
        if (files != null && files.length > 0) {
            if (FavoriteCache.getInstance().isLoaded()) {
                for (File file : files) {
                    readTime = Math.max(readTime, favoriteReadTime(file.getAbsolutePath()));
                }
            } else {
                try {
                    for (File file : files) {
                        HistoryRecord history = store.getHistoryByPath(file.getAbsolutePath());
                        readTime = Math.max(readTime, history == null ? 0 : history.getTime());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return readTime;
    }
}
