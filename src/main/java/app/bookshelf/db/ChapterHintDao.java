/*
 * Room DAO for the T_ChapterRoIsHint table that reads hint rows by book id or in full, inserts
 * them and rewrites the isHint flag for one file within one book; countByHint reuses findByBookId
 * and filters the rows in memory rather than in SQL.
 */
package app.bookshelf.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.db.entity.ChapterHint;

import java.util.List;

@Dao
public interface ChapterHintDao {
    @Query("SELECT * FROM T_ChapterRoIsHint where bookid=:bookId ")
    List<ChapterHint> findByBookId(String bookId);

    @Query("SELECT * FROM T_ChapterRoIsHint")
    List<ChapterHint> getAll();

    @Insert
    long[] insertHintList(List<ChapterHint> ChapterHintList);

    @Insert
    long[] insertHints(ChapterHint... ChapterHints);

    @Query(" update T_ChapterRoIsHint set isHint=:isHint  where AbsoluteFileName=:absoluteFilename and bookid=:bookId")
    int updateHint(int isHint, String absoluteFilename, String bookId);

    /** Number of rows for the file and book whose isHint equals the given value. */
    default int countByHint(int isHint, String absoluteFilename, String bookId) {
        int count = 0;
        for (ChapterHint hint : findByBookId(bookId)) {
            // A null absoluteFilename matches nothing, so the count is then 0.
            if (hint.isHint == isHint && absoluteFilename != null && absoluteFilename.equals(hint.absoluteFileName)) {
                count++;
            }
        }
        return count;
    }
}
