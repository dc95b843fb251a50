package com.tormelin.zone.personal;

import com.tormelin.db.entity.MessageInfo;

/**
 * 私信的数据定义
 */
public class MessageMetaData {

    /**
     * One private message row of table_message, with its parsed content (see MsgTransform).
     */
    public static class Entry extends MessageInfo {
        /**
         * Filled from msg by MsgTransform.updateXmlMsgTransform; not stored.
         */
        public MsgTransform msgTrans;
    }
}
