/*
 * Room entity for T_ChapterSplitState that records an int state and a split count for each file
 * path and chapter name. The key is generated on insert, and neither constructor sets any field.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_ChapterSplitState")
public class ChapterSplitState {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "AbsoluteFileName")
    public String absoluteFileName;

    @ColumnInfo(name = "ChapterName")
    public String chapterName;

    @ColumnInfo(name = "State")
    public int state;

    @ColumnInfo(name = "SplitNum")
    public int splitNum;

    public ChapterSplitState() {
    }

    public ChapterSplitState(int unused) {
    }
}
