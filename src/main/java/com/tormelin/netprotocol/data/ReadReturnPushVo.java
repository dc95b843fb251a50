/*
 * Holds two page-turn counts that apply to return pushes during reading.
 */
package com.tormelin.netprotocol.data;

public class ReadReturnPushVo {
    public int returnPageUpNum;
    // 推送召回章节多少次翻页
    public int sendPageUpNum;
}
