/*
 * Base for directory lookups that resolve a directory once and remember its absolute path in the
 * path field. obtainDir uses resolveDir with the first context or, when shouldUseContext is false,
 * computeDefaultDir. Subclasses override one of these, since both return null here.
 */
package storage.dirs;

import android.content.Context;

import java.io.File;

/**
 * 目录提供者
 */
public abstract class DirProvider {

    public String path;

    public DirProvider() {
    }

    public DirProvider(int i) {
    }

    /**
     * 给出一个目录, 若能找到，则缓存其路径，之后的调用返回同一路径下的目录。
     * 若未提供 Context 或不使用 Context，则使用默认目录。
     */
    public final File obtainDir(Context... s) {
        File dir;
        if (path != null) {//已初始化，且有结果路径
            dir = new File(path);
        } else {
            // A null result is not cached, so a later call, for example one with a context, tries
            // again.
            dir = shouldUseContext() && hasContext(s) ? resolveDir(s[0]) : computeDefaultDir();
            if (dir == null) {
                return null;
            }

            path = dir.getAbsolutePath();
        }

        return dir;
    }

    /**
     * 是否使用 Context 参数来解析目录，默认为 true. 若返回 fales,
     * 则调用 computeDefaultDir 来获取默认目录 ，调用 obtainDir 方法时候，则无需提供 Context 参数.
     */
    public boolean shouldUseContext() {
        return true;
    }

    /**
     * 根据 Context 给出一个目录。
     */
    public File resolveDir(Context c) {
        return null;
    }

    /**
     * 计算默认目录
     */
    public File computeDefaultDir() {
        return null;
    }

    public final String obtainPath(Context... s) {
        if (path == null) {
            obtainDir(s);
        }

        return path;
    }

    public boolean hasContext(Context... s) {
        Context c;
        // Only the first context counts: obtainDir(null, ctx) is treated as having none.
        return s != null && s.length > 0 && (c = s[0]) != null;
    }

    public final String getTag() {
        return getClass().getSimpleName();
    }
}
