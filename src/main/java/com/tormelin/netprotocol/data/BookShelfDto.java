/*
 * One bookshelf entry: the book's identity and description, the last-read position and time, when
 * it was added, an activity link, tracking data and a corner mark.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

public class BookShelfDto {
    /**
     * 书籍ID
     */
    public long bookId;
    /**
     * 书名
     */
    public String bookName;
    /**
     * 封面
     */
    public String cover;
    /**
     * 作者
     */
    public String author;
    /**
     * 简介
     */
    public String introduce;
    /**
     * 总章节数
     */
    public long totalChapterNum;
    /**
     * 最后阅读章节id
     */
    public long chapterId;
    /**
     * 最后阅读章节序号
     */
    public int lastReadChapterIndex;
    /**
     * 最后阅读章节名
     */
    public String lastReadChapterName;
    /**
     * 最后阅读时间
     */
    public long lastReadTime;
    /**
     * 书籍添加到书架的时间
     */
    public long collectTime;
    /**
     * 活动入口链接
     */
    public String activityLink;

    public String sensorsData;

    /**
     * Corner badge data, of the type ProtocolData.CornerMarkDto.
     */
    public ProtocolData.CornerMarkDto cornerMark;
}
