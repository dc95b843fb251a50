package app.storage;

import java.io.File;

/**
 * Where an app-relative path lands: the chosen path plus the same relative path on the primary
 * (external) and secondary (internal) app roots.
 */
public class StorageVolume {

    private final String relativePath;
    private final String path;
    private final String primaryRoot;
    private final String secondaryRoot;

    public StorageVolume(String relativePath, String path, String primaryRoot, String secondaryRoot) {
        this.relativePath = relativePath;
        this.path = path;
        this.primaryRoot = primaryRoot;
        this.secondaryRoot = secondaryRoot;
    }

    public String getPath() {
        return path;
    }

    public String getAbsolutePath() {
        return path == null ? null : new File(path).getAbsolutePath();
    }

    public boolean existsPrimary() {
        return primaryRoot != null && new File(primaryRoot + relativePath).exists();
    }

    public boolean existsSecondary() {
        return secondaryRoot != null && new File(secondaryRoot + relativePath).exists();
    }
}
