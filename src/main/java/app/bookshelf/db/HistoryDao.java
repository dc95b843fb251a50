/*
 * Room DAO over the T_History table of reading records. Most readers filter on deleteFlag=0. The
 * mark methods soft-delete instead: they set deleteFlag=1 and stamp LastReadTime with the local
 * time, leaving the row in place, while the delete queries remove rows outright. Room generates
 * the annotated methods. The default methods compose them: they read records with a query, change
 * fields in memory and write the records back through updateHistory.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.db.entity.HistoryRecord;
import app.db.support.SqlLikeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@Dao
public interface HistoryDao {
    /**
     * Interface fields are implicitly public static final, so this one formatter is shared by
     * every user of the interface. It is built from SqlLikeUtils.DATE_FORMAT_PATTERN in the
     * device's default locale.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat(SqlLikeUtils.DATE_FORMAT_PATTERN, Locale.getDefault());
    @Insert
    public void insertHistory(HistoryRecord... people);

    @Insert
    public void insertList(List<HistoryRecord> chapters);

    /**
     * No deleteFlag filter applies, so the id of a soft-deleted row can be returned too.
     */
    @Query("select _id  FROM T_History where   AbsoluteFileName=:path")
    public long getIdByPath(String path);

    @Query("SELECT _id FROM T_History where  AbsoluteFileName=:path and ChapterName=:chapter")
    public long getIdByPathAndChapter(String path,String chapter);


    @Query("SELECT _id FROM T_History where   BookID=:bookId  ")
    public long getIdByBookId(String bookId);

    /**
     * Unlike the chapterId lookup below, this query does not filter on deleteFlag, so soft-deleted
     * records are included, newest LastReadTime first.
     */
    @Query("SELECT * FROM T_History where   BookID=:bookId and ChapterIndex=:chapterIndex order by LastReadTime desc ")
    public List<HistoryRecord> getByBookAndChapterIndex(String bookId, int chapterIndex);

    @Query("SELECT * FROM T_History where   BookID=:bookId and chapterId=:chapterId  and deleteFlag=0 order by LastReadTime desc ")
    public List<HistoryRecord> getByBookAndChapterId(String bookId, String chapterId);

    @Query("SELECT * FROM T_History where deleteFlag=0   and AbsoluteFileName=:path")
    public List<HistoryRecord> getByPath(String path);
    @Query("SELECT count(*) FROM T_History where deleteFlag=0   and AbsoluteFileName=:path")
    public int countByPath(String path);
    int existsByPath(String absolutePath);

    @Query("SELECT * FROM T_History where deleteFlag=0   and AbsoluteFileName=:path and ChapterName=:chapter")
    public List<HistoryRecord> getByPathAndChapter(String path,String chapter);

    /**
     * Removes rows outright, but only those still shown (deleteFlag=0); soft-deleted rows for the
     * path remain.
     */
    @Query("delete  FROM T_History where deleteFlag=0   and AbsoluteFileName=:path")
    public int deleteByPath(String path);

    @Query("delete  FROM T_History where  bookId=:bookId  ")
    public int deleteByBookId(String bookId);

    /**
     * The one argument is matched against both the path and the book id, so callers can pass
     * either.
     */
    @Query("update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:value or BookID=:value")
    public int deleteByPathOrBookId(String value);

    @Query("update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:absoluteFilename or BookID=:absoluteFilename")
    public int markDeletedByFileNameOrBookId(String absoluteFilename);

    @Query("update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:fileName and ChapterName=:chapterName")
    public int markDeletedByChapter(String fileName,String chapterName);

    @Query("update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:absoluteFilename and MarkExcursion=:markExcursion")
    public int markDeletedByExcursion(String absoluteFilename,long markExcursion);

    /**
     * MarkPlace is set to the chapter name as well, and NewUpDate is set to 1 on every row of the
     * path, whether shown or flagged.
     */
    @Query("update     T_History  set ChapterName=:chapterName , ChapterIndex=:chapterIndex , percentum=:percentum  , MarkPlace=:chapterName  , NewUpDate=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:absoluteFilename  ")
    public int updateChapterProgress(String chapterName,int chapterIndex,int percentum, String absoluteFilename);

    public int getDeleteFlag(String absolutePath);

    @Query("update     T_History  set ReadTime=:readTime ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:relativeFilePath and ChapterName=:chapterName")
    public int updateReadTime(long readTime, String relativeFilePath,String chapterName);
    @Query("update     T_History  set ReadTime=:readTime ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=:relativeFilePath  ")
    public int updateReadTimeByPath( long readTime,String relativeFilePath);

    /**
     * Touches only flagged rows, so the count returned is the number of records actually restored;
     * setDeleteFlagByBookId with 0 counts every row of the book instead.
     */
    @Query("update     T_History  set deleteFlag=0    where   BookID=:value and deleteFlag<>0 ")
    int restoreByBookId(String value);

    @Query("update     T_History  set deleteFlag=:deleteFlag    where   BookID=:value")
    public int setDeleteFlagByBookId(int deleteFlag, String value);

    @Query("update T_History  set coverUrl=:coverUrl    where   BookID=:bookId ")
    public int updateCoverUrl( String coverUrl,String bookId);



    /**
     * There is no where clause, so every row is flagged and restamped, including rows already
     * flagged.
     */
    @Query("update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')   ")
    public int markAllDeleted();


    @Query("update     T_History  set NewUpDate=:updateState   where  AbsoluteFileName=:path  ")
    public int setUpdateState(int updateState, String path);

    @Query("SELECT * FROM T_History")
    List<HistoryRecord> getAll();

    @Query("SELECT BookID FROM T_History where   deleteFlag==0 ")
    public List<String> getAllHistoryBookIds();

    /**
     * limit 0,:num means offset 0 and at most num rows; in SQLite a negative limit lifts the cap.
     */
    @Query("SELECT * FROM T_History where deleteFlag=0  order by ReadTime desc limit 0,:num ")
    public List<HistoryRecord> getTopByReadTime(int num);

    @Query("SELECT * FROM T_History where deleteFlag=0 and type=:bookType order by ReadTime desc ")
    public List<HistoryRecord> getByType(int bookType);

    @Query("SELECT * FROM T_History Where deleteFlag = 0  Order By  LastReadTime desc limit 0,:topN   ")
    public List<HistoryRecord> getRecent(int topN);

    @Query("SELECT * FROM T_History Where deleteFlag = 0  Order By ReadTime desc limit 0,:topN   ")
    public List<HistoryRecord> getRecentByReadTime(int topN);

    /**
     * order names the column to sort by; HistoryDaoImpl2 writes it into the text as a quoted
     * column name, as a bound value would sort every row by the same constant.
     */
    @Query("SELECT * FROM T_History Where deleteFlag = 0  Order By :order limit 0,:topN   ")
    public List<HistoryRecord> getOrderedRecent(int topN,String order);

    /**
     * Room expands the array into one placeholder per flag inside the in list.
     */
    @Query("SELECT * FROM T_History Where deleteFlag = 0  and extra_flag in (:flags) Order By LastReadTime   DESC     limit 0,:topN    ")
    public List<HistoryRecord> getRecentByFlags(int[] flags, int topN);

    @Query("SELECT * FROM T_History Where deleteFlag = 0  and extra_flag in (:flags) Order By LastReadTime    Asc limit 0,:topN    ")
    public List<HistoryRecord> getOldestByFlags(int[] flags, int topN);

    @Query("SELECT count(*) FROM T_History  ")
    public int countAll();


    List<HistoryRecord> getLatest(int limit);

    List<HistoryRecord> getByFlags(int[] flags);


    List<HistoryRecord> getByFlagsSorted( int[] flags, int limit,boolean desc );

    List<HistoryRecord> getAllActive();

    List<HistoryRecord> getAllByType(int type);

    @Query("SELECT * FROM T_History where deleteFlag=0   and BookID=:bookId  and type=:type order by LastReadTime desc ")
    List<HistoryRecord> getByBookAndType(String bookId,int type);

    @Query("SELECT * FROM T_History where deleteFlag=0   and BookID=:bookId order by LastReadTime desc ")
    public List<HistoryRecord> getByBookId(String bookId);

    @Update
    public int updateHistory(HistoryRecord... books);
    @Query("delete  FROM T_History where  bookId=:bookId and type=:type")
    public int deleteByBookAndType(String bookId,int type);

    @Query("update     T_History  set real_voice_play_time=:time   where  AbsoluteFileName=:absolutePath  ")
    int updatePlayTime(int time,String absolutePath);

    /** Marks the file's shown records with the delete flag (a soft delete: the rows stay). */
    default int updateDeleteFlag(int deleteFlag, String absolutePath) {
        List<HistoryRecord> records = getByPath(absolutePath);
        for (HistoryRecord record : records) {
            record.deleteFlag = deleteFlag;
        }
        // getByPath returns only shown rows, so passing 0 cannot bring back a flagged record. When
        // the file has no shown rows, updateHistory is skipped and 0 is returned.
        return records.isEmpty() ? 0 : updateHistory(records.toArray(new HistoryRecord[0]));
    }

    /** How many shown records the file, or else the book, has. */
    default int countRecords(String absolutePath, String bookId) {
        int count = countByPath(absolutePath);
        // Falls back to the book only when the path has no shown records and bookId is non-empty;
        // e.g. 0 for the path and 3 shown records for the book gives 3.
        return count > 0 || bookId == null || bookId.isEmpty() ? count : getByBookId(bookId).size();
    }

    /** Soft-deletes the book's most recently read record (its chapter in progress). */
    default int deleteLatestChapterRecord(String bookId) {
        List<HistoryRecord> records = getByBookId(bookId);
        if (records.isEmpty()) {
            return 0;
        }
        // getByBookId sorts by LastReadTime descending, so index 0 is the most recently read
        // record.
        HistoryRecord latest = records.get(0);
        latest.deleteFlag = 1;
        return updateHistory(latest);
    }

    /**
     * Sets extraFlag on every shown record of the book in memory and writes them all back in one
     * updateHistory call. Returns 0 without writing when the book has no shown records.
     */
    default int updateExtraFlag(int extraFlag, String bookId) {
        List<HistoryRecord> records = getByBookId(bookId);
        for (HistoryRecord record : records) {
            record.extraFlag = extraFlag;
        }
        return records.isEmpty() ? 0 : updateHistory(records.toArray(new HistoryRecord[0]));
    }

    default int deleteChapterRecords(String absolutePath) {
        // Removes only the path's shown rows outright, because deleteByPath filters on
        // deleteFlag=0.
        return deleteByPath(absolutePath);
    }

    /** The shown records of audiobook chapters (extra flags 250250..250252, see ResTypeParser.FLAG_VOICE). */
    default List<HistoryRecord> queryAllChapterRecords() {
        return getByFlags(new int[]{250250, 250251, 250252});
    }
}
