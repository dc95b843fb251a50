/*
 * Implements the Room database over four tables, T_SmileyHistory, T_UserSessionInfo,
 * T_Order_Google and T_Order_Huawei, covering table creation, schema checks, change tracking and
 * DAO access. createOpenHelper builds a RoomOpenHelper whose delegate creates or drops the tables,
 * writes the identity hash, and on open compares each live table with the expected column layout.
 * The delegate's onOpen stores the open database in the shared mDatabase and starts invalidation
 * tracking before the registered callbacks run. Each DAO getter builds its instance once and
 * caches it in a volatile field, using double-checked locking on this. clearAllTables empties all
 * four tables in one transaction and then compacts the file.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

import app.bookshelf.db.GoogleOrderDao;
import app.bookshelf.db.GoogleOrderDaoImpl;
import app.bookshelf.db.OrderHuaweiDao;
import app.bookshelf.db.OrderDaoImpl;
import app.bookshelf.db.SmileyHistoryDao;
import app.bookshelf.db.SmileyHistoryDaoAltImpl;
import app.bookshelf.db.UserSessionDao;
import app.bookshelf.db.SessionDaoImpl;

/**
 * @desc 基类DB实现
 */
@SuppressWarnings({"unchecked", "deprecation", "MismatchedQueryAndUpdateOfCollection"})
public final class AppDataBase_Impl extends AppDataBase {
  // Set once by getUserSessionDao to a SmileyHistoryDaoAltImpl. It is volatile so a thread that
  // takes the unlocked fast path in the getter still sees a fully built instance.
  public volatile SmileyHistoryDao userSessionDao;

  // Set once by getGoogleOrderDao to a SessionDaoImpl. It is volatile for the same unlocked read
  // in its getter.
  public volatile UserSessionDao googleOrderDao;

  // Set once by getQuaviRexDao to a GoogleOrderDaoImpl. It is volatile for the same unlocked read
  // in its getter.
  public volatile GoogleOrderDao quaviRexDao;

  // Set once by getSmileyHistoryDao to an OrderDaoImpl. It is volatile for the same unlocked read
  // in its getter.
  public volatile OrderHuaweiDao smileyHistoryDao;

