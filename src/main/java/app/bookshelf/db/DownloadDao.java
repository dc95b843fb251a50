/*
 * Declares Room queries over T_Download. Apart from getAll and insert, every lookup, delete and
 * update is filtered by the type column and then by Id, Path, BookID or flag. The int return
 * values report how many rows each delete or update touched.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.DownloadRecord;

import java.util.List;

@Dao
public interface DownloadDao {
    @Query("SELECT * FROM T_Download")
    List<DownloadRecord> getAll();

    @Insert
    void insert(DownloadRecord ... records);


    /**
     * The parentheses keep the OR inside the type filter. Without them AND would bind first, and
     * any row with a matching Path would be returned whatever its type.
     */
    @Query("select *  from T_Download where type=:type and (Id=:id or Path=:path)")
    List<DownloadRecord> findByTypeAndIdOrPath(final int type, final String id,
                                               final String path);

    @Query("delete from T_Download where type=:type and (Id=:id or Path=:path)")
    int deleteByTypeAndIdOrPath(final int type, final String id, final String path);

    @Query("update  T_Download set Path=:filepath where type=:type and  Id=:id  ")
    int updatePath(final String filepath, final int type, final String id);

    /**
     * Room expands the flags array into one placeholder per element inside IN (...).
     */
    @Query("select * from T_Download where type=:type and  bookID=:bookId and flag in(:flags)")
    List<DownloadRecord> findByFlags(int type, String bookId, int[] flags);

    @Query("delete  from T_Download where type=:type and  bookID=:bookId and flag in(:flags)")
    int deleteByFlags(int type, String bookId, int[] flags);

    @Query("delete from T_Download where type=:type and  BookID=:bookId")
    int deleteByBookId(int type, String bookId);


    @Query("update  T_Download set DownloadSize=:currentSize,Size=:size ,totalsize=:totalsize,DownloadState=:downloadState where type=:type and  Id=:id  ")
    int updateDownloadProgress(String currentSize, String size, String totalsize, String downloadState, final int type, final String id);

    @Query("update  T_Download set DownloadState=:state where type=:type and  Id=:id  ")
    int updateDownloadState(String state, final int type, final String id);
}
