/*
 * Runs as a started service that reads the url, path and file extras from each start intent. It
 * downloads the url into a temp.cache file inside path, renames that file to the requested name on
 * success, and then stops itself.
 */
package com.tormelin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class DownApkService extends Service {

    private ApkDownloader apkDownloader;
    private DownloadEvents.DownloadCallback<Integer> downloadCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        apkDownloader = DownloaderFactory.createDownloader();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is used only through start requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }

        final String url = intent.getStringExtra("url");
        final String path = intent.getStringExtra("path");
        // The file is downloaded under a fixed temporary name and takes its real name only once
        // complete. For example, path "/sdcard/x" and file "a.apk" give "/sdcard/x/temp.cache",
        // which is renamed to "/sdcard/x/a.apk".
        final String tempPath = path + File.separator + "temp.cache";
        final String fileName = intent.getStringExtra("file");

        downloadCallback = new DownloadEvents.DownloadCallback<Integer>() {
            // Errors are ignored here, so the service does not stop itself on failure.
            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onSuccess(Integer result, String url) {
                File tempFile = new File(tempPath);
                tempFile.renameTo(new File(path + File.separator + fileName));
                DownApkService.this.stopSelf();
            }
        };
        apkDownloader.downloadFile(url, tempPath, false, downloadCallback, 5000);

    }


}
