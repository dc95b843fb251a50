/*
 * Declares the queries Room implements for tb_history_message: inserts, deletes by id, time or
 * mark, mark updates by pid or time range, and reads as lists, counts or Flows. A mark above zero
 * counts as marked, and the time-based deletes either spare or target marked rows. Methods taking
 * a Continuation are suspend functions whose Object return carries the result through it.
 */
package com.tencent.matrix.trace.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import annotations.Nullable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

@Dao
public interface HistoryMessageDao {

    @Insert
    @NotNull List<Long> insertList(@NotNull List<HistoryMessageData> messages);

    @Insert
    long insert(@NotNull HistoryMessageData message);

    @Nullable
    @Delete
    Object delete(@NotNull HistoryMessageData message, @NotNull Continuation<? super Integer> continuation);

    @Query("DELETE FROM tb_history_message")
    int deleteAll();

    /**
     * Inclusive: with lastId 10, row 10 is deleted too.
     */
    @Query("DELETE FROM tb_history_message WHERE id <= :lastId")
    int deleteById(int lastId);

    /**
     * Sets the mark on every row recorded under the given process id.
     */
    @Query("UPDATE tb_history_message SET mark = :mark WHERE pid = :myPid")
    int updateMessagesByPid(long mark, int myPid);

    /**
     * Both bounds are inclusive; returns how many rows were updated.
     */
    @Query("UPDATE tb_history_message SET mark = :mark WHERE recordTime >= :start AND recordTime <= :end")
    int updateMessages(int mark, long start, long end);

    @Query("DELETE FROM tb_history_message WHERE recordTime <= :timestamp")
    int deleteMessagesByTime(long timestamp);

    /**
     * Keeps marked rows, meaning mark of 1 or more, and any row at or after timestamp.
     */
    @Query("DELETE FROM tb_history_message WHERE mark < 1 AND recordTime < :timestamp")
    int deleteMessagesUnMarked(long timestamp);


    @Query("DELETE FROM tb_history_message WHERE recordTime >= :start AND recordTime <= :end AND mark > 0")
    int deleteMessagesMarked(long start, long end);

    @Query("SELECT * FROM tb_history_message WHERE recordTime >= :start AND recordTime <= :end ORDER BY recordTime ASC")
    @NotNull
    List<HistoryMessageData> getMessages(long start, long end);

    /**
     * Newest first, capped at 1000 rows.
     */
    @Query("SELECT * FROM tb_history_message WHERE pid = :myPid ORDER BY recordTime DESC LIMIT 1000")
    @NotNull
    List<HistoryMessageData> getMessagesByPid(int myPid);

    /**
     * Leaves out rows of msgType 1 and rows whose duration is zero or negative.
     */
    @Query("SELECT * FROM tb_history_message WHERE recordTime >= :start AND recordTime <= :end AND msgType != 1 AND duration > 0 ORDER BY recordTime ASC")
    @NotNull
    List<HistoryMessageData> getMessagesByStartTime(long start, long end);

    @Query("SELECT count(*) FROM tb_history_message")
    int getTotalCount();

    @NotNull
    @Query("SELECT * FROM tb_history_message")
    Flow<List<HistoryMessageData>> getAllData();

    @NotNull
    @Query("SELECT count(*) FROM tb_history_message")
    Flow<Integer> getCounts();

    @Nullable
    @Query("SELECT * FROM tb_history_message ORDER BY id ASC LIMIT :limitSize")
    Object getData(int limitSize, @NotNull Continuation<? super List<HistoryMessageData>> continuation);

}