  // Returns the helper the framework opens the database through. Every create, drop, open and
  // validate step runs through the delegate defined here.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // 102 is the schema version. RoomOpenHelper compares it with the version stored in the file to
    // choose between creating, migrating or only validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(102) {
      // Runs only when the file has no schema yet. Three tables key on an AUTOINCREMENT `_id`,
      // while T_UserSessionInfo keys on `uid` alone, so two rows with the same uid collide.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_SmileyHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tip` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` INTEGER NOT NULL)"); _db.execSQL("CREATE TABLE IF NOT EXISTS `T_UserSessionInfo` (`password` TEXT, `autoLogin` INTEGER NOT NULL, `remember` INTEGER NOT NULL, `login` INTEGER NOT NULL, `lastLoginTime` TEXT, `nickName` TEXT, `flag` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `money` INTEGER NOT NULL, `giftMoney` INTEGER NOT NULL, `payUrl` TEXT, `userId` TEXT, `uid` INTEGER NOT NULL, `userHeadImg` TEXT, `viplv` INTEGER NOT NULL, `acc` INTEGER NOT NULL, `eMail` TEXT, `explv` INTEGER NOT NULL, `phone` TEXT, `moneyMethod` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `facebook` TEXT, `introduce` TEXT, `hasSignCard` INTEGER NOT NULL, `loginNum` INTEGER NOT NULL, `isNewBatchBuy` INTEGER NOT NULL, PRIMARY KEY(`uid`))"); _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Order_Google` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jump_url` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `shoitemid` TEXT, `couponId` TEXT, `state` INTEGER NOT NULL, `cd_orderid` TEXT)"); _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Order_Huawei` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderid` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `itemtype` INTEGER NOT NULL, `couponId` TEXT, `state` INTEGER NOT NULL, `jumpurl` TEXT)");
        // The master table holds the identity hash. On later opens this hash is read back to
        // detect a schema that differs from this build.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed to RoomOpenHelper below, or opening
        // fails the identity check. INSERT OR REPLACE keeps a single row across repeated runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4fe78ef93d11fb0061083ceb7ce2ab1')");
      }

      // Used for destructive migration: all four tables are dropped, and the registered callbacks
      // are then told the data is gone.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `T_SmileyHistory`"); _db.execSQL("DROP TABLE IF EXISTS `T_UserSessionInfo`"); _db.execSQL("DROP TABLE IF EXISTS `T_Order_Google`"); _db.execSQL("DROP TABLE IF EXISTS `T_Order_Huawei`");
        // mCallbacks is null-checked because no callbacks may have been registered. The size is
        // read once before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards the first-creation event to each registered callback, after the tables already
      // exist.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order here matters. mDatabase must be set before invalidation tracking is initialised
      // against this connection, and both come before user callbacks, so a callback that queries
      // sees a ready database.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before migrations run, so a migration's table
      // changes do not fire stale triggers.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn and returns at the first mismatch, so later tables go unchecked.
      // For example, if the stored T_SmileyHistory lacked `time`, the read info would hold four
      // columns against five expected, equals would fail, and the result would be false with both
      // layouts in the message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // The capacity 5 matches the five columns of T_SmileyHistory.
        final HashMap<String, TableInfo.Column> _columnsTSmileyHistory = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, SQL type, not-null flag, primary-key position, default and
        // origin. `_id` has position 1 as the single key column. The other columns use 0, meaning
        // they are not part of the key.
        _columnsTSmileyHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("tip", new TableInfo.Column("tip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSmileyHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSmileyHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSmileyHistory = new TableInfo("T_SmileyHistory", _columnsTSmileyHistory, _foreignKeysTSmileyHistory, _indicesTSmileyHistory);
        // Reads the table's live layout from the database. A missing table yields no columns, so
        // the comparison below fails instead of throwing.
        final TableInfo _existingTSmileyHistory = TableInfo.read(_db, "T_SmileyHistory");
        if (!_infoTSmileyHistory.equals(_existingTSmileyHistory)) {
          // The message holds the table name, an entity class name, then the expected and found
          // layouts. This text is what surfaces when opening fails validation.
          return new RoomOpenHelper.ValidationResult(false, "T_SmileyHistory(com.tormelin.chat.smiley.Smiley).\n Expected:\n" + _infoTSmileyHistory + "\n Found:\n" + _existingTSmileyHistory);
        }
        // The capacity 27 matches the column count of T_UserSessionInfo in the create statement.
        final HashMap<String, TableInfo.Column> _columnsTUserSessionInfo = new HashMap<String, TableInfo.Column>(27);
        _columnsTUserSessionInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("autoLogin", new TableInfo.Column("autoLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("remember", new TableInfo.Column("remember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("money", new TableInfo.Column("money", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("giftMoney", new TableInfo.Column("giftMoney", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("payUrl", new TableInfo.Column("payUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `uid` is primary-key position 1. This matches PRIMARY KEY(`uid`) in the create
        // statement, while every other column here is 0.
        _columnsTUserSessionInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("userHeadImg", new TableInfo.Column("userHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("viplv", new TableInfo.Column("viplv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("acc", new TableInfo.Column("acc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("eMail", new TableInfo.Column("eMail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("explv", new TableInfo.Column("explv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("moneyMethod", new TableInfo.Column("moneyMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("headframeurl", new TableInfo.Column("headframeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("introduce", new TableInfo.Column("introduce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("hasSignCard", new TableInfo.Column("hasSignCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("loginNum", new TableInfo.Column("loginNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("isNewBatchBuy", new TableInfo.Column("isNewBatchBuy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTUserSessionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTUserSessionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTUserSessionInfo = new TableInfo("T_UserSessionInfo", _columnsTUserSessionInfo, _foreignKeysTUserSessionInfo, _indicesTUserSessionInfo);
        final TableInfo _existingTUserSessionInfo = TableInfo.read(_db, "T_UserSessionInfo");
        if (!_infoTUserSessionInfo.equals(_existingTUserSessionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "T_UserSessionInfo(com.tormelin.zone.sessionmanage.UserSessionInfo).\n Expected:\n" + _infoTUserSessionInfo + "\n Found:\n" + _existingTUserSessionInfo);
        }
        // T_Order_Google has eight columns, with `_id` as the only key column and `state` as the
        // only other not-null column.
        final HashMap<String, TableInfo.Column> _columnsTOrderGoogle = new HashMap<String, TableInfo.Column>(8);
        _columnsTOrderGoogle.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("purchaseinfo", new TableInfo.Column("purchaseinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("shoitemid", new TableInfo.Column("shoitemid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("cd_orderid", new TableInfo.Column("cd_orderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOrderGoogle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOrderGoogle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOrderGoogle = new TableInfo("T_Order_Google", _columnsTOrderGoogle, _foreignKeysTOrderGoogle, _indicesTOrderGoogle);
        final TableInfo _existingTOrderGoogle = TableInfo.read(_db, "T_Order_Google");
        if (!_infoTOrderGoogle.equals(_existingTOrderGoogle)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Order_Google(com.ralmetix.order.OrderItem).\n Expected:\n" + _infoTOrderGoogle + "\n Found:\n" + _existingTOrderGoogle);
        }
        // T_Order_Huawei also has eight columns. `itemtype` and `state` are not null, and `_id` is
        // the key.
        final HashMap<String, TableInfo.Column> _columnsTOrderHuawei = new HashMap<String, TableInfo.Column>(8);
        _columnsTOrderHuawei.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("orderid", new TableInfo.Column("orderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("purchaseinfo", new TableInfo.Column("purchaseinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("itemtype", new TableInfo.Column("itemtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("jumpurl", new TableInfo.Column("jumpurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOrderHuawei = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOrderHuawei = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOrderHuawei = new TableInfo("T_Order_Huawei", _columnsTOrderHuawei, _foreignKeysTOrderHuawei, _indicesTOrderHuawei);
        final TableInfo _existingTOrderHuawei = TableInfo.read(_db, "T_Order_Huawei");
        if (!_infoTOrderHuawei.equals(_existingTOrderHuawei)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Order_Huawei(com.ralmetix.app.huawei.OrderItem).\n Expected:\n" + _infoTOrderHuawei + "\n Found:\n" + _existingTOrderHuawei);
        }
        // Reached only when all four tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e4fe78ef93d11fb0061083ceb7ce2ab1", "b4b96bd4deb698563288ad31197616ad");
    // The file name comes from config.name, and the delegate above is attached as the callback
    // that drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The actual helper comes from the factory in the configuration, so the SQLite implementation
    // is chosen by the caller.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the four tables whose writes notify observers. Both maps are empty, so no shadow tables
  // or views are tracked.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "T_SmileyHistory","T_UserSessionInfo","T_Order_Google","T_Order_Huawei");
  }

  // Deletes all rows but keeps the tables. DELETE does not reset SQLite's AUTOINCREMENT counters,
  // so new `_id` values continue from the previous highest.
  @Override
  public void clearAllTables() {
    // Blocks calls from the main thread, since four deletes plus a VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either all tables are emptied or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `T_SmileyHistory`");
      _db.execSQL("DELETE FROM `T_UserSessionInfo`");
      _db.execSQL("DELETE FROM `T_Order_Google`");
      _db.execSQL("DELETE FROM `T_Order_Huawei`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws; without setTransactionSuccessful the deletes roll back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file, so VACUUM can then
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller still holds an outer transaction,
      // compaction is skipped and the deletes still stand.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each of the four DAO interfaces maps to an empty list, so none needs a type converter to be
  // supplied.
  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SmileyHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserSessionDao.class, Collections.emptyList());
    _typeConvertersMap.put(GoogleOrderDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrderHuaweiDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Empty set, so the database requires no auto-migration specs.
  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list whatever specs map is passed in, so no migrations are added
  // automatically.
  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read handles the common case. The null check is repeated
  // inside the lock because two threads may both see null first, and only the first to lock builds
  // the OrderDaoImpl, which the second then reuses.
  @Override
  public OrderHuaweiDao getSmileyHistoryDao() {
    if (smileyHistoryDao != null) {
      return smileyHistoryDao;
    } else {
      synchronized(this) {
        if(smileyHistoryDao == null) {
          smileyHistoryDao = new OrderDaoImpl(this);
        }
        return smileyHistoryDao;
      }
    }
  }

  // Same lazy pattern, building one GoogleOrderDaoImpl for the quaviRexDao field.
  @Override
  public GoogleOrderDao getQuaviRexDao() {
    if (quaviRexDao != null) {
      return quaviRexDao;
    } else {
      synchronized(this) {
        if(quaviRexDao == null) {
          quaviRexDao = new GoogleOrderDaoImpl(this);
        }
        return quaviRexDao;
      }
    }
  }

  // Same lazy pattern, building one SmileyHistoryDaoAltImpl for the userSessionDao field.
  @Override
  public SmileyHistoryDao getUserSessionDao() {
    if (userSessionDao != null) {
      return userSessionDao;
    } else {
      synchronized(this) {
        if(userSessionDao == null) {
          userSessionDao = new SmileyHistoryDaoAltImpl(this);
        }
        return userSessionDao;
      }
    }
  }

  // Same lazy pattern, building one SessionDaoImpl for the googleOrderDao field.
  @Override
  public UserSessionDao getGoogleOrderDao() {
    if (googleOrderDao != null) {
      return googleOrderDao;
    } else {
      synchronized(this) {
        if(googleOrderDao == null) {
          googleOrderDao = new SessionDaoImpl(this);
        }
        return googleOrderDao;
      }
    }
  }
}
