/*
 * Passes download-engine callbacks for one DownloadTask to the PushAppDownloadService that owns
 * it. onStart records the engine's task id in downloadIds so cancelDownload can stop the transfer.
 * Progress is thinned into notification updates, and completion posts a success message that
 * renames and installs the file. The first error starts one retry into the same .temp file, which
 * RetryDownloadListener handles.
 */
package com.tormelin.common;

import com.tormelin.download.DownloaderFactory;

import java.io.File;

class FileDownloadListener extends com.tormelin.download.DownloadTask.DownloadCallback<Integer> {
    final DownloadTask task;
    final File tempFile;

    FileDownloadListener(DownloadTask task, File tempFile) {
        this.task = task;
        this.tempFile = tempFile;
    }

    @Override
    public void onStart(int taskId) {
        super.onStart(taskId);
        PushAppDownloadService.downloadIds.put(task.downloadId, taskId);
    }

    // first failure: retry the download once
    @Override
    public void onError(int ndCode, Exception exception) {
        if (!task.isCancelled()) {
            // Testing for cancellation first keeps a download stopped by cancelDownload from being
            // started again.
            DownloaderFactory.getInstance().download(task.url,
                    task.filePath + ".temp", false, new RetryDownloadListener(this), -1);
        }
    }

    @Override
    public void onProgress(int percent) {
        if (!task.isCancelled()) {

            // Only multiples of ten are passed on, divided by ten: 40 is sent as 4 and stored in
            // progressMap, while 45 is dropped.
            if (percent  % 10 == 0) {

                if (task.showNotify) {

                    task.service.sendProgress(task.downloadId, percent / 10, task.appName);
                }
            }
        }
    }

    @Override
    public void onComplete(Integer data, String s) {
        if (!task.isCancelled()) {
            if (task.showNotify) {
                task.service.sendSuccess(task.filePath, task.downloadId, task.appName, task.href);
            } else {
                task.service.sendSilentSuccess(task.filePath, task.downloadId, task.appName, task.href);
            }
        }
    }
}
