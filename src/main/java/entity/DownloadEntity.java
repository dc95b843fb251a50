package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A download task as stored: DownloadData is rebuilt from it. errorCode is kept as text.
 */
@Entity(tableName = "T_DownloadData")
public class DownloadEntity {
    @NonNull
    @PrimaryKey
    public String id = "";
    public int type;
    public String path;
    public String url;
    public String size;
    public String errorCode;
    public String currentSize;
    public String name;
    public String typeName;
    public String md5;
    public int retryCount;
    public int sourceType;
    public String category;
    public String localFile;
    public int flags;
}
