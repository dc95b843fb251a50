/*
 * Room entity for one row of the T_BOOK table, keyed by a non-null string ID. Every column is
 * stored as text except the read-page and total-page counters, which are integers.
 */
package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Deprecated
@Entity(tableName = "T_BOOK")
public class BookRecord {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "ID")
    public String id;
    @ColumnInfo(name = "NAME")
    public String name;
    @ColumnInfo(name = "TYPE")
    public String type;
    @ColumnInfo(name = "EZINEORDER")
    public String ezineOrder;
    @ColumnInfo(name = "DATE")
    public String date;
    @ColumnInfo(name = "DESC")
    public String desc;
    @ColumnInfo(name = "FACE")
    public String face;
    @ColumnInfo(name = "FILEPATH")
    public String filePath;
    @ColumnInfo(name = "ROOTTAG")
    public String rootTag;
    @ColumnInfo(name = "READTIME")
    public String readTime;
    @ColumnInfo(name = "READPAGE")
    public int readPage;
    @ColumnInfo(name = "SIZE")
    public String size;
    @ColumnInfo(name = "TOTALPAGE")
    public int totalPage;
    @ColumnInfo(name = "PAGEDESC")
    public String pageDesc;

    /**
     * Leaves every field at its Java default, so id stays null until it is assigned; it must be
     * set before insert because the key column is non-null.
     */
    public BookRecord() {}

    public BookRecord(int i) {}
}
