/*
 * Room entity for T_ChapterRecord rows, each holding one stored chapter position. Its column names
 * match those HistoryRecord uses for T_History, but the two tables are separate.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_ChapterRecord")
public class ChapterRecord {

    /**
     * Room treats 0 as unset on insert, so SQLite assigns the next row id instead of this value.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "BookID")
    public String bookId;
    @ColumnInfo(name = "AbsoluteFileName")
    public String filePath;
    @ColumnInfo(name = "SiteID")
    public String siteId;
    @ColumnInfo(name = "ChapterIndex")
    public int chapterIndex;
    @ColumnInfo(name = "ChapterName")
    public String chapterName;
    @ColumnInfo(name = "MarkExcursion")
    public long markExcursion;
    @ColumnInfo(name = "MarkPlace")
    public String markPlace;
    /**
     * ReadTime is held as a long while LastReadTime below is a string, so the two read times are
     * stored in different forms.
     */
    @ColumnInfo(name = "ReadTime")
    public long readTime;
    @ColumnInfo(name = "ReadNum")
    public int readNum;
    @ColumnInfo(name = "NewUpDate")
    public int newUpdate;
    @ColumnInfo(name = "LastReadTime")
    public String lastReadTime;
    @ColumnInfo(name = "SiteFlag")
    public int siteFlag;
    @ColumnInfo(name = "Percentum")
    public int percentum;
    @ColumnInfo(name = "SectOffset")
    public int sectOffset;
    @ColumnInfo(name = "offset")
    public int offset;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "url")
    public String url;
}
