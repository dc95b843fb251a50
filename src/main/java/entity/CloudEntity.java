package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A record of the cloud bookshelf table; ApplicationInit pools these objects (ObjectPoolCenter).
 */
@Entity(tableName = "cloud")
public class CloudEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
