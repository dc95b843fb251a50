package storage;

import app.storage.StorageVolume;

import com.tormelin.bookshelf.BookShelfDirs;

/**
 * The app's folders on the storage roots under the names the settings and image browser use;
 * the paths come from {@link PathUtils}. The app folder is the root itself, so the sub folder
 * of either root is empty.
 */
public class StoragePaths {

    public static final String ROOT_DIR = PathUtils.baseDir;
    public static final String primaryRoot = PathUtils.getPrimaryRoot();
    public static final String secondaryRoot = PathUtils.getSecondaryRoot();

    public static String getPrimarySubDir() {
        return "";
    }

    public static String getSecondarySubDir() {
        return "";
    }

    public static String getDefaultDir() {
        return PathUtils.getCurrentRoot();
    }

    public static String getPath(String path) {
        return PathUtils.getPath(path);
    }

    public static String getAbsolutePath(String path) {
        return PathUtils.getAbsolutePath(path);
    }

    public static String resolve(String path) {
        return PathUtils.resolvePath(path);
    }

    public static StorageVolume resolve(String path, long bytes) {
        return PathUtils.resolve(path, bytes);
    }

    public static String getBookShelfPath() {
        return BookShelfDirs.getBookShelfDir().getAbsolutePath();
    }

    public static String getCurrentBookDir() {
        return PathUtils.getBookDir();
    }
}
