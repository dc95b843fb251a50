/*
 * Plain holder, not a Room entity, for one bookshelf row: book identity, the last chapter reached,
 * a record count and read times, exposed as public fields plus matching accessors. The two @Ignore
 * fields are skipped when Room maps query columns onto it.
 */
package app.db.entity;

import androidx.room.Ignore;

public class BookShelfItem2 {
    public String bookName;
    public String chapterURL;
    public String chapterName;
    /**
     * Stays 0 when the query that fills this object supplies no bookRecordCount column.
     */
    public int bookRecordCount = 0;
    public String bookId;
    public int chapterIndex;
    public long time;
    /**
     * Starts as an empty string rather than null, so getLastReadTime returns "" until a value is
     * set.
     */
    public String lastReadTime = "";
    /**
     * Filled only through setShowName or direct assignment; Room never populates it.
     */
    @Ignore
    public String showName;
    @Ignore
    public String ignoredField;

    public BookShelfItem2() {
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookRecordCount() {
        return bookRecordCount;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterURL() {
        return chapterURL;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public String getShowName() {
        return showName;
    }

    public long getTime() {
        return time;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookRecordCount(int bookRecordCount) {
        this.bookRecordCount = bookRecordCount;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterURL(String chapterURL) {
        this.chapterURL = chapterURL;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
