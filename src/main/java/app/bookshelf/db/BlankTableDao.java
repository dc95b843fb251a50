/*
 * Room data-access interface over UserProfile rows in table_blank. Lookups, counts and deletes are
 * keyed by the userid column. Inserts and updates take varargs, and insertAll returns the new row
 * IDs in list order.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.db.entity.UserProfile;

@Dao
public interface BlankTableDao {
    @Query("SELECT * FROM table_blank")
    List<UserProfile> getAll();

    @Query("select count(*) from  table_blank   where userid=:uid ")
    int countByUserId(long uid);

    @Insert
    void insert(UserProfile... UserProfiles);

    @Query("select *  from table_blank   where userid=:userId ")
    List<UserProfile> findByUserId(long userId);

    @Query("delete  from table_blank   where userid=:userId ")
    void deleteByUserId(long userId);

    @Query("delete  from table_blank    ")
    void deleteAll();

    @Update
    void update(UserProfile... UserProfiles);

    @Insert
    long[] insertAll(List<UserProfile> userProfiles);
}
