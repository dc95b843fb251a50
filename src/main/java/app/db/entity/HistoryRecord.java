/*
 * Room entity for T_History holding one reading-history entry: book and chapter identity, position
 * within the chapter, read counts and times, plus video and voice playback figures. Fields marked
 * @Ignore (content hash, short path, shelf item) live only in memory and are empty again when a
 * row is loaded back. The accessors are plain field access except getSummary, which cleans the
 * stored place text, and isDeleted, which reads the soft-delete flag. Getters and setters cover
 * only some fields; the video, screenshot and voice columns are read and written directly.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.tormelin.bookshelf.BookShelfItem;

@Entity(tableName = "T_History")
public class HistoryRecord {
    @ColumnInfo(name = "BookID")
    public String bookID;
    /**
     * Not a column, so it must be set again after each load if callers need it.
     */
    @Ignore
    public String contentMd5;
    @ColumnInfo(name = "AbsoluteFileName")
    public String filePath;
    @Ignore
    public String shortPath;
    @ColumnInfo(name = "SiteID")
    public String siteID;
    @ColumnInfo(name = "ChapterIndex")
    public int chapterIndex;
    @ColumnInfo(name = "ChapterName")
    public String chapterName;

    @ColumnInfo(name = "MarkExcursion")
    public long markExcursion;
    /**
     * The Java name differs from the column: summary is stored in MarkPlace, and getSummary cleans
     * it on the way out.
     */
    @ColumnInfo(name = "MarkPlace")
    public String summary;
    /**
     * Stored in the ReadTime column as a long; the separate lastReadTime below is text.
     */
    @ColumnInfo(name = "ReadTime")
    public long time;
    @ColumnInfo(name = "ReadNum")
    public int readNum;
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
    /**
     * chapterURL is persisted in the column named url.
     */
    @ColumnInfo(name = "url")
    public String chapterURL;
    /**
     * New entries default to 1 here, unlike ChapterRecord, whose newUpdate starts at 0.
     */
    @ColumnInfo(name = "NewUpDate")
    public int newUpdate = 1;
    /**
     * Soft-delete marker: it is 0 on creation, and only the value 1 counts as deleted in
     * isDeleted.
     */
    @ColumnInfo(name = "deleteFlag")
    public int deleteFlag = 0;
    @ColumnInfo(name = "chapterId")
    public String chapterId;
    @ColumnInfo(name = "extra_flag")
    public long extraFlag = 0;
    @ColumnInfo(name = "coverUrl")
    public String coverUrl;

    /**
     * Surrogate key that SQLite generates when the value is 0 on insert; bookID has no unique
     * constraint, so one book can have several rows.
     */
    @PrimaryKey(autoGenerate = true)
    public long _id;

    /**
     * Transient link to a shelf item that is never saved, so it is null after the entity is loaded
     * from the database.
     */
    @Ignore
    public BookShelfItem item;

    @ColumnInfo(name = "videoTotal")
    public long videoTotal;

    @ColumnInfo(name = "videoPosition")
    public long videoPosition;

    /**
     * 截图存储
     */
    @ColumnInfo(name = "screen_shot_path")
    public String screen_shot_path;

    /**
     * 真实语音播放时间
     */
    @ColumnInfo(name = "real_voice_play_time")
    public int real_voice_play_time;

    /**
     * Sets only the in-memory shortPath, and unlike the other setters its name starts with a
     * capital letter.
     */
    public void SetBookShortPath(String shortPath) {
        this.shortPath = shortPath;
    }

    public String getBookContentMd5() {
        return contentMd5;
    }

    public String getBookID() {
        return bookID;
    }

    public String getBookShortPath() {
        return shortPath;
    }

    public String getChapterId() {
        return chapterId;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public long getExtraFlag() {
        return extraFlag;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public long getMarkExcursion() {
        return this.markExcursion;
    }

    public int getNewUpdate() {
        return this.newUpdate;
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
        return siteID;
    }

    /**
     * Returns null for a null value or for the literal text "null", and otherwise the value
     * trimmed. For example "  p.12 " becomes "p.12", while "   " becomes an empty string, not
     * null.
     */
    public String getSummary() {
        return this.summary == null ? null : (this.summary.equals("null") ? null : this.summary.trim());
    }

    public long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Any value other than 1, such as 0 or 2, reads as not deleted.
     */
    public boolean isDeleted() {
        return deleteFlag == 1;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public void setBookContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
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

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setExtraFlag(long extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
