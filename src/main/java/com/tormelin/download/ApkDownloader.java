package com.tormelin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file on a background thread and reports the number of bytes written.
 * With resume set, an existing partial file is continued by a range request.
 */
public class ApkDownloader {

    public static final int ERROR_HTTP = -1;
    public static final int ERROR_IO = -2;

    public void downloadFile(final String url, final String path, final boolean resume,
                             final DownloadEvents.DownloadCallback<Integer> callback, final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, path, resume, callback, timeoutMs);
            }
        }, "ApkDownloader").start();
    }

    void download(String url, String path, boolean resume, DownloadEvents.DownloadCallback<Integer> callback, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long start = resume && file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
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
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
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
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
