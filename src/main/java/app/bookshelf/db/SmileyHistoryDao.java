/*
 * Declares Room access to T_SmileyHistory: insert entries, delete every entry with a given tip,
 * and read back all rows.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.tormelin.chat.smiley.SmileyHistory;

import java.util.List;

@Dao
public interface SmileyHistoryDao {
    @Insert
    void insert(SmileyHistory... smileyInfos);

    @Query("delete  from T_SmileyHistory   where tip=:tip ")
    int deleteByTip(String tip);

    @Query("SELECT * FROM T_SmileyHistory")
    List<SmileyHistory> getAll();
}
