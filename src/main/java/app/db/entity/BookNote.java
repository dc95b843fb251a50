/*
 * Room entity for T_BookNote rows that each carry book and chapter identity, offsets and read
 * progress, site fields, and a begin and end location with note text and a color. All fields are
 * private, so Room reads and writes them through the get and set pairs, and any new column field
 * needs both accessors. Several Java names differ from their column names, such as bookName for
 * AbsoluteFileName and summary for MarkPlace, so raw SQL must use the column names.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_BookNote")
public class BookNote {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Stored in column AbsoluteFileName even though the field is called bookName, so queries must
     * filter on AbsoluteFileName.
     */
    @ColumnInfo(name = "AbsoluteFileName")
    private String bookName;

    @ColumnInfo(name = "ChapterName")
    private String chapterName;

    @ColumnInfo(name = "ChapterIndex")
    private int chapterIndex;

    @ColumnInfo(name = "BookID")
    private String bookID;

    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "offset")
    private int offset;

    @ColumnInfo(name = "url")
    private String chapterURL;

    @ColumnInfo(name = "ReadNum")
    private int readNum;

    @ColumnInfo(name = "Percentum")
    private int percentum;

    /**
     * Column ReadTime holds a long, while lastReadTime is a separate String column, LastReadTime.
     */
    @ColumnInfo(name = "ReadTime")
    private long time;

    /**
     * Because the field is private, Room reads it through getSummary on insert or update, so the
     * stored MarkPlace is the trimmed text, and the literal text "null" is written as SQL NULL.
     */
    @ColumnInfo(name = "MarkPlace")
    private String summary;

    /**
     * Java default of 0 for a new object, as for deleteFlag below; unlike Bookmark's NewUpDate,
     * the column itself declares no default.
     */
    @ColumnInfo(name = "NewUpDate")
    private int newUpdate = 0;

    @ColumnInfo(name = "deleteFlag")
    private int deleteFlag = 0;

    @ColumnInfo(name = "SiteID")
    private String siteID;

    @ColumnInfo(name = "SiteFlag")
    private int siteFlag;

    @ColumnInfo(name = "LastReadTime")
    private String lastReadTime;

    @ColumnInfo(name = "MarkExcursion")
    private long markExcursion;

    @ColumnInfo(name = "SectOffset")
    private int sectOffset;

    @ColumnInfo(name = "noteBeginLocation")
    private long noteBeginLocation;

    @ColumnInfo(name = "noteEndLocation")
    private long noteEndLocation;

    @ColumnInfo(name = "noteContent")
    private String noteContent;

    @ColumnInfo(name = "color")
    private int color;

    public String getBookID() {
        return this.bookID;
    }

    public String getBookName() {
        return this.bookName;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public String getChapterURL() {
        return this.chapterURL;
    }

    public int getColor() {
        return this.color;
    }

    public int getDeleteFlag() {
        return this.deleteFlag;
    }

    public int getId() {
        return this.id;
    }

    public String getLastReadTime() {
        return this.lastReadTime;
    }

    public long getMarkExcursion() {
        return this.markExcursion;
    }

    public int getNewUpdate() {
        return this.newUpdate;
    }

    public long getNoteBeginLocation() {
        return this.noteBeginLocation;
    }

    public String getNoteContent() {
        return this.noteContent;
    }

    public long getNoteEndLocation() {
        return this.noteEndLocation;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getPercentum() {
        return this.percentum;
    }

    public int getReadNum() {
        return this.readNum;
    }

    public int getSectOffset() {
        return this.sectOffset;
    }

    public int getSiteFlag() {
        return this.siteFlag;
    }

    public String getSiteID() {
        return this.siteID;
    }

    /**
     * Returns null for a null value and for the literal text "null"; otherwise returns the value
     * without leading or trailing whitespace, so "  p.12 " becomes "p.12".
     */
    public String getSummary() {
        if (this.summary != null) {
            if (this.summary.equals("null")) {
                return null;
            }
            return this.summary.trim();
        }
        return null;
    }

    public long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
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
        this.chapterName = chapterName;
    }

    public void setChapterURL(String chapterURL) {
        this.chapterURL = chapterURL;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Room calls this with the stored key when it maps a row; a key set by hand decides which row
     * an update or delete targets.
     */
    public void setId(int id) {
        this.id = id;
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

    public void setNoteBeginLocation(long noteBeginLocation) {
        this.noteBeginLocation = noteBeginLocation;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteEndLocation(long noteEndLocation) {
        this.noteEndLocation = noteEndLocation;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPercentum(int percentum) {
        this.percentum = percentum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setSectOffset(int sectOffset) {
        this.sectOffset = sectOffset;
    }

    public void setSiteFlag(int siteFlag) {
        this.siteFlag = siteFlag;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    /**
     * Stores the text untouched; the cleanup happens only on the way out, in getSummary.
     */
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
