/*
 * Holds download settings in one lazily created shared instance: whether downloading is enabled,
 * paused or automatic, whether a sync is pending, whether a forced refresh is wanted, and the
 * current download data. Only getInstance is synchronized; the flags are plain fields read and
 * written without locking. By default downloading is enabled and every other flag is off.
 */
package com.tormelin.zone;

import com.tormelin.download.DownloadData;

public class ZoneDownloadConfig {

    /**
     * Created on the first getInstance call. It is public, so it can also be replaced directly.
     */
    public static ZoneDownloadConfig sInstance;

    public static synchronized ZoneDownloadConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ZoneDownloadConfig();
        }
        return sInstance;
    }

    public boolean autoDownload = false;
    public boolean downloadPaused = false;
    public boolean downloadEnabled = true;
    public DownloadData downloadData;
    public boolean pendingSync = false;
    public boolean forceRefresh = false;

    public DownloadData getDownloadData() {
        return downloadData;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public boolean isDownloadPaused() {
        return downloadPaused;
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    public void setDownloadData(DownloadData downloadData) {
        this.downloadData = downloadData;
    }

    public void setDownloadPaused(boolean downloadPaused) {
        this.downloadPaused = downloadPaused;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
