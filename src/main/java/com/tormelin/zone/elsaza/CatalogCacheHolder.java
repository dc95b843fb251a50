package com.tormelin.zone.elsaza;

import android.text.TextUtils;

/**
 * Keeps the one ChapterDownloader of the book whose catalog is open, so that the chapter list, the
 * chapter pages and the read action share its catalog cache. Opening another book replaces it;
 * ChapterDownloader.clearStaticCache drops it.
 */
public class CatalogCacheHolder {

    public static ChapterDownloader instance;

    /**
     * The downloader of bookId for the read action; the site is named in chaptersUrl itself, which
     * the downloader sends, so siteId adds nothing to it.
     */
    public static ChapterDownloader open(String bookId, String chaptersUrl, String siteId,
                                         ChapterDownloader.FinishListener listener) {
        return openBook(bookId, chaptersUrl, null, listener);
    }

    /** The downloader of bookId, created on first use; chaptersUrl and listener replace the old ones. */
    public static synchronized ChapterDownloader openBook(String bookId, String chaptersUrl, String bookName,
                                                          ChapterDownloader.FinishListener listener) {
        ChapterDownloader current = instance;
        if (current == null || !TextUtils.equals(current.bookId, bookId)) {
            current = new ChapterDownloader(bookId, chaptersUrl, bookName, listener);
            instance = current;
        } else {
            current.updateSource(TextUtils.isEmpty(chaptersUrl) ? current.bookType : chaptersUrl,
                    TextUtils.isEmpty(bookName) ? current.bookName : bookName, listener);
        }
        return current;
    }

    public static ChapterDownloader create(String bookId, String bookName, String chaptersUrl) {
        return openBook(bookId, chaptersUrl, bookName, null);
    }

    /** The catalog cache of bookId (that of the open downloader when it is the same book). */
    public static ChapterCatalogCache getCatalogCache(String bookId) {
        ChapterDownloader current = instance;
        if (current == null || !TextUtils.equals(current.bookId, bookId)) {
            current = openBook(bookId, null, null, null);
        }
        return current.netClient;
    }

    public static ChapterCatalogCache get(String bookId) {
        return getCatalogCache(bookId);
    }

    public static ChapterDownloader getDownloader() {
        return instance;
    }

    public static ChapterDownloader getCurrent() {
        return instance;
    }
}
