package com.tormelin.zone.personal;

import android.text.TextUtils;

import app.bookshelf.db.BlankTableDao;
import app.bookshelf.db.MessageDao;
import app.bookshelf.db.MessageUpdateHelper;
import app.data.AppUtils;
import app.db.entity.UserProfile;
import app.db.support.BackgroundExecutor;
import app.db.support.SqlLikeUtils;

import com.tormelin.bookshelf.usergrade.MessageListStore;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.netprotocol.data.MsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信的本地存储: the messages of table_message (newest first) and the blocked users of table_blank.
 * Runs on a background thread.
 */
public class MessageMetaDBHelper {

    public static MessageDao messageDao() {
        return BackgroundExecutor.getMessageDao();
    }

    public static BlankTableDao blankDao() {
        return BackgroundExecutor.provider().getShelfDao();
    }

    /**
     * A new message shows its time when it is at least 5 minutes after the latest one of this
     * uid, or when there is none.
     */
    public static boolean ifShowTime(String uid, String ts) {
        MessageMetaData.Entry last = getLatestMessage(uid);
        if (last == null) {
            return true;
        }
        long now = AppUtils.parseDateMillis(ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
        long before = AppUtils.parseDateMillis(last.ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
        return Math.abs(now - before) >= MessageListStore.FIRST_GAP_MS;
    }

    /**
     * The ts2 of the latest message of this uid, 0 when there is none.
     */
    public static long getLastMessageTime(String uid) {
        MessageMetaData.Entry last = getLatestMessage(uid);
        return last == null ? 0 : last.ts2;
    }

    public static MessageMetaData.Entry getLatestMessage(String uid) {
        List<MessageInfo> rows = messageDao().getPageByUid(uid, 1, 0);
        return rows == null || rows.isEmpty() ? null : toEntry(rows.get(0));
    }

    /**
     * Stores the message and gives it its new msgId.
     */
    public static void addMessage(MessageInfo entry) {
        long[] ids = messageDao().insertMessages(entry);
        if (ids != null && ids.length > 0) {
            entry.msgId = ids[0];
        }
    }

    public static void deleteOneMsg(long msgId) {
        messageDao().deleteByMsgId(msgId);
    }

    /**
     * One page (index from 0) of the messages of uid, newest first.
     */
    public static UniformData<MessageMetaData.Entry> getMessage(String uid, int pageIndex, int pageSize) {
        UniformData<MessageMetaData.Entry> data = new UniformData<>();
        data.content = new ArrayList<>();
        for (MessageInfo info : messageDao().getPageByUid(uid, pageSize, pageIndex * pageSize)) {
            data.content.add(toEntry(info));
        }
        BaseNdData.Pagination pagination = new BaseNdData.Pagination();
        pagination.recordNum = messageDao().countByUid(uid);
        pagination.pageSize = pageSize;
        pagination.pageIndex = pageIndex;
        pagination.pageNum = pageSize <= 0 ? 0 : (pagination.recordNum + pageSize - 1) / pageSize;
        data.pagination = pagination;
        data.isSuccess = true;
        return data;
    }

    public static boolean checkUserIsInBlank(String uid) {
        return blankDao().countByUserId(parseUid(uid)) > 0;
    }

    public static void addToBlank(String uid, String nickName, String headUrl) {
        UserProfile profile = new UserProfile();
        profile.userId = parseUid(uid);
        profile.nickName = nickName;
        profile.headUrl = headUrl;
        blankDao().deleteByUserId(profile.userId);
        blankDao().insert(profile);
    }

    public static void deleteFromBlank(String uid) {
        blankDao().deleteByUserId(parseUid(uid));
    }

    public static void setReadState(String uid) {
        messageDao().markAsRead(uid);
    }

    /**
     * state 1: sent, with the server's ts and ts2; 0: failed, the times stay.
     */
    public static void updateSendState(int state, MessageInfo entry, String ts, long ts2) {
        if (entry == null) {
            return;
        }
        entry.sendSuccess = state;
        if (!TextUtils.isEmpty(ts)) {
            entry.ts = ts;
            entry.ts_long = AppUtils.parseDateMillis(ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
        }
        if (ts2 >= 0) {
            entry.ts2 = ts2;
        }
        messageDao().updateMessages(entry);
    }

    public static void updateMessageMsgColumn(MessageInfo entry) {
        messageDao().updateMsgByMsgId(entry.msg, entry.msgId);
    }

    public static int countNoRead() {
        return messageDao().countUnread();
    }

    /**
     * Stores a message that the server sent; one already stored under its msgid is updated. A
     * message that comes in as new (isAdd) is unread.
     */
    public static void addRecvMessage(MsgInfo info, boolean isAdd) {
        MessageMetaData.Entry entry = new MessageMetaData.Entry();
        entry.uid = String.valueOf(info.uid);
        entry.nickName = info.nick;
        entry.headUrl = info.head;
        entry.msg = info.msg;
        entry.ts = info.ts;
        entry.ts_long = AppUtils.parseDateMillis(info.ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
        entry.ts2 = info.ts2;
        entry.msgId_s = info.msgid;
        entry.type = info.type;
        entry.act = info.act;
        entry.isVip = info.isvip;
        entry.headFrameUrl = info.headFrameUrl;
        entry.sensorsData = info.sensorsData;
        if (messageDao().countByMsgIdS(info.msgid) > 0) {
            MessageUpdateHelper.updateMessage(messageDao(), entry, info.msgid);
            return;
        }
        entry.isRead = !isAdd;
        entry.isReply = false;
        entry.sendSuccess = 1;
        entry.showTime = ifShowTime(entry.uid, entry.ts);
        addMessage(entry);
    }

    public static MessageMetaData.Entry toEntry(MessageInfo info) {
        MessageMetaData.Entry entry = new MessageMetaData.Entry();
        entry.msgId = info.msgId;
        entry.uid = info.uid;
        entry.nickName = info.nickName;
        entry.headUrl = info.headUrl;
        entry.isRead = info.isRead;
        entry.msg = info.msg;
        entry.ts = info.ts;
        entry.sendSuccess = info.sendSuccess;
        entry.isReply = info.isReply;
        entry.showTime = info.showTime;
        entry.noRead = info.noRead;
        entry.msgId_s = info.msgId_s;
        entry.type = info.type;
        entry.act = info.act;
        entry.ts_long = info.ts_long;
        entry.ts2 = info.ts2;
        entry.isVip = info.isVip;
        entry.headFrameUrl = info.headFrameUrl;
        entry.sensorsData = info.sensorsData;
        return entry;
    }

    public static long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
