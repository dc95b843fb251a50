/*
 * One item with a price and an ID. Both titles default to empty strings instead of null, and three
 * title-format constants go with it.
 */
package com.tormelin.netprotocol.data;

public class Response3726AllItemVo {
    public static final int TITLE_FORMAT_NONE = 0;
    public static final int TITLE_FORMAT_DEFAULT = 1;
    public static final int TITLE_FORMAT_ABBR = 2;
    public String title = "";
    public String abbreviationTitle = "";
    public int price;
    public String itemId;
}
