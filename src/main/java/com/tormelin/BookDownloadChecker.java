package com.tormelin;

import com.tormelin.download.DownloadData;

import app.bookdb.DatabaseHolder;

/**
 * Tells a book page whether the book's download is under way or paused, from the stored download
 * record of the book (type TYPE_BOOK, keyed by the book id).
 */
public final class BookDownloadChecker {

    private BookDownloadChecker() {
    }

    public static boolean isDownloading(String bookId) {
        return statusOf(bookId) == DownloadData.STATUS_DOWNLOADING;
    }

    public static boolean isPaused(String bookId) {
        return statusOf(bookId) == DownloadData.STATUS_PAUSED;
    }

    private static int statusOf(String bookId) {
        if (bookId == null || bookId.length() == 0) {
            return -1;
        }
        DownloadData data = DatabaseHolder.getEzineDao().findDownload(DownloadData.TYPE_BOOK, bookId);
        return data == null ? -1 : data.getStatus();
    }
}
