/*
 * Plain, mutable data holder for one bookshelf entry. A new item defaults to the "lib" group,
 * ItemFlag.NONE, zero counters and empty remark and summary.
 */
package com.tormelin.bookshelf;

import com.tormelin.db.entity.ItemFlag;

public class ShelfItem {
    public static final String DEFAULT_GROUP = "lib";            // default

    public int type;
    public String cover;
    public String name;
    public String path;
    public String author;
    public long lastReadTime = 0;
    public String remark = "";
    public int sortIndex = 0;
    public String group = DEFAULT_GROUP;
    public int unreadCount = 0;
    public ItemFlag flag = ItemFlag.NONE;
    public String summary = "";
}
