package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for T_ChapterRoIsHint; isHint is stored as an int, not a boolean.
 */
@Entity(tableName = "T_ChapterRoIsHint")
public class ChapterHint {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "AbsoluteFileName")
    public String absoluteFileName;

    @ColumnInfo(name = "isHint")
    public int isHint;

    @ColumnInfo(name = "bookid")
    public String bookId;

    @ColumnInfo(name = "Reserved_1")
    public int reserved1;

    @ColumnInfo(name = "Reserved_2")
    public String reserved2;

    public ChapterHint() {
    }

    public ChapterHint(int unused) {
    }
}
