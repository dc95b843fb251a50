/*
 * Resolves the external cache directory from the application context, or null for a null context.
 */
package storage.dirs;

import android.content.Context;

import java.io.File;

/**
 * 外部 缓存目录，对应 Context#getExternalCacheDir
 */
public class ExternalCacheDirProvider extends DirProvider {
    public static final String METHOD_NAME = "getExternalCacheDir";

    @Override
    public File resolveDir(Context c) {
        return c != null ? c.getApplicationContext().getExternalCacheDir() : null;
    }
}
