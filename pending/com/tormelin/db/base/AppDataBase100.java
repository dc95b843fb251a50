/*
 * Deprecated Room database at schema version 101, stored under NAME, that declares the shelf,
 * cloud, notice, tag, smiley, config, record, download, session, order and reading entities with
 * TypeConverters2, and exposes one abstract DAO getter per area for Room to implement. Its two
 * migrations form a chain. MIGRATION_8_100 takes a version 8 file to 100 by renaming the shelf
 * table and then running eighteen MigrationHelper steps. MIGRATION_100_101 then adds shelf and
 * NdlInfo columns and strips '_RL' from book ids across four tables. Both take effect only when
 * registered on the Room builder, which runs them in version order.
 */
package com.tormelin.db.base;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.dao.AccountDao;
import com.tormelin.db.dao.BookShelfDao;
import com.tormelin.db.dao.BookmarkDao;
import com.tormelin.db.dao.ChapterDao;
import com.tormelin.db.dao.CloudDao;
import com.tormelin.db.dao.ConfigDao;
import com.tormelin.db.dao.DownloadDao;
import com.tormelin.db.dao.HistoryDao;
import com.tormelin.db.dao.NdlDao;
import com.tormelin.db.dao.NoticeDao;
import com.tormelin.db.dao.OrderDao;
import com.tormelin.db.dao.ReadDao;
import com.tormelin.db.dao.RecordDao;
import com.tormelin.db.dao.SessionDao;
import com.tormelin.db.dao.SmileyDao;
import com.tormelin.db.dao.TagDao;
import com.tormelin.zone.sessionmanage.SessionEntity;
import com.ralmetix.order.OrderEntity;

import java.util.List;

import converter.TypeConverters2;
import entity.ChapterRecordEntity;
import entity.CloudEntity;
import entity.ConfigEntity;
import entity.DownloadEntity;
import entity.HistoryEntity;
import entity.NdlEntity;
import entity.NoticeEntity;
import entity.ReadEntity;
import entity.RecordEntity;
import entity.TagEntity;
import extra.ExtraEntity;
import shelf.ShelfEntity;

@Database(entities = {BookShelfItem.class, CloudEntity.class, NoticeEntity.class, TagEntity.class,
        com.tormelin.chat.smiley.SmileyEntity.class, ConfigEntity.class,
        RecordEntity.class, DownloadEntity.class, ShelfEntity.class,
        SessionEntity.class, OrderEntity.class, ExtraEntity.class, ChapterRecordEntity.class, ReadEntity.class,
        NdlEntity.class, HistoryEntity.class}, version = 101, exportSchema = true)
@TypeConverters(TypeConverters2.class)
@Deprecated
public abstract class AppDataBase100 extends RoomDatabase {
    // Holds the same string as AppDataBase.NAME, so passing either one to a builder names the same
    // file.
    public final static String NAME = "AppDataBase";

    // Room generates the body of each abstract getter below from its return type, and callers get
    // the DAO instance Room creates for that type.
    public abstract BookShelfDao getBookShelfDao();

    public abstract BookmarkDao getBookmarkDao();

    public abstract CloudDao getCloudDao();

    public abstract HistoryDao getHistoryDao();

    public abstract NdlDao getNdlDao();

    public abstract RecordDao getRecordDao();

    public abstract ConfigDao getConfigDao();

    public abstract TagDao getTagDao();

    public abstract AccountDao getAccountDao();

    public abstract DownloadDao getDownloadDao();

    public abstract NoticeDao getNoticeDao();

    public abstract ReadDao getReadDao();

    public abstract ChapterDao getChapterDao();

    public abstract SmileyDao getSmileyDao();

    public abstract SessionDao getSessionDao();

    public abstract OrderDao getOrderDao();

    // Only delegates to RoomDatabase.init, which Room calls once while building the database and
    // before any DAO is handed out.
    @Override
    public void init(@NonNull DatabaseConfiguration configuration) {
        super.init(configuration);
    }

