/*
 * One log list entry, holding an ID, item type, image, name, a remark with highlight spans, a
 * button with its URL, and a shop item ID.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class LogItem {
    public long id;
    public int itemType;
    public String imgUrl;
    public String name;
    public String remark;
    public ArrayList<HighLight> remarkHighLight;
    public String btnText;
    public String btnUrl;
    public int shopItemId;
}
