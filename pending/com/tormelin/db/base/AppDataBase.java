package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tormelin.chat.smiley.SmileyEntity;
import com.tormelin.db.dao.ChapterDao;
import com.tormelin.db.dao.OrderDao;
import com.tormelin.db.dao.SessionDao;
import com.tormelin.db.dao.SmileyDao;
import com.tormelin.zone.sessionmanage.SessionEntity;
import com.ralmetix.order.OrderEntity;

import extra.ExtraEntity;

/**
 * Room checks this version and the entity list against the stored schema on open, so adding or
 * changing an entity needs a version bump and a matching migration.
 */
@Database(entities = {SmileyEntity.class, SessionEntity.class, OrderEntity.class, ExtraEntity.class}, version = 102, exportSchema = true)
public abstract class AppDataBase extends RoomDatabase {
    public final static String NAME = "AppDataBase";

    public abstract ChapterDao getChapterDao();

    public abstract SmileyDao getSmileyDao();

    public abstract SessionDao getSessionDao();

    public abstract OrderDao getOrderDao();

    @Override
    public void init(@NonNull DatabaseConfiguration configuration) {
        super.init(configuration);
    }

    // Moves 101 to 102 without touching any table; the schema for this class already matches what
    // version 101 left.
    public static final Migration MIGRATION_101_102 = new Migration(101, 102) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
}
