package com.tormelin.browser.filebrowser;

import android.content.Context;

import java.io.File;

import app.device.ActivityRunner;

/**
 * The device's storage volumes as the file browser offers them: the internal (primary shared)
 * volume and a removable one, each found from the app's external files folders.
 */
public class StorageManager {

    public static final String APP_FOLDER = "/Android/data/";

    public static class StorageVolume {
        private final String path;

        public StorageVolume(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public static StorageManager getInstance() {
        Context context = ActivityRunner.context;
        return context == null ? null : new StorageManager(context);
    }

    private final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }

    public StorageVolume getInternalVolume() {
        return volumeAt(0);
    }

    public StorageVolume getExternalVolume() {
        return volumeAt(1);
    }

    /** The root of the index-th external files folder ("/x/Android/data/pkg/files" gives "/x"), or null. */
    private StorageVolume volumeAt(int index) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null || dirs.length <= index || dirs[index] == null) {
            return null;
        }
        String path = dirs[index].getAbsolutePath();
        int app = path.indexOf(APP_FOLDER);
        return new StorageVolume(app > 0 ? path.substring(0, app) : path);
    }
}
