/*
 * Downloads one URL to a file on an AsyncTask worker thread and reports the saved path through an
 * optional callback when it finishes. The callback is read only in onPostExecute, so SvgaCache can
 * replace it with setCallback while the download is still running.
 */
package com.tormelin.mvp.gift;

import android.os.AsyncTask;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;

import app.file.FileUtils;

import storage.PathUtils;

public class SvgaDownloadTask extends AsyncTask<Void, Void, Void> {
    public String url;
    public String filePath;
    public DownloadCallback callback;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it on the main
     * thread.
     */
    private String savePath;

    public SvgaDownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public SvgaDownloadTask(String url, String filePath, DownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // The path given to the downloader is cleaned and size-limited, and the callback is
        // handed that same path, which can differ from filePath.
        savePath = PathUtils.limitSize(FileUtils.sanitizeFileName(filePath), 20 * 1024 * 1024L);
        // The request is synchronous, so the download has ended when doInBackground returns, and
        // setOverwrite(true) replaces any file already at savePath.
        HttpHelper.Builder<String> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setDataClass(String.class)
                .setUrl(url)
                .setFilePath(savePath)
                .setOverwrite(true)
                .setSync(true)
                .download();
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // doInBackground returns no status, so the callback runs after every attempt and receives
        // the url together with savePath.
        if (callback != null) {
            callback.onDownloaded(url, savePath);
        }
    }

    public interface DownloadCallback {
        void onDownloaded(String url, String filePath);
    }
}
