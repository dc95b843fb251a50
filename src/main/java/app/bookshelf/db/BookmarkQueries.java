/*
 * Backs the default methods of BookmarkDao. It turns boolean flags into 0 or 1, fills a Bookmark
 * for insertion, and builds the raw SQL that finds or soft-deletes the bookmarks lying on one
 * displayed page. Text keys are bound as ? arguments, while the numeric page bounds are
 * concatenated into the clause. Both page methods pick the key the same way: a non-empty url uses
 * BookID and ChapterIndex, a .rar file uses the file and ChapterName, an .epub or .zip file uses
 * the file and ChapterIndex, and any other file uses the file alone.
 */
package app.bookshelf.db;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.db.entity.Bookmark;

import java.util.List;

final class BookmarkQueries {
    private BookmarkQueries() {
    }

    /**
     * fileName must be non-null whenever url is null or empty, since toLowerCase is called on it;
     * the extension checks ignore case, so Book.EPUB counts as epub.
     */
    static boolean softDeleteBookmarks(BookmarkDao dao, String fileName, String bookId,
                                       String url, int chapterIndex, String chapterName,
                                       long pageLocation, int pageOffset, long nextLocation, int nextOffset,
                                       int startOffset, int endOffset) {
        String whereClause = buildOpenBookPageWhereClause(pageLocation, pageOffset, nextLocation, nextOffset,
                startOffset, endOffset);
        SupportSQLiteQuery query;
        // The url test comes first, so any non-empty url keys the update by BookID even when
        // fileName ends in .rar or .epub.
        if (url != null && !url.equals("")) {
            query = new SimpleSQLiteQuery("update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where BookID=?  and ChapterIndex=?  and      " + whereClause
                    , new Object[]{bookId, chapterIndex});
        } else if (fileName.toLowerCase().endsWith(".rar")) {
            query = new SimpleSQLiteQuery("update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?  and ChapterName=?   and   "
                    + whereClause
                    , new Object[]{fileName, chapterName});
        } else {
            if (fileName.toLowerCase().endsWith(".epub") || fileName.toLowerCase().endsWith(".zip"))
                query = new SimpleSQLiteQuery("update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?  and ChapterIndex=?  and     "
                        + whereClause
                        , new Object[]{fileName, chapterIndex});
            else
                query = new SimpleSQLiteQuery("update    T_BOOKMARK       set deleteFlag= 1   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?    and     "
                        + whereClause
                        , new Object[]{fileName});
        }
        // The changed-row count is dropped, so the caller always gets true, even when no row
        // matched.
        dao.executeUpdateRaw(query);
        return true;
    }

    /**
     * Example: pageLocation 5, nextLocation 5, pageOffset 10, nextOffset 40, startOffset 100 and
     * endOffset 200. Since 200 > 5, the first branch is picked, giving ((offset <= 0 And
     * MarkExcursion = 5 And SectOffset >= 10 And SectOffset < 40) Or (offset >= 100 And offset <
     * 200)).
     */
    static String buildOpenBookPageWhereClause(long pageLocation, int pageOffset, long nextLocation,
                                               int nextOffset, int startOffset, int endOffset) {
        String rangeClause;
        // Equal start positions allow an upper SectOffset bound of nextOffset. The inner test
        // compares endOffset with pageLocation, and when it fails, or when the positions differ,
        // only the lower SectOffset bound is kept.
        if (pageLocation == nextLocation) {
            if (endOffset > pageLocation) {
                rangeClause = "   ((offset <= 0 And MarkExcursion = " + pageLocation + " And SectOffset >= " + pageOffset +
                        " And SectOffset < " + nextOffset + ")   Or (offset >= " + startOffset +
                        " And offset < " + endOffset + "))";
            } else {
                // Here any SectOffset from pageOffset upward in that MarkExcursion matches; the
                // offset range is the same in every branch.
                rangeClause = "   ((offset <= 0 And MarkExcursion = " + pageLocation + " And SectOffset >= " + pageOffset +
                        ")   Or (offset >= " + startOffset + " And offset < " + endOffset + "))";
            }
        } else {
            rangeClause = "   ((offset <= 0 And MarkExcursion = " + pageLocation + " And SectOffset >= " + pageOffset +
                    ")   Or (offset >= " + startOffset + " And offset < " + endOffset + "))";
        }
        return rangeClause;
    }

