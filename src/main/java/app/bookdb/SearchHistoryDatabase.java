/*
 * Records search keywords per language id through BackgroundExecutor's search history DAO, with
 * the methods lacking a language argument using AccountHelper.getLangId(). saveHistory inserts a
 * keyword the first time and refreshes its date on later calls, and queryHistory returns matching
 * keywords as a string array. createSearchTable builds the table directly in a database file named
 * after the table and adds the langid column at version 1.
 */
package app.bookdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.AccountHelper;

import app.bookshelf.db.SearchHistoryDao;
import app.db.entity.SearchHistoryRecord;
import app.db.support.BackgroundExecutor;
import app.db.support.SqlLikeUtils;
import app.text2.FileUtils;

import java.util.List;

public class SearchHistoryDatabase {

    public static final String SEARCH_HISTORY_TABLE = "search_history_info";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_CONTENT = "content";

    public static final String COLUMN_DATE = "date";

    public static final String COLUMN_LANG_ID = "langid";

    public SearchHistoryDatabase() {
    }

    public SearchHistoryDatabase(int unused) {
    }

    public synchronized int getCountForLang() {
        return getCount(AccountHelper.getLangId());
    }

    /**
     * The count is the size of a fetched list, so every record for the language is loaded first.
     */
    public synchronized int getCount(int langId) {
            // Returns the number of history rows stored for the given language.
            return BackgroundExecutor.getSearchHistoryDao().findByLangId(langId).size();
    }

    public synchronized int getCountForKeyword(String keyWord) {
        return countKeywordForLang(keyWord, AccountHelper.getLangId());
    }

    public synchronized int countKeywordForLang(String keyWord, int langId) {
        // Delegates to countByContent, so counting through this path goes through the DAO's
        // count call.
        return BackgroundExecutor.getSearchHistoryDao().countByContent(keyWord, langId);
    }

    public int countKeyword(String keyWord, boolean like) {
        return countKeywordWithFlag(keyWord, like, AccountHelper.getLangId());
    }

    public int countKeywordWithFlag(String keyWord, boolean like, int langId) {
    // A null keyword counts 0; like mode trims the keyword and turns it into a LIKE pattern, while
    // exact mode passes it untouched, so " a" and "a" differ there.
    if (keyWord == null) {
        return 0;
    }
        if (like) {
            return BackgroundExecutor.getSearchHistoryDao().countByContentLike(SqlLikeUtils.toLikePattern(keyWord.trim()), langId);
    } else {
            return BackgroundExecutor.getSearchHistoryDao().countByContent(keyWord, langId);
    }
    }

    public synchronized String[] getHistory(String key) {
        return queryHistory(key, AccountHelper.getLangId());
    }


    public synchronized String[] queryHistory(String keyWord, int langId) {
            SearchHistoryDao dao = BackgroundExecutor.getSearchHistoryDao();
        List<SearchHistoryRecord> records;
        // Null or empty keywords list every row for the language; others match a LIKE pattern
        // built from the untrimmed keyword, and the array keeps the DAO's row order.
        if (TextUtils.isEmpty(keyWord)) {
            records = dao.findByLangId(langId);
        } else {
            records = dao.findByContentLike(SqlLikeUtils.toLikePattern(keyWord), langId);
            }
            final int rows = records.size();
            String[] searchKeys = new String[rows];
            for (int i = 0; i < rows; i++) {
                SearchHistoryRecord rec = records.get(i);
                searchKeys[i] = rec.content;
            }
            return searchKeys;
    }

    public synchronized int getHistoryCountForLang(String key) {
        // Stores key under the current account language through saveHistory and returns its
        // result.
        return saveHistory(key, AccountHelper.getLangId());
    }

    public synchronized int saveHistory(String key, int langId) {
            SearchHistoryDao dao = BackgroundExecutor.getSearchHistoryDao();
            int ret = 0;

        // Null or empty keys return 0 without a DAO call.
        if (!TextUtils.isEmpty(key)) {
            try {
                SearchHistoryRecord record = new SearchHistoryRecord(0);
                record.content = key;
                record.langId = langId;
                record.date = System.currentTimeMillis();

                ContentValues cv = new ContentValues();
                cv.put(COLUMN_CONTENT, key);
                cv.put(COLUMN_DATE, System.currentTimeMillis());
                cv.put(COLUMN_LANG_ID, langId);
                // When countKeyword finds an exact match the date is refreshed and the changed row
                // count is returned; otherwise a new row is inserted and 1 is returned. An
                // exception leaves the result at 0.
                if (countKeyword(key, false) == 0) {
                    dao.insert(record);
                    ret = 1;
                } else {
                    ret = dao.updateDate(System.currentTimeMillis(), key, langId);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
            return ret;
    }

    public void release() {
    }

    public static void createSearchTable() {
        SQLiteDatabase db = null;
        try {
            db = ApplicationInit.appContext.openOrCreateDatabase(
                    SEARCH_HISTORY_TABLE, Context.MODE_PRIVATE, null);
            db.execSQL("create table if not exists " + SEARCH_HISTORY_TABLE + "(id integer primary key,content varchar,date long);");
            // On a version 0 database the langid column is added and every existing row is stamped
            // with AccountHelper.langId, so older history belongs to the current language; setting
            // version 1 keeps this from repeating.
            if (db.getVersion() == 0) {
                db.execSQL("alter table " + SEARCH_HISTORY_TABLE + " add langid int");

                db.execSQL("update " + SEARCH_HISTORY_TABLE + " set langid=" + AccountHelper.langId);
                db.setVersion(1);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            FileUtils.closeQuietly(db);
        }
    }
}
