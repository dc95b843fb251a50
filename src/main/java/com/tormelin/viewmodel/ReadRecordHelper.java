/*
 * Static worker-thread helpers that store reading progress as history rows and fill in missing
 * covers. recordReading reuses the first history row for a book id or borrows a pooled
 * HistoryRecord, fills it from the read position, saves it through saveBookRecord and then calls
 * recordHistory. fillHistoryCover copies a cover link from a matching bookshelf item into a
 * history entry.
 */
package com.tormelin.viewmodel;

import androidx.annotation.WorkerThread;

import app.data.AppUtils;

import app.bookdb.ChapterDbHelper;
import app.bookdb.DatabaseHolder;

import app.db.entity.HistoryRecord;

import app.db.support.BackgroundExecutor;

import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.HistoryDao;

import app.text2.StringUtils;

import com.tormelin.bookread.text.ViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.zone.ndaction.ActionHandler;

import java.util.List;

public class ReadRecordHelper {
    /**
     * With newHistory set, looks for an existing row by file path, then by path plus chapter name;
     * an id of 0 means none was found, so a match turns the write into an update. Without
     * newHistory the record is updated by its own _id. Exceptions are caught and not rethrown, so
     * callers get no sign of a failed write.
     */
    static public void saveBookRecord(HistoryRecord record, boolean newHistory) {
        try {
            if (newHistory) {
                long old_id = BackgroundExecutor.getHistoryDao().getIdByPath(record.filePath);
                if (old_id == 0) {
                    old_id = BackgroundExecutor.getHistoryDao().getIdByPathAndChapter(record.filePath, record.chapterName);
                }

                if (old_id != 0) {
                    record._id = old_id;
                    BackgroundExecutor.getHistoryDao().updateHistory(record);
                } else {
                    // Clears any id left on the object before the insert.
                    record._id = 0;
                    BackgroundExecutor.getHistoryDao().insertHistory(record);
                }
            } else {
                BackgroundExecutor.getHistoryDao().updateHistory(record);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @WorkerThread
    static public void recordHistory(String mBookId, String url) {
        if (url != null && !AppUtils.isUserDataEnabled()) {
            String bookName = AppUtils.getBookName(url);
            String bookId = ViewerActivity.getBookId(bookName);
            ChapterDbHelper bookDao = DatabaseHolder.getBookDao();
            if (bookDao.getSplitNum(bookName, bookId) == -1)
                bookDao.insertBookInfoOnline(bookName, bookId, 1);
            else
                bookDao.isHintSet(bookName, bookId, 1);
        }

        try {
            if (BackgroundExecutor.getHistoryDao().getByBookId(mBookId).size() > 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BookShelfHelper.notifyDataChanged();

    }

    @WorkerThread
    static public void recordReading(ViewerActivity.ReadPosition position, String visitUrl, String filePath, String typeName, int chapterIndex, String path, String oldBookId, String siteId, int siteFlag, BookChapterInfo chapterInfo, String chapterName, int offset) {
        // Nothing is saved without a read position and its chapter info.
        if (position == null || position.chapterInfo == null) {
            return;
        }

        boolean newheat = false;
        List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByBookId(oldBookId);
        // Only the first row for the book id is reused; with none, a pooled record is borrowed and
        // the save becomes an insert.
        HistoryRecord record = records == null || records.isEmpty() ? null : records.get(0);
        if (record == null) {
            newheat = true;
            record = ObjectPoolCenter.getInstance(HistoryRecord.class).create();
        }


        record.setFilePath(path);
        record.setMarkExcursion(position.markExcursion);
        record.setSummary(position.summary);
        // Scales by 100 and truncates toward zero, e.g. 0.456 gives 45.
        record.setPercentum((int) (100 * position.percentum));
        long curTime = System.currentTimeMillis();
        record.setTime(curTime);
        // One timestamp feeds both the numeric time and the formatted lastReadTime, so the two
        // agree.
        record.lastReadTime = HistoryDao.dateFormat.format(curTime);
        record.setSectOffset(position.sectOffset);

        record.setChapterIndex(chapterIndex);
        record.setBookID(oldBookId);
        record.setSiteID(siteId);
        record.setSiteFlag(siteFlag);
        // An empty chapter id is stored when no chapter info is given.
        record.setChapterId(chapterInfo != null ? chapterInfo.getChapterId() : "");
        // With no book id passed in, one is derived from chapterName through ActionHandler.
        if (record.getBookID() == null || record.getBookID().equals(""))
            record.setBookID(ActionHandler.getBookId(chapterName));
        record.setChapterURL(chapterName);

        // Checks run in order: readonline or listenonline give 0, readcomic 1, readbook or
        // listenbook 2, and null, empty or other text -1; a string with several markers takes the
        // first match.
        int type;
        if (chapterName == null || chapterName.equals(""))
            type = -1;
        else if (chapterName.contains("ndaction:readonline") || chapterName.contains("ndaction:listenonline"))
            type = 0;
        else if (chapterName.contains("ndaction:readcomic"))
            type = 1;
        else if (chapterName.contains("ndaction:readbook") || chapterName.contains("ndaction:listenbook"))
            type = 2;
        else
            type = -1;
        record.setType(type);
        record.setNewUpdate(1);

        record.setOffset(offset);
        // The filePath argument goes into the chapter name field, while chapterName went into the
        // URL field above.
        record.setChapterName(filePath);

        // Saving first means the history lookup by oldBookId inside recordHistory can already find
        // this record.
        saveBookRecord(record, newheat);

        recordHistory(oldBookId, chapterName);
        // Only a record borrowed from the pool above goes back to it; a row read from the database
        // was never borrowed.
        if (newheat)
            ObjectPoolCenter.getInstance(HistoryRecord.class).release(record);
    }

    @WorkerThread
    public static void fillHistoryCover(HistoryData historyData) {
        if (null == historyData) {
            return;
        }

        if (!StringUtils.isEmpty(historyData.getCoverUrl())) {
            return;
        }

        BookShelfItemDao bookShelfItemDao = BackgroundExecutor.getBookShelfDao();
        if (null == bookShelfItemDao) {
            return;
        }

        BookShelfItem bookShelfItem = null;
        if (StringUtils.isEmpty(historyData.getBookID())) {
            bookShelfItem = bookShelfItemDao.getByAbsolutePath(historyData.getFilePath());
        } else {
            List<BookShelfItem> bookShelfItemList = bookShelfItemDao.getAllByBookId(historyData.getBookID());
            if (null != bookShelfItemList && !bookShelfItemList.isEmpty()) {
                bookShelfItem = bookShelfItemList.get(0);
            }
        }

        if (null == bookShelfItem) {
            return;
        }

        // Prefers imgUrl and falls back to bookCover when imgUrl is empty.
        historyData.coverUrl = StringUtils.isEmpty(bookShelfItem.imgUrl) ? bookShelfItem.bookCover : bookShelfItem.imgUrl;
    }
}
