package com.tormelin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a url into a file on a background thread and reports the number of bytes written.
 * With resume set, an existing partial file is continued by a range request. A {@link DownloadTask.DownloadCallback}
 * also hears the task id, which {@link #cancel} takes, and the progress; a timeout of 0 or less waits without end.
 */
public class ApkDownloader {

    public static final int ERROR_HTTP = -1;
    public static final int ERROR_IO = -2;

    private static final AtomicInteger lastTaskId = new AtomicInteger();
    private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();

    /** Stops the task's download at its next read; its callback hears nothing more. */
    public void cancel(int taskId) {
        cancelled.add(taskId);
    }

    public void downloadFile(final String url, final String path, final boolean resume,
                             final DownloadEvents.DownloadCallback<Integer> callback, final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, path, resume, callback, timeoutMs);
            }
        }, "ApkDownloader").start();
    }

    public void download(String url, String path, boolean resume, DownloadEvents.DownloadCallback<Integer> callback, int timeoutMs) {
        HttpURLConnection connection = null;
        int taskId = lastTaskId.incrementAndGet();
        DownloadTask.DownloadCallback<Integer> task = callback instanceof DownloadTask.DownloadCallback
                ? (DownloadTask.DownloadCallback<Integer>) callback : null;
        if (task != null) {
            task.onStart(taskId);
        }
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long start = resume && file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(Math.max(timeoutMs, 0));
            connection.setReadTimeout(Math.max(timeoutMs, 0));
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                if (callback != null) {
                    callback.onError(ERROR_HTTP, new Exception("HTTP " + code + " for " + url));
                }
                return;
            }
            boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            int total = 0;
            long length = connection.getContentLengthLong();
            int percent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled.contains(taskId)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    total += n;
                    if (task != null && length > 0 && total * 100L / length * 10 != percent) {
                        percent = (int) (total * 100L / length * 10);
                        task.onProgress(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (callback != null) {
                callback.onSuccess(total, url);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(ERROR_IO, e);
            }
        } finally {
            cancelled.remove(taskId);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
