/*
 * Room data access for the T_BOOKMARK table, which holds two kinds of rows. Local-file bookmarks
 * have a null or empty url and are keyed by AbsoluteFileName, while online bookmarks carry a url
 * and are keyed by BookID. Most removals are soft: they set deleteFlag to 1 and stamp LastReadTime
 * with local time, and most reads keep only rows with deleteFlag 0, while the delete queries
 * remove rows outright. The default methods hand off to BookmarkQueries, which converts flags or
 * builds raw SQL that runs through queryRaw and executeUpdateRaw.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.db.entity.Bookmark;
import app.db.entity.BookShelfItem2;

import java.util.List;

@Dao
public interface BookmarkDao {

    /**
     * Runs a SELECT built at runtime and maps its columns onto Bookmark;
     * BookmarkQueries.queryBookmarks supplies the query.
     */
    @RawQuery
    List<Bookmark> queryRaw(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * Counts live local-file bookmarks of a book id at one exact chapter index and offset, so a
     * result above zero means a bookmark is already there; offset is backquoted because OFFSET is
     * an SQL keyword.
     */
    @Query("select count(*)  FROM T_BOOKMARK where BookID=:bookId  and chapterIndex=:chapterIndex and `offset`=:offset and ( url isNull OR url = '')  and deleteFlag=0 ")
    int countByBookIdChapterOffset(String bookId, int chapterIndex, int offset);

    @Query("select *  FROM T_BOOKMARK where BookID=:bookId    and deleteFlag=0 ")
    List<Bookmark> findByBookId(String bookId);


    @Insert
    long[] insertAll(List<Bookmark> bookMarks);

    /**
     * Hard delete by primary key; returns the rows removed, which is 0 when no row has that id.
     */
    @Query("delete  FROM T_BOOKMARK where _id=:bookMarkId  ")
    int deleteById(long bookMarkId);


    /**
     * Removes matching local-file rows outright, soft-deleted ones included, so setting deleteFlag
     * back cannot restore them.
     */
    @Query("delete  FROM T_BOOKMARK where AbsoluteFileName=:bookName and ChapterName=:chapterName and `offset`=:offset and ( url isNull OR url = '')  ")
    int deleteByFileChapterOffset(String bookName, String chapterName, int offset);

    @Query("select *  FROM T_BOOKMARK where AbsoluteFileName=:bookName  and `offset`=:offset and ( url isNull OR url = '')  and deleteFlag=0 ")
    List<Bookmark> findByFileOffset(String bookName, int offset);

    /**
     * Soft-deletes rows of one chapter that match either the position pair or the offset alone.
     * With location 5, sectOffset 10 and offset 300, a row with MarkExcursion 5 and SectOffset 10
     * matches, and so does any row with offset 300; url is not filtered.
     */
    @Query("update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=:bookName  and ChapterIndex=:chapterIndex   And  ((MarkExcursion= :location  And SectOffset = :sectOffset            ) Or `offset` = :offset  ) ")
    int markDeletedByChapterLocation(String bookName
            , int chapterIndex, long location, int sectOffset, int offset);

    /**
     * Moves every bookmark of a file to a new path, soft-deleted ones included; the new path is
     * the first argument.
     */
    @Query("update    T_BOOKMARK       set AbsoluteFileName=:newPath   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=:oldPath     ")
    int updateFilePath(String newPath, String oldPath);


    @Query("SELECT * FROM T_BOOKMARK")
    List<Bookmark> getAll();

    /**
     * delete is written as given, so 1 hides the file's bookmarks and 0 brings them back;
     * setDeletedByFileFlag supplies it from a boolean.
     */
    @Query("update    T_BOOKMARK       set deleteFlag= :delete     ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=:fileName    ")
    int setDeletedByFileNameFlag(String fileName, int delete);

    /**
     * Adds a bookmark at the reader's place (see BookmarkQueries.containsBookmark).
     */
    default boolean containsBookmark(String absoluteFileName, String bookId, String chapterName, int chapterIndex,
                                     String markPlace, long markExcursion, int sectOffset, long readTime,
                                     int readNum, int percentum, int offset) {
        // Nothing here checks for an existing row first, so each call adds a row;
        // countByBookIdChapterOffset is the available check.
        return BookmarkQueries.containsBookmark(this, absoluteFileName, bookId, chapterName, chapterIndex, markPlace,
                markExcursion, sectOffset, readTime, readNum, percentum, offset);
    }

    /**
     * Returns the number of rows whose flag was written, counting rows that already had that
     * value.
     */
    default int setDeletedByBookIdFlag(String bookId, boolean deleteFlag) {
        return BookmarkQueries.setDeletedByBookId(this, bookId, deleteFlag);
    }

    default int setDeletedByFileFlag(String fileName, boolean deleteFlag) {
        return BookmarkQueries.setDeletedByFileName(this, fileName, deleteFlag);
    }

    @Query("update    T_BOOKMARK       set deleteFlag= :delete     ,LastReadTime= datetime('now', 'localtime') where BookID=:bookId    ")
    int setDeletedByBookIdValue(String bookId, int delete);



    @Query("update    T_BOOKMARK       set deleteFlag= 1    ,LastReadTime= datetime('now', 'localtime')     ")
    int markAllDeleted();

    /**
     * Runs an UPDATE built at runtime and returns the rows changed;
     * BookmarkQueries.softDeleteBookmarks supplies the query.
     */
    @RawQuery
    int executeUpdateRaw(SupportSQLiteQuery supportSQLiteQuery);


    @Query("select *  FROM T_BOOKMARK where AbsoluteFileName=:bookName and ChapterName=:chapterName and `offset`=:offset and ( url isNull OR url = '')  and deleteFlag=0 ")
    List<Bookmark> findByFileChapterNameOffset(String bookName, String chapterName, int offset);

    @Query("delete  FROM T_BOOKMARK where AbsoluteFileName=:bookName and ChapterIndex=:chapterIndex and `offset`=:offset and ( url isNull OR url = '')  ")
    int deleteByFileIndexOffset(String bookName, int chapterIndex, int offset);

    /**
     * Soft-deletes the bookmarks that fall on the page given by the two mark positions and the
     * offset range. BookmarkQueries picks the key (BookID, file with chapter name or index, or
     * file alone), and the result is true however many rows change.
     */
    default boolean softDeleteBookmarks(String fileName,
                                        String bookId,
                                        String chapterURL,
                                        int chapterIndex,
                                        String chapterName,
                                        long nearestMarkExcursionOffset,
                                        int nearestMarkSectOffset,
                                        long nextMarkExcursionOffset,
                                        int nextMarkSectOffset,
                                        int curOffset,
                                        int nextOffset
    ) {
        return BookmarkQueries.softDeleteBookmarks(this, fileName, bookId, chapterURL, chapterIndex, chapterName, nearestMarkExcursionOffset, nearestMarkSectOffset, nextMarkExcursionOffset, nextMarkSectOffset, curOffset, nextOffset);
    }

    /**
     * Uses the same row selection as softDeleteBookmarks, but reads the live rows instead of
     * flagging them.
     */
    default List<Bookmark> findBookmarks(String fileName,
                                         String bookId,
                                         String chapterURL,
                                         int chapterIndex,
                                         String chapterName,
                                         long nearestMarkExcursionOffset,
                                         int nearestMarkSectOffset,
                                         long nextMarkExcursionOffset,
                                         int nextMarkSectOffset,
                                         int curOffset,
                                         int nextOffset
    ) {
        return BookmarkQueries.queryBookmarks(this, fileName, bookId, chapterURL, chapterIndex, chapterName, nearestMarkExcursionOffset, nearestMarkSectOffset, nextMarkExcursionOffset, nextMarkSectOffset, curOffset, nextOffset);
    }


    /**
     * Returns one row per BookID over live online bookmarks. The count and the two max() times are
     * aggregates, while chapter, url, index and bookName come from one row of the group as SQLite
     * picks it.
     */
    @Query("select AbsoluteFileName as bookName ,count(*) as bookRecordCount , max(ReadTime) as time,ChapterName as chapterName,url as chapterURL,Max(LastReadTime) as  lastReadTime    ,ChapterIndex as chapterIndex ,BookID as bookId   FROM T_BOOKMARK where  deleteFlag=0  And (Not url isNull) And (url <> '')  GROUP BY BookID   ")
    List<BookShelfItem2> findBookSummaries();


    @Query("update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=:bookName  and ChapterName=:chapterName   And  ((MarkExcursion= :location  And SectOffset = :sectOffset            ) Or `offset` = :offset  ) ")
    int markDeletedByChapterNameLocation(String bookName
            , String chapterName, long location, int sectOffset, int offset);

    /**
     * Counts live bookmarks of a file at one SectOffset across all chapters, with no url filter.
     */
    @Query("select count(*)  FROM T_BOOKMARK where AbsoluteFileName=:filePath    and SectOffset=:sectOffset  and  deleteFlag=0 ")
    int countBySectOffset(String filePath, int sectOffset);

    /**
     * Same position-or-offset match as markDeletedByChapterLocation, but over every chapter of the
     * file.
     */
    @Query("update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=:bookName    And  ((MarkExcursion= :location  And SectOffset = :sectOffset            ) Or `offset` = :offset  ) ")
    int markDeletedByLocation(String bookName, long location, int sectOffset, int offset);

    @Query("delete  FROM T_BOOKMARK where BookID=:bookId and ChapterIndex=:chapterIndex and `offset`=:offset and ( url isNull OR url = '')  ")
    int deleteByBookIdChapterOffset(String bookId, int chapterIndex, int offset);

    @Query("select *  FROM T_BOOKMARK where AbsoluteFileName=:bookName and ChapterIndex=:chapterIndex and `offset`=:offset and ( url isNull OR url = '')  and deleteFlag=0 ")
    List<Bookmark> findByFileIndexOffset(String bookName, int chapterIndex, int offset);

    /**
     * Local-file counterpart of findBookSummaries: one row per AbsoluteFileName over live rows
     * whose url is null or empty.
     */
    @Query("select AbsoluteFileName as bookName ,count(*) as bookRecordCount , max(ReadTime) as time,ChapterName as chapterName,url as chapterURL,Max(LastReadTime) as  lastReadTime    ,ChapterIndex as chapterIndex ,BookID as bookId   FROM T_BOOKMARK where  deleteFlag=0  And (url isNull OR url = '')  GROUP BY AbsoluteFileName   ")
    List<BookShelfItem2> findFileSummaries();

    @Query("select *  FROM T_BOOKMARK where AbsoluteFileName=:filePath    and deleteFlag=0 ")
    List<Bookmark> findByFilePath(String filePath);

    /**
     * Returns the new row id; BookmarkQueries.containsBookmark treats a value above zero as
     * success.
     */
    @Insert
    long insert(Bookmark bookRecord);

    @Query("delete  FROM T_BOOKMARK where AbsoluteFileName=:bookName  and `offset`=:offset and ( url isNull OR url = '')  ")
    int deleteByFileOffset(String bookName, int offset);

}