    static List<Bookmark> queryBookmarks(BookmarkDao dao, String fileName, String bookId,
                                         String url, int chapterIndex, String chapterName,
                                         long pageLocation, int pageOffset, long nextLocation, int nextOffset,
                                         int startOffset, int endOffset) {
        // Position-based matches only count for bookmarks without a character offset
        String rangeClause;
        // Each branch builds the same text as buildOpenBookPageWhereClause, which keeps this read
        // and softDeleteBookmarks on the same rows; a change in one has to be made in the other.
        if (pageLocation == nextLocation) {
            if (endOffset > pageLocation) {
                rangeClause = "   ((offset <= 0 And MarkExcursion = " + pageLocation + " And SectOffset >= " + pageOffset +
                        " And SectOffset < " + nextOffset + ")   Or (offset >= " + startOffset +
                        " And offset < " + endOffset + "))";
            } else {
                rangeClause = "   ((offset <= 0 And MarkExcursion = " + pageLocation + " And SectOffset >= " + pageOffset +
                        ")   Or (offset >= " + startOffset + " And offset < " + endOffset + "))";
            }
        } else {
            rangeClause = "   ((offset <= 0 And MarkExcursion = " + pageLocation + " And SectOffset >= " + pageOffset +
                    ")   Or (offset >= " + startOffset + " And offset < " + endOffset + "))";
        }
        SupportSQLiteQuery query;
        // Uses the same key order as softDeleteBookmarks, with deleteFlag=0 added so only live
        // rows come back.
        if (url != null && !url.equals("")) {
            query = new SimpleSQLiteQuery(" select *  FROM T_BOOKMARK where BookID=? and ChapterIndex=?   and deleteFlag=0 and "
                    + rangeClause
                    , new Object[]{bookId, chapterIndex});
        } else if (fileName.toLowerCase().endsWith(".rar")) {
            query = new SimpleSQLiteQuery(" select *  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterName=?   and deleteFlag=0 and  "
                    + rangeClause
                    , new Object[]{fileName, chapterName});
        } else {
            if (fileName.toLowerCase().endsWith(".epub") || fileName.toLowerCase().endsWith(".zip"))
                query = new SimpleSQLiteQuery(" select *     FROM T_BOOKMARK where AbsoluteFileName=? and ChapterIndex=?   and deleteFlag=0 and    "
                        + rangeClause
                        , new Object[]{fileName, chapterIndex});
            else
                query = new SimpleSQLiteQuery(" select *  FROM T_BOOKMARK where AbsoluteFileName=:bookName    and deleteFlag=0 and     "
                        + rangeClause, new Object[]{fileName});
        }
        return dao.queryRaw(query);
    }

    static int setDeletedByBookId(BookmarkDao dao, String bookId, boolean deleted) {
        // true maps to 1 and false to 0, the values the deleteFlag column holds.
        return dao.setDeletedByBookIdValue(bookId, deleted ? 1 : 0);
    }

    static int setDeletedByFileName(BookmarkDao dao, String fileName, boolean deleted) {
        return dao.setDeletedByFileNameFlag(fileName, deleted ? 1 : 0);
    }

    /**
     * Adds a bookmark for the reader at the given place (UserDbHelper.saveBookMark); true when the
     * row was inserted.
     */
    static boolean containsBookmark(BookmarkDao dao, String absoluteFileName, String bookId, String chapterName,
                                    int chapterIndex, String markPlace, long markExcursion, int sectOffset,
                                    long readTime, int readNum, int percentum, int offset) {
        // Copies each argument onto the entity field with the same meaning; markPlace goes into
        // summary and readTime into time.
        Bookmark mark = new Bookmark();
        mark.bookName = absoluteFileName;
        mark.bookID = bookId;
        mark.ChapterName = chapterName;
        mark.chapterIndex = chapterIndex;
        mark.summary = markPlace;
        mark.markExcursion = markExcursion;
        mark.sectOffset = sectOffset;
        mark.time = readTime;
        mark.readNum = readNum;
        mark.percentum = percentum;
        mark.offset = offset;
        // SQLite assigns row ids from 1 upward, so a value above zero marks an inserted row.
        return dao.insert(mark) > 0;
    }
}
