package com.tormelin.database;

import android.content.Context;

import java.util.List;

import app.db.entity.HistoryRecord;
import app.db.support.BackgroundExecutor;

/**
 * The app's entry to its databases: {@link #init} at start hands the context to
 * {@link BackgroundExecutor}, which opens the user database on the first DAO request;
 * {@link #closeAll} on exit closes it.
 */
public class DatabaseHelper {

    private static final DatabaseHelper INSTANCE = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        BackgroundExecutor.init(context);
    }

    public static void closeAll() {
        BackgroundExecutor.release();
    }

    /** The latest reading-history row of this book and type, or null. */
    public HistoryRecord findHistory(String bookId, int type) {
        List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByBookAndType(bookId, type);
        return records == null || records.isEmpty() ? null : records.get(0);
    }
}
