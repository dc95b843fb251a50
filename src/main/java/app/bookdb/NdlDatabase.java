/*
 * Keeps records of tracked online books: initNdlDatabase creates the NdlInfo table in the "NdlDB"
 * file and migrates it to version 3, while the instance methods read and write rows through
 * BackgroundExecutor's NdlInfo DAO. saveBook replaces any row with the same book id, and
 * addBookIfAbsent only falls back to it when updating the existing row's full flag changes no row.
 */
package app.bookdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;

import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.store.NdlInfo;
import app.text2.StringUtils;

import java.util.List;

public class NdlDatabase {

    public static final String NDL_INFO_TABLE = "NdlInfo";

    public static final String NDL_DB_NAME = "NdlDB";

    public NdlDatabase() {
    }

    public NdlDatabase(int unused) {
    }

    public static void initNdlDatabase() {
        SQLiteDatabase mDb = null;
        try {
            mDb = ApplicationInit.appContext.openOrCreateDatabase(
                    NDL_DB_NAME, Context.MODE_PRIVATE, null);
            mDb.execSQL("CREATE TABLE IF NOT EXISTS "
                    + NDL_INFO_TABLE
                    + " (AbsoluteFileName VARCHAR, BookId VARCHAR, BookName VARCHAR, ResType int, LatestUpdateTime long, ReadUrl VARCHAR, NewUpdate int DEFAULT 0);");
            // Migrations run in sequence, so version 0 passes through all three blocks and ends at
            // 3; the last block only raises the version.
            if (mDb.getVersion() == 0) {
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add chapternum int");
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add NewChapterCount int");
                mDb.setVersion(1);
            }
            if (mDb.getVersion() == 1) {
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add LatestChapter VARCHAR");
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add NotifyChapterPush int DEFAULT 0");
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add NotifyBookShelf int DEFAULT 1");
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add IsFull int ");
                mDb.execSQL("alter table " + NDL_INFO_TABLE + " add LatestPushShowChapterIndex int DEFAULT 0 ");
                mDb.setVersion(2);
            }
            if (mDb.getVersion() == 2) {

                mDb.setVersion(3);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (mDb != null) {
                mDb.close();
            }
        }
    }

    public void release() {

    }

    public int getBookCount() {
        return BackgroundExecutor.getNdlInfoDao().getCount();
    }

    public List<NdlInfo> getBooks(boolean isFull) {
        return BackgroundExecutor.getNdlInfoDao().getBooks(isFull);
    }

    public NdlInfo getBook(String bookId) {
        // Null or empty ids return null without a query.
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        return BackgroundExecutor.getNdlInfoDao().findByBookId(bookId);
    }


    public boolean saveBook(NdlInfo info, boolean isFull) {
        // Deleting first and then inserting leaves one fresh row for this book id, with isFull
        // taken from the argument and the push chapter index reset to 0; it returns true whenever
        // it completes.
        BackgroundExecutor.getNdlInfoDao().deleteByBookId(info.bookId);
        info.isFull = isFull;
        info.latestPushShowChapterIndex = 0;
        BackgroundExecutor.getNdlInfoDao().insert(info);
        AppUtils.applyFlag(true, ApplicationInit.appContext);
        return true;
    }

    public boolean removeBook(String bookId) {
        return BackgroundExecutor.getNdlInfoDao().deleteByBookId(bookId) > 0;
    }

    public boolean addBookIfAbsent(NdlInfo info, boolean isFull) {
        if (info == null) {
            return false;
        }
        // If updateFull changes at least one row, the book already exists and true is returned;
        // otherwise the book is saved, and false comes back only if saving throws or info is null.
        if (BackgroundExecutor.getNdlInfoDao().updateFull(info.bookId, isFull) <= 0) {
            try {
                saveBook(info, isFull);
            } catch (Exception e) {
                e.getMessage();
                return false;
            }
        }
        return true;
    }

    public boolean updateBookFlag(String bookId, int flag) {
        // An empty id returns false without a DAO call; otherwise true means at least one row
        // changed.
        if (StringUtils.isEmpty(bookId)) {
            return false;
        }
        return BackgroundExecutor.getNdlInfoDao().updateFlag(bookId, flag) > 0;
    }
}
