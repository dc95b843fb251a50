/*
 * Room data-access interface over T_NdlInfo rows: lookups by book id, counts, and single-column
 * updates of notification, update, fullness, image and subscription flags, each matched by bookid.
 * Only the lookup, pending-notification and notify-count queries restrict rows to ResType 5. The
 * update, delete and countByBookId queries match bookid alone. Three default methods filter in
 * Java over a full getAll result.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.store.NdlInfo;

@Dao
public interface NdlInfoDao {
    @Query("SELECT * FROM T_NdlInfo")
    List<NdlInfo> getAll();

    /**
     * Room returns null when no row matches and the first row when several do.
     */
    @Query("SELECT * FROM T_NdlInfo where ResType=5 and  bookid  = :bookId")
    NdlInfo findByBookId(String bookId);

    /**
     * 通知开启
     * 有新章节
     * 最新推送章节索引小于最新章节（仅当 checkLastPushChapterIndex 为真时检查）
     */

    @Query("SELECT * FROM T_NdlInfo where  ResType =5 and NewChapterCount>0 and NotifyChapterPush=1 and  (not :checkLastPushChapterIndex or LatestPushShowChapterIndex < chapternum - 1 ) ")
    List<NdlInfo> findNotifyPending(boolean checkLastPushChapterIndex);

    @Query("select count(*) from  T_NdlInfo   where ResType=5 and NotifyChapterPush =1 ")
    int countNotifyPush();

    @Insert
    void insert(NdlInfo... NdlInfos);

    @Update
    void update(NdlInfo... NdlInfos);

    @Query("update    T_NdlInfo set NotifyChapterPush=:isNotify     where bookid=:bookId   ")
    int updateNotifyChapterPush(String bookId,boolean isNotify);

    @Query("update    T_NdlInfo set NewUpdate=0 , NewChapterCount=0   where bookid=:bookId   ")
    int resetNewUpdate(String bookId
    );

    @Query("update    T_NdlInfo set LatestPushShowChapterIndex=:chapterIndex     where bookid=:bookId   ")
    int updateLatestPushIndex(String bookId,int chapterIndex);

    @Query("delete   from  T_NdlInfo   where bookId=:bookId ")
    int deleteByBookId(String bookId);

    @Query("select count(*) from  T_NdlInfo   where bookId=:bookId ")
    int countByBookId(String bookId);

    @Query("update    T_NdlInfo set isFull=:isFull     where bookid=:bookId   ")
    int updateFull(String bookId,boolean isFull);

    @Query("update    T_NdlInfo set img_url=:imgUrl     where bookid=:bookId   ")
    void updateImgUrl(String bookId,String imgUrl);

    /**
     * Room expands the list into one placeholder per id.
     */
    @Query("SELECT * FROM T_NdlInfo where  bookid in (:bookIds)")
    List<NdlInfo> findByBookIds(List<String> bookIds);

    @Query("update    T_NdlInfo set NotifyBookShelf=:autoSubscribeNext     where bookid=:bookID   ")
    void updateAutoSubscribe(boolean autoSubscribeNext,String bookID);

    /**
     * Loads every row, of any ResType, only to count them.
     */
    default int getCount() {
        return getAll().size();
    }

    /** The books whose IsFull equals the given value. */
    default List<NdlInfo> getBooks(boolean isFull) {
        List<NdlInfo> books = new java.util.ArrayList<>();
        for (NdlInfo info : getAll()) {
            if (info.isFull == isFull) {
                books.add(info);
            }
        }
        return books;
    }

    /** Sets the NewUpdate flag (the table's int flag column) of every row with bookid; returns the count. */
    default int updateFlag(String bookId, int flag) {
        int count = 0;
        // Each matching row is written by its own update call, and a null bookId throws
        // NullPointerException here.
        for (NdlInfo info : getAll()) {
            if (bookId.equals(info.bookId)) {
                // Any non-zero flag stores true; for example, 2 becomes true and 0 becomes false.
                info.newUpdate = flag != 0;
                update(info);
                count++;
            }
        }
        return count;
    }
}
