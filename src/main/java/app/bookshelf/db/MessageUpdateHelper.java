/*
 * Copies a MessageInfo's content, profile and timestamp fields into
 * MessageDao.updateMessageFields, so one call rewrites the row stored under a given msgid_s.
 */
package app.bookshelf.db;

import com.tormelin.db.entity.MessageInfo;

public final class MessageUpdateHelper {

    /**
     * 用消息实体的字段更新 msgid_s 对应的消息
     */
    public static int updateMessage(
            MessageDao messageDao,
            MessageInfo messageInfo,
            long msgid_s) {

        // Returns the changed-row count, 0 when no row has this msgid_s.
        return messageDao.updateMessageFields(
                messageInfo.msg,
                messageInfo.nickName,
                messageInfo.headUrl,
                messageInfo.headFrameUrl,
                messageInfo.sensorsData,
                messageInfo.isVip,
                messageInfo.ts,
                messageInfo.ts2,
                messageInfo.ts_long,
                msgid_s
        );
    }
}
