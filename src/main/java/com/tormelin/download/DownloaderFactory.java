package com.tormelin.download;

public class DownloaderFactory {

    public static ApkDownloader createDownloader() {
        return new ApkDownloader();
    }
}
