/*
 * Room data-access interface for BookRecord rows in T_BOOK: listing and inserting books, deleting
 * or renaming them by file path, and saving reading progress by id. Each update or delete method
 * returns the number of rows it changed.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.db.entity.BookRecord;

@Dao
public interface BookDao {
    @Query("SELECT * FROM T_BOOK")
    List<BookRecord> getAll();

    @Insert
    void insert(BookRecord... BookRecords);


    @Query("delete from T_BOOK where FILEPATH=:path")
    int deleteByFilePath(String path);

    @Query("update   T_BOOK set READPAGE=:currentPage,READTIME=:currentTimeMillis ,PageDesc=:pageDesc where Id=:id ")
    int updateReadProgress(int currentPage, long currentTimeMillis, String pageDesc, String id);

    @Query("update   T_BOOK set filepath=:newFilePath where filepath=:oldFilePath ")
    int updateFilePath(String newFilePath,String oldFilePath);

    /**
     * Matches every path that starts with oldFilePath; index is the 1-based SQLite substr start of
     * the tail that is kept after the new prefix.
     */
    @Query("update   T_BOOK set filepath=:newDirPath||substr(filepath,  :index, length(filepath)) where filepath like :oldFilePath||'%' ")
    int updateFilePathPrefix(String newDirPath,String oldFilePath,int index);
}
