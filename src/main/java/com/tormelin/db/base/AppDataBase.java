/*
 * Room database at version 102, stored under the file name AppDataBase, holding the smiley
 * history, user session, Google order and QuaviRexEntity tables, with four abstract DAO getters
 * that Room implements. Its one migration moves a version 101 file, the version AppDataBase100
 * declares under the same NAME, to 102 without running any SQL.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tormelin.chat.smiley.SmileyHistory;

import app.bookshelf.db.GoogleOrderDao;
import app.bookshelf.db.OrderHuaweiDao;
import app.bookshelf.db.SmileyHistoryDao;
import app.bookshelf.db.UserSessionDao;
import app.session.model.UserSessionInfo;
import entity.GoogleOrder;
import quavirex.QuaviRexEntity;

@Database(entities = {SmileyHistory.class, UserSessionInfo.class, GoogleOrder.class, QuaviRexEntity.class}, version = 102, exportSchema = true)
public abstract class AppDataBase extends RoomDatabase {
    public final static String NAME = "AppDataBase";

    // The getter names are those its generated implementation (AppDataBase_Impl) overrides.
    public abstract OrderHuaweiDao getSmileyHistoryDao();

    public abstract GoogleOrderDao getQuaviRexDao();

    public abstract SmileyHistoryDao getUserSessionDao();

    public abstract UserSessionDao getGoogleOrderDao();

    @Override
    public void init(@NonNull DatabaseConfiguration configuration) {
        super.init(configuration);
    }

    // Once registered on the builder, this gives Room a path from 101 to 102. Since it executes
    // nothing, the tables from 101 stay exactly as they were.
    public static final Migration MIGRATION_101_102 = new Migration(101, 102) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
}
