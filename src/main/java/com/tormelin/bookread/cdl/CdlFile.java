/*
 * Plain serializable holder for one book's descriptive data: identifiers, name, author, resource
 * type, read and image URLs, introduction, chapter count and update time. Every value is set and
 * read only through its paired setter and getter, and no method checks or derives any value.
 */
package com.tormelin.bookread.cdl;

import java.io.Serializable;

/**
 * Every field is non-transient, so Java serialization writes all nine.
 */
public class CdlFile implements Serializable {
    private String bookId;
    private String bookName;
    private String author;
    private String resType;
    private String readUrl;
    private String imgUrl;
    private String introduction;
    /**
     * chapternum and updatetime are primitives, so on a new instance they read as 0, while the
     * String fields read as null.
     */
    private int chapternum;
    private long updatetime;

    public String getAuthor() {
        return this.author;
    }

    public String getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public int getChapternum() {
        return this.chapternum;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getReadUrl() {
        return this.readUrl;
    }

    public String getResType() {
        return this.resType;
    }

    public long getUpdatetime() {
        return this.updatetime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setReadUrl(String readUrl) {
        this.readUrl = readUrl;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
