/*
 * Room data access for saved search terms in T_Search_History, kept per langid. The date column
 * orders the listing reads newest first, and countByContent with updateDate lets a caller refresh
 * a stored term instead of inserting it twice.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.db.entity.SearchHistoryRecord;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    @Insert
    void insert(SearchHistoryRecord searchHistoryRecord);

    @Update
    void updateAll(SearchHistoryRecord... searchHistoryRecords);

    @Query("delete  from T_Search_History   where langid=:langId ")
    int deleteByLangId(int langId);

    @Query("delete  from T_Search_History   where  content=:content and langid=:langId ")
    int deleteByContent(String content, int langId);

    @Query("delete  from T_Search_History    ")
    void deleteAll();

    @Query("SELECT * FROM T_Search_History")
    List<SearchHistoryRecord> getAll();


    @Query("select count(*)  from T_Search_History   where  content =:content and langid=:langId ")
    int countByContent(String content, int langId);

    /**
     * content is used as the LIKE pattern exactly as passed, so the caller adds any % or _
     * wildcards.
     */
    @Query("select count(*)  from T_Search_History   where  content like:content and langid=:langId ")
    int countByContentLike(String content, int langId);

    @Query("select *  from T_Search_History   where  content like:content and langid=:langId  order by date desc ")
    List<SearchHistoryRecord> findByContentLike(String content, int langId);

    /**
     * The new date is the first argument, before the content and language that pick the rows.
     */
    @Query("update   T_Search_History set date=:date   where    langid=:langId   and content=:content ")
    int updateDate(long date, String content, int langId);


    @Query("select *  from T_Search_History   where    langid=:langId  order by date desc ")
    List<SearchHistoryRecord> findByLangId(int langId);
}
