/*
 * Room entity for T_ChapterRecognize that pairs a file path and book id with a book name, chapter
 * name and chapter index. The id is generated when left 0, and the int constructor ignores its
 * argument.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_ChapterRecognize")
public class ChapterRecognize {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "AbsoluteFileName")
    public String absoluteFileName;

    @ColumnInfo(name = "ChapterName")
    public String chapterName;

    @ColumnInfo(name = "bookname")
    public String bookName;

    @ColumnInfo(name = "chapterindex")
    public int chapterIndex;

    @ColumnInfo(name = "bookid")
    public String bookId;

    public ChapterRecognize() {
    }

    public ChapterRecognize(int unused) {
    }
}
