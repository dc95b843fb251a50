/*
 * Caches chapter catalog pages in memory, keyed by page number, and every read and write of the
 * map is done under a lock on the map itself. findChapter maps a chapter index to its page and
 * searches that page's chapters. keepChapters trims the cache down to a given set of pages.
 */
package com.tormelin.zone;

import android.util.SparseArray;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ROBookChapter;

public class ChapterCache {
    public SparseArray<ChapterCatalogCache.CatalogResult> chapterMap = new SparseArray<>();

    /**
     * Indexes of -1 are skipped. Values are copied out before clear() so the wanted pages survive.
     * A wanted page that was not cached is put back as a null entry, which getChapters and
     * getResponse treat as missing. Duplicate indexes just store the same value twice.
     */
    public void keepChapters(int... indexes) {
        if (indexes == null || indexes.length == 0) {
            return;
        }
        synchronized (chapterMap) {
            // 只保留指定页的章节目录
            ChapterCatalogCache.CatalogResult[] values = new ChapterCatalogCache.CatalogResult[indexes.length];
            for (int i = 0; i < indexes.length; i++) {
                int chapterIndex = indexes[i];
                if (chapterIndex == -1)
                    continue;
                values[i] = chapterMap.get(chapterIndex);
            }
            chapterMap.clear();
            for (int i = 0; i < indexes.length; i++) {
                int chapterIndex = indexes[i];
                if (chapterIndex == -1)
                    continue;
                chapterMap.put(chapterIndex, values[i]);
            }
        }
    }

    public ROBookChapter findChapter(int chapterIndex) {
        // Page is index / 100 + 1: indexes 0 to 99 fall on page 1, and index 250 falls on page 3.
        ROBookChapter[] chapters = getChapters(chapterIndex / 100 + 1);
        if (chapters == null) {
            return null;
        }
        for (ROBookChapter first : chapters) {
            if (first.getRealChapterIndex() == chapterIndex) {
                return first;
            }
        }
        return null;
    }

    public ProtocolData.GetChaptersResponse getResponse(int page) {
        synchronized (chapterMap) {
            ChapterCatalogCache.CatalogResult catalog = chapterMap.get(page);
            return catalog == null ? null : catalog.response;
        }
    }

    public ROBookChapter[] getChapters(int page) {
        synchronized (chapterMap) {
            ChapterCatalogCache.CatalogResult catalog = chapterMap.get(page);
            return catalog == null ? null : catalog.chapters;
        }
    }

    public void putChapters(int page, ChapterCatalogCache.CatalogResult catalog) {
        synchronized (chapterMap) {
            chapterMap.put(page, catalog);
        }
    }
}
