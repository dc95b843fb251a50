/*
 * Pairs a reading action string with the count at which it triggers.
 */
package com.tormelin.netprotocol.data;

public class ReadSendChapterVo {
    public String readNdaction;
    // 读到指定章节多少次触发
    public int sendNum;
}
