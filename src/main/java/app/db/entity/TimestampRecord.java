/*
 * Room entity whose table takes the class name; only the generated id is stored, because date is
 * ignored.
 */
package app.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.sql.Date;

@Entity
public class TimestampRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @Ignore
    public Date date;
}
