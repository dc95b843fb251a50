package com.tormelin.bookshelf.synopsis;

import android.text.TextUtils;

import com.tormelin.bookread.cdl.CdlFile;
import com.tormelin.download.DownloadData;
import com.tormelin.favorite.data.HistoryData;

import app.bookdb.DatabaseHolder;

/**
 * The synopsis screen's reading record: a book read from its shelf entry goes into the reading
 * history under its id, name, type, read link and cover.
 */
final class SynopsisHelper {

    private SynopsisHelper() {
    }

    static HistoryData createRecord(CdlFile book) {
        HistoryData record = new HistoryData();
        record.setBookID(book.getBookId());
        // The history list shows the last segment of the path, here the book's name.
        record.setFilePath(book.getBookName());
        String type = book.getResType();
        record.setType(!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)
                ? Integer.parseInt(type) : DownloadData.TYPE_NOVEL);
        record.setChapterURL(book.getReadUrl());
        record.setCoverUrl(book.getImgUrl());
        record.setTime(System.currentTimeMillis());
        return record;
    }

    static boolean saveRecord(HistoryData record) {
        return DatabaseHolder.getHistoryManager().saveHistory(record);
    }
}
