/*
 * Room DAO for the T_ChapterRecognize table, which records files and, optionally, chapter names
 * within them. Room generates the annotated insert, delete and select methods. The two default
 * methods build on them and insert a record only when a matching query comes back empty, so a
 * repeat call with the same arguments finds the earlier row and adds nothing.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.ChapterRecognize;

import java.util.List;

@Dao
public interface ChapterRecognizeDao {
    @Insert
    public void insertRecognizes(ChapterRecognize... bookRecognizes);
    @Query("delete  FROM T_ChapterRecognize where AbsoluteFileName=:absoluteFilename    ")
     public int deleteByPath(String absoluteFilename);
    @Query("delete  FROM T_ChapterRecognize where AbsoluteFileName=:absoluteFilename  And ChapterName=:chapterName  ")
     public int deleteByPathAndChapter(String absoluteFilename,String chapterName);
    @Query("SELECT * FROM T_ChapterRecognize where AbsoluteFileName=:absoluteFileName  ")
     List<ChapterRecognize> getByPath(String absoluteFileName);
    @Query("SELECT * FROM T_ChapterRecognize where AbsoluteFileName=:absoluteFileName and ChapterName=:chapterName ")
     List<ChapterRecognize> getByPathAndChapter(String absoluteFileName,String chapterName);
    @Query("SELECT * FROM T_ChapterRecognize")
    public List<ChapterRecognize> getAll();

    /** Records the file with no chapter name, unless it is recorded already. */
    default void saveFileInfo(String absoluteFileName) {
        // Any row for the path counts, including one that already carries a chapter name, so this
        // adds nothing once saveChapterInfo has stored a chapter for the file.
        if (getByPath(absoluteFileName).isEmpty()) {
            ChapterRecognize recognize = new ChapterRecognize();
            recognize.absoluteFileName = absoluteFileName;
            insertRecognizes(recognize);
        }
    }

    /** Records the chapter name for the file, unless that pair is recorded already. */
    default void saveChapterInfo(String absoluteFileName, String chapterName) {
        // A null chapterName never matches in SQL, so the lookup comes back empty and a row is
        // inserted on each such call.
        if (getByPathAndChapter(absoluteFileName, chapterName).isEmpty()) {
            ChapterRecognize recognize = new ChapterRecognize();
            recognize.absoluteFileName = absoluteFileName;
            recognize.chapterName = chapterName;
            insertRecognizes(recognize);
        }
    }
}
