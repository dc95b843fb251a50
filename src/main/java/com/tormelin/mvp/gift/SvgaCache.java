/*
 * Downloads gift effect files into a cache folder and tracks downloads in progress, so one URL has
 * at most one pending task at a time. A URL maps to a file named by its hashCode. preload and
 * download first check that file, then the pending task list, and only then start a task on the
 * network executor. Each task removes itself from the list when it finishes, so a later call for
 * that URL starts again if the file is still missing.
 */
package com.tormelin.mvp.gift;

import com.tormelin.net.utils.NetExecutors;

import storage.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SvgaCache {
    public File cacheDir;
    /**
     * Created lazily by getInstance and shared by every later caller.
     */
    public static SvgaCache instance;
    /**
     * Pending tasks; lookups in it match the URL while ignoring case.
     */
    public List<SvgaDownloadTask> downloadTasks = new ArrayList<>();

    public SvgaCache() {
        String cachePath = PathUtils.getPath("/temp/svgaCache");
        cacheDir = new File(cachePath);
    }

    public static SvgaCache getInstance() {
        if (instance == null) {
            instance = new SvgaCache();
        }
        return instance;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public boolean isCached(String url) {
        File file = new File(getCachePath(url));
        return file.exists();
    }

    public String getCachePath(String url) {
        // The key is the decimal hashCode, e.g. "a" maps to a file named 97; negative hashes keep
        // their minus sign.
        String key = String.valueOf(url.hashCode());
        File file = new File(cacheDir, key);
        return file.getAbsolutePath();
    }

    /**
     * Variant of download with no callback; a URL that is already cached or pending is skipped.
     */
    public void preload(String url) {
        File file = new File(getCachePath(url));
        if (file.exists()) return;

        for (SvgaDownloadTask task : downloadTasks) {
            if (task.getUrl().equalsIgnoreCase(url)) {
                return;
            }
        }
        SvgaDownloadTask task = new SvgaDownloadTask(url, getCachePath(url)) {
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs when the task ends, which frees the URL to be requested again.
                if (downloadTasks != null && downloadTasks.contains(this)) {
                    downloadTasks.remove(this);
                }
            }
        };
        downloadTasks.add(task);
        task.executeOnExecutor(NetExecutors.getExecutor());
    }

    public void download(String url, SvgaDownloadTask.DownloadCallback callback) {
        File file = new File(getCachePath(url));
        // A cached file answers the callback at once, on the calling thread, and no task is
        // started.
        if (file.exists()) {
            if (callback != null) {
                callback.onDownloaded(url, file.getAbsolutePath());
            }
            return;
        }

        for (SvgaDownloadTask task: downloadTasks) {
            if (task.getUrl().equalsIgnoreCase(url)) {
                // When the URL is already downloading, this caller's callback is called after the
                // task's own when that download ends.
                final SvgaDownloadTask.DownloadCallback first = task.getCallback();
                task.setCallback(first == null ? callback : new SvgaDownloadTask.DownloadCallback() {
                    @Override
                    public void onDownloaded(String url, String filePath) {
                        first.onDownloaded(url, filePath);
                        if (callback != null) {
                            callback.onDownloaded(url, filePath);
                        }
                    }
                });
                return;
            }
        }
        SvgaDownloadTask task = new SvgaDownloadTask(url, getCachePath(url), callback) {
            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (downloadTasks != null && downloadTasks.contains(this)) {
                    downloadTasks.remove(this);
                }
            }
        };
        downloadTasks.add(task);
        task.executeOnExecutor(NetExecutors.getExecutor());
    }
}
