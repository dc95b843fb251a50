/*
 * Book detail: author, genre, cover image, name, introduction and tag list.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class BookInfoDetail {
    public String bookAuthor;
    public String bookGenre;
    public String bookImg;
    public String bookName;
    public String introduce;
    public ArrayList<TagInfo> tags;
}
