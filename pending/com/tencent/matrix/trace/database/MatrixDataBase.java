/*
 * Room database holding the evil method, ANR info and history message tables at schema version 1,
 * with no exported schema file; each abstract getter returns the DAO for one table.
 */
package com.tencent.matrix.trace.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

@Database(
        entities = {
                EvilMethodData.class,
                AnrInfoData.class,
                HistoryMessageData.class
        },
        version = 1,
        exportSchema = false
)
public abstract class MatrixDataBase extends RoomDatabase {

    @NotNull
    public abstract EvilMethodDao evilMethodDao();

    @NotNull
    public abstract AnrInfoDao anrInfoDao();

    @NotNull
    public abstract HistoryMessageDao historyMessageDao();

}
