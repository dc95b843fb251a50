/*
 * Declares Room access to T_UserSessionInfo. It covers batch insert returning row ids, update,
 * reads of all, logged-in or per-account sessions, a read ordered by lastLoginTime, and a
 * table-wide autoLogin switch.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.session.model.UserSessionInfo;

import java.util.List;

@Dao
public interface UserSessionDao {

    @Insert
    long[] insertAndReturnIds(UserSessionInfo... items);

    int save(UserSessionInfo... items);


    @Query("SELECT * FROM T_UserSessionInfo")
    List<UserSessionInfo> getAll();


    long insert(UserSessionInfo info);

    @Update
    int update(UserSessionInfo... items);


    /**
     * Orders by the stored lastLoginTime text, so the order is chronological only while the
     * formatter writes strings that sort by time.
     */
    @Query(" select * from T_UserSessionInfo  order by lastLoginTime desc ")
    List<UserSessionInfo> findAllOrderedByLastLogin();

    @Query(" select * from T_UserSessionInfo   where login =1")
    List<UserSessionInfo> findLoggedIn();


    @Query(" select count(*) from T_UserSessionInfo where userId=:account")
    int countByUserId(final String account );

    @Query(" select * from T_UserSessionInfo where userId=:account")
    List<UserSessionInfo> findByUserId(final String  account );


    /**
     * Has no WHERE clause, so it sets autoLogin and login on every row of the table at once.
     */
    @Query(" update T_UserSessionInfo set autoLogin=:autoLogin ,login=:login")
    int updateAutoLogin(final int autoLogin, final long login);

}
