package com.tormelin.download;

/**
 * Callbacks of a file download.
 */
public interface DownloadEvents {

    interface DownloadCallback<T> {
        void onError(int code, Exception e);

        void onSuccess(T result, String url);
    }
}
