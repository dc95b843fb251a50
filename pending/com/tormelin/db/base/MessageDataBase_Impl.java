/*
 * Supplies the Room database behind MessageDataBase, which holds two tables: table_message and
 * table_blank. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates
 * those tables. On open, the delegate stores the database handle and starts the invalidation
 * tracker, which createInvalidationTracker set up to watch both tables. The two DAO getters each
 * build their DAO once, on first call, and share it through a volatile field. clearAllTables
 * empties both tables in one transaction, then checkpoints the write-ahead log and compacts the
 * file.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bookshelf.db.BlankTableDao;
import app.bookshelf.db.MessageDao;
import app.bookshelf.db.MessageDaoImpl;
import app.bookshelf.db.UserRoomDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDataBase_Impl extends MessageDataBase {
  // Holds the UserRoomDao built by getMessageDao, and stays null until that first call. It is
  // volatile so the unlocked read in the getter sees a fully constructed instance.
  public volatile BlankTableDao messageDao;

  // Holds the MessageDaoImpl built by getBlankDao, and stays null until that first call. It is
  // volatile for the same unlocked first read.
  public volatile MessageDao blankDao;

  // Exposes mCallbacks to the anonymous delegate. This accessor, getCreateCallbacks and
  // getOpenCallbacks all return the same list, so each registered callback hears destructive
  // migration, create and open events.
  public static List<RoomDatabase.Callback> getDestructiveCallbacks(MessageDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<RoomDatabase.Callback> getCreateCallbacks(MessageDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  // Stores the opened database as mDatabase and returns the same handle.
  public static SupportSQLiteDatabase setDatabase(MessageDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  // Hands the opened database to the invalidation tracker so it can start tracking changes to the
  // watched tables.
  public static void initInvalidationTracker(MessageDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List<RoomDatabase.Callback> getOpenCallbacks(MessageDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The delegate is built with schema version 100. The two hash strings passed after it are
    // compared by RoomOpenHelper against the identity hash stored in room_master_table to decide
    // whether the on-disk schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(100) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so running it again on an existing file is harmless.
        // msg_id is autoincremented, and userid is the key of table_blank. INSERT OR REPLACE on id
        // 42 keeps exactly one identity-hash row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `head_url` TEXT, `is_read` INTEGER NOT NULL, `msg` TEXT, `ts` TEXT, `send_success` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `msgid_s` INTEGER NOT NULL, `type` INTEGER NOT NULL, `act` TEXT, `ts_long` INTEGER NOT NULL, `ts1` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `sensors_data` TEXT)"); _db.execSQL("CREATE TABLE IF NOT EXISTS `table_blank` (`userid` INTEGER NOT NULL, `nick_name` TEXT, `head_url` TEXT, PRIMARY KEY(`userid`))"); _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"); _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '067a3be83b209c93db37479cf2dbfece')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table is left in place for
        // createAllTables to overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `table_message`");
        _db.execSQL("DROP TABLE IF EXISTS `table_blank`");
        // A null list skips notification. The loop reads the size once and then calls every
        // destructive-migration callback in order.
        if (MessageDataBase_Impl.getDestructiveCallbacks(MessageDataBase_Impl.this) != null) {
          for (int _i = 0, _size = MessageDataBase_Impl.getDestructiveCallbacks(MessageDataBase_Impl.this).size(); _i < _size; _i++) {
            MessageDataBase_Impl.getDestructiveCallbacks(MessageDataBase_Impl.this).get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        // After the tables are first created, each registered callback's onCreate runs in list
        // order.
        if (MessageDataBase_Impl.getCreateCallbacks(MessageDataBase_Impl.this) != null) {
          for (int _i = 0, _size = MessageDataBase_Impl.getCreateCallbacks(MessageDataBase_Impl.this).size(); _i < _size; _i++) {
            MessageDataBase_Impl.getCreateCallbacks(MessageDataBase_Impl.this).get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The handle is stored and tracking starts before the open callbacks run, so those
        // callbacks already see a working database.
        MessageDataBase_Impl.setDatabase(MessageDataBase_Impl.this, _db);
        MessageDataBase_Impl.initInvalidationTracker(MessageDataBase_Impl.this, _db);
        if (MessageDataBase_Impl.getOpenCallbacks(MessageDataBase_Impl.this) != null) {
          for (int _i = 0, _size = MessageDataBase_Impl.getOpenCallbacks(MessageDataBase_Impl.this).size(); _i < _size; _i++) {
            MessageDataBase_Impl.getOpenCallbacks(MessageDataBase_Impl.this).get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to happen after a migration.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Describes the expected columns. Each Column gives the name, type affinity, not-null
        // flag, primary-key position (0 means not part of the key) and no default. Capacity 18
        // matches the 18 columns in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTableMessage = new HashMap<String, TableInfo.Column>(18);
        // Example: msg_id is INTEGER, not null, at key position 1, which matches "INTEGER PRIMARY
        // KEY AUTOINCREMENT NOT NULL".
        _columnsTableMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("ts", new TableInfo.Column("ts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("send_success", new TableInfo.Column("send_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("msgid_s", new TableInfo.Column("msgid_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("act", new TableInfo.Column("act", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("ts_long", new TableInfo.Column("ts_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("ts1", new TableInfo.Column("ts1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("headframeurl", new TableInfo.Column("headframeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMessage.put("sensors_data", new TableInfo.Column("sensors_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean this table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMessage = new TableInfo("table_message", _columnsTableMessage, _foreignKeysTableMessage, _indicesTableMessage);
        // Reads the table's real structure from the database and compares it with the expected
        // description. On any difference it returns an invalid result whose message prints both,
        // and table_blank is then never checked.
        final TableInfo _existingTableMessage = TableInfo.read(_db, "table_message");
        if (!_infoTableMessage.equals(_existingTableMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "table_message(com.tormelin.db.entity.MessageInfo).\n"
                  + " Expected:\n" + _infoTableMessage + "\n"
                  + " Found:\n" + _existingTableMessage);
        }
        // Expects three columns: userid is the single key column at position 1, and the two text
        // columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsTableBlank = new HashMap<String, TableInfo.Column>(3);
        _columnsTableBlank.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBlank.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBlank.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableBlank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableBlank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableBlank = new TableInfo("table_blank", _columnsTableBlank, _foreignKeysTableBlank, _indicesTableBlank);
        final TableInfo _existingTableBlank = TableInfo.read(_db, "table_blank");
        // A mismatch here is reported the same way, naming the entity class in the message.
        if (!_infoTableBlank.equals(_existingTableBlank)) {
          return new RoomOpenHelper.ValidationResult(false, "table_blank(com.tormelin.db.entity.BlankInfo).\n"
                  + " Expected:\n" + _infoTableBlank + "\n"
                  + " Found:\n" + _existingTableBlank);
        }
        // Both tables matched, so the schema is reported valid with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "067a3be83b209c93db37479cf2dbfece", "69ca5f66b5131d0acfa28e86fa1a6e97");
    // Builds the low-level helper from the configured context and file name, with the
    // RoomOpenHelper as its callback. The factory supplied in the configuration creates it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_message","table_blank");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread before opening a writable database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run inside one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_message`");
      _db.execSQL("DELETE FROM `table_blank`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always closes the transaction, even when a DELETE throws. The checkpoint
      // cursor is closed right away. VACUUM runs only outside a transaction, because SQLite
      // rejects VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to an empty list, meaning neither DAO needs any type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BlankTableDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared; the spec map passed in is not used.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BlankTableDao getMessageDao() {
    // Uses double-checked locking. The fast path returns without locking once the DAO exists, and
    // the second check inside the lock ensures racing threads create only one UserRoomDao.
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new UserRoomDao(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public MessageDao getBlankDao() {
    // Uses the same double-checked pattern, giving one shared MessageDaoImpl per database
    // instance.
    if (blankDao != null) {
      return blankDao;
    } else {
      synchronized(this) {
        if(blankDao == null) {
          blankDao = new MessageDaoImpl(this);
        }
        return blankDao;
      }
    }
  }
}
