package com.tormelin.download;

/**
 * A download of {@link ApkDownloader} followed step by step: its callback hears the task id (what
 * {@link ApkDownloader#cancel} takes), the progress and the end.
 */
public final class DownloadTask {

    private DownloadTask() {
    }

    public abstract static class DownloadCallback<T> implements DownloadEvents.DownloadCallback<T> {

        public void onStart(int taskId) {
        }

        /** percent: tenths of a percent, 0 to 1000, reported at each whole percent. */
        public abstract void onProgress(int percent);

        public abstract void onComplete(T data, String url);

        @Override
        public final void onSuccess(T result, String url) {
            onComplete(result, url);
        }
    }
}
