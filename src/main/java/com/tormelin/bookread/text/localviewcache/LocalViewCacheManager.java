package com.tormelin.bookread.text.localviewcache;

import java.io.File;

import storage.PathUtils;

/** The reader's cache of laid-out chapter views on storage (the "localviewcache" folder), emptied by the cache cleaner. */
public final class LocalViewCacheManager {
    public static final String DIR = "/temp/localviewcache";

    private LocalViewCacheManager() {
    }

    /** Deletes every cached view file. */
    public static void clear() {
        delete(new File(PathUtils.getAbsolutePath(DIR)));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
