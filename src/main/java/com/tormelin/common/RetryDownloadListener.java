/*
 * Handles callbacks for the single retry started by FileDownloadListener and reads all download
 * state through that listener's task. Start, progress and completion are handled as in the first
 * attempt, but a second error is final. It deletes the temp file and posts an error message, which
 * cancels the notification and frees the report id.
 */
package com.tormelin.common;

class RetryDownloadListener extends com.tormelin.download.DownloadTask.DownloadCallback<Integer> {
    final FileDownloadListener listener;

    RetryDownloadListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(int taskId) {
        super.onStart(taskId);
        // Overwrites the engine id stored for the first attempt, so cancelDownload stops the retry
        // rather than the failed first run.
        PushAppDownloadService.downloadIds.put(listener.task.downloadId, taskId);
    }

    @Override
    public void onError(int ndCode, Exception exception) {
        if (!listener.task.isCancelled()) {
            listener.task.service.onDownloadFailed(listener.task.downloadId, listener.task.appName, listener.tempFile);
        }
    }

    @Override
    public void onProgress(int percent) {
        if (!listener.task.isCancelled()) {
            if (percent % 10 == 0) {
                if (listener.task.showNotify) {
                    listener.task.service.sendProgress(listener.task.downloadId, percent / 10, listener.task.appName);
                }
            }
        }
    }

    @Override
    public void onComplete(Integer data, String s) {
        if (!listener.task.isCancelled()) {
            if (listener.task.showNotify) {
                listener.task.service.sendSuccess(listener.task.filePath, listener.task.downloadId, listener.task.appName, listener.task.href);
            } else {
                listener.task.service.sendSilentSuccess(listener.task.filePath, listener.task.downloadId, listener.task.appName, listener.task.href);
            }
        }
    }
}
