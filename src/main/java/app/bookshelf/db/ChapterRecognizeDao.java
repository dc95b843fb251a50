package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.ChapterRecognize;

import java.util.List;

@Dao
public interface ChapterRecognizeDao {
    /**
     * Uses the default conflict strategy, so a duplicate key aborts the insert.
     */
    @Insert
    public void insertRecognizes(ChapterRecognize... bookRecognizes);
    /**
     * Returns the count of deleted rows; a null path matches nothing and returns 0.
     */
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
}
