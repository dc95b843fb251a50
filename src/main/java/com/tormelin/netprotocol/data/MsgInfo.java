/*
 * One private message as sent by the server. It holds the sender and recipient IDs, the sender's
 * nickname, avatar and frame, the message text and two timestamps, a status code, a jump action,
 * VIP and avatar-source codes, push title and text, tracking data and a badge string.
 */
package com.tormelin.netprotocol.data;

public class MsgInfo {
    public long msgid;
    public long uid;
    public String nick;
    public String head;

    //	0: 确认发送(这样客户端就能把发送了但还没收到服务器返回的新私信列表的状态改成[已送达]), 1:未读
    //	2:已读未回复, 3:已读已回复
    public int type;

    public long touid;
    public String msg;
    public String ts;
    public String act;// 跳转地址

    public String newMsg;

    public int isvip;//是否vip  1——是  0——否

    public int source;// 头像来源0 1:vip 2:守护者 3:创作者

    public long ts2;// 年月日时分秒

    public String trackPosition;
    /**
     * This field is distinct from the sensorsdata field further down, because Java field names are
     * case-sensitive.
     */
    public String sensorsData;

    public String headFrameUrl;// 头像框url

    public String push_text;

    public String push_title;

    /**
     * 原始sensors数据 {"ele_A1":"A1_4DA0","ele_A2":"A2_4DA0","ele_A3":"A3_4DA5_4DA506=A3__4DA506","ele_search_id":"5,11-31"}
     */
    public String sensorsdata;

    /**
     * 角标 如果不为空则显示角标，为空不显示，角标的样式待定中
     */
    public String badge = "";

    /**
     * Builds a one-line debug string from the core fields only, so tracking, push and head-frame
     * fields never appear in it; a null string field prints as null inside quotes.
     */
    @Override
    public String toString() {
        return "MsgInfo{" + "msgid=" + msgid + ", uid=" + uid + ", nick='" + nick + '\'' + ", head='" + head + '\'' + ", touid=" + touid + ", msg='" + msg + '\'' + ", ts='" + ts + '\'' + ", type=" + type + ", act='" + act + '\'' + ", ts2=" + ts2 + ", source=" + source + ", isvip=" + isvip + ", badge=" + badge + '}';
    }
}
