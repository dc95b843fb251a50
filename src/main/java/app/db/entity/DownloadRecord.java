/*
 * Room entity for T_Download, one row per download, keyed by a non-null string Id. Sizes, state
 * and creation time are kept as strings, while the type, mode, game and flag markers are integers.
 */
package app.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "T_Download")
public class DownloadRecord {

    @NonNull
    @ColumnInfo(name = "Id")
    @PrimaryKey
    public String id;

    @ColumnInfo(name = "Path")
    public String path;
    @ColumnInfo(name = "Name")
    public String name;
    /**
     * Size, DownloadSize and totalsize are three separate text columns, and nothing in this class
     * keeps them consistent with each other.
     */
    @ColumnInfo(name = "Size")
    public String size;
    @ColumnInfo(name = "DownloadURL")
    public String downloadUrl;
    @ColumnInfo(name = "DownloadSize")
    public String downloadSize;
    /**
     * New records start in the text state "-1", so code reading this column has to compare
     * strings, not numbers.
     */
    @ColumnInfo(name = "DownloadState")
    public String downloadState = "-1";
    @ColumnInfo(name = "CreateTime")
    public String createTime;
    @ColumnInfo(name = "PostFileName")
    public String postFileName;
    @ColumnInfo(name = "LocalName")
    public String localName;
    @ColumnInfo(name = "TYPE")
    public int type;
    @ColumnInfo(name = "type_name")
    public String typeName;

    @ColumnInfo(name = "mode")
    public int mode;
    @ColumnInfo(name = "isgame")
    public int isGame;
    @ColumnInfo(name = "package")
    public String packageName;

    @ColumnInfo(name = "bookID")
    public String bookId;

    @ColumnInfo(name = "flag")
    public int flag;

    @ColumnInfo(name = "totalsize")
    public String totalSize;
}
