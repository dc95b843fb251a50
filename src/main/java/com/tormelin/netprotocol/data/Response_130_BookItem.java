/*
 * One book entry with a numeric ID plus cover, name, star, URL, category and intro strings.
 */
package com.tormelin.netprotocol.data;

public class Response_130_BookItem {

    public long bookId;
    public String coverImg;
    public String bookName;
    public String star;
    public String url;
    public String cateName;
    public String intorduce;
}
