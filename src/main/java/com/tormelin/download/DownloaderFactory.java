package com.tormelin.download;

public class DownloaderFactory {

    private static final ApkDownloader INSTANCE = new ApkDownloader();

    /** The shared downloader, whose task ids its cancel takes. */
    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    public static ApkDownloader createDownloader() {
        return new ApkDownloader();
    }
}
