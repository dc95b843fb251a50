/*
 * Static wrappers that call HistoryDao with fixed arguments. Several calls pass 9999 as the row
 * limit, and the two flag helpers set the delete flag to 1 or 0 on every row of a book.
 */
package app.bookshelf.db;

import app.db.entity.HistoryRecord;

import java.util.List;

/**
 * Kotlin-style convenience queries for HistoryDao
 */
public final class HistoryQueriesKt {
    
    public static List<HistoryRecord> getLatestDefault(HistoryDao dao) {
        return dao.getLatest(9999);
    }
    
    public static List<HistoryRecord> getRecent(HistoryDao dao, int limit) {
        return dao.getRecent(limit);
    }
    
    public static List<HistoryRecord> getRecentByReadTime(HistoryDao dao, int limit) {
        return dao.getRecentByReadTime(limit);
    }
    
    public static List<HistoryRecord> getByFlagsSorted(HistoryDao dao, int[] flags) {
        return dao.getByFlagsSorted(flags, 9999, true);
    }
    
    public static List<HistoryRecord> getByFlagsOrdered(HistoryDao dao, int[] flags, int limit, boolean descending) {
        if (descending) {
            return dao.getRecentByFlags(flags, limit);
        } else {
            return dao.getOldestByFlags(flags, 9999);
        }
    }
    
    public static int markDeletedByBookId(HistoryDao dao, String bookId) {
        return dao.setDeleteFlagByBookId(1, bookId);
    }
    
    public static int restoreByBookId(HistoryDao dao, String bookId) {
        // Clears the flag on every row of the book, shown or not, so the count returned can exceed
        // the number of records actually restored.
        return dao.setDeleteFlagByBookId(0, bookId);
    }
}
