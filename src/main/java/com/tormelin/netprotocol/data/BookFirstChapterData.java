/*
 * Short book summary, built from BookInfoDetail by the create factory.
 */
package com.tormelin.netprotocol.data;

import java.util.List;

public class BookFirstChapterData {
    public String author;
    public String bookName;
    public String cover;
    public String desc;
    public List<TagInfo> tagItemList;

    /**
     * Returns null for null input. cover is never set here and stays null, and tagItemList refers
     * to the same list as the source.
     */
    public static BookFirstChapterData create(BookInfoDetail bookInfoDetail) {
        if (null == bookInfoDetail) {
            return null;
        }
        BookFirstChapterData data = new BookFirstChapterData();
        data.author = bookInfoDetail.bookAuthor;
        data.bookName = bookInfoDetail.bookName;
        data.tagItemList = bookInfoDetail.tags;
        data.desc = bookInfoDetail.introduce;
        return data;
    }
}
