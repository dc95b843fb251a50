/*
 * Declares Room queries over a table of chapter split rows keyed by an absolute file name plus a
 * chapter name. They insert rows, list them, rename or delete all rows of one file, and update one
 * chapter's state or split number. countByFile does its count in Java over the full getAll result.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.ChapterSplitState;

import java.util.List;

@Dao
public interface ChapterSplitDao
{
    /**
     * Returns one row id per inserted state, in the same order as the arguments.
     */
    @Insert
    long[] insertStates( ChapterSplitState... state );

    @Query("SELECT * FROM T_ChapterSplitState")
    List<ChapterSplitState> getAll();
    @Query("update    T_ChapterSplitState set AbsoluteFileName=:newFileName where AbsoluteFileName=:oldFileName ")
    void renameFile( String oldFileName, String newFileName);
    /**
     * Returns how many rows were removed, 0 when the file has none.
     */
    @Query("delete  FROM T_ChapterSplitState where AbsoluteFileName=:absoluteFilename  ")
    int deleteByFileName( String absoluteFilename);
    @Query("update    T_ChapterSplitState  set State=:state where AbsoluteFileName=:absoluteFilename and ChapterName=:chapterName ")
    int updateState( int state,String absoluteFilename,String chapterName);

    @Query("update    T_ChapterSplitState  set SplitNum=:splitNum where AbsoluteFileName=:absoluteFilename and ChapterName=:chapterName ")
    int updateSplitNum( int splitNum,String absoluteFilename,String chapterName);

    @Query("SELECT * FROM T_ChapterSplitState where AbsoluteFileName=:absoluteFilename and ChapterName=:chapterName")
    List<ChapterSplitState> findByFileNameAndChapter(String absoluteFilename, String chapterName);

    /** Number of chapter rows kept for the file. */
    default int countByFile(String absoluteFilename) {
        int count = 0;
        for (ChapterSplitState state : getAll()) {
            // A null name matches nothing, so the method returns 0, and stored rows with a null
            // name are never counted.
            if (absoluteFilename != null && absoluteFilename.equals(state.absoluteFileName)) {
                count++;
            }
        }
        return count;
    }
}
