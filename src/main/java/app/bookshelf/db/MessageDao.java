/*
 * Declares the Room access methods for table_message rows of MessageInfo: batch insert, update and
 * delete of entities, plus queries that delete by msg_id or uid, list rows, page through one uid's
 * messages, mark a uid's messages read, rewrite content by msg_id or msgid_s, and count by
 * msgid_s, uid or unread flag. Grouped and paged listings sort by ts1, then ts_long, newest first.
 * Query updates return the number of changed rows, and count queries return 0 when nothing
 * matches.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.tormelin.db.entity.MessageInfo;

import java.util.List;

/**
 * Room supplies the implementation from these annotations, binding each :name placeholder to the
 * parameter of that name; getPageByUid("u1", 20, 40) skips 40 rows and returns rows 41 to 60 of
 * u1's messages in that order.
 */
@Dao
public interface MessageDao {
    /** 保存消息 */
    @Insert
    long[] insertMessages(MessageInfo... messages);

    /** 更新消息 */
    @Update
    void updateMessages(MessageInfo... messages);

    int updateMessageById(MessageInfo messageInfo, long msgid_s);  // 根据 msgid_s 更新

    /** 删除消息 */
    @Delete
    void deleteMessages(MessageInfo... messages);
    /** 根据ID（msg_id）删除消息 */
    @Query("delete  from table_message   where msg_id=:msgId ")
    void deleteByMsgId(long msgId);

    /** 删除所有消息 */
    @Query("delete  from table_message  ")
    void deleteAll();

    /** 获取所有消息 */
    @Query("SELECT * FROM table_message")
    List<MessageInfo> getAll();

    /** 按 uid 分组获取消息（按时间排序） */
    @Query("SELECT * FROM table_message group by uid  having max(msg_id)  order by ts1 desc , ts_long desc ")
    List<MessageInfo> getGroupedByUid();

    /** 根据 uid 获取消息列表（分页） */
    @Query("SELECT * FROM table_message  where  uid = :uid  order by ts1 desc,ts_long desc  limit  :limit  offset:offset")
    List<MessageInfo> getPageByUid(String uid, int limit, int offset);

    /** 标记已读*/
    @Query("update table_message set is_read=1 where uid=:uid ")
    int markAsRead(String uid);

    /** 更新消息内容 */
    @Query("update table_message set msg=:msg where msg_id=:msgid ")
    int updateMsgByMsgId(String msg, long msgid);

    /** 更新消息内容 */
    @Query("update table_message set msg=:msg where msgid_s=:msgid_s ")
    int updateMsgByMsgIdS(String msg, long msgid_s);

    /** 更新消息其他信息内容 */
    @Query("update table_message set msg=:msg,nick_name=:nick ,head_url=:headUrl ,headframeurl=:headFrameUrl ,sensors_data=:sensorsData ,isVip=:isVip,ts=:ts, ts1=:ts1 ,ts_long=:ts_long  where msgid_s=:msgid_s ")
    int updateMessageFields(
            String msg,
            String nick,
            String headUrl,
            String headFrameUrl,
            String sensorsData,
            int isVip,
            String ts,
            long ts1,
            long ts_long,
            long msgid_s
    );

    /** 按消息ID查询 */
    @Query("SELECT * FROM table_message  where msgid_s = :msgid_s   ")
    MessageInfo getByMsgIdS(long msgid_s);

    /** 按消息ID计数 */
    @Query("SELECT count(*) FROM table_message  where msgid_s = :msgid_s   ")
    int countByMsgIdS(long msgid_s);

    /** 按 uid 删除所有消息 */
    @Query("delete  from table_message   where uid=:uid ")
    void deleteByUid(String uid);

    /** 按 uid 获取消息数量 */
    @Query("SELECT count(*) FROM table_message  where uid = :uid   ")
    int countByUid(String uid);

    /** 获取未读消息数 */
    @Query("SELECT count(*) FROM table_message  where is_read=0")
    int countUnread();

    /** 获取未读消息数 */
    @Query("SELECT count(*) FROM table_message  where is_read=0 and uid=:uid")
    int countUnreadByUid(String uid);  // 根据 uid 查询未读消息数
}
