package app.store;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity for T_NdlInfo: the update state of an online book (latest chapter, new-chapter count,
 * push and shelf notification flags).
 */
@Entity(tableName = "T_NdlInfo")
public class NdlInfo {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long rowId;

    @ColumnInfo(name = "AbsoluteFileName")
    public String absoluteFileName;

    @ColumnInfo(name = "BookId")
    public String bookId;

    @ColumnInfo(name = "BookName")
    public String bookName;

    @ColumnInfo(name = "ResType")
    public int resType;

    @ColumnInfo(name = "LatestUpdateTime")
    public long latestUpdateTime;

    @ColumnInfo(name = "ReadUrl")
    public String readUrl;

    @ColumnInfo(name = "NewUpdate")
    public boolean newUpdate;

    @ColumnInfo(name = "chapternum")
    public int chapterNum;

    @ColumnInfo(name = "NewChapterCount")
    public int newChapterCount;

    @ColumnInfo(name = "LatestChapter")
    public String latestChapter;

    @ColumnInfo(name = "NotifyChapterPush")
    public boolean notifyChapterPush;

    @ColumnInfo(name = "NotifyBookShelf")
    public boolean notifyBookShelf;

    @ColumnInfo(name = "IsFull")
    public boolean isFull;

    @ColumnInfo(name = "LatestPushShowChapterIndex")
    public int latestPushShowChapterIndex;

    @ColumnInfo(name = "img_url")
    public String imgUrl;

    public NdlInfo() {
    }

    /** The columns from AbsoluteFileName to LatestChapter, in their order. */
    @Ignore
    public NdlInfo(String absoluteFileName, String bookId, String bookName, int resType, long latestUpdateTime,
                   String readUrl, boolean newUpdate, int chapterNum, int newChapterCount, String latestChapter) {
        this.absoluteFileName = absoluteFileName;
        this.bookId = bookId;
        this.bookName = bookName;
        this.resType = resType;
        this.latestUpdateTime = latestUpdateTime;
        this.readUrl = readUrl;
        this.newUpdate = newUpdate;
        this.chapterNum = chapterNum;
        this.newChapterCount = newChapterCount;
        this.latestChapter = latestChapter;
    }
}
