/*
 * Declares the Room queries for the T_BookChapter table. Most of them are keyed by
 * AbsoluteFileName: reads by file, or by file and MarkExcursion, a batch insert, a rename of a
 * file's rows, and deletes by file or by file and chapter name.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.BookChapter;

import java.util.List;

@Dao
public interface BookChapterDao {


    @Query("SELECT * FROM T_BookChapter")
    List<BookChapter> getAll();

    @Query("SELECT * FROM T_BookChapter where AbsoluteFileName=:absoluteFileName  ")
    List<BookChapter> findByFileName(final String absoluteFileName);

    /**
     * The lowercase markExcursion still matches the MarkExcursion column, because SQLite column
     * names ignore case.
     */
    @Query("SELECT * FROM T_BookChapter where AbsoluteFileName=:absoluteFileName and markExcursion=:markExcursion ")
    List<BookChapter> findByFileNameAndExcursion(final String absoluteFileName,final long markExcursion);


    @Insert
    void insert(BookChapter... users);

    @Query("update    T_BookChapter set AbsoluteFileName=:newFileName where AbsoluteFileName=:oldFileName ")
     void updateFileName(String newFileName,String oldFileName);

    @Query("delete  FROM T_BookChapter where AbsoluteFileName=:absoluteFilename and ChapterName=:chapterName ")
    int deleteByFileNameAndChapter(String absoluteFilename, String chapterName);

    @Query("delete  FROM T_BookChapter where AbsoluteFileName=:absoluteFilename  ")
    int deleteByFileName(String absoluteFilename);

    /** Number of chapter rows kept for the file. */
    default int countByFile(String absoluteFileName) {
        // Fetches and maps every matching row only to count them.
        return findByFileName(absoluteFileName).size();
    }
}