    // Covers 8 to 100 in a single step, so a version 8 file does not need any intermediate
    // versions to reach 100.
    public static final Migration MIGRATION_8_100 = new Migration(8, 100) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Any throw here is rethrown, so Room does not mark the file as version 100 when a
            // step fails partway.
            try {
                List<Pair<String, String>> attachedDbs = database.getAttachedDbs();
                for (int i = 0; i < attachedDbs.size(); i++) {
                    Pair<String, String> pair = attachedDbs.get(i);
                    String name = pair.first;
                    String file = pair.second;
                }

                // The rename runs before the helper steps, so each of them finds the shelf table
                // under T_BookShelfItems rather than book_shelf_items. The doubled space in the
                // SQL makes no difference to SQLite.
                database.execSQL("ALTER TABLE book_shelf_items RENAME TO  T_BookShelfItems");
                // The eighteen steps run strictly in this order on the same database. A throw from
                // any step skips every later step.
                MigrationHelper.migrateFrom8Step1(database);
                MigrationHelper.migrateFrom8Step2(database);
                MigrationHelper.migrateFrom8Step3(database);
                MigrationHelper.migrateFrom8Step4(database);
                MigrationHelper.migrateFrom8Step5(database);
                MigrationHelper.migrateFrom8Step6(database);
                MigrationHelper.migrateFrom8Step7(database);

                MigrationHelper.migrateFrom8Step8(database);
                MigrationHelper.migrateFrom8Step9(database);
                MigrationHelper.migrateFrom8Step10(database);
                MigrationHelper.migrateFrom8Step11(database);
                MigrationHelper.migrateFrom8Step12(database);
                MigrationHelper.migrateFrom8Step13(database);
                MigrationHelper.migrateFrom8Step14(database);

                MigrationHelper.migrateFrom8Step15(database);

                MigrationHelper.migrateFrom8Step16(database);
                MigrationHelper.migrateFrom8Step17(database);
                MigrationHelper.migrateFrom8Step18(database);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
    };

    // Each ALTER below sits outside any try. A failing column add, such as a column that already
    // exists, therefore reaches Room and stops the upgrade.
    public static final Migration MIGRATION_100_101 = new Migration(100, 101) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only lets ALTER add a NOT NULL column when it carries a non-null default, so
            // every existing row receives -1 here.
            database.execSQL("ALTER TABLE T_BookShelfItems " +
                    " ADD COLUMN LastReadChapterIndex INTEGER  NOT NULL DEFAULT -1");
            // This column and the three below are added without a default, so existing rows hold
            // NULL in them.
            database.execSQL("ALTER TABLE T_BookShelfItems " +
                    " ADD COLUMN LastReadChapterName TEXT  ");
            database.execSQL("ALTER TABLE T_BookShelfItems " +
                    " ADD COLUMN CornerMarkText TEXT  ");
            database.execSQL("ALTER TABLE T_BookShelfItems " +
                    " ADD COLUMN CornerMarkBackColor TEXT  ");
            database.execSQL("ALTER TABLE T_BookShelfItems " +
                    " ADD COLUMN CornerMarkForeColor TEXT  ");

            database.execSQL("ALTER TABLE T_NdlInfo  ADD COLUMN img_url TEXT  ");

            try {
                // Table names are case-insensitive in SQLite, so t_bookshelfitems matches
                // T_BookShelfItems. This resets every row to index -1 and replaces the NULL
                // chapter name with ''.
                database.execSQL("update t_bookshelfitems  " +
                        "  set  LastReadChapterIndex=-1 ,LastReadChapterName='' ");
            } catch (Throwable e) {

            }

            // replace removes every '_RL' anywhere in the id, not only a suffix. For example,
            // '123_RL' becomes '123' and 'A_RLB_RL' becomes 'AB'. Each update has its own try, so
            // a failure is ignored and the following statements still run.
            try {
                database.execSQL("update t_bookshelfitems set " +
                        "book_id=replace(book_id,'_RL','' )  ");
            } catch (Throwable e) {

            }

            try {
                // 需要把t_history  中的bookid去掉 _RL ;
                database.execSQL(" update t_history set bookid=replace(bookid,'_RL','' )   "
                );
            } catch (Throwable e) {

            }
            // This applies the same rewrite as the shelf's book_id, so a bookid that equaled a
            // shelf book_id before still equals it afterwards.
            try {
                database.execSQL(" update T_NdlInfo set bookid=replace(bookid,'_RL','' )   "
                );
            } catch (Throwable e) {

            }
            try {
                database.execSQL(" update T_ChapterRecord set bookid=replace(bookid,'_RL','' )   "
                );
            } catch (Throwable e) {

            }

        }
    };
}
