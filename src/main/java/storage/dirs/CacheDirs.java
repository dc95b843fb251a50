/*
 * Gives File and path access to the app cache, code cache, external cache and files directories by
 * looking up the registered DirProvider for each through ProviderRegistry. The registry keeps one
 * provider per class and each provider caches its path. The context therefore matters only until a
 * directory first resolves; later calls return the stored location.
 */
package storage.dirs;

import android.content.Context;

import java.io.File;

/**
 * 获取缓存目录
 */
public class CacheDirs {

    /**
     * 应用级缓存 缓存目录, 对应 Context#getCacheDir.
     */
    public static File getAppCacheDir(Context c) {
        return resolveDir(c, AppCacheDirProvider.class);
    }

    /**
     * 应用级缓存 缓存目录, 对应 Context#getCacheDir.
     */
    public static String getAppCacheDirPath(Context c) {
        return resolvePath(c, AppCacheDirProvider.class);
    }

    /**
     * 获取 代码缓存 缓存目录, 对应 Context#getCodeCacheDir.
     */
    public static File getCodeCacheDir(Context c) {
        return resolveDir(c, CodeCacheDirProvider.class);
    }

    /**
     * 获取 代码缓存 缓存目录, 对应 Context#getCodeCacheDir.
     */
    public static String getCodeCacheDirPath(Context c) {
        return resolvePath(c, CodeCacheDirProvider.class);
    }

    /**
     * 外部 缓存目录，对应 Context#getExternalCacheDir
     */
    public static File getExternalCacheDir(Context c) {
        return resolveDir(c, ExternalCacheDirProvider.class);
    }

    /**
     * 外部 缓存目录，对应 Context#getExternalCacheDir
     */
    public static String getExternalCacheDirPath(Context c) {
        return resolvePath(c, ExternalCacheDirProvider.class);
    }

    /**
     * 获得文件目录, 对应 {@link Context#getFilesDir()}.
     */
    public static File getFilesDir(Context c) {
        return resolveDir(c, FilesDirProvider.class);
    }

    /**
     * Returns null when the registry cannot create the provider, and also when the provider cannot
     * resolve its directory, for example when given a null context.
     */
    public static File resolveDir(Context c, Class<?> cls) {
        DirProvider provider = ProviderRegistry.getInstance().getProvider(cls);
        return provider == null ? null : provider.obtainDir(c);
    }

    /**
     * 获得文件目录, (专属本应用目录), 对应 {@link Context#getFilesDir()}.
     */
    public static String getFilesDirPath(Context c) {
        return resolvePath(c, FilesDirProvider.class);
    }

    /**
     * Same lookup as resolveDir, but returns the provider's cached absolute path string.
     */
    public static String resolvePath(Context c, Class<?> cls) {
        DirProvider provider = ProviderRegistry.getInstance().getProvider(cls);
        return provider == null ? null : provider.obtainPath(c);
    }
}
