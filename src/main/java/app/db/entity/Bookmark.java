package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_BookMark")
public class Bookmark {
    /**
     * The column is AbsoluteFileName although the field is bookName; queries must use the column
     * name.
     */
    @ColumnInfo(name = "AbsoluteFileName")
    public String bookName = "";

    /**
     * Capitalized field name; getChapterName and setChapterName are its accessors.
     */
    @ColumnInfo(name = "ChapterName")
    public String ChapterName = "";

    /**
     * A new bookmark starts at -1 rather than 0, so a value of 0 never comes from the default
     * alone.
     */
    @ColumnInfo(name = "ChapterIndex")
    public int chapterIndex = -1;

    @ColumnInfo(name = "BookID")
    public String bookID;

    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "offset")
    public int offset;

    @ColumnInfo(name = "url")
    public String chapterURL;

    @ColumnInfo(name = "ReadNum")
    public int readNum;

    @ColumnInfo(name = "Percentum")
    public int percentum = 0;

    @ColumnInfo(name = "ReadTime")
    public long time = 0;

    @ColumnInfo(name = "MarkPlace")
    public String summary = "";

    /**
     * defaultValue puts DEFAULT 0 into the generated table schema, which covers rows inserted
     * without this column; objects built in Java already hold 0.
     */
    @ColumnInfo(defaultValue = "0", name = "NewUpDate")
    public int newUpdate;

    @ColumnInfo(name = "deleteFlag")
    public int deleteFlag = 0;

    @ColumnInfo(name = "LastReadTime")
    public String lastReadTime = "";

    @ColumnInfo(name = "MarkExcursion")
    public long markExcursion = 0;

    @ColumnInfo(name = "SectOffset")
    public int sectOffset = 0;
    /**
     * Declared after the other columns but still the primary key; leaving it 0 on insert lets Room
     * generate it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;

    public String getBookID() {
        return bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public String getChapterURL() {
        return chapterURL;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public long getMarkExcursion() {
        return markExcursion;
    }

    public int getNewUpdate() {
        return newUpdate;
    }

    public int getOffset() {
        return offset;
    }

    public int getPercentum() {
        return percentum;
    }

    public int getSectOffset() {
        return sectOffset;
    }

    /**
     * Returns the raw MarkPlace text with no trimming, unlike BookNote.getSummary.
     */
    public String getSummary() {
        return summary;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterName(String chapterName) {
        this.ChapterName = chapterName;
    }

    public void setChapterURL(String chapterURL) {
        this.chapterURL = chapterURL;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setMarkExcursion(long markExcursion) {
        this.markExcursion = markExcursion;
    }

    public void setNewUpdate(int newUpdate) {
        this.newUpdate = newUpdate;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPercentum(int percentum) {
        this.percentum = percentum;
    }

    public void setSectOffset(int sectOffset) {
        this.sectOffset = sectOffset;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
