package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.config2.AppGlobals;
import app.storage.StorageVolume;

/**
 * Paths of the app's files. A path that does not start with a storage root is relative to the
 * app root: the primary root on external storage while it is mounted, else the secondary root in
 * internal storage. Sized lookups pick the primary root when it has the bytes free, else the
 * secondary one.
 */
public class PathUtils {

    /** Navigating to it lists every storage root. */
    public static final String BASE_PREFIX = "";

    /** Root of the external storage with a trailing separator. */
    public static final String rootDir = getSdcardRoot() + "/";
    public static final String storagePath = getSdcardRoot();
    public static final String baseDir = getRootPath();
    public static final String basePath = baseDir;
    public static final String QA_ROOT_PATH = baseDir;

    public static String getSdcardRoot() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static String getPrimaryRoot() {
        Context context = AppGlobals.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getSecondaryRoot() {
        Context context = AppGlobals.getAppContext();
        return context == null ? null : context.getFilesDir().getAbsolutePath();
    }

    public static String getCurrentRoot() {
        String primary = getPrimaryRoot();
        if (primary != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return primary;
        }
        String secondary = getSecondaryRoot();
        return secondary != null ? secondary : getSdcardRoot();
    }

    public static String getRootPath() {
        return getCurrentRoot();
    }

    public static String getAppPath() {
        return getCurrentRoot();
    }

    public static String getDefaultPath() {
        return getCurrentRoot();
    }

    /** Makes sure the app root exists. */
    public static void prepare() {
        new File(getCurrentRoot()).mkdirs();
    }

    /** The roots of the mounted storage volumes (the part before Android/data of each app dir). */
    public static String[] getStorageRoots(Context context) {
        List<String> roots = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int i = path.indexOf("/Android/data/");
            String root = i > 0 ? path.substring(0, i) : path;
            if (!roots.contains(root)) {
                roots.add(root);
            }
        }
        if (roots.isEmpty()) {
            roots.add(getSdcardRoot());
        }
        return roots.toArray(new String[0]);
    }

    private static boolean underRoot(String path) {
        String[] roots = {getPrimaryRoot(), getSecondaryRoot(), getSdcardRoot()};
        for (String root : roots) {
            if (root != null && !root.isEmpty() && path.startsWith(root)) {
                return true;
            }
        }
        return false;
    }

