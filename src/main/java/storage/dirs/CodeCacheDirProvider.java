/*
 * Resolves the application's code cache directory from the application context, or null when no
 * context is given.
 */
package storage.dirs;

import android.content.Context;

import java.io.File;

/**
 * 代码缓存 缓存目录，对应 Context#getCodeCacheDir
 */
public class CodeCacheDirProvider extends DirProvider {
    public static final String METHOD_NAME = "getCodeCacheDir";

    @Override
    public File resolveDir(Context c) {
        return c != null ? c.getApplicationContext().getCodeCacheDir() : null;
    }
}
