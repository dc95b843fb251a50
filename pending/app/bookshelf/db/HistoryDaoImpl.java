/*
 * Maps HistoryRecord objects to and from rows of the SQLite table T_History through Room's
 * insertion and update adapters, shared compiled statements and pooled queries. Each write binds
 * every placeholder of a prebuilt adapter or shared statement and runs inside a transaction on the
 * one database. The shared-statement writes end that transaction before they release the
 * statement. Each read binds a pooled RoomSQLiteQuery and opens a cursor outside any transaction.
 * The list reads copy each row field by field into a new HistoryRecord, and every read closes the
 * cursor before releasing the query. Two flag-based reads are handed to HistoryDaoHelper along
 * with this instance.
 */
package app.bookshelf.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.HistoryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over table T_History. Rows are soft-deleted by setting deleteFlag to 1, and most
 * reads keep only rows with deleteFlag=0. Hard deletes, getAll, getByBookAndChapterIndex, the id
 * lookups and the counts that don't filter on the flag also see soft-deleted rows. Several columns
 * map to fields with different names: MarkPlace goes to summary, ReadTime to time, url to
 * chapterURL and extra_flag to extraFlag.
 */
public final class HistoryDaoImpl implements HistoryDao {
  /**
   * Every method below runs its SQL against this database. Write methods wrap their work in a
   * transaction on it.
   */
  public final RoomDatabase database;

  /**
   * Used only by insertHistory and insertAll.
   */
  public final EntityInsertionAdapter<HistoryRecord> insertAdapter;

  /**
   * Matches rows on _id alone, so a record must carry the _id it was read with for the update to
   * reach its row.
   */
  public final EntityDeletionOrUpdateAdapter<HistoryRecord> updateAdapter;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse. A method must acquire it,
   * bind, execute and release it. Binding clears nothing by itself, so every placeholder is
   * rebound on each call.
   */
  public final SharedSQLiteStatement deleteByPathStatement;

  /**
   * Backs deleteByBookAndType. It has two placeholders: the book id as text, then the type as an
   * integer.
   */
  public final SharedSQLiteStatement deleteByBookAndTypeStatement;

  /**
   * Backs deleteByBookId. Its one placeholder is the book id, which the method binds as NULL when
   * the caller passes null, and then nothing matches.
   */
  public final SharedSQLiteStatement deleteByBookStatement;

  /**
   * Backs markDeletedByExcursion. Its placeholders are the path, then the MarkExcursion value
   * bound as a long.
   */
  public final SharedSQLiteStatement markDeletedByPathAndExcursionStatement;

  /**
   * Backs deleteByPathOrBookId. Both of its placeholders receive the same key, one compared with
   * the path column and one with BookID.
   */
  public final SharedSQLiteStatement markDeletedByPathOrBookStatement;

  /**
   * Backs deleteByKey. The SQL is the same as the field above, but each method acquires and
   * releases only its own instance.
   */
  public final SharedSQLiteStatement markDeletedByKeyStatement;

  /**
   * Backs markAllDeleted. It is the only shared statement in this class that has no placeholder to
   * bind.
   */
  public final SharedSQLiteStatement markAllDeletedStatement;

  /**
   * Backs setDeleteFlagByBookId. clearDeleteFlag and markDeletedByBookId reach it through that
   * method with 0 and 1.
   */
  public final SharedSQLiteStatement updateDeleteFlagByBookStatement;

  /**
   * Backs restoreByBookId. Its one placeholder is the book id.
   */
  public final SharedSQLiteStatement restoreDeletedBookStatement;

  /**
   * Backs markDeletedByChapter. Its placeholders are the path, then the chapter name.
   */
  public final SharedSQLiteStatement markChapterDeletedStatement;

  /**
   * Backs updateReadTime. Its placeholders are the new ReadTime, the path and the chapter name, in
   * that order.
   */
  public final SharedSQLiteStatement updateReadTimeByPathChapterStatement;

  /**
   * Backs updateReadTimeByPath. Its placeholders are the new ReadTime, then the path.
   */
  public final SharedSQLiteStatement updateReadTimeByPathStatement;

  /**
   * Backs updateChapterProgress. It has five placeholders, and the chapter name fills two of them.
   */
  public final SharedSQLiteStatement updateChapterProgressStatement;

  /**
   * Backs updatePlayTime. Its placeholders are the play time, then the path.
   */
  public final SharedSQLiteStatement updateVoicePlayTimeStatement;

  /**
   * Backs setUpdateState. Its placeholders are the NewUpDate value, then the path.
   */
  public final SharedSQLiteStatement updateNewUpdateStatement;

  /**
   * Backs updateCoverUrl. Its placeholders are the cover URL, then the book id, so SET comes
   * before WHERE in the binding too.
   */
  public final SharedSQLiteStatement updateCoverStatement;

