/*
 * One top book, given by its ID, name, intro, image and online reading link.
 */
package com.tormelin.netprotocol.data;

public class ReturnTopBookInfoDto {
    public long bookId;
    public String bookName;
    public String introduce;
    public String img;
    public String readOnlineHref;
}
