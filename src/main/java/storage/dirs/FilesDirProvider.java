/*
 * Resolves the application's private files directory from the application context, or null without
 * a context.
 */
package storage.dirs;

import android.content.Context;

import java.io.File;

/**
 * 文件目录提供者
 */
public class FilesDirProvider extends DirProvider{
    public static final String METHOD_NAME = "getFilesDir";

    @Override
    public File resolveDir(Context c) {
        return c != null ? c.getApplicationContext().getFilesDir() : null;
    }
}
