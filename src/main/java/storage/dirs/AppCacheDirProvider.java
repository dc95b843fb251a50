/*
 * Resolves the application cache directory from the application context, or null when no context
 * is passed.
 */
package storage.dirs;

import android.content.Context;

import java.io.File;

/**
 * 应用级缓存 缓存目录，对应 Context#getCacheDir
 */
public class AppCacheDirProvider extends DirProvider {
    public static final String METHOD_NAME = "getCacheDir";

    @Override
    public File resolveDir(Context c) {
        return c != null ? c.getApplicationContext().getCacheDir() : null;
    }
}
