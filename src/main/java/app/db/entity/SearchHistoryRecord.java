package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_Search_History")
public class SearchHistoryRecord {

    @NonNull
    @ColumnInfo(name = "Id")
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "date")
    public long date;

    @ColumnInfo(name = "langid")
    public int langId;

    /**
     * Fields keep their defaults, so id stays 0 and the database assigns one on insert.
     */
    public SearchHistoryRecord() {}

    public SearchHistoryRecord(int i) {}
}
