/*
 * Runs one download off the main thread. It returns at once when progressMap on
 * PushAppDownloadService already holds this task's id. Otherwise it may build a progress
 * notification on the service's RemoteViews, records progress 0 for the id, and passes the URL to
 * the downloader with a FileDownloadListener tied to a ".temp" file beside filePath. The static
 * progressMap and notificationManager are shared by all tasks, so the map entry marks the id as
 * busy.
 */
package com.tormelin.common;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.download.DownloaderFactory;
import com.tormelin.mainutil.mutil.NotificationBuilderFactory;

import java.io.File;

class DownloadTask extends AsyncTask<Void, Void, Integer> {
    final String url;
    final String filePath;
    final int downloadId;
    final String appName;
    final String href;
    final boolean showNotify;
    final PushAppDownloadService service;

    /**
     * reportId becomes downloadId, which serves as both the notification id and the progressMap
     * key.
     */
    DownloadTask(PushAppDownloadService service, int reportId, boolean showNotify, String appName, String filePath, String uri, String href) {
        this.service = service;
        this.downloadId = reportId;
        this.showNotify = showNotify;
        this.appName = appName;
        this.filePath = filePath;
        url = uri;
        this.href = href;
    }

    @Override
    protected Integer doInBackground(Void... paramVarArgs) {
        // A non-negative index means this id is already in progressMap, so a repeated request
        // starts no second download.
        int percent
                = PushAppDownloadService.progressMap.indexOfKey(downloadId);
        if (percent >= 0) {
            return 0;
        }
        PushAppDownloadService.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        {

            if (showNotify) {
                service.remoteViews = new RemoteViews(
                        service.getPackageName(), R.layout.app_dowmload_notification_layout);
                service.remoteViews.setTextViewText(R.id.title, appName
                        + ApplicationInit.appContext.getResources().getString(R.string.download_in_progress));
                NotificationBuilderFactory.setGrayTextColor(service.remoteViews, R.id.title);
                service.remoteViews.setImageViewResource(R.id.image, android.R.drawable.stat_sys_download);
                // The bar is determinate, running from 0 to a maximum of 100, to match the "0%"
                // text set next.
                service.remoteViews.setProgressBar(
                        R.id.progressBar, 100, 0, false);
                service.remoteViews.setTextViewText(R.id.precent, "0%");
                NotificationBuilderFactory.setGrayTextColor(service.remoteViews,
                        R.id.precent);

                String str_progress_tips = appName
                        + ApplicationInit.appContext.getResources().getString(R.string.download_start);
                service.showNotification(service, android.R.drawable.stat_sys_download, "", str_progress_tips,
                        downloadId, service.createContentIntent(downloadId));
            }

            // The entry is stored before the download starts, so a later task with the same id
            // stops at the check above.
            PushAppDownloadService.progressMap.put(downloadId, 0);
            final File file = new File(filePath + ".temp");
            // A cancelled task or an empty URL skips the download, but the progress entry put
            // above remains.
            if (!isCancelled() && !TextUtils.isEmpty(url)) {
                DownloaderFactory.getInstance().download(url,
                        filePath + ".temp", false,
                        new FileDownloadListener(this, file), -1);
            }
        }
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {


    }

}
