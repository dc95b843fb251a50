/*
 * Stores reading notes in the T_BookNote table through Room. BookNote objects are written by one
 * batch insert statement, changed or removed by fixed parameterised statements, and read back by
 * queries that copy each row's 23 columns into a new BookNote. Every write runs inside a database
 * transaction and returns the count of rows it changed. Reads run a single query without opening a
 * transaction. The soft deletes set deleteFlag to 1 and stamp LastReadTime, and every find method
 * returns only rows whose deleteFlag is 0, so flagged notes vanish from the finds but still appear
 * in getAll. Only the four delete-from statements remove rows outright.
 */
package app.bookshelf.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.BookNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each single-statement write below follows the same order. It checks the transaction state,
 * acquires or compiles the statement, binds arguments by 1-based position, begins a transaction,
 * executes, marks success, ends the transaction, and finally releases a shared statement. Because
 * setTransactionSuccessful comes after executeUpdateDelete, an exception from the statement leaves
 * the transaction unmarked, and endTransaction then rolls it back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookNoteDaoImpl implements NoteDao {
  // The one Room database that every statement, transaction and query in this class goes through.
  // It is set once in the constructor and never reassigned.
  public final RoomDatabase __db;
  // Writes whole BookNote rows. createQuery supplies the INSERT text, and bind fills its 23
  // placeholders from one note. The insert calls in insertAll and insertAllArray apply both to
  // each element they are given.
  public final EntityInsertionAdapter<BookNote> __insertionAdapterOfBookNote;
  // Each of the eleven shared statements from here down holds one fixed SQL text. acquire hands
  // out a compiled statement for that text, and release must give it back, which is why every
  // method that uses one calls release in an outer finally block.
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByFile;
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByBookId;
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedBySite;
  public final SharedSQLiteStatement __preparedStmtOfUpdateUpdateState;
  public final SharedSQLiteStatement __preparedStmtOfUpdateColor;
  public final SharedSQLiteStatement __preparedStmtOfUpdateNoteContent;
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedById;
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPathChapterNameBegin;
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPathChapterIndexBegin;
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPathBegin;
  public final SharedSQLiteStatement __preparedStmtOfDeleteByBookChapterIndexBegin;

  // Builds the insertion adapter and all eleven shared statements against the given database. Each
  // anonymous class only returns its SQL text, and nothing reaches the database until a DAO method
  // runs.
  public BookNoteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookNote = new EntityInsertionAdapter<BookNote>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The INSERT lists 23 columns and 23 placeholders, and their order must match the bind
        // indexes below. nullif(?, 0) turns an id of 0 into NULL, so a note whose id was never set
        // does not insert a literal 0 key. OR ABORT makes a constraint failure throw, and inside
        // insertAll's transaction that rolls back the whole batch.
        return "INSERT OR ABORT INTO `T_BookNote` (`id`,`AbsoluteFileName`,`BookID`,`ReadNum`,`Percentum`,`ReadTime`,`MarkExcursion`,`MarkPlace`,`SectOffset`,`NewUpDate`,`ChapterName`,`ChapterIndex`,`LastReadTime`,`noteBeginLocation`,`noteEndLocation`,`color`,`noteContent`,`url`,`type`,`deleteFlag`,`SiteID`,`SiteFlag`,`offset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final BookNote value) {
        // Index 1 feeds the nullif above. For example, an id of 0 is stored as NULL, while an id
        // of 15 is stored as 15.
        stmt.bindLong(1, value.getId());
        // Nullable String getters are checked, so bindString only ever receives a non-null value
        // and a null goes through bindNull. Primitive getters need no check. The value from
        // getBookName lands in AbsoluteFileName, and the readers return that column through
        // setBookName, so the pair round-trips.
        if (value.getBookName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookName());
        }
        if (value.getBookID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookID());
        }
        stmt.bindLong(4, value.getReadNum());
        stmt.bindLong(5, value.getPercentum());
        // getTime is stored in ReadTime as a long, and the readers restore it with getLong and
        // setTime.
        stmt.bindLong(6, value.getTime());
        stmt.bindLong(7, value.getMarkExcursion());
        // getSummary is stored in MarkPlace, and the readers restore it through setSummary.
        if (value.getSummary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSummary());
        }
        stmt.bindLong(9, value.getSectOffset());
        stmt.bindLong(10, value.getNewUpdate());
        if (value.getChapterName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChapterName());
        }
        stmt.bindLong(12, value.getChapterIndex());
        // LastReadTime is bound as text here. It is the same column that the soft deletes and
        // updateContent later overwrite with SQLite's local datetime string.
        if (value.getLastReadTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastReadTime());
        }
        // The begin and end locations are bound as longs. noteBeginLocation is the column the four
        // delete-from statements match to single out one note.
        stmt.bindLong(14, value.getNoteBeginLocation());
        stmt.bindLong(15, value.getNoteEndLocation());
        stmt.bindLong(16, value.getColor());
        if (value.getNoteContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNoteContent());
        }
        // getChapterURL is stored in url. The three path-keyed delete-from statements remove only
        // rows where this column is NULL or empty.
        if (value.getChapterURL() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getChapterURL());
        }
        stmt.bindLong(19, value.getType());
        // The flag is written exactly as given. A note inserted with a non-zero deleteFlag is
        // therefore hidden from every find method from the start.
        stmt.bindLong(20, value.getDeleteFlag());
        if (value.getSiteID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSiteID());
        }
        stmt.bindLong(22, value.getSiteFlag());
        // Index 23 is the last placeholder. Adding a column means extending the INSERT text, this
        // bind sequence and every reader's column mapping together.
        stmt.bindLong(23, value.getOffset());
      }
    };
    this.__preparedStmtOfMarkDeletedByFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft-deletes every note of one file. deleteFlag becomes 1, and LastReadTime becomes the
        // current local time as text in the form YYYY-MM-DD HH:MM:SS. Rows already flagged match
        // as well, so they are restamped and included in the returned count.
        final String _query = "update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same soft delete as by file, keyed on BookID instead of AbsoluteFileName.
        final String _query = "update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  BookID=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedBySite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // All three keys must match. The placeholders are bound in the order SiteFlag, SiteID,
        // BookID, which deleteBySite follows.
        final String _query = "update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where SiteFlag=? and SiteID=? and   BookID=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Writes NewUpDate on every row of a file, flagged or not, and leaves LastReadTime as it
        // was.
        final String _query = "update     T_BookNote  set NewUpDate=?   where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateColor = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets color on the rows with this id and does not check deleteFlag, so a soft-deleted
        // note can still be recoloured.
        final String _query = " update   T_BookNote set color=? where id= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoteContent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Replaces a note's text and stamps LastReadTime with the local time, the same stamp the
        // soft deletes write.
        final String _query = " update   T_BookNote set noteContent=?,LastReadTime= datetime('now', 'localtime')  where id= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Soft-deletes by id with the same flag and timestamp as the other soft deletes.
        final String _query = " update   T_BookNote set deleteFlag = 1 ,LastReadTime= datetime('now', 'localtime')  where id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPathChapterNameBegin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This is a hard delete, so matching rows are removed rather than flagged. It removes only
        // rows with no url (NULL or an empty string) for this file, chapter name and begin
        // location. A note that has a url survives.
        final String _query = " delete from    T_BookNote    where   (url isNull OR url = '') and  AbsoluteFileName =? and ChapterName=? and noteBeginLocation=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPathChapterIndexBegin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The same hard delete as the chapter-name variant, with ChapterIndex as the chapter key.
        final String _query = " delete from    T_BookNote    where    (url isNull OR url = '') and AbsoluteFileName =? and ChapterIndex=? and noteBeginLocation=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPathBegin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A hard delete keyed on file and begin location alone. It removes matching url-less notes
        // from every chapter of that file.
        final String _query = " delete from    T_BookNote    where    (url isNull OR url = '') and AbsoluteFileName =?  and noteBeginLocation=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBookChapterIndexBegin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the three path-keyed deletes, this one has no url test. It removes any note of
        // the book at that chapter index and begin location, whether or not it has a url.
        final String _query = " delete from    T_BookNote    where    BookID =? and ChapterIndex=? and noteBeginLocation=? ";
        return _query;
      }
    };
  }

  // Inserts every note in the list inside one transaction. Either all rows are written, or, when
  // one insert throws, none of them are kept.
  @Override
  public void insertAll(final List<BookNote> bookNotes) {
    // Throws if a suspending Room transaction is open on this thread, a state in which this
    // blocking call is not allowed. The same guard opens every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookNote.insert(bookNotes);
      // This is reached only after every insert has returned. Without it, endTransaction would
      // roll the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The varargs form of insertAll, with the same all-or-nothing transaction. Called with no
  // arguments, it inserts nothing and commits an empty transaction.
  @Override
  public void insertAllArray(final BookNote... bookNotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookNote.insert(bookNotes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Soft-deletes by file and returns how many rows matched, including rows that were already
  // flagged. A null path is bound as NULL, and AbsoluteFileName = NULL is never true in SQL, so
  // that call changes 0 rows.
  @Override
  public int deleteByFilePath(final String path) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the try, so the finally that releases it runs only once
    // the statement is actually held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByFile.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      // The transaction sits inside the acquire/release pair, so endTransaction always runs before
      // the statement is handed back.
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release runs on every path, including an exception from executeUpdateDelete. Otherwise the
      // shared statement would stay marked as in use.
      __preparedStmtOfMarkDeletedByFile.release(_stmt);
    }
  }

  // Soft-deletes every note with this BookID, whatever file or site it belongs to. It returns the
  // matched row count, which is 0 for a null id.
  @Override
  public int deleteByBookId(final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByBookId.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByBookId.release(_stmt);
    }
  }

  // Sets the colour of the notes with the given id and returns how many rows matched, 0 when no
  // row has that id.
  @Override
  public int updateColor(final int color, final int Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateColor.acquire();
    int _argIndex = 1;
    // Arguments bind in SQL order, colour first and then the id from the WHERE clause. Swapping
    // them would write the id as the colour of the row whose id equals the colour.
    _stmt.bindLong(_argIndex, color);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, Id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateColor.release(_stmt);
    }
  }

  // Overwrites a note's text and stamps LastReadTime. A null noteContent stores NULL, which the
  // readers map back to a null string through their isNull check.
  @Override
  public int updateContent(final String noteContent, final int Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoteContent.acquire();
    int _argIndex = 1;
    if (noteContent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, noteContent);
    }
    // The id goes to placeholder 2 because noteContent occupies the first placeholder in the SET
    // clause.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, Id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNoteContent.release(_stmt);
    }
  }

  // Soft-deletes a single note by id and returns the matched row count, which is 0 for an unknown
  // id and still 1 for a note already flagged.
  @Override
  public int deleteById(final int Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedById.release(_stmt);
    }
  }

  // Soft-deletes a group of notes in one statement whose IN list is built to the array's length.
  // For ids {4, 9} the SQL ends in in(?,?), with 4 bound at position 1 and 9 at position 2. A null
  // array still gets one placeholder bound to NULL, and id IN (NULL) matches no row, so the result
  // is 0.
  @Override
  public int deleteByIds(final int[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(" update   T_BookNote set deleteFlag = 1 ,LastReadTime= datetime('now', 'localtime')  where id in(");
    // A single placeholder for a null array keeps the SQL well formed and gives the lone bindNull
    // below a slot to fill.
    final int _inputSize = (ids == null ? 1 : ids.length);
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the array length, so it cannot come from a shared statement and is
    // compiled on each call.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (ids == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // _argIndex advances once per id, so placeholder n receives ids[n-1]. Duplicated ids simply
      // repeat in the IN list and each row is still counted once.
      for (int _item : ids) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes any flag value onto every note of a file. For example, 0 brings soft-deleted notes back
  // into the find results. Unlike the soft deletes, it leaves LastReadTime untouched, and its
  // statement is compiled anew on each call.
  @Override
  public int updateDeleteFlag(final int deleteFlag, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("update T_BookNote set deleteFlag=? where AbsoluteFileName=?");
    // The flag is bound at position 1 and the path at position 2, matching the order of the two
    // placeholders in the SQL text.
    _stmt.bindLong(1, deleteFlag);
    if (path == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, path);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets NewUpDate on every note of the file and returns the count of rows matched. A null path
  // matches nothing and returns 0.
  @Override
  public int updateNewUpDateByPath(final int updateState, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, updateState);
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateUpdateState.release(_stmt);
    }
  }

  // Soft-deletes the notes matching a site flag, site id and book id together. A null SiteId or
  // BookId is bound as NULL and so matches no row.
  @Override
  public int deleteBySite(final int SiteFlag, final String SiteId, final String BookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedBySite.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, SiteFlag);
    _argIndex = 2;
    if (SiteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, SiteId);
    }
    _argIndex = 3;
    if (BookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, BookId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedBySite.release(_stmt);
    }
  }

  // Permanently removes url-less notes identified by file, chapter name and begin location, and
  // returns how many rows went. Soft-deleted rows match as well, because the statement has no
  // deleteFlag test.
  @Override
  public int deleteByFileChapterNameLocation(final String path, final String chapterName,
                                             final long beginLocation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPathChapterNameBegin.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    _argIndex = 3;
    // beginLocation is bound with bindLong, the same way noteBeginLocation is written at insert.
    _stmt.bindLong(_argIndex, beginLocation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPathChapterNameBegin.release(_stmt);
    }
  }

  // The chapter-index form of the hard delete above. For chapter 3 and location 120, it removes
  // url-less rows of the file whose ChapterIndex is 3 and whose noteBeginLocation is 120, and
  // returns how many were removed.
  @Override
  public int deleteByFileChapterLocation(final String path, final int chapterIndex,
                                         final long beginLocation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPathChapterIndexBegin.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 2;
    // chapterIndex is an int, but it is bound with bindLong, the same way the insert writes
    // ChapterIndex.
    _stmt.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, beginLocation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPathChapterIndexBegin.release(_stmt);
    }
  }

  // Hard-deletes url-less notes of a file at one begin location across all its chapters. Two
  // chapters each holding a note at location 120 would both lose that note.
  @Override
  public int deleteByFileLocation(final String path, final long beginLocation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPathBegin.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, beginLocation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPathBegin.release(_stmt);
    }
  }

  // Hard-deletes notes keyed on BookID, chapter index and begin location. It applies no url
  // filter, so notes that have a url are removed too, and a null bookId removes nothing.
  @Override
  public int deleteByBookIdChapterLocation(final String bookId, final int chapterIndex,
                                           final long beginLocation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookChapterIndexBegin.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, beginLocation);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBookChapterIndexBegin.release(_stmt);
    }
  }

  // Reads the live notes among the given ids. Flagged rows and ids not present are skipped, so the
  // list can be shorter than the array. Row order is whatever SQLite returns, since there is no
  // ORDER BY. A null array yields an empty list through the same id IN (NULL) rule as deleteByIds.
  @Override
  public List<BookNote> findByIds(final int[] noteIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(" select * from T_BookNote where deleteFlag=0 and id in(");
    final int _inputSize = (noteIds == null ? 1 : noteIds.length);
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) ");
    final String _sql = _stringBuilder.toString();
    // The RoomSQLiteQuery comes from a shared pool sized by argument count. It is returned with
    // release in the finally below, after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (noteIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : noteIds) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it comes back, without copying its rows into memory first, and
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if a
      // column is missing, so a renamed column fails here rather than filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      // The initial capacity is the row count, so the list does not need to grow inside the loop.
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row becomes a new BookNote. String columns are checked with isNull so that a NULL
        // stays null, while numeric columns are read directly.
        final BookNote _item_1;
        _item_1 = new BookNote();
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item_1.setBookName(null);
        } else {
          _item_1.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item_1.setBookID(null);
        } else {
          _item_1.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item_1.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item_1.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        // ReadTime, MarkExcursion and the two note locations are read as longs, and the remaining
        // numeric columns as ints, matching their setters.
        _item_1.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item_1.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item_1.setSummary(null);
        } else {
          _item_1.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item_1.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item_1.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item_1.setChapterName(null);
        } else {
          _item_1.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item_1.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item_1.setLastReadTime(null);
        } else {
          _item_1.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item_1.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item_1.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item_1.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item_1.setNoteContent(null);
        } else {
          _item_1.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item_1.setChapterURL(null);
        } else {
          _item_1.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item_1.setType(_cursor.getInt(_cursorIndexOfType));
        // deleteFlag is copied as well, although the WHERE clause limits this query to rows where
        // it is 0.
        _item_1.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item_1.setSiteID(null);
        } else {
          _item_1.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item_1.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item_1.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, both on normal return and on an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row, soft-deleted ones included, because this is the only query with no
  // deleteFlag condition. Callers can tell the rows apart by each note's deleteFlag. An empty
  // table gives an empty list.
  @Override
  public List<BookNote> getAll() {
    final String _sql = "SELECT * FROM T_BookNote";
    // The query is acquired with zero arguments, because the SQL has no placeholders and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      // The row-to-note mapping from here down matches findByIds field for field. A column change
      // must be applied to every reader in this class.
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookNote _item;
        _item = new BookNote();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.setBookName(null);
        } else {
          _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.setBookID(null);
        } else {
          _item.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.setSummary(null);
        } else {
          _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.setChapterName(null);
        } else {
          _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.setLastReadTime(null);
        } else {
          _item.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item.setNoteContent(null);
        } else {
          _item.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.setChapterURL(null);
        } else {
          _item.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        // Here deleteFlag holds whatever value is stored, unlike the filtered finds, where it is
        // always 0.
        _item.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.setSiteID(null);
        } else {
          _item.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the live notes of one file. A null path matches nothing and gives an empty list.
  @Override
  public List<BookNote> findByFile(final String path) {
    final String _sql = " select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // The assert comes after binding and just before the query runs, the same position it has in
    // every reader.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookNote _item;
        _item = new BookNote();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.setBookName(null);
        } else {
          _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.setBookID(null);
        } else {
          _item.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.setSummary(null);
        } else {
          _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.setChapterName(null);
        } else {
          _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.setLastReadTime(null);
        } else {
          _item.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item.setNoteContent(null);
        } else {
          _item.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.setChapterURL(null);
        } else {
          _item.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.setSiteID(null);
        } else {
          _item.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the live notes of one file and chapter name, both compared by exact equality. A null
  // for either argument gives an empty list.
  @Override
  public List<BookNote> findByFileChapterName(final String path, final String chapterName) {
    final String _sql = " select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=? and ChapterName=?";
    // The pool is asked for two argument slots, matching the two placeholders that are bound next.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookNote _item;
        _item = new BookNote();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.setBookName(null);
        } else {
          _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.setBookID(null);
        } else {
          _item.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.setSummary(null);
        } else {
          _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.setChapterName(null);
        } else {
          _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.setLastReadTime(null);
        } else {
          _item.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item.setNoteContent(null);
        } else {
          _item.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.setChapterURL(null);
        } else {
          _item.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.setSiteID(null);
        } else {
          _item.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the live notes of one file at one chapter index. It is the read-side counterpart of
  // deleteByFileChapterLocation, but it also returns notes that have a url.
  @Override
  public List<BookNote> findByFileChapterIndex(final String path, final int chapterIndex) {
    final String _sql = " select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=? and ChapterIndex=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    // The int chapterIndex is bound with bindLong, the same way the insert writes ChapterIndex.
    _statement.bindLong(_argIndex, chapterIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookNote _item;
        _item = new BookNote();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.setBookName(null);
        } else {
          _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.setBookID(null);
        } else {
          _item.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.setSummary(null);
        } else {
          _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.setChapterName(null);
        } else {
          _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.setLastReadTime(null);
        } else {
          _item.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item.setNoteContent(null);
        } else {
          _item.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.setChapterURL(null);
        } else {
          _item.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.setSiteID(null);
        } else {
          _item.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the live notes of one book at one chapter index. It is keyed on BookID rather than the
  // file column, so it finds notes whatever their AbsoluteFileName.
  @Override
  public List<BookNote> findByBookIdChapter(final String bookId, final int chapterIndex) {
    final String _sql = " select * from T_BookNote where deleteFlag=0 and BookID=? and ChapterIndex=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      // The list is sized from the cursor's count before the loop fills it with one note per row.
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookNote _item;
        _item = new BookNote();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.setBookName(null);
        } else {
          _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.setBookID(null);
        } else {
          _item.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.setSummary(null);
        } else {
          _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.setChapterName(null);
        } else {
          _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.setLastReadTime(null);
        } else {
          _item.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item.setNoteContent(null);
        } else {
          _item.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.setChapterURL(null);
        } else {
          _item.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.setSiteID(null);
        } else {
          _item.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every live note of a book across all chapters and sites. A null bookId gives an empty
  // list.
  @Override
  public List<BookNote> findByBookId(final String bookId) {
    final String _sql = " select * from T_BookNote where deleteFlag=0 and BookID=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
      final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookNote _item;
        _item = new BookNote();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.setBookName(null);
        } else {
          _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
        }
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.setBookID(null);
        } else {
          _item.setBookID(_cursor.getString(_cursorIndexOfBookID));
        }
        _item.setReadNum(_cursor.getInt(_cursorIndexOfReadNum));
        _item.setPercentum(_cursor.getInt(_cursorIndexOfPercentum));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setMarkExcursion(_cursor.getLong(_cursorIndexOfMarkExcursion));
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.setSummary(null);
        } else {
          _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        }
        _item.setSectOffset(_cursor.getInt(_cursorIndexOfSectOffset));
        _item.setNewUpdate(_cursor.getInt(_cursorIndexOfNewUpdate));
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.setChapterName(null);
        } else {
          _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        }
        _item.setChapterIndex(_cursor.getInt(_cursorIndexOfChapterIndex));
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.setLastReadTime(null);
        } else {
          _item.setLastReadTime(_cursor.getString(_cursorIndexOfLastReadTime));
        }
        _item.setNoteBeginLocation(_cursor.getLong(_cursorIndexOfNoteBeginLocation));
        _item.setNoteEndLocation(_cursor.getLong(_cursorIndexOfNoteEndLocation));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
          _item.setNoteContent(null);
        } else {
          _item.setNoteContent(_cursor.getString(_cursorIndexOfNoteContent));
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.setChapterURL(null);
        } else {
          _item.setChapterURL(_cursor.getString(_cursorIndexOfChapterURL));
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setDeleteFlag(_cursor.getInt(_cursorIndexOfDeleteFlag));
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.setSiteID(null);
        } else {
          _item.setSiteID(_cursor.getString(_cursorIndexOfSiteID));
        }
        _item.setSiteFlag(_cursor.getInt(_cursorIndexOfSiteFlag));
        _item.setOffset(_cursor.getInt(_cursorIndexOfOffset));
        _result.add(_item);
      }
      // The list is returned only after the loop has consumed every row. The finally below then
      // closes the cursor and releases the pooled query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters, since every BookNote field is written and read
  // as a plain long or String column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
