package fileutil;

import java.io.File;

import storage.PathUtils;

/**
 * File helpers of the download and book-info code.
 */
public class FileUtils {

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
}
