/*
 * Holds one VIP search result: cover, title, author, id, link, intro, corner mark and tags.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

// V 搜索
public class VipSearchBookVo {
    public String img;
    public String title;
    public String author;
    public long bookId;
    public String href;
    public String introduce;
    public ProtocolData.CornerMarkDto cornerMark;
    /**
     * 说明：标签
     */
    public ArrayList<TagInfo> tags;
}
