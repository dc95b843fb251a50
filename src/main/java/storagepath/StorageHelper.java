package storagepath;

import android.content.Context;

import app.config2.AppGlobals;
import storage.PathUtils;

/**
 * Storage set-up at start-up: the context the storage paths (storage.PathUtils) are found from, the
 * package the files belong to and the app's root folder.
 */
public final class StorageHelper {

    private static volatile String packageName;
    private static volatile String rootPath;

    private StorageHelper() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        AppGlobals.setAppContext(app == null ? context : app);
        PathUtils.prepare();
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setRootPath(String path) {
        rootPath = path;
    }
}
