package fileutil;

import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;
import java.util.Locale;

import storage.PathUtils;

/**
 * File helpers of the download, book-info and clear-cache code. The walks below go into a folder
 * only when the filter accepts it, take the files the filter accepts, and stop early once
 * cancelled is set (the clear-cache screen's cancel button).
 */
public class FileUtils {

    /** Set to stop a running measure or delete. */
    public static volatile boolean cancelled;
    /** True while the cache size is being measured. */
    public static volatile boolean measuring;

    /** Hears each file a delete removes, then the end. */
    public interface ProgressListener {
        void onPrepare();

        void onProgress(String path, long fileSize);

        void onFinish();
    }

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The absolute path on the current storage root. */
    public static String resolvePath(String path) {
        return PathUtils.resolvePath(path);
    }

    /** Every file and folder under dir that the filter accepts, searched through accepted folders. */
    public static LinkedList<File> listFiles(File dir, FileFilter filter) {
        LinkedList<File> result = new LinkedList<>();
        collect(dir, filter, result);
        return result;
    }

    private static void collect(File dir, FileFilter filter, LinkedList<File> result) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (cancelled) {
                return;
            }
            if (filter == null || filter.accept(child)) {
                result.add(child);
                if (child.isDirectory()) {
                    collect(child, filter, result);
                }
            }
        }
    }

    /** The bytes of the accepted files under dir. */
    public static long getTotalSize(File dir, FileFilter filter) {
        long total = 0;
        for (File file : listFiles(dir, filter)) {
            if (file.isFile()) {
                total += file.length();
            }
        }
        measuring = false;
        return total;
    }

    /** Deletes the accepted files under dir (and the accepted folders left empty). */
    public static void deleteFiles(File dir, FileFilter filter, ProgressListener listener) {
        if (listener != null) {
            listener.onPrepare();
        }
        LinkedList<File> files = listFiles(dir, filter);
        // children come after their folder, so deleting from the end empties folders first
        while (!files.isEmpty() && !cancelled) {
            File file = files.removeLast();
            if (file.isFile()) {
                long size = file.length();
                if (file.delete() && listener != null) {
                    listener.onProgress(file.getAbsolutePath(), size);
                }
            } else {
                String[] left = file.list();
                if (left != null && left.length == 0) {
                    file.delete();
                }
            }
        }
    }

    /** A size for people: bytes, KB, MB or GB with one decimal. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