    /** The path below the app root, starting with '/'; null when the path lies on no app root. */
    private static String relative(String path) {
        if (path == null) {
            return null;
        }
        String[] roots = {getPrimaryRoot(), getSecondaryRoot()};
        for (String root : roots) {
            if (root != null && path.startsWith(root)) {
                return path.substring(root.length());
            }
        }
        if (underRoot(path)) {
            return null;
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    /** The absolute path on the current root; a path already on a storage root is kept. */
    public static String resolvePath(String path) {
        if (path == null) {
            return null;
        }
        // A file that a file manager hands over may lie outside the app's storage roots.
        if (underRoot(path) || new File(path).exists()) {
            return path;
        }
        return getCurrentRoot() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String getPath(String path) {
        return resolvePath(path);
    }

    public static String getFullPath(String path) {
        return resolvePath(path);
    }

    public static String toFullPath(String path) {
        return resolvePath(path);
    }

    public static String toAbsolutePath(String path) {
        return resolvePath(path);
    }

    public static String getAbsolutePath(String path) {
        return resolvePath(path);
    }

    public static String getSdPath(String path) {
        return resolvePath(path);
    }

    public static String getFilePath(String path) {
        return resolvePath(path);
    }

    public static String getStoragePath(String path) {
        return resolvePath(path);
    }

    public static String getTempPath(String path) {
        return resolvePath(path);
    }

    public static String resolveFile(String path) {
        return resolvePath(path);
    }

    public static String resolveAppPath(String path) {
        return resolvePath(path);
    }

    public static String destFilePath(String path) {
        return normalizePath(path);
    }

    /** The absolute path with repeated separators and trailing separator removed. */
    public static String normalizePath(String path) {
        String resolved = resolvePath(path);
        if (resolved == null) {
            return null;
        }
        resolved = resolved.replaceAll("/+", "/");
        if (resolved.length() > 1 && resolved.endsWith("/")) {
            resolved = resolved.substring(0, resolved.length() - 1);
        }
        return resolved;
    }

    public static String normalize(String path) {
        return normalizePath(path);
    }

    /** The directory's absolute path, created when missing. */
    public static String getDirPath(String path) {
        String dir = normalizePath(path);
        if (dir != null) {
            new File(dir).mkdirs();
        }
        return dir;
    }

    public static String resolveDir(String path) {
        return getDirPath(path);
    }

    /** The shelf's book folder is the app root: its files are the default shelf class (see BookShelfHelper.getBookClassOf). */
    public static String getBookDir() {
        return getDirPath(getCurrentRoot());
    }

    public static String getBookPath(String name) {
        return getBookDir() + "/" + name;
    }

    /** The path of an existing file on the primary or secondary root, else null. */
    public static String findExistingPath(String path) {
        if (path == null) {
            return null;
        }
        if (new File(path).exists()) {
            return path;
        }
        String rel = relative(path);
        if (rel == null) {
            return null;
        }
        String[] roots = {getPrimaryRoot(), getSecondaryRoot()};
        for (String root : roots) {
            if (root != null && new File(root + rel).exists()) {
                return root + rel;
            }
        }
        return null;
    }

    public static String getExistingPath(String path) {
        return findExistingPath(path);
    }

    public static String findRealPath(String path) {
        return findExistingPath(path);
    }

    public static String restorePath(String path) {
        return findExistingPath(path);
    }

    public static boolean exists(String path) {
        return findExistingPath(path) != null;
    }

    /** The text of the file (UTF-8), or null when it cannot be read. */
    public static String readFileText(String path) {
        String file = findExistingPath(path);
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** A cache folder name for an archive path, starting with '/'. */
    public static String toCacheName(String path) {
        return "/" + new File(path).getName().replace('.', '_') + "_" + Integer.toHexString(path.hashCode());
    }

    private static boolean hasSpace(String root, long bytes) {
        if (root == null) {
            return false;
        }
        File dir = new File(root);
        dir.mkdirs();
        return dir.getUsableSpace() >= bytes;
    }

    public static boolean hasAvailableSpace(long bytes) {
        return hasSpace(getCurrentRoot(), bytes);
    }

    /** Where the path goes when it needs the given bytes free: primary root first, else secondary. */
    public static StorageVolume locate(String path, long bytes) {
        String rel = relative(path);
        if (rel == null) {
            return new StorageVolume("", path, null, null);
        }
        String primary = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getPrimaryRoot() : null;
        String secondary = getSecondaryRoot();
        String root = hasSpace(primary, bytes) || secondary == null ? primary : secondary;
        if (root == null) {
            root = getCurrentRoot();
        }
        return new StorageVolume(rel, root + rel, primary, secondary);
    }

    public static StorageVolume resolve(String path, long bytes) {
        return locate(path, bytes);
    }

    public static String resolve(String path, int bytes) {
        return locate(path, bytes).getPath();
    }

    public static StorageVolume createPathInfo(String path, long bytes) {
        return locate(path, bytes);
    }

    public static StorageVolume getVolume(String path, long bytes) {
        return locate(path, bytes);
    }

    public static StorageVolume getWritableVolume(String path, long bytes) {
        return locate(path, bytes);
    }

    public static String locatePath(String path, long bytes) {
        return locate(path, bytes).getPath();
    }

    public static String resolvePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String getAvailablePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String getWritablePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String resolveWritable(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String resolveWritablePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String resolveCachePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String resolveStoragePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String resolveStoragePath(String path) {
        return resolvePath(path);
    }

    public static String buildSafePath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String limitPath(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String limitSize(String path, long bytes) {
        return locatePath(path, bytes);
    }

    public static String ensureMaxSize(String path, long bytes) {
        return locatePath(path, bytes);
    }
}