  /**
   * Builds all adapters and shared statements once. Their SQL is compiled lazily on first acquire,
   * so a table or column error shows up at the first call, not here.
   */
  public HistoryDaoImpl(@NonNull final RoomDatabase database) {
    // Assigned before any adapter or statement is built, because each of them is handed this same
    // database. Every read and every transaction below also goes through it.
    this.database = database;
    // Parameter positions in bind must follow the column list in createQuery one for one.
    // Reordering either side without the other writes values into the wrong columns.
    this.insertAdapter = new EntityInsertionAdapter<HistoryRecord>(database) {
      // Room asks for this SQL when it first compiles the insert statement. The compiled form is
      // then reused for each item of an insertHistory or insertAll call.
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so a fresh record with the default id of 0
        // gets a new rowid from SQLite instead of colliding on 0. OR ABORT makes a constraint
        // conflict throw and undo this statement.
        return "INSERT OR ABORT INTO `T_History` (`_id`,`AbsoluteFileName`,`MarkPlace`,`ChapterName`,`Percentum`,`ReadTime`,`MarkExcursion`,`SectOffset`,`ReadNum`,`ChapterIndex`,`BookID`,`SiteID`,`SiteFlag`,`url`,`LastReadTime`,`offset`,`type`,`NewUpDate`,`deleteFlag`,`extra_flag`,`coverUrl`,`chapterId`,`screen_shot_path`,`real_voice_play_time`,`videoPosition`,`videoTotal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 26 placeholders from the record. Java strings that may be null are bound with
      // bindNull because the platform's bindString rejects null. Primitive fields are always bound
      // as integers.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final HistoryRecord value) {
        // Bound as the raw value; the nullif in the SQL decides whether 0 means "assign a new id".
        stmt.bindLong(1, value._id);
        // AbsoluteFileName is the key for the path-based deletes, updates and reads. A record
        // inserted with a null path stores NULL there, and none of those methods can reach the row
        // later, because NULL = ? is never true.
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        // summary is written to MarkPlace. updateChapterProgress later overwrites MarkPlace with
        // the chapter name, so a summary stored here lasts only until the next progress update for
        // the same path.
        if (value.summary == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.summary);
        }
        // ChapterName is the second key of markDeletedByChapter, updateReadTime,
        // getByPathAndChapter and getIdByPathAndChapter, and each of them compares it with =
        // against the exact text given.
        if (value.chapterName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.chapterName);
        }
        // Integer columns from here to position 10 take the record's primitives directly, so they
        // are never NULL when written through this adapter.
        stmt.bindLong(5, value.percentum);
        // time is stored in ReadTime. getRecentByReadTime, getByType and getTopByReadTime sort on
        // that column, largest first, so this value decides where the row appears in those lists.
        stmt.bindLong(6, value.time);
        // markExcursion must equal the value later passed to markDeletedByExcursion for that soft
        // delete to reach this row. A difference of 1 is enough to miss it.
        stmt.bindLong(7, value.markExcursion);
        stmt.bindLong(8, value.sectOffset);
        stmt.bindLong(9, value.readNum);
        stmt.bindLong(10, value.chapterIndex);
        // BookID keys the cover update, the flag and restore statements, the hard deletes by book
        // and the book-based reads and lookups. A null bookID leaves the row out of all of them.
        if (value.bookID == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bookID);
        }
        // siteID is only stored here and read back by the list reads. No statement in this class
        // filters on SiteID or updates it.
        if (value.siteID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.siteID);
        }
        stmt.bindLong(13, value.siteFlag);
        if (value.chapterURL == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.chapterURL);
        }
        // The record's own lastReadTime text is stored as given. The SQL-side updates later
        // replace it with datetime text, and the recent lists order by this column as text, so a
        // value in another format is compared character by character against those stamps.
        if (value.lastReadTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.lastReadTime);
        }
        // Positions 16 to 20 are offset, type, NewUpDate, deleteFlag and extra_flag. An inserted
        // record keeps whatever deleteFlag it carries, so inserting a record with deleteFlag 1
        // hides it from the filtered reads at once.
        stmt.bindLong(16, value.offset);
        stmt.bindLong(17, value.type);
        // newUpdate fills NewUpDate. updateChapterProgress later forces it to 1, and
        // setUpdateState can write any value over it.
        stmt.bindLong(18, value.newUpdate);
        stmt.bindLong(19, value.deleteFlag);
        // extraFlag fills extra_flag, which getRecentByFlags and getOldestByFlags match with IN.
        // It is bound as a long here and read back with getLong, so the value round-trips without
        // narrowing.
        stmt.bindLong(20, value.extraFlag);
        // A null coverUrl leaves the column NULL until updateCoverUrl writes one for every row of
        // the book.
        if (value.coverUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.coverUrl);
        }
        // chapterId is the second key of getByBookAndChapterId. A row stored with a null chapterId
        // can never be found by that read.
        if (value.chapterId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.chapterId);
        }
        // screen_shot_path is stored and read back unchanged. No statement in this class filters
        // on it or updates it.
        if (value.screen_shot_path == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.screen_shot_path);
        }
        // Positions 24 to 26 are the voice and video columns; the last must stay at 26 to match
        // the column list.
        stmt.bindLong(24, value.real_voice_play_time);
        // videoPosition and videoTotal are written only through the two adapters. No shared
        // statement here changes them, so an updateHistory with the full record is the way to
        // change them.
        stmt.bindLong(25, value.videoPosition);
        stmt.bindLong(26, value.videoTotal);
      }
    };
    // Full-row update. Every column is overwritten, so fields left at defaults in the record
    // replace stored values.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HistoryRecord>(database) {
      // Compiled once and reused for every record that handleMultiple processes in one
      // updateHistory call.
      @Override
      @NonNull
      public String createQuery() {
        // 26 SET placeholders plus the WHERE _id placeholder make 27 parameters. _id appears both
        // in SET and in WHERE.
        return "UPDATE OR ABORT `T_History` SET `_id` = ?,`AbsoluteFileName` = ?,`MarkPlace` = ?,`ChapterName` = ?,`Percentum` = ?,`ReadTime` = ?,`MarkExcursion` = ?,`SectOffset` = ?,`ReadNum` = ?,`ChapterIndex` = ?,`BookID` = ?,`SiteID` = ?,`SiteFlag` = ?,`url` = ?,`LastReadTime` = ?,`offset` = ?,`type` = ?,`NewUpDate` = ?,`deleteFlag` = ?,`extra_flag` = ?,`coverUrl` = ?,`chapterId` = ?,`screen_shot_path` = ?,`real_voice_play_time` = ?,`videoPosition` = ?,`videoTotal` = ? WHERE `_id` = ?";
      }

      // Same binding order as the insert for positions 1 to 26; position 27 is the WHERE key.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final HistoryRecord value) {
        stmt.bindLong(1, value._id);
        // Text fields that are null on the record write NULL over the stored value. A record that
        // is only partly filled clears every text column it leaves null.
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.summary == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.summary);
        }
        if (value.chapterName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.chapterName);
        }
        // Primitive fields are written as they stand in the record. A record built fresh with only
        // a few fields set therefore writes its default value into every other numeric column, for
        // example the play time and video columns.
        stmt.bindLong(5, value.percentum);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.markExcursion);
        stmt.bindLong(8, value.sectOffset);
        stmt.bindLong(9, value.readNum);
        stmt.bindLong(10, value.chapterIndex);
        // Changing bookID on a record moves that row to another book for every BookID-keyed
        // method, including the cover update and the hard delete by book.
        if (value.bookID == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bookID);
        }
        if (value.siteID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.siteID);
        }
        stmt.bindLong(13, value.siteFlag);
        if (value.chapterURL == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.chapterURL);
        }
        // lastReadTime is written back from the record and is not stamped with the current time.
        // An update moves the row in the LastReadTime-ordered lists only if the record's text
        // itself was changed.
        if (value.lastReadTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.lastReadTime);
        }
        stmt.bindLong(16, value.offset);
        stmt.bindLong(17, value.type);
        stmt.bindLong(18, value.newUpdate);
        // deleteFlag also comes from the record. Updating a record that was read while its row was
        // live writes 0 back, so any soft delete made to that row since the read is undone.
        stmt.bindLong(19, value.deleteFlag);
        stmt.bindLong(20, value.extraFlag);
        if (value.coverUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.coverUrl);
        }
        if (value.chapterId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.chapterId);
        }
        if (value.screen_shot_path == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.screen_shot_path);
        }
        // These values overwrite anything updatePlayTime stored after the record was read, so a
        // stale record sends play time back to its older value.
        stmt.bindLong(24, value.real_voice_play_time);
        stmt.bindLong(25, value.videoPosition);
        stmt.bindLong(26, value.videoTotal);
        // The WHERE key is the same _id as position 1, so the SET of _id never moves a row to a
        // new id.
        stmt.bindLong(27, value._id);
      }
    };
    // Each shared statement below overrides only createQuery. Binding, execution and release all
    // happen in the method that owns the statement.
    this.deleteByPathStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only live rows for the path. Rows already soft-deleted for the same path stay in
        // the table.
        final String _query = "delete  FROM T_History where deleteFlag=0   and AbsoluteFileName=?";
        return _query;
      }
    };
    // Example: bookId b1 and type 2 removes every b1 row of type 2, hidden ones included, and
    // leaves the b1 rows of other types in place.
    this.deleteByBookAndTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Hard delete regardless of deleteFlag. bookId and BookID name the same column because
        // SQLite identifiers ignore case.
        final String _query = "delete  FROM T_History where  bookId=? and type=?";
        return _query;
      }
    };
    this.deleteByBookStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of the book, soft-deleted ones included.
        final String _query = "delete  FROM T_History where  bookId=?  ";
        return _query;
      }
    };
    // Example: path p with excursion 1200 flags only the rows of p whose MarkExcursion is 1200. A
    // row of p at 1201 stays live.
    this.markDeletedByPathAndExcursionStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft delete of the rows whose path and MarkExcursion both match. LastReadTime is set to
        // local wall-clock time as text, e.g. "2024-03-05 21:07:44". That text sorts the same way
        // as the time it records because every field is zero-padded.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? and MarkExcursion=?";
        return _query;
      }
    };
    // Example: key k1 flags a row whose path is k1 and another whose BookID is k1 in the same
    // call. A row needs only one of the two matches to be flagged.
    this.markDeletedByPathOrBookStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft delete by a single key tried against both columns. One call marks rows whose path
        // equals the key and rows whose BookID equals it.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? or BookID=?";
        return _query;
      }
    };
    this.markDeletedByKeyStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Same SQL as the statement above. It is kept as a separate shared statement, so the two
        // never contend for one compiled instance.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? or BookID=?";
        return _query;
      }
    };
    // markAllDeleted runs this with nothing to bind. Afterwards every deleteFlag = 0 read returns
    // an empty list until some row is restored or inserted live.
    this.markAllDeletedStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause. Every row is flagged, and rows already deleted also get their
        // LastReadTime reset to now.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')   ";
        return _query;
      }
    };
    // The flag value is a placeholder here, so this one statement serves setting, clearing and
    // marking by book.
    this.updateDeleteFlagByBookStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Writes any flag value given by the caller. LastReadTime is left unchanged here, unlike
        // the other soft-delete statements.
        final String _query = "update     T_History  set deleteFlag=?    where   BookID=?";
        return _query;
      }
    };
    // Example: a book whose rows are flagged 0, 1 and 2 reports 2, because only the two rows with
    // a non-zero flag change.
    this.restoreDeletedBookStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The deleteFlag<>0 guard limits the change count to rows that were really hidden. A book
        // with 3 rows of which 1 is deleted reports 1 here, while clearDeleteFlag reports 3.
        final String _query = "update     T_History  set deleteFlag=0    where   BookID=? and deleteFlag<>0 ";
        return _query;
      }
    };
    // Example: path p and chapter "Ch 3" flags only the rows of p whose ChapterName equals "Ch 3".
    // The rows of p for other chapters stay visible.
    this.markChapterDeletedStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft delete of one chapter row, keyed on path plus chapter name.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? and ChapterName=?";
        return _query;
      }
    };
    // Runs through updateReadTime, which binds the time first and the two keys after it. No
    // deleteFlag condition applies, so hidden rows of the chapter are updated too.
    this.updateReadTimeByPathChapterStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets ReadTime from the caller and stamps LastReadTime with the current local time. Rows
        // touched here move to the front of the LastReadTime-ordered lists.
        final String _query = "update     T_History  set ReadTime=? ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? and ChapterName=?";
        return _query;
      }
    };
    // Example: a path with rows for chapters 1, 2 and 3 gets the same ReadTime on all three. All
    // three also get the same LastReadTime stamp, because SQLite's 'now' holds one value for the
    // whole statement.
    this.updateReadTimeByPathStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Same as the statement above but for every row of the path, whatever the chapter.
        final String _query = "update     T_History  set ReadTime=? ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    // Example: a path with two rows at chapters 3 and 5 ends with both rows at the given chapter,
    // index and percentum. MarkPlace on both then equals the chapter name.
    this.updateChapterProgressStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Also forces NewUpDate to 1 and refreshes LastReadTime. percentum matches the Percentum
        // column because SQLite ignores case in identifiers.
        final String _query = "update     T_History  set ChapterName=? , ChapterIndex=? , percentum=?  , MarkPlace=?  , NewUpDate=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    // Applies to every row of the path, hidden ones included, because the statement has no
    // deleteFlag condition.
    this.updateVoicePlayTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Does not touch LastReadTime, so saving play time leaves the recent-list order unchanged.
        final String _query = "update     T_History  set real_voice_play_time=?   where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    // Applies to live and hidden rows of the path alike. It is the counterpart of the forced
    // NewUpDate=1 in the chapter-progress update.
    this.updateNewUpdateStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Like the play-time update, leaves LastReadTime alone.
        final String _query = "update     T_History  set NewUpDate=?   where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    // The cover is set on every row of the book in one statement, so all of the book's rows share
    // one cover afterwards.
    this.updateCoverStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Applies to every row of the book, soft-deleted ones included.
        final String _query = "update T_History  set coverUrl=?    where   BookID=? ";
        return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list, so callers cannot add entries to it.
   */
  @NonNull
  public static List<Class<?>> emptyClassList() {
    // Uses no instance state, so it can be called without a database or DAO.
    return Collections.emptyList();
  }

  /**
   * Inserts all items in one transaction. If any item fails, for example on a constraint conflict,
   * none of them are kept.
   */
  @Override
  public void insertHistory(final HistoryRecord... items) {
    // Room check that rejects this blocking call when it is made inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // If this thread already holds a transaction, the new one nests inside it. Nothing is
    // committed until the outermost transaction ends, and a nested one that ends unmarked makes
    // the outer one fail too.
    this.database.beginTransaction();
    try {
      // Throws on the first failing item; setTransactionSuccessful is then skipped and the rows
      // already inserted are rolled back.
      this.insertAdapter.insert(items);
      // The adapter's insert returns nothing here, and bind only reads the records. A record
      // inserted with _id 0 therefore still holds 0 afterwards, and getIdByPath or the other id
      // lookups are the way to learn the new id.
      this.database.setTransactionSuccessful();
    } finally {
      // Commits only if the success mark was set, otherwise rolls back. It runs on every path so
      // the transaction is never left open.
      this.database.endTransaction();
    }
  }

  /**
   * List form of insertHistory, with the same all-or-nothing rule. An empty list commits an empty
   * transaction.
   */
  @Override
  public void insertAll(final List<HistoryRecord> items) {
    this.database.assertNotSuspendingTransaction();
    // Uses the same adapter as insertHistory, so an item inserted through either call gets the
    // same nullif handling of _id.
    this.database.beginTransaction();
    try {
      // The adapter walks the list in order and inserts each item with its one compiled statement.
      // A failure partway leaves the earlier items to be rolled back with the rest.
      this.insertAdapter.insert(items);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed across all items. An item whose _id matches no row adds 0
   * and raises no error.
   */
  @Override
  public int updateHistory(final HistoryRecord... item) {
    this.database.assertNotSuspendingTransaction();
    // Declared before the transaction so the value can be returned from inside try while the
    // finally still ends the transaction.
    int _total = 0;
    this.database.beginTransaction();
    try {
      // _total starts at 0 and is added to once, so it equals the adapter's count.
      _total += this.updateAdapter.handleMultiple(item);
      // Example: three records of which two match stored rows commit, and _total is 2. The
      // unmatched record changes nothing and raises nothing.
      this.database.setTransactionSuccessful();
      // The return value is computed first, then the finally runs. Its endTransaction commits,
      // because success was marked just above.
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Hard-deletes the live rows of a path and returns how many were removed. A null path binds
   * NULL, and NULL never equals anything in SQL, so nothing is deleted and 0 is returned.
   */
  @Override
  public int deleteByPath(final String path) {
    this.database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be released in the outer finally whatever
    // happens below.
    final SupportSQLiteStatement _stmt = this.deleteByPathStatement.acquire();
    // Binding happens before the transaction opens. It touches only the compiled statement, not
    // the table.
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    // Outer try releases the statement, inner try ends the transaction, so both clean-ups run even
    // when execution throws.
    try {
      // The transaction opens after binding, and the inner finally ends it before the outer
      // finally releases the statement. The statement is therefore never handed back while its
      // transaction is still open.
      this.database.beginTransaction();
      try {
        // Returns the number of rows changed by the last statement; a value of 0 means no row
        // matched.
        final int _result = _stmt.executeUpdateDelete();
        // Example: a path with two live rows and one hidden row returns 2, and the hidden row
        // stays in the table.
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      // Returns the statement for reuse. Using _stmt after this point could interfere with another
      // caller.
      this.deleteByPathStatement.release(_stmt);
    }
  }

  /**
   * Hard-deletes one book's rows of one type, live or soft-deleted. A null bookId matches nothing.
   */
  @Override
  public int deleteByBookAndType(final String bookId, final int type) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByBookAndTypeStatement.acquire();
    if (bookId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bookId);
    }
    // type is an int bound as an integer, so it is compared as a number with the type column.
    _stmt.bindLong(2, type);
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByBookAndTypeStatement.release(_stmt);
    }
  }

  /**
   * Hard-deletes all rows of the book and returns their count; a null bookId matches nothing.
   */
  @Override
  public int deleteByBookId(final String bookId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByBookStatement.acquire();
    if (bookId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bookId);
    }
    try {
      this.database.beginTransaction();
      try {
        // Example: a book with four rows, one of them hidden, returns 4 and leaves nothing of that
        // book behind.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByBookStatement.release(_stmt);
    }
  }

  /**
   * Soft-deletes rows of the path whose MarkExcursion equals excursion exactly, and returns how
   * many were flagged.
   */
  @Override
  public int markDeletedByExcursion(final String filePath, final long excursion) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markDeletedByPathAndExcursionStatement.acquire();
    if (filePath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, filePath);
    }
    // excursion is bound as a long, so the full 64-bit value is compared with MarkExcursion.
    _stmt.bindLong(2, excursion);
    try {
      this.database.beginTransaction();
      try {
        // Rows already flagged still match, so they are counted again and their LastReadTime is
        // reset to now.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.markDeletedByPathAndExcursionStatement.release(_stmt);
    }
  }

  /**
   * Despite the name, this flags rows with deleteFlag=1 and does not remove them. The key is
   * matched against both the path and the BookID column.
   */
  @Override
  public int deleteByPathOrBookId(final String key) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markDeletedByPathOrBookStatement.acquire();
    // The key fills the path placeholder first. The second binding below gives the BookID
    // placeholder the same value.
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    // The same key fills the second placeholder, so a null key yields two NULL comparisons and no
    // rows change.
    if (key == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, key);
    }
    try {
      this.database.beginTransaction();
      try {
        // A row whose path and BookID both equal the key is changed once and counted once.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.markDeletedByPathOrBookStatement.release(_stmt);
    }
  }

  /**
   * Same behaviour as deleteByPathOrBookId through its own shared statement: soft delete by path
   * or BookID.
   */
  @Override
  public int deleteByKey(final String key) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markDeletedByKeyStatement.acquire();
    if (key == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    if (key == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, key);
    }
    try {
      this.database.beginTransaction();
      try {
        // Example: key k1 with one row at path k1 and two other rows with BookID k1 returns 3.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.markDeletedByKeyStatement.release(_stmt);
    }
  }

  /**
   * Flags every row in the table and returns the total row count, including rows that were already
   * flagged.
   */
  @Override
  public int markAllDeleted() {
    this.database.assertNotSuspendingTransaction();
    // No binding step follows, because the SQL has no placeholders.
    final SupportSQLiteStatement _stmt = this.markAllDeletedStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        // Example: ten rows with three of them already flagged returns 10, and all ten get a new
        // LastReadTime.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.markAllDeletedStatement.release(_stmt);
    }
  }

  /**
   * Sets deleteFlag to the given value on all rows of the book and returns how many rows matched,
   * changed or not.
   */
  @Override
  public int setDeleteFlagByBookId(final int deleteFlag, final String bookId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateDeleteFlagByBookStatement.acquire();
    // deleteFlag is the first placeholder because SET comes before WHERE in the SQL. Swapping the
    // two binds would put the book id into deleteFlag and the flag into the key.
    _stmt.bindLong(1, deleteFlag);
    if (bookId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, bookId);
    }
    try {
      this.database.beginTransaction();
      try {
        // Any value is accepted. A flag of 2 hides the rows from the deleteFlag=0 reads just as 1
        // does, and restoreByBookId still treats them as hidden.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateDeleteFlagByBookStatement.release(_stmt);
    }
  }

  /**
   * Counts every row of the book, already-live ones too; restoreByBookId counts only rows that
   * were hidden.
   */
  @Override
  public int clearDeleteFlag(String bookId) {
    // 0 is the value every filtered read looks for, so all rows of the book become visible again.
    return setDeleteFlagByBookId(0, bookId);
  }

  /**
   * Sets the flag without stamping LastReadTime, unlike the other soft deletes.
   */
  @Override
  public int markDeletedByBookId(String bookId) {
    // 1 matches the value the other soft deletes write, so these rows look the same as rows hidden
    // by them, apart from LastReadTime.
    return setDeleteFlagByBookId(1, bookId);
  }

  /**
   * Soft-deletes the chapter rows matching both path and chapter name. A null in either argument
   * matches nothing.
   */
  @Override
  public int markDeletedByChapter(final String filePath, final String chapterName) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markChapterDeletedStatement.acquire();
    if (filePath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, filePath);
    }
    // chapterName fills the second placeholder, after the path, matching the order of the two
    // conditions in the SQL.
    if (chapterName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, chapterName);
    }
    try {
      this.database.beginTransaction();
      try {
        // Rows already flagged still match and get a fresh LastReadTime, so the count can include
        // them.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.markChapterDeletedStatement.release(_stmt);
    }
  }

  /**
   * Returns how many rows of this path and chapter got the new ReadTime; 0 if either key is null
   * or no row matches.
   */
  @Override
  public int updateReadTime(final long time, final String filePath, final String chapterName) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateReadTimeByPathChapterStatement.acquire();
    // time fills the SET placeholder, ahead of the two WHERE keys.
    _stmt.bindLong(1, time);
    if (filePath == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, filePath);
    }
    if (chapterName == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, chapterName);
    }
    try {
      this.database.beginTransaction();
      try {
        // The update has no deleteFlag condition, so hidden rows of the chapter also get the new
        // times. The filtered lists still leave those rows out.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateReadTimeByPathChapterStatement.release(_stmt);
    }
  }

  /**
   * Updates every row of the path, across all chapters, in one statement.
   */
  @Override
  public int updateReadTimeByPath(final long time, final String filePath) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateReadTimeByPathStatement.acquire();
    // Bound in the same order as updateReadTime: the time first, then the path.
    _stmt.bindLong(1, time);
    if (filePath == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, filePath);
    }
    try {
      this.database.beginTransaction();
      try {
        // Example: a path with three rows returns 3, and all three share the new ReadTime.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateReadTimeByPathStatement.release(_stmt);
    }
  }

  /**
   * Moves the path's rows to a chapter and progress. All rows of the path get the same values,
   * soft-deleted rows included.
   */
  @Override
  public int updateChapterProgress(final String chapterName, final int chapterIndex, final int percentum,
      final String filePath) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateChapterProgressStatement.acquire();
    // The chapter name is bound twice, first for ChapterName and again for MarkPlace further down.
    // Both bindings must stay in step with the order of the SET list.
    if (chapterName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, chapterName);
    }
    // chapterIndex and percentum are bound as integers, so a caller's int reaches the column
    // unchanged.
    _stmt.bindLong(2, chapterIndex);
    _stmt.bindLong(3, percentum);
    // MarkPlace is set to the chapter name as well
    if (chapterName == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, chapterName);
    }
    // The path is the fifth placeholder and the only one in the WHERE clause.
    if (filePath == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, filePath);
    }
    try {
      this.database.beginTransaction();
      try {
        // The count covers every row of the path, hidden ones included. A null path returns 0 and
        // changes nothing.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateChapterProgressStatement.release(_stmt);
    }
  }

  /**
   * Stores the play time on every row of the path without changing LastReadTime.
   */
  @Override
  public int updatePlayTime(final int time, final String filePath) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateVoicePlayTimeStatement.acquire();
    // time is an int widened to long for binding. getRecent and the other reads take it back with
    // getInt.
    _stmt.bindLong(1, time);
    if (filePath == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, filePath);
    }
    try {
      this.database.beginTransaction();
      try {
        // Example: a path with two rows returns 2, and both rows then hold the same play time.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateVoicePlayTimeStatement.release(_stmt);
    }
  }

  /**
   * Writes state into NewUpDate for all rows of the path; it is the only statement here that can
   * set it to a value other than 1.
   */
  @Override
  public int setUpdateState(final int state, final String filePath) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateNewUpdateStatement.acquire();
    // state goes in as given. No range is checked here, so callers decide which values NewUpDate
    // may hold.
    _stmt.bindLong(1, state);
    if (filePath == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, filePath);
    }
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateNewUpdateStatement.release(_stmt);
    }
  }

  /**
   * Clears the flag only on hidden rows of the book, so the return value is the number of rows
   * actually restored.
   */
  @Override
  public int restoreByBookId(final String bookId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.restoreDeletedBookStatement.acquire();
    // A null bookId binds NULL, so no row matches and 0 is returned.
    if (bookId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bookId);
    }
    try {
      this.database.beginTransaction();
      try {
        // Restored rows show up in the filtered reads with their old LastReadTime, because this
        // statement does not stamp it. They return to their earlier place in the recent lists.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.restoreDeletedBookStatement.release(_stmt);
    }
  }

  /**
   * A null coverUrl binds NULL and clears the stored cover for every row of the book.
   */
  @Override
  public int updateCoverUrl(final String coverUrl, final String bookId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateCoverStatement.acquire();
    if (coverUrl == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, coverUrl);
    }
    // bookId is the WHERE key. A null bookId changes nothing, whatever coverUrl is.
    if (bookId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, bookId);
    }
    try {
      this.database.beginTransaction();
      try {
        // Returns the number of rows of the book, hidden ones included.
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateCoverStatement.release(_stmt);
    }
  }

  /**
   * Live rows, newest LastReadTime first, at most limit rows. Rows whose LastReadTime is NULL sort
   * last because SQLite orders NULL below any text.
   */
  @Override
  public List<HistoryRecord> getRecent(final int limit) {
    // "limit 0,?" means offset 0 and count ?. A negative limit lifts the cap in SQLite, and 0
    // returns an empty list.
    final String _sql = "SELECT * FROM T_History Where deleteFlag = 0  Order By  LastReadTime desc limit 0,?   ";
    // Pooled query object; it must be released after the cursor is closed and not used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Query arguments are numbered from 1, matching the first ? in the SQL.
    int _argIndex = 1;
    // limit is an int widened to long and fills the second LIMIT operand. Example: 20 returns at
    // most twenty rows.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    // Runs outside a transaction; the two false and null arguments ask for no copy of the cursor
    // and no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indexes are resolved once from the column names before the loop. getColumnIndexOrThrow
      // throws if a column is missing, so every column read below must exist in T_History.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // Columns are found by name, so a change in the table's column order shifts no field. A
      // renamed column, though, makes this method throw at its first call.
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      // The cursor starts before the first row. The first moveToNext lands on row one, and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        // Each row gets a new record, so each list entry is a separate object the caller can
        // change without touching the others.
        _item = new HistoryRecord();
        // Each text column is read only after an isNull check so that NULL comes back as null.
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        // Numeric columns are read without a null check.
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        // time is read from ReadTime as a long. A NULL there reads as 0 on an Android cursor, as
        // it does for every numeric column read below.
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        // newUpdate is read back as an int, the value setUpdateState or updateChapterProgress last
        // wrote for this row.
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        // deleteFlag is 0 on every record from this method, because the WHERE clause keeps only
        // such rows.
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        // extra_flag is read as a long, so values beyond int range are kept.
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        // real_voice_play_time is read with getInt, matching the int that updatePlayTime binds.
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        // Records are appended in cursor order, so the list keeps the query's ORDER BY: newest
        // LastReadTime first.
        _result.add(_item);
      }
      // Returns an empty list, never null, when no row matches.
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query keeps the query from being reused
      // while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Untyped view of getRecent; the elements are HistoryRecord instances.
   */
  @Override
  public List getRecentList(int limit) {
    // Returns the same ArrayList that getRecent builds. Only the static type differs, so callers
    // must cast the elements themselves.
    return getRecent(limit);
  }

  /**
   * Caps the result at 9999 rows instead of passing a negative limit.
   */
  @Override
  public List getAllRecent() {
    // Example: with 12000 live rows the list holds the newest 9999, and with 50 live rows it holds
    // all 50.
    return getRecentList(9999);
  }

  /**
   * Same as getRecent but ordered by the numeric ReadTime column, largest first.
   */
  @Override
  public List<HistoryRecord> getRecentByReadTime(final int limit) {
    // ReadTime is set by the read-time updates and the adapters, not stamped by SQL, so its order
    // can differ from the LastReadTime order.
    final String _sql = "SELECT * FROM T_History Where deleteFlag = 0  Order By ReadTime desc limit 0,?   ";
    // One argument, the row cap.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: a limit of 5 returns the five live rows with the largest ReadTime. Rows with equal
    // ReadTime come back in no set order.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // The row mapping below is repeated in each list read of this class. A new column has to be
      // added to every copy and to both adapters, or some reads will leave it unset.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        // time holds the value this query sorted on, so the time fields of the list run from
        // largest to smallest.
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        // As with getRecent, the WHERE clause makes deleteFlag 0 on every record returned.
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // An empty table, or a limit of 0, gives an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Untyped view of getRecentByReadTime.
   */
  @Override
  public List getRecentByReadTimeList(int limit) {
    // Hands back the list from getRecentByReadTime unchanged.
    return getRecentByReadTime(limit);
  }

  /**
   * Live rows matching both path and chapter name, with no ORDER BY, so row order is whatever
   * SQLite yields.
   */
  @Override
  public List<HistoryRecord> getByPathAndChapter(final String filePath, final String chapterName) {
    // A null path or chapter name binds NULL and returns an empty list.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and AbsoluteFileName=? and ChapterName=?";
    // Two arguments, path then chapter name, in the order of the ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    // Set directly to the second position rather than incremented, so each binding's index can be
    // read off the code.
    _argIndex = 2;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          // filePath and chapterName on each returned record equal the arguments, because both
          // were matched with =.
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Two live rows with the same path and chapter both come back. Nothing here removes
      // duplicates.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows of one book and chapter id, newest LastReadTime first.
   */
  @Override
  public List<HistoryRecord> getByBookAndChapterId(final String bookId, final String chapterId) {
    // Example: book b1 and chapter c9 returns b1's live c9 rows, newest first. A live c9 row of
    // another book is left out.
    final String _sql = "SELECT * FROM T_History where   BookID=? and chapterId=?  and deleteFlag=0 order by LastReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // A null chapterId binds NULL, so nothing matches and the list is empty even when bookId
    // matches rows.
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          // lastReadTime is the text this list was sorted on, so values run from newest to oldest,
          // with NULL values last.
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          // chapterId on each returned record equals the argument.
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rows of one book at one chapter index, newest first. There is no deleteFlag filter, so
   * soft-deleted rows are returned too.
   */
  @Override
  public List<HistoryRecord> getByBookAndChapterIndex(final String bookId, final int chapterIndex) {
    // Unlike getByBookAndChapterId this query has no deleteFlag=0 clause.
    final String _sql = "SELECT * FROM T_History where   BookID=? and ChapterIndex=? order by LastReadTime desc ";
    // Two arguments: the book id as text and the chapter index as an integer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bookId binds NULL and returns an empty list.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // chapterIndex is an int bound as an integer, so it compares exactly with the ChapterIndex
    // column.
    _statement.bindLong(_argIndex, chapterIndex);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        // chapterIndex on every record here equals the argument.
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        // deleteFlag can be 1 here, so callers can tell hidden rows from live ones by this field.
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Example: book b1 at index 4 with one live row and one hidden row returns both, with the
      // row whose LastReadTime is later first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows of one book and one type, newest LastReadTime first.
   */
  @Override
  public List<HistoryRecord> getByBookAndType(final String bookId, final int type) {
    // Example: book b1 and type 2 returns b1's live type-2 rows, newest first. deleteByBookAndType
    // with the same arguments removes those rows together with any hidden ones.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and BookID=?  and type=? order by LastReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // type is bound as an integer and compared as a number with the type column.
    _statement.bindLong(_argIndex, type);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        // type on every returned record equals the argument.
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows of one type ordered by ReadTime, largest first, with no row cap.
   */
  @Override
  public List<HistoryRecord> getByType(final int bookType) {
    // There is no LIMIT, so every live row of the type is read into memory as one list.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0 and type=? order by ReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bookType fills the one placeholder, which is compared with the type column.
    _statement.bindLong(_argIndex, bookType);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        // time holds ReadTime, so the list runs from the largest value down.
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // A type with no live rows returns an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows of one path without ordering; a null path returns an empty list.
   */
  @Override
  public List<HistoryRecord> getByPath(final String filePath) {
    // Same filter as deleteByPath and countByPath, so the size of this list equals countByPath for
    // the same path when no write happens in between.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and AbsoluteFileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Every live row of the path comes back, however many there are, in no set order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every row including soft-deleted ones, in unspecified order and without a cap.
   */
  @Override
  public List<HistoryRecord> getAll() {
    final String _sql = "SELECT * FROM T_History";
    // Zero arguments, because the SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      // This list holds every row of the table at once, hidden ones included, so its size is what
      // countAll reports.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        // deleteFlag is copied as stored, so callers can separate live rows (0) from hidden ones.
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // An empty table gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts live rows of the path; a null path counts 0.
   */
  @Override
  public int countByPath(final String path) {
    // Counts the same rows getByPath would return, without building any records.
    final String _sql = "SELECT count(*) FROM T_History where deleteFlag=0   and AbsoluteFileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the 0 fallback applies only if the cursor comes
      // back empty.
      if (_cursor.moveToFirst()) {
        // count(*) is read as an int from column 0, the only column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every row, soft-deleted ones included, so it can exceed the sum of the filtered reads.
   */
  @Override
  public int countAll() {
    // There is no deleteFlag condition, so hidden rows are counted as well.
    final String _sql = "SELECT count(*) FROM T_History  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Example: 8 live rows and 2 hidden rows give 10.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the _id of the first row for the path, or 0 when none matches. Soft-deleted rows also
   * count here.
   */
  @Override
  public long getIdByPath(final String path) {
    // With no ORDER BY, the first row is unspecified when several rows share the path.
    final String _sql = "select _id  FROM T_History where   AbsoluteFileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      // Only the first row is read; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        // Example: one row with id 12 gives 12. Two rows with ids 12 and 15 can give either one.
        _result = _cursor.getLong(0);
      } else {
        // 0L is the not-found value, so callers test for 0 rather than null.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an _id for the book or 0 when there is none. Deleted rows are included, and the choice
   * among several matches is unspecified.
   */
  @Override
  public long getIdByBookId(final String bookId) {
    // Like getIdByPath but matched on BookID, so a hidden row can supply the id.
    final String _sql = "SELECT _id FROM T_History where   BookID=?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // _id is read as a long from column 0, the only column selected.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up an id by path and chapter name with no deleteFlag filter; returns 0 when either key
   * is null or nothing matches.
   */
  @Override
  public long getIdByPathAndChapter(final String path, final String chapterName) {
    // Unlike getByPathAndChapter, this lookup has no deleteFlag condition, so it can return the id
    // of a hidden row.
    final String _sql = "SELECT _id FROM T_History where  AbsoluteFileName=? and ChapterName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Only the first matching row's _id is returned, and any other matches are ignored.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * BookID of every live row. The list may hold nulls and duplicates because the query has no
   * DISTINCT and no null filter.
   */
  @Override
  public List<String> getAllBookIds() {
    // SQLite accepts == as a synonym for =.
    final String _sql = "SELECT BookID FROM T_History where   deleteFlag==0 ";
    // There is no ORDER BY, so the ids come back in no set order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A row with a NULL BookID adds a null entry instead of being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          // Example: live rows for books b1, b1 and b2 give a list holding b1 twice and b2 once,
          // in some order.
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Delegates to HistoryDaoHelper with this DAO and the flags array unchanged.
   */
  @Override
  public List getByFlags(int[] flags) {
    return HistoryDaoHelper.getByFlags(this, flags);
  }

  /**
   * Delegates to HistoryDaoHelper, passing the arguments through unchanged.
   */
  @Override
  public List getByFlagsWithLimit(int[] flags, int limit, boolean sortFlag) {
    return HistoryDaoHelper.getByFlagsWithLimit(this, flags, limit, sortFlag);
  }

  /**
   * Live rows whose extra_flag is in types, newest LastReadTime first, at most limit rows.
   * Example: types {1, 4, 7} and limit 20 builds "extra_flag in (?,?,?)" with 20 bound at index 4.
   */
  @Override
  public List<HistoryRecord> getRecentByFlags(final int[] types, final int limit) {
    // The SQL is built per call, because the number of IN placeholders depends on the array
    // length.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM T_History Where deleteFlag = 0  and extra_flag in (");
    // A null array still reserves one placeholder so that the SQL stays valid.
    final int _inputSize = types == null ? 1 : types.length;
    // Writes one "?" per element separated by commas. An empty array writes none, and SQLite
    // treats "in ()" as false, so no rows are returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The LIMIT count is also a placeholder, appended after the IN list, so it is always the last
    // argument.
    _stringBuilder.append(") Order By LastReadTime   DESC     limit 0,");
    _stringBuilder.append("?");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // One parameter per type plus one for the limit; it must match the placeholders written above
    // or the acquire and bind would disagree.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null array binds NULL into the single placeholder. "in (NULL)" is never true, so the
    // result is empty.
    if (types == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Each type is bound in array order to consecutive positions starting at 1. Duplicate types
      // bind twice and match the same rows once.
      for (int _item : types) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    // Recomputed instead of taking the loop's final index because the null branch leaves _argIndex
    // at 1.
    _argIndex = 1 + _inputSize;
    // With a null array the limit goes to position 2, after the single NULL placeholder. With five
    // types it goes to position 6.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item_1;
        _item_1 = new HistoryRecord();
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item_1.filePath = null;
        } else {
          _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item_1.summary = null;
        } else {
          _item_1.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item_1.chapterName = null;
        } else {
          _item_1.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item_1.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
        _item_1.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item_1.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item_1.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item_1.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item_1.bookID = null;
        } else {
          _item_1.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item_1.siteID = null;
        } else {
          _item_1.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item_1.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item_1.chapterURL = null;
        } else {
          _item_1.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item_1.lastReadTime = null;
        } else {
          _item_1.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item_1.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item_1.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        // extraFlag on each record is one of the requested types, because the IN clause matched
        // it.
        _item_1.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item_1.coverUrl = null;
        } else {
          _item_1.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item_1.chapterId = null;
        } else {
          _item_1.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item_1.screen_shot_path = null;
        } else {
          _item_1.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item_1.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item_1.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item_1.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as getRecentByFlags but oldest LastReadTime first. Rows with a NULL LastReadTime
   * come first, because NULL sorts lowest in ascending order.
   */
  @Override
  public List<HistoryRecord> getOldestByFlags(final int[] types, final int limit) {
    // Built per call like getRecentByFlags, with the same placeholder layout and binding.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM T_History Where deleteFlag = 0  and extra_flag in (");
    // Same null and empty handling as getRecentByFlags: both give no rows.
    final int _inputSize = types == null ? 1 : types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Ascending order; the limit keeps the oldest rows instead of the newest.
    _stringBuilder.append(") Order By LastReadTime    Asc limit 0,");
    _stringBuilder.append("?");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (types == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : types) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    _argIndex = 1 + _inputSize;
    // Example: types {1, 4} and limit 3 bind 1 and 4 at positions 1 and 2 and 3 at position 3. The
    // result is the three live rows of those flags with the oldest LastReadTime.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item_1;
        _item_1 = new HistoryRecord();
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item_1.filePath = null;
        } else {
          _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item_1.summary = null;
        } else {
          _item_1.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item_1.chapterName = null;
        } else {
          _item_1.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item_1.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
        _item_1.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item_1.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item_1.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item_1.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item_1.bookID = null;
        } else {
          _item_1.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item_1.siteID = null;
        } else {
          _item_1.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item_1.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item_1.chapterURL = null;
        } else {
          _item_1.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item_1.lastReadTime = null;
        } else {
          // lastReadTime on successive records runs from oldest to newest, with NULL values first.
          _item_1.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item_1.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item_1.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item_1.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item_1.coverUrl = null;
        } else {
          _item_1.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item_1.chapterId = null;
        } else {
          _item_1.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item_1.screen_shot_path = null;
        } else {
          _item_1.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item_1.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item_1.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item_1.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows ordered by the column named in orderBy, at most limit rows. The order is ascending,
   * because no direction is written. A null orderBy writes ORDER BY NULL, which leaves the order
   * unspecified.
   */
  @Override
  public List<HistoryRecord> getOrderedRecent(final int limit, final String orderBy) {
    // The sort column cannot be a bound parameter, so it is written into the SQL as a quoted
    // identifier.
    final String _sql = "SELECT * FROM T_History Where deleteFlag = 0  Order By "
        + (orderBy == null ? "NULL" : "\"" + orderBy.replace("\"", "\"\"") + "\"")
        + " limit 0,?   ";
    // Example: orderBy ReadTime gives Order By "ReadTime", and a double quote inside the name is
    // doubled, so a"b becomes "a""b". The pooled query receives the finished text, so each
    // distinct orderBy makes a different SQL string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is the only bound argument, because the column name has already been written into the
    // text.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows with the largest ReadTime first, at most limit rows. The result is identical to
   * getRecentByReadTime.
   */
  @Override
  public List<HistoryRecord> getTopByReadTime(final int limit) {
    final String _sql = "SELECT * FROM T_History where deleteFlag=0  order by ReadTime desc limit 0,? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: limit 3 on live rows with ReadTime 10, 40 and 25 returns them in the order 40, 25,
    // 10.
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        // time carries the ReadTime value this list is sorted by.
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live rows of one book, newest LastReadTime first; a null bookId returns an empty list.
   */
  @Override
  public List<HistoryRecord> getByBookId(final String bookId) {
    // Example: book b1 with live rows stamped 09:00 and 10:00 on the same day returns the 10:00
    // row first.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and BookID=? order by LastReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          // bookID on every returned record equals the argument.
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // An unknown book gives an empty list. Hidden rows of a known book are left out of it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
