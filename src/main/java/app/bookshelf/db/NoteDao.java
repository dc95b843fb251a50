/*
 * Room data access for the T_BookNote table. Most removals are soft: they set deleteFlag to 1 and
 * stamp LastReadTime, and every select except getAll keeps only rows with deleteFlag 0. The
 * delete-from queries remove rows outright by noteBeginLocation; all but
 * deleteByBookIdChapterLocation are limited to notes whose url is null or empty.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.BookNote;

import java.util.List;

@Dao
public interface NoteDao {

    @Query(" select * from T_BookNote where deleteFlag=0 and BookID=:bookId ")
    List<BookNote> findByBookId(String bookId);

    @Insert
    void insertAll(List<BookNote> notes);

    /**
     * Writes NewUpDate on every note of the file, soft-deleted ones included, and leaves
     * LastReadTime alone.
     */
    @Query("update     T_BookNote  set NewUpDate=:updateState   where  AbsoluteFileName=:path  ")
    int updateNewUpDateByPath(int updateState,String path);

    /** Sets the delete flag of every note of the file (a soft delete: the rows stay). */
    @Query("update T_BookNote set deleteFlag=:deleteFlag where AbsoluteFileName=:path")
    int updateDeleteFlag(int deleteFlag, String path);

    /**
     * Soft delete by id: the row stays, hidden from the selects, with LastReadTime set to the
     * local current time.
     */
    @Query(" update   T_BookNote set deleteFlag = 1 ,LastReadTime= datetime('now', 'localtime')  where id =:id ")
    int deleteById(int id);

    @Query("update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  BookID=:bookId  ")
    int deleteByBookId(String bookId);

    @Query(" select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=:path and ChapterName=:chapterName")
    List<BookNote> findByFileChapterName(String path, String chapterName);

    @Query("SELECT * FROM T_BookNote")
    List<BookNote> getAll();

    @Query("update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:filePath  ")
    int deleteByFilePath(String filePath);

    @Query(" select * from T_BookNote where deleteFlag=0 and BookID=:bookId and ChapterIndex=:chapterIndex")
    List<BookNote> findByBookIdChapter(String bookId, int chapterIndex);

    @Query(" select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=:path ")
    List<BookNote> findByFile(String path);

    @Query(" update   T_BookNote set noteContent=:noteContent,LastReadTime= datetime('now', 'localtime')  where id= :id ")
    int updateContent(String noteContent,int id);

    /**
     * Hard delete of the notes at one start position in a chapter of a local file; returns the
     * rows removed.
     */
    @Query(" delete from    T_BookNote    where    (url isNull OR url = '') and AbsoluteFileName =:path and ChapterIndex=:chapterIndex and noteBeginLocation=:noteBeginLocation ")
    int deleteByFileChapterLocation(String path,int chapterIndex,long noteBeginLocation);

    /**
     * Room expands the array into the IN list; ids with no row are ignored, and the return value
     * counts only rows found.
     */
    @Query(" update   T_BookNote set deleteFlag = 1 ,LastReadTime= datetime('now', 'localtime')  where id in(:ids) ")
    int deleteByIds(int[] ids);



    /**
     * The site flag, site id and book id must all match for a note to be flagged.
     */
    @Query("update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where SiteFlag=:SiteFlag and SiteID=:SiteId and   BookID=:BookId  ")
    int deleteBySite(int SiteFlag, String SiteId, String BookId);

    /**
     * Unlike updateContent, changing the color does not touch LastReadTime.
     */
    @Query(" update   T_BookNote set color=:color where id= :id ")
    int updateColor(int color,int id);

    @Query(" delete from    T_BookNote    where    (url isNull OR url = '') and AbsoluteFileName =:path  and noteBeginLocation=:noteBeginLocation ")
    int deleteByFileLocation(String path,long noteBeginLocation);

    @Query(" delete from    T_BookNote    where   (url isNull OR url = '') and  AbsoluteFileName =:path and ChapterName=:chapterName and noteBeginLocation=:noteBeginLocation ")
    int deleteByFileChapterNameLocation(String path, String chapterName, long noteBeginLocation);

    @Query(" select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=:path and ChapterIndex=:chapterIndex")
    List<BookNote> findByFileChapterIndex(String path, int chapterIndex);


    /**
     * Ids of soft-deleted notes are left out of the result.
     */
    @Query(" select * from T_BookNote where deleteFlag=0 and id in(:ids ) ")
    List<BookNote> findByIds(int[] ids);

    @Insert
    void insertAllArray(BookNote... notes);

    /**
     * Unlike the other deletes, this one has no url filter, so it removes matching notes with or
     * without a url.
     */
    @Query(" delete from    T_BookNote    where    BookID =:bookId and ChapterIndex=:chapterIndex and noteBeginLocation=:noteBeginLocation ")
    int deleteByBookIdChapterLocation(String bookId, int chapterIndex, long noteBeginLocation);
}
