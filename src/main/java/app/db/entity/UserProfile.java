package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "table_blank")
public class UserProfile {
    @ColumnInfo(name = "userid")
    @PrimaryKey
    public long userId;
    @ColumnInfo(name = "nick_name")
    public String nickName;
    @ColumnInfo(name = "head_url")
    public String headUrl;

    public UserProfile() {
    }

    public UserProfile(int unused) {
    }
}
