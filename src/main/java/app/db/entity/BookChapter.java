/*
 * Room entity whose public fields map onto the T_BookChapter columns; an id left at 0 lets Room
 * generate the key on insert. The int constructor ignores its argument and leaves every field at
 * its Java default.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_BookChapter")
public class BookChapter {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "AbsoluteFileName")
    public String absoluteFileName;

    @ColumnInfo(name = "MarkExcursion")
    public long markExcursion;

    @ColumnInfo(name = "MarkPlace")
    public String markPlace;

    @ColumnInfo(name = "SectOffset")
    public int sectOffset;

    @ColumnInfo(name = "ChapterName")
    public String chapterName;

    @ColumnInfo(name = "Percentum")
    public int percentum;

    public BookChapter() {
    }

    public BookChapter(int unused) {
    }
}
