/*
 * 消息实体，映射到 table_message：每个字段通过 ColumnInfo 对应一列，msgId 为自增主键，noRead 带 Ignore 不入库。
 */
package com.tormelin.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 消息
 */
@Entity(tableName = "table_message")
public class MessageInfo implements Serializable {
    /**
     * 消息Id（自增）
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "msg_id")
    public long msgId;

    /**
     * 用户Id
     */
    @ColumnInfo(name = "uid")
    public String uid;

    /**
     * 昵称
     */
    @ColumnInfo(name = "nick_name")
    public String nickName;

    /**
     * 头像地址
     */
    @ColumnInfo(name = "head_url")
    public String headUrl;

    /**
     * 已读标
     */
    @ColumnInfo(name = "is_read")
    @NonNull
    public boolean isRead;

    /**
     * 消息内容
     */
    @ColumnInfo(name = "msg")
    public String msg;

    /**
     * 发送的时间
     */
    @ColumnInfo(name = "ts")
    public String ts;

    /**
     * 发送状态
     */
    @ColumnInfo(name = "send_success")
    public int sendSuccess;

    /**
     * 是否时一个新的回复的消息
     */
    @ColumnInfo(name = "is_reply")
    public boolean isReply;

    /**
     * 是否显示时间
     */
    @ColumnInfo(name = "show_time")
    public boolean showTime;

    /**
     * notUI
     * 未读条数
     */
    @Ignore
    public int noRead;

    @ColumnInfo(name = "msgid_s")
    public long msgId_s;

    /**
     * 消息类型
     */
    @ColumnInfo(name = "type")
    public int type;

    /**
     * 操作
     */
    @ColumnInfo(name = "act")
    public String act;

    /**
     * 毫秒值
     */
    @ColumnInfo(name = "ts_long")
    public long ts_long;

    /**
     * 字段名 ts2 对应的列名是 ts1，写 SQL 查询时要用 ts1。
     */
    @ColumnInfo(name = "ts1")
    public long ts2;

    /**
     * 是否是会员
     */
    @ColumnInfo(name = "isVip")
    public int isVip;

    /**
     * 头像框
     */
    @ColumnInfo(name = "headframeurl")
    public String headFrameUrl;

    /**
     * 神策调用
     */
    @ColumnInfo(name = "sensors_data")
    public String sensorsData;
}
