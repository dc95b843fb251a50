/*
 * Manages the app's stored reading history. It creates and upgrades the raw SQLite history
 * database, then routes reads and writes of reading records, chapter listening records, book notes
 * and recent smileys through DAOs that BackgroundExecutor hands out. File paths are normalized
 * with PathUtils before most writes and many lookups, so the same file is stored under one key,
 * and note results are turned back into readable paths with restorePath. Save methods first delete
 * the matching old rows and then insert a fresh row stamped with the current time in HistoryDao's
 * date format. Many write methods are synchronized on the instance and call AppUtils.applyFlag
 * after a change.
 */
package app.bookdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.tormelin.ApplicationInit;
import com.tormelin.ObjectFieldCopier;
import com.tormelin.chat.smiley.SmileyHistory;
import com.tormelin.favorite.FavoriteEntry;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.ndaction.ToVoicePlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.data.AppUtils;
import app.bookshelf.db.HistoryDao;
import app.bookshelf.db.NoteDao;
import app.db.entity.BookNote;
import app.db.entity.HistoryRecord;
import app.db.support.BackgroundExecutor;
import app.util.FormatUtils;
import storage.PathUtils;
import app.media.ReadingPosition;
import app.sql.SqlEscape;
import app.text2.StringUtils;

public class HistoryManager {

	/**
	 * 历史数据表的数据库表名
	 */
	public static final String TABLE_HISTORY = "histroy";

	/**
	 * DDL for the smiley table, keyed by tip. migrateDatabase runs it on the step from version 8,
	 * and IF NOT EXISTS makes a repeated run harmless.
	 */
	public static final String CREATE_SMILEY_HISTORY_SQL = " create table if not exists smiley_history(tip TEXT primary key, name TEXT, path TEXT, time LONG)";

	/**
	 * File name that migrateDatabase opens in private mode with openOrCreateDatabase.
	 */
	public static final String DB_NAME = "myHistroyDB";

	/**
	 * 分章阅读记录表的数据库表名
	 */
	public static final String TABLE_CHAPTER_RECORD = "chapterRecord";

	/**
	 * Used as the table name by the smiley DDL above.
	 */
	public static final String TABLE_SMILEY_HISTORY = "smiley_history";

	/**
	 * Table for notes; it is created in migrateDatabase and gets the deleteFlag column when
	 * upgrading from versions 1 to 4.
	 */
	public static final String TABLE_BOOK_NOTE = "BookNote";

	public HistoryManager() {
	}

	/**
	 * The int argument is not read, so this builds the same object as the no-argument constructor.
	 */
	public HistoryManager(int unused) {
	}

	/**
	 * Returns the smiley DAO's list, or the empty list made here if the DAO call throws.
	 * saveSmiley still checks for null, because the DAO's own result is passed through unchanged.
	 */
	public static List<SmileyHistory> getAllSmileys() {
		List<SmileyHistory> smileys = new ArrayList();
		try {
			smileys = BackgroundExecutor.getSmileyDao().getAll();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return smileys;
	}

	/**
	 * Brings the database file up to schema version 14 inside one transaction. The three CREATE
	 * TABLE IF NOT EXISTS statements give a new file the version-5 layout. Versions 1 to 4 add the
	 * columns each one lacked and then jump to 5. After that, each if-block applies one step and
	 * raises the version by one, so a file at 5 passes through every later block in order and ends
	 * at 14.
	 */
	public static void migrateDatabase(){
		Cursor cu = null;
		// The handle is closed in finally, so each call opens its own connection and leaves
		// nothing open afterwards.
		SQLiteDatabase db = ApplicationInit.appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			// If any statement throws, setTransactionSuccessful is skipped and endTransaction
			// rolls back the work of this run, so the next call starts again from the version the
			// file had before.
			db.beginTransaction();
			String CREATE_HISTORY_SQL = "CREATE TABLE IF NOT EXISTS " + HistoryManager.TABLE_HISTORY
					+ " (AbsoluteFileName VARCHAR, MarkPlace VARCHAR,MarkExcursion long,SectOffset int, NewUpDate int,"
					+ " ReadTime long, ReadNum int, Percentum int, ChapterName VARCHAR, ChapterIndex int, SiteID VARCHAR,"
					+ " BookID VARCHAR, SiteFlag int, LastReadTime DateTime, url VARCHAR, offset int, type int,"
					+ " deleteFlag int DEFAULT 0);";
			db.execSQL(CREATE_HISTORY_SQL);
			CREATE_HISTORY_SQL = "CREATE TABLE IF NOT EXISTS " + HistoryManager.TABLE_CHAPTER_RECORD
					+ " (AbsoluteFileName VARCHAR, MarkPlace VARCHAR,MarkExcursion long,SectOffset int,  NewUpDate int,"
					+ " ReadTime long, ReadNum int, Percentum int, ChapterName VARCHAR,  ChapterIndex int, SiteID VARCHAR,"
					+ " BookID VARCHAR, SiteFlag int, LastReadTime DateTime, url VARCHAR, offset int, type int);";
			db.execSQL(CREATE_HISTORY_SQL);
			CREATE_HISTORY_SQL = "CREATE TABLE IF NOT EXISTS " + HistoryManager.TABLE_BOOK_NOTE
					+ " (id\tinteger primary key autoincrement, AbsoluteFileName VARCHAR, MarkPlace VARCHAR,MarkExcursion long,"
					+ "SectOffset int,  NewUpDate int, ReadTime long, ReadNum int, Percentum int, ChapterName VARCHAR,"
					+ "  ChapterIndex int, SiteID VARCHAR, BookID VARCHAR, SiteFlag int, LastReadTime DateTime,  url VARCHAR,"
					+ " offset int, noteBeginLocation long, noteEndLocation long, color int,  noteContent VARCHAR, type int,"
					+ " deleteFlag int DEFAULT 0);";
			db.execSQL(CREATE_HISTORY_SQL);
			// Version 0 means the tables were only just created above and already have every
			// column up to version 5, so only the version number is written.
			if (db.getVersion() == 0) {
				db.setVersion(5);
			} else if (db.getVersion() == 1) {
				db.execSQL("alter table "+ TABLE_HISTORY +" add ReadTime long");
				db.execSQL("alter table "+ TABLE_HISTORY +" add ReadNum int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add Percentum int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add ChapterName VARCHAR");
				db.execSQL("alter table "+ TABLE_HISTORY +" add ChapterIndex int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add SiteID VARCHAR");
				db.execSQL("alter table "+ TABLE_HISTORY +" add BookID VARCHAR");
				db.execSQL("alter table "+ TABLE_HISTORY +" add SiteFlag int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add LastReadTime DateTime");
				db.execSQL("alter table "+ TABLE_HISTORY +" add url VARCHAR");
				db.execSQL("alter table "+ TABLE_HISTORY +" add offset int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add type int");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add LastReadTime DateTime");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add url VARCHAR");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add offset int");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add type int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add deleteFlag int DEFAULT 0");
				db.execSQL("alter table "+ TABLE_BOOK_NOTE +" add deleteFlag int DEFAULT 0");
				db.setVersion(5);
			} else if (db.getVersion() == 2) {
				// Version 2 files differ in how wide the history table is. The column count of a
				// one-row query decides which ALTERs are still needed, and the cursor is closed in
				// finally.
				cu = db.rawQuery("SELECT * From " + TABLE_HISTORY + " Limit 1 ", null);
				int columnCount = -1;
				if (cu != null) {
					columnCount = cu.getColumnCount();
				}
				// With fewer than 10 columns, ChapterIndex through type are all missing. Otherwise
				// only LastReadTime through type are added. If no cursor came back, columnCount
				// stays -1 and the shorter list runs.
				if (columnCount != -1 && columnCount < 10) {
					db.execSQL("alter table "+ TABLE_HISTORY +" add ChapterIndex int");
					db.execSQL("alter table "+ TABLE_HISTORY +" add SiteID VARCHAR");
					db.execSQL("alter table "+ TABLE_HISTORY +" add BookID VARCHAR");
					db.execSQL("alter table "+ TABLE_HISTORY +" add SiteFlag int");
					db.execSQL("alter table "+ TABLE_HISTORY +" add LastReadTime DateTime");
					db.execSQL("alter table "+ TABLE_HISTORY +" add url VARCHAR");
					db.execSQL("alter table "+ TABLE_HISTORY +" add offset int");
					db.execSQL("alter table "+ TABLE_HISTORY +" add type int");
				} else {
					db.execSQL("alter table "+ TABLE_HISTORY +" add LastReadTime DateTime");
					db.execSQL("alter table "+ TABLE_HISTORY +" add url VARCHAR");
					db.execSQL("alter table "+ TABLE_HISTORY +" add offset int");
					db.execSQL("alter table "+ TABLE_HISTORY +" add type int");
				}
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add LastReadTime DateTime");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add url VARCHAR");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add offset int");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add type int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add deleteFlag int DEFAULT 0");
				db.execSQL("alter table "+ TABLE_BOOK_NOTE +" add deleteFlag int DEFAULT 0");
				db.setVersion(5);
			} else if (db.getVersion() == 3) {
				db.execSQL("alter table "+ TABLE_HISTORY +" add LastReadTime DateTime");
				db.execSQL("alter table "+ TABLE_HISTORY +" add url VARCHAR");
				db.execSQL("alter table "+ TABLE_HISTORY +" add offset int");
				db.execSQL("alter table "+ TABLE_HISTORY +" add type int");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add LastReadTime DateTime");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add url VARCHAR");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add offset int");
				db.execSQL("alter table "+ TABLE_CHAPTER_RECORD +" add type int");

				db.execSQL("alter table "+ TABLE_HISTORY +" add deleteFlag int DEFAULT 0");
				db.execSQL("alter table "+ TABLE_BOOK_NOTE +" add deleteFlag int DEFAULT 0");
				db.setVersion(5);
			} else if (db.getVersion() == 4) {
				// Version 4 needs only the delete flags, which default to 0, so existing rows
				// start out not deleted.
				db.execSQL("alter table "+ TABLE_HISTORY +" add deleteFlag int DEFAULT 0");
				db.execSQL("alter table "+ TABLE_BOOK_NOTE +" add deleteFlag int DEFAULT 0");
				db.setVersion(5);
			}
			// These are separate ifs rather than else-ifs, so one call keeps going. For example, a
			// version-1 file is set to 5 above and then passes through 6, 7 and so on until it
			// reaches 14.
			if (db.getVersion() == 5) {
				db.setVersion(6);

			}
			if (db.getVersion() == 6) {
				db.setVersion(7);

			}
			if (db.getVersion() == 7) {
				// Adds the screenshot path column to history rows for version 8.
				db.execSQL("alter table "+ TABLE_HISTORY +" add screen_shot_path varchar");
				db.setVersion(8);

			}
			if (db.getVersion() == 8) {
				// The smiley table arrives at version 9 and is created with the shared DDL
				// constant.
				db.execSQL(CREATE_SMILEY_HISTORY_SQL);
				db.setVersion(9);
			}

			if (db.getVersion() == 9) {
				// Adds the listening-time column that storeChapterRecord and getRealVoicePlayTime
				// use.
				db.execSQL("alter table "+ TABLE_HISTORY +" add real_voice_play_time int");
				db.setVersion(10);
			}
			if (db.getVersion() == 10) {
				// Adds the extra flag column, default 0, that updateHistoryExtra writes and the
				// flag queries filter on.
				db.execSQL("alter table "+ TABLE_HISTORY +" add extra_flag int DEFAULT 0");
				db.setVersion(11);
			}
			if (db.getVersion() == 11) {
				db.execSQL("alter table "+ TABLE_HISTORY +" add coverUrl varchar ");
				db.setVersion(12);
			}
			if (db.getVersion() == 12) {
				db.execSQL("alter table "+ TABLE_HISTORY +" add chapterId varchar ");
				db.execSQL("alter table "+ TABLE_HISTORY +" add bookName varchar ");
				db.setVersion(13);
			}
			if (db.getVersion() == 13) {
				db.execSQL("alter table "+ TABLE_HISTORY +" add videoPosition long ");
				db.execSQL("alter table "+ TABLE_HISTORY +" add videoTotal long ");
				db.setVersion(14);
			}
			// Marks every change in this run for commit. The commit itself happens when
			// endTransaction runs in finally.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.getMessage();
		} finally {
			// Only the version-2 branch opens a cursor. It is closed before the transaction ends
			// so the database can be closed.
			if (cu != null && !cu.isClosed()) {
				cu.close();
				cu = null;
			}
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	public boolean saveNote(BookNoteData bookNote) {
		// Same as saveBookNote; kept as a separate entry point.
		return saveBookNote(bookNote);
	}

	/**
	 * Replaces any note that starts at the same place and inserts the given one as a new row. If
	 * ReadingPosition says the name is not normalized, the name is normalized and written back,
	 * and a missing book ID is filled from the position's offset. Which old note is deleted
	 * depends on the source. Without a chapter URL, .rar files match by chapter name, .epub and
	 * .zip files by chapter index, and other files by the file alone. With a URL, the match is by
	 * book ID and chapter index.
	 */
	public synchronized boolean saveBookNote(BookNoteData bookNote) {
		String bookName;
		NoteDao book = BackgroundExecutor.getNoteDao();
		ReadingPosition position = new ReadingPosition(bookNote.getBookName());
		if (position.isNormalized()) {
			bookName = bookNote.getBookName();
		} else {
			bookName = PathUtils.normalizePath(bookNote.getBookName());
			bookNote.setBookName(bookName);
			if (bookNote.getBookID() == null || bookNote.getBookID().equals("")) {
				bookNote.setBookID(String.valueOf(position.offset));
			}
		}
		if (TextUtils.isEmpty(bookNote.getChapterURL())) {
			// The extension is checked in lowercase, so "Book.RAR" takes the same branch as
			// "book.rar".
			if (bookName.toLowerCase().endsWith(".rar")) {
				book.deleteByFileChapterNameLocation(bookName, bookNote.getChapterName(), bookNote.getNoteBeginLocation());

			} else if (bookName.toLowerCase().endsWith(".epub") || bookName.toLowerCase().endsWith(".zip")) {
				book.deleteByFileChapterLocation(bookName, bookNote.getChapterIndex(), bookNote.getNoteBeginLocation());
			} else {
				book.deleteByFileLocation(bookName, bookNote.getNoteBeginLocation());
			}
		} else {
			book.deleteByBookIdChapterLocation(bookNote.getBookID(), bookNote.getChapterIndex(), bookNote.getNoteBeginLocation());
		}
		StringUtils.isEmpty(bookNote.getLastReadTime());
		bookNote.setBookName(bookName);
		// The id is cleared and the timestamp set to now just before insertion, so the stored note
		// is dated when it was saved, not with the caller's earlier time.
		bookNote.setId(0);
		bookNote.setLastReadTime(HistoryDao.dateFormat.format(Calendar.getInstance().getTime()));
		book.insertAllArray(bookNote);
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		// Returns true whenever it completes. A DAO exception is not caught here and goes to the
		// caller.
		return true;
	}

	/**
	 * Replaces the stored history for a book. When the record has no book ID, old rows are removed
	 * by file path. Otherwise they are removed by book ID and type, so records of another type for
	 * the same book stay. The record is then converted and inserted. Any exception returns false
	 * and skips applyFlag.
	 */
	public synchronized boolean saveHistory(HistoryData history) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		try {
			String absoluteFileName = history.getFilePath();
			String bookId = history.getBookID();
			if (TextUtils.isEmpty(bookId)) {
				h.deleteByPath(absoluteFileName);
			} else {
				h.deleteByBookAndType(bookId, history.getType());
			}
			// Only a blank last-read time is replaced; a time the caller supplied is kept.
			if (StringUtils.isEmpty(history.getLastReadTime())) {
				// 设置当前时间
				history.setLastReadTime(HistoryDao.dateFormat.format(Calendar.getInstance().getTime()));
			}
			// copyList works on lists, hence the singleton wrapper. It converts the HistoryData
			// into the HistoryRecord entity that the DAO stores.
			h.insertList(ObjectFieldCopier.copyList(Collections.singletonList(history), HistoryRecord.class));
			// Runs after the insert, with the same file path, so the file info is saved only after
			// the history row was written.
			BackgroundExecutor.chapterRecognizeDao().saveFileInfo(history.getFilePath());
		} catch (Exception e) {
			e.getMessage();
			return false;
		}

		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * Replaces a local file's record with a new row built from the given position and statistics.
	 * Old rows are removed by the normalized path first. readTime goes into the time field, which
	 * fillFavoriteMap later reads as the last read time, while lastReadTime is always set to now.
	 * Any exception returns false without applyFlag.
	 */
	public synchronized boolean saveReadRecord(String absoluteFileName, String summaryText, long markExcursion, int selectOffset, long readTime, int readNum, int percentum, int chapterIndex, String chapterName) {
		try {
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			HistoryDao h = BackgroundExecutor.getHistoryDao();
			h.deleteByPath(absoluteFileName);

			HistoryRecord his = new HistoryRecord();
			his.filePath = absoluteFileName;
			his.summary = summaryText;
			his.markExcursion = markExcursion;
			his.sectOffset = selectOffset;
			his.time = readTime;
			his.readNum = readNum;
			his.percentum = percentum;
			his.chapterIndex = chapterIndex;
			his.chapterName = chapterName;
			his.lastReadTime = HistoryDao.dateFormat.format(Calendar.getInstance().getTime());
			h.insertHistory(his);
		} catch (Exception e) {
			return false;
		}

		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	public synchronized boolean saveReadRecordDefault(String absoluteFileName, String summaryText, long markExcursion, int selectOffset, long readTime, int readNum, int percentum, String chapterName) {
		// Delegates with chapter index 0 for callers that don't track chapters.
		return saveReadRecord(absoluteFileName, summaryText, markExcursion, selectOffset, readTime, readNum, percentum, 0, chapterName);
	}

	/**
	 * fill the favorite map with favorite entries from history table.
	 *
	 * @param map the favorite map to fill.
	 */
	public boolean fillFavoriteMap(HashMap<String, FavoriteEntry> map) {
		// Reads up to 9999 recent rows. If the query throws, records stays null, the map is left
		// unchanged and true is still returned.
		List<HistoryRecord> records = null;
		try {
			records = BackgroundExecutor.getHistoryDao().getRecent(9999);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int n = records != null ? records.size() : 0;
		for (int i = 0; i < n; ++i) {
			HistoryRecord record = records.get(i);
			FavoriteEntry fi = new FavoriteEntry();
			fi.bookName = record.filePath;
			fi.bookId = record.bookID;
			fi.lastReadTime = record.time;
			// A book ID that is empty or "0" counts as missing, so the file path becomes the key.
			// For example, bookID "0" with path "/a.txt" is stored under "/a.txt". A later record
			// with the same key replaces the earlier map entry.
			if (TextUtils.isEmpty(fi.bookId) || fi.bookId.equals("0")) {
				map.put(fi.bookName, fi);
			} else {
				map.put(fi.bookId, fi);
			}
		}
		return true;
	}


	/**
	 * Is book not into your history.
	 *
	 * @param bookPath book path
	 * @return boolean
	 */
	public boolean isNotInHistory(String bookPath) {
		// Normalized the same way saves store paths, so the count matches stored rows. True only
		// when the count is exactly 0.
		String path = PathUtils.normalizePath(bookPath);
		long count = BackgroundExecutor.getHistoryDao().countByPath(path);
		if (count == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Moves a file's history to a new path. The old rows are loaded first, because the delete that
	 * follows removes the only source of the copies. Each copy gets the new path and _id 0 before
	 * reinsertion. Both paths are used exactly as given, without normalization, and getByPath must
	 * return a list, not null.
	 */
	public void moveHistory(String oldFileName, String newFileName) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		List<HistoryRecord> records = h.getByPath(oldFileName);
		int fdCount = records.size();
		for (int i = 0; i < fdCount; ++i) {
			HistoryRecord record = records.get(i);
			// The old key is cleared so each copy goes in as a new row and does not reuse the
			// deleted row's id.
			record._id = 0;
			record.filePath = newFileName;
		}
		h.deleteByPath(oldFileName);
		/**将原文件的阅读记录复制给新文件*/
		h.insertList(records);
	}

	/**
	 * 将原文件的笔记信息复制给新文件
	 *
	 * @param oldFileName 原文件路径
	 * @param newFileName 新文件路径
	 */
	public void moveBookNotes(String oldFileName, String newFileName) {
		// Works the same way as moveHistory for notes: load by the old path, clear ids, set the
		// new book name, delete the old rows, then insert the copies. Paths are not normalized.
		NoteDao h = BackgroundExecutor.getNoteDao();
		List<BookNote> notes = h.findByFile(oldFileName);

		int size = notes.size();

		for (int i = 0; i < size; ++i) {
			BookNote b = notes.get(i);
			b.setId(0);
			b.setBookName(newFileName);
		}
		h.deleteByFilePath(oldFileName);
		h.insertAll(notes);
	}

	/**
	 * 获得历史记录所有数据（按更新时间排序）
	 */
	public List<HistoryData> getAllHistory() {
		// 9999 serves as the upper bound for "all" history.
		return getHistory(9999);
	}

	/**
	 * 获得指定量的历史记录数据（按更新时间排序）
	 */
	public List<HistoryData> getHistory(int limit) {
		List<HistoryData> datas = null;
		try {
			HistoryDao dao = BackgroundExecutor.getHistoryDao();
			// Returns null instead of a list if the DAO or the copy throws.
			datas = ObjectFieldCopier.copyList(dao.getRecent(limit), HistoryData.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return datas;
	}

	/**
	 * 获得指定的历史记录数据
	 */
	public List<HistoryData> getHistoryByTypes(boolean includeFavorite, int limit) {
		// Only rows whose flag is one of these three values are returned. includeFavorite does not
		// affect the query.
		int[] types = new int[]{0, 250250, 250251};
		if (BackgroundExecutor.getHistoryDao() != null) {
			try {
				// The DAO getter is called again here instead of reusing the one checked above.
				// Any failure while querying or converting returns null.
				List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getRecentByFlags(types, limit);
				return ObjectFieldCopier.copyList(records, HistoryData.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * 获得指定的书籍笔记信息
	 *
	 * @param strIndexId 笔记信息的id
	 * @return 返回书籍数据对象
	 */
	public List<BookNoteData> getBookNotesByIds(String strIndexId) {
		// Entries that fail to parse become id 0 (see parseIntArray). Book names in the result are
		// restored by toBookNoteDataList.
		int[] ids = parseIntArray(strIndexId);
		NoteDao book = BackgroundExecutor.getNoteDao();
		return toBookNoteDataList(book.findByIds(ids));
	}

	/**
	 * 查询分章阅读记录。
	 *
	 * @param bookPath     书籍路径
	 * @param chapterIndex 章节索引
	 * @return 历史记录。
	 */
	public HistoryRecord findChapterRecord(String bookPath, int chapterIndex) {
		return queryChapterRecord(bookPath, chapterIndex);
	}

	/**
	 * 查询分章阅读记录。
	 *
	 * @param bookName     书籍名称
	 * @param chapterIndex 章节索引
	 * @return 历史记录。
	 */
	public HistoryRecord findRecord(String bookName, int chapterIndex) {
		return queryChapterRecord(bookName, chapterIndex);
	}

	/**
	 * Returns the first row for this book and chapter index, or null if there is none. The name
	 * goes to the DAO unnormalized.
	 */
	public HistoryRecord queryChapterRecord(String bookName, int chapterIndex) {
		HistoryRecord record = null;
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		List<HistoryRecord> records = h.getByBookAndChapterIndex(bookName, chapterIndex);

		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		return record;
	}

	/**
	 * 查询最新阅读的章节记录。
	 *
	 * @param bookPath 书籍路径
	 * @return 历史记录。
	 */
	public HistoryRecord findLatestChapter(String bookPath) {
		HistoryRecord record = null;
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// The first row the DAO returns for the path is taken as the latest. The path is passed as
		// given.
		List<HistoryRecord> records = h.getByPath(bookPath);
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		return record;
	}

	/**
	 * 查询阅读的章节记录。
	 *
	 * @param bookPath    书籍路径
	 * @param chapterName 章节名称
	 */
	public HistoryRecord findChapterRecordByChapter(String bookPath, String chapterName) {
		// A null chapter name falls back to the latest record for the path, and that path is not
		// normalized. Only the named-chapter lookup below normalizes it.
		if (chapterName == null) {
			return findLatestChapter(bookPath);
		}
		String filePath = PathUtils.normalizePath(bookPath);
		HistoryRecord record = null;
		HistoryDao dao = BackgroundExecutor.getHistoryDao();
		List<HistoryRecord> records = dao.getByPathAndChapter(filePath, chapterName);
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		return record;
	}

	/**
	 * 根据url查找对应的分章记录
	 */
	public HistoryRecord findChapterRecordByUrl(String chapterUrl) {
		HistoryRecord record = null;
		// The URL is passed to the book-ID query, so it has to match what records store in that
		// column.
		List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByBookId(chapterUrl);
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		return record;
	}

	/**
	 * 查找阅读记录中的阅读位置。
	 *
	 * @param filePath 文件名称。
	 * @return 阅读位置，如果没有阅读记录，则返回零。
	 */
	public int getSectOffset(String filePath) {
		// Returns 0 when no record exists. A stored offset of 0 gives the same result, so callers
		// can't tell the two apart.
		String nFilePath = PathUtils.normalizePath(filePath);
		HistoryRecord record = null;
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		List<HistoryRecord> records = h.getByPath(nFilePath);
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record != null) {
			return record.sectOffset;
		} else {
			return 0;
		}
	}

	/**
	 * Splits on commas and converts each piece. A piece that fails to parse is logged and left as
	 * 0 in its slot, so "3, 7" gives [3, 0] because " 7" has a leading space. A null input throws.
	 */
	public int[] parseIntArray(String noteIds) {
		String[] strIds = noteIds.split(",");
		int n = strIds.length;
		int[] ids = new int[n];
		for (int i = 0; i < n; ++i) {
			try {
				ids[i] = Integer.valueOf(strIds[i]);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return ids;
	}

	public boolean updateNoteColor(BookNoteBean bookNote) {
		NoteDao book = BackgroundExecutor.getNoteDao();
		// Writes the color to the note with this id and returns true without checking whether any
		// row matched.
		book.updateColor(bookNote.getColor(), bookNote.getId());
		return true;
	}

	public boolean updateNoteContent(BookNoteBean bookNote) {
		NoteDao book = BackgroundExecutor.getNoteDao();
		// Writes the note text by id in the same way. The result is always true unless the DAO
		// throws.
		book.updateContent(bookNote.getNoteContent(), bookNote.getId());
		return true;
	}

	/**
	 * 删除阅读记录。
	 *
	 * @param absoluteFileName 文件名称
	 * @return true成功false失败。
	 */
	public synchronized boolean deleteHistory(String absoluteFileName) {
		try {
			// The path is normalized only when ReadingPosition reports it isn't already, which
			// matches how saves store it.
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			HistoryDao book = BackgroundExecutor.getHistoryDao();
			// This sets deleteFlag to -1 on history rows; no row is removed here.
			book.updateDeleteFlag(-1, absoluteFileName);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 更新阅读记录章节信息。
	 *
	 * @param absoluteFileName 文件名称
	 * @param chapterName      章节名称
	 * @param chapterIndex     章节索引
	 * @param sectOffset       阅读位置
	 * @return true成功false失败。
	 */
	public synchronized boolean updateHistoryProgress(String absoluteFileName, String chapterName, int chapterIndex, int sectOffset) {
		try {
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			HistoryDao h = BackgroundExecutor.getHistoryDao();
			// Updates chapter name, index and offset in place on the rows for the path instead of
			// replacing the record. Any exception returns false and skips applyFlag.
			h.updateChapterProgress(chapterName, chapterIndex, sectOffset, absoluteFileName);
		} catch (Exception e) {
			return false;
		}
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * 删除阅读记录。
	 *
	 * @param absoluteFileName 文件名称
	 * @return true成功false失败。
	 */
	public boolean removeHistory(String absoluteFileName) {
		// Makes the same delete-flag update as deleteHistory, but without synchronization and
		// without applyFlag.
		try {
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			HistoryDao h = BackgroundExecutor.getHistoryDao();
			h.updateDeleteFlag(-1, absoluteFileName);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否存在阅读记录。
	 *
	 * @param strAbsoluteFileName 文件名称
	 * @param condition           条件
	 * @return true如果存在。
	 */
	public boolean hasRecord(String strAbsoluteFileName, String condition) {
		// The condition string goes to the DAO as is. If the query throws, the count stays 0 and
		// false is returned.
		long l = 0;
		try {
			HistoryDao h = BackgroundExecutor.getHistoryDao();
			l = h.countRecords(strAbsoluteFileName, condition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l > 0;
	}

	/**
	 * 清除全部阅读记录。
	 */
	public synchronized boolean clearHistory() {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// Marks every history row as deleted through the DAO, then raises the change flag.
		h.markAllDeleted();
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	public synchronized boolean updateHistoryTime(String absoluteFileName, String bookid) {

		try {
			// Stamps the current time in milliseconds on the rows for the normalized path. Failure
			// returns false without applyFlag.
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			HistoryDao dao = BackgroundExecutor.getHistoryDao();
			if (bookid != null) {
				dao.updateReadTimeByPath(System.currentTimeMillis(), absoluteFileName);
			} else {
				dao.updateReadTimeByPath(System.currentTimeMillis(), absoluteFileName);
			}
		} catch (Exception e) {
			return false;
		}
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * 更新笔记。
	 *
	 * @param id          Id
	 * @param noteContent 笔记内容
	 * @param color       颜色
	 */
	public synchronized boolean updateNote(int id, String noteContent, String color) {
		NoteDao h = BackgroundExecutor.getNoteDao();
		// The content is written first. If color is not a decimal integer, parseInt throws after
		// the content update has already been made.
		h.updateContent(noteContent, id);
		h.updateColor(Integer.parseInt(color), id);
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * Runs on a worker thread; saveChapterRecordAsync posts it there. It removes the book's
	 * previous in-progress chapter record and inserts a new listening record with chapter, play
	 * time, voice flag, a formatted chapter URL and the current time. Any exception stops the
	 * method without being reported to the caller.
	 */
	@WorkerThread
	public final synchronized void storeChapterRecord(
			String bookID, boolean smartChapter, int chapterIndex, int listenTime, String chapterName) {

		// The second format argument is 3 for smart chapters and 1 otherwise.
		String mChapterURL = FormatUtils.format(ToVoicePlayer.VOICE_URL_FORMAT, bookID, smartChapter ? 3 : 1);
		try {
			HistoryDao h = BackgroundExecutor.getHistoryDao();
			h.getByBookId(bookID);
			// 上一条进行中的分章记录删除掉
			h.deleteLatestChapterRecord(bookID);

			// The same smartChapter choice picks the voice flag stored on the row, so the URL and
			// the flag always agree.
			int extraFlag = smartChapter ? ResTypeParser.FLAG_VOICE_SMART : ResTypeParser.FLAG_VOICE;

			HistoryRecord his = new HistoryRecord();
			his.bookID = bookID;
			his.chapterIndex = chapterIndex;
			his.real_voice_play_time = listenTime;
			his.chapterName = chapterName;
			his.extraFlag = extraFlag;
			his.chapterURL = mChapterURL;
			his.lastReadTime = HistoryDao.dateFormat.format(Calendar.getInstance().getTime());
			BackgroundExecutor.getHistoryDao().insertHistory(his);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * 删除书籍笔记。
	 *
	 * @param absoluteFileName 文件名称
	 * @return true成功false失败。
	 */
	public synchronized boolean deleteBookNote(String absoluteFileName) {
		try {
			// Normalizes like the other path-based deletes, then removes every note stored for the
			// file. Any exception returns false.
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			NoteDao book = BackgroundExecutor.getNoteDao();
			book.deleteByFilePath(absoluteFileName);
		} catch (Exception e) {
			return false;
		}
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * 更新阅读记录的附加标记。
	 */
	public void updateHistoryExtra(String bookID, int extraFlag) {

		// Does nothing for an empty book ID or a flag of 0, so a flag of 0 can't be written
		// through this method.
		if (!TextUtils.isEmpty(bookID) && extraFlag != 0) {
			BackgroundExecutor.getHistoryDao().updateExtraFlag(extraFlag, bookID);
		}
	}

	/**
	 * 删除书籍笔记。
	 *
	 * @param absoluteFileName 文件名称
	 * @param bookName         书籍名称
	 * @param bookID           书籍ID
	 * @param chapterIndex     章节索引
	 * @param chapterName      章节名称
	 * @return true成功false失败。
	 */
	public synchronized boolean deleteBookNoteByPath(String absoluteFileName, String bookName, String bookID, int chapterIndex, String chapterName) {
		// With a book ID, notes are deleted by key: bookName if it is not empty, otherwise
		// AppUtils.getBookKey(bookID). Without a book ID, they are deleted by the normalized file
		// path. chapterIndex and chapterName are not used.
		try {
			String key;
			absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			if (bookID != null && !bookID.equals("")) {
				key = bookName;
				if (TextUtils.isEmpty(key)) {
					key = AppUtils.getBookKey(bookID);
				}
				BackgroundExecutor.getNoteDao().deleteByBookId(key);
			} else {
				BackgroundExecutor.getNoteDao().deleteByFilePath(absoluteFileName);
			}
		} catch (Exception e) {
			return false;
		}
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * 存储听书时长。
	 *
	 * @param bookID            书籍的id
	 * @param realVoicePlayTime 听书时长
	 */
	public void saveChapterRecordAsync(final String bookID, final int chapterIndex, final String chapterName, final int realVoicePlayTime, final boolean smartChapter) {
		// An empty book ID does nothing. Otherwise the record is written later on an executor
		// thread, so the caller gets no result back.
		if (!TextUtils.isEmpty(bookID)) {
			NetExecutors.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					storeChapterRecord(bookID, smartChapter, chapterIndex, realVoicePlayTime, chapterName);
				}
			});
		}
	}


	/**
	 * 删除阅读记录。
	 *
	 * @param mode             书籍类型
	 * @param absoluteFileName 文件名称
	 * @param bookID           书籍ID
	 * @return true成功false失败。
	 */
	public synchronized boolean removeHistoryByKey(int mode, String absoluteFileName, String bookID) {
		// Only bookID reaches the DAO; mode and the file name do not affect which rows are
		// deleted.
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		h.deleteByPathOrBookId(bookID);
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	public final List<BookNoteData> toBookNoteDataList(List<BookNote> infos) {
		// Reverses the path normalization done on save. If restorePath yields null, the stored
		// name is kept.
		List<BookNoteData> datas = ObjectFieldCopier.copyList(infos, BookNoteData.class);
		for (BookNoteData info : datas) {
			String fileName = PathUtils.restorePath(info.getBookName());
			if (fileName == null) {
				fileName = info.getBookName();
			}
			info.setBookName(fileName);
		}
		return datas;
	}

	/**
	 * 删除分章阅读记录。
	 *
	 * @param absoluteFileName 文件名称
	 * @return true成功false失败。
	 */
	public synchronized boolean deleteChapterRecord(String absoluteFileName) {
		try {
			// Removes the chapter records stored under the normalized path. Any exception returns
			// false and skips applyFlag.
			ReadingPosition position = new ReadingPosition(absoluteFileName);
			if (!position.isNormalized()) {
				absoluteFileName = PathUtils.normalizePath(absoluteFileName);
			}
			HistoryDao book = BackgroundExecutor.getHistoryDao();
			book.deleteChapterRecords(absoluteFileName);
		} catch (Exception e) {
			return false;
		}
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * 将指定的书籍笔记信息删除掉
	 *
	 * @param strIndexId 笔记信息的id
	 * @return true if deleted successfully, false otherwise.
	 */
	public boolean deleteBookNoteById(int strIndexId) {
		// Deletes one note by id and returns true without checking whether a row existed.
		NoteDao book = BackgroundExecutor.getNoteDao();
		book.deleteById(strIndexId);
		return true;
	}

	/**
	 * 将指定的批量书籍笔记信息删除掉
	 *
	 * @param strIndexId 笔记信息的id
	 * @return true if deleted successfully, false otherwise.
	 */
	public boolean deleteBookNotes(String strIndexId) {
		// An empty string returns false before parsing. A null argument throws here.
		if (strIndexId.equals("")) {
			return false;
		}
		int[] ids = parseIntArray(strIndexId);
		NoteDao book = BackgroundExecutor.getNoteDao();
		book.deleteByIds(ids);
		return true;
	}

	public synchronized boolean deleteHistoryRecord(String bookId) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// The argument goes to deleteByPath, so it matches stored file paths rather than a book ID
		// column.
		h.deleteByPath(bookId);
		AppUtils.applyFlag(true, ApplicationInit.appContext);
		return true;
	}

	/**
	 * 删除最新的章节阅读记录
	 */
	public boolean deleteLatestRecord(String bookID) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// This is the same DAO call storeChapterRecord makes before inserting a new listening
		// record.
		h.deleteLatestChapterRecord(bookID);
		return true;
	}

	public List<HistoryRecord> getAllChapterRecords() {
		return BackgroundExecutor.getHistoryDao().queryAllChapterRecords();
	}

	/**
	 * 获得指定的书籍笔记信息
	 */
	public List<BookNoteData> getBookNotesByKey(String absoluteFileName, String strUniqueId, String strIndexId) {
			// A non-empty strIndexId selects the lookup by book key, using strUniqueId or, if that
			// is empty, a key derived from strIndexId. Otherwise notes are found by the normalized
			// file path. Any exception returns null.
			NoteDao book = BackgroundExecutor.getNoteDao();
			List<BookNote> infos;
			try {
				if (strIndexId != null && !strIndexId.equals("")) {
					String key = strUniqueId;
					if (StringUtils.isEmpty(strUniqueId)) {
						key = AppUtils.getBookKey(strIndexId);
					}
					infos = book.findByBookId(key);
				} else {
					ReadingPosition position = new ReadingPosition(absoluteFileName);
					if (!position.isNormalized()) {
						absoluteFileName = PathUtils.normalizePath(absoluteFileName);
					}
					infos = book.findByFile(absoluteFileName);
				}
				return toBookNoteDataList(infos);
			} catch (Exception e) {
				e.getMessage();
			}
		return null;
	}

	/**
	 * Chooses the note query the same way saveBookNote chooses its delete. Without an index id,
	 * .rar files match by chapter name, using strChapterUrl as that name; .epub and .zip files
	 * match by chapter index; other files by the file alone. With an index id, notes match by
	 * strUniqueId and chapter index. Any exception returns null.
	 */
	public List<BookNote> getHistoryList(String absoluteFileName, String strUniqueId, String strIndexId,
										 int iChapterIndex, String strChapterUrl) {
		List<BookNote> infos;
			NoteDao book = BackgroundExecutor.getNoteDao();
			try {
				ReadingPosition position = new ReadingPosition(absoluteFileName);
				if (!position.isNormalized()) {
					absoluteFileName = PathUtils.normalizePath(absoluteFileName);
				}
				if (strIndexId == null || strIndexId.equals("")) {
					//特殊处理RAR文件
					if (absoluteFileName.toLowerCase().endsWith(".rar")) {
						infos = book.findByFileChapterName(absoluteFileName, strChapterUrl);
					} else if (absoluteFileName.toLowerCase().endsWith(".epub") || absoluteFileName.toLowerCase().endsWith(".zip")) {
						infos = book.findByFileChapterIndex(absoluteFileName, iChapterIndex);
					} else {
						infos = book.findByFile(absoluteFileName);
					}

				} else {
					infos = book.findByBookIdChapter(strUniqueId, iChapterIndex);
				}
				return infos;
			} catch (Exception e) {
				e.getMessage();
			}
		return null;
	}

	public HistoryData findHistory(String absoluteFileName, String useConvFlag) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// useConvFlag goes in the chapter argument of the path query, and the path is not
		// normalized.
		List<HistoryRecord> records = h.getByPathAndChapter(absoluteFileName, useConvFlag);
		HistoryRecord record = null;
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record == null) {
			return null;
		}
		return new HistoryData(record);
	}

	/**
	 * 获取当前阅读的章节索引
	 */
	public int getChapterIndex(String filePath) {
		// Returns the chapter index of the first record for the normalized path, or 0 when there
		// is none.
		String nFilePath = PathUtils.normalizePath(filePath);
		HistoryRecord record = null;
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		List<HistoryRecord> records = h.getByPath(nFilePath);
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record != null) {
			return record.chapterIndex;
		} else {
			return 0;
		}
	}

	/**
	 * 根据路劲获取阅读记录
	 */
	public HistoryData getHistoryByPath(String absoluteFileName) {
		// Normalizes first, so both raw and normalized paths find the same record. Returns null
		// when none exists.
		absoluteFileName = PathUtils.normalizePath(absoluteFileName);
		HistoryRecord record = null;
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		List<HistoryRecord> records = h.getByPath(absoluteFileName);
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record == null) {
			return null;
		}
		return new HistoryData(record);
	}

	public List<HistoryData> getHistoryByLimit(int limit) {
		HistoryDao dao = BackgroundExecutor.getHistoryDao();
		// Unlike getHistory, exceptions are not caught here.
		return ObjectFieldCopier.copyList(dao.getTopByReadTime(limit), HistoryData.class);
	}

	public HistoryData findHistoryByBook(String bookID) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// Returns the first row for the book ID wrapped as HistoryData, or null when there is
		// none.
		List<HistoryRecord> records = h.getByBookId(bookID);
		HistoryRecord record = null;
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record == null) {
			return null;
		}
		return new HistoryData(record);
	}

	public HistoryData findHistoryByBookAndIndex(String bookID, int chapterIndex) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// Matches by book ID and chapter index and wraps the first row, or returns null.
		List<HistoryRecord> records = h.getByBookAndChapterIndex(bookID, chapterIndex);
		HistoryRecord record = null;
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record == null) {
			return null;
		}
		return new HistoryData(record);
	}

	public HistoryData findHistoryByFile(String filePath) {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		// The path is used as given; callers must pass the form stored in the table.
		List<HistoryRecord> records = h.getByPath(filePath);
		HistoryRecord record = null;
		if (records != null && records.size() != 0) {
			record = records.get(0);
		}
		if (record == null) {
			return null;
		}
		return new HistoryData(record);
	}

	public int getHistoryCount() {
		HistoryDao h = BackgroundExecutor.getHistoryDao();
		return h.countAll();
	}

	public List<HistoryRecord> getAllChapterRecordsWithFlags() {
		// Merges two queries: flag-0 rows first, then rows carrying any of these three flags.
		// addAll needs getByFlags to return a list that can be changed.
		int[] extraFlags = new int[]{ResTypeParser.FLAG_VOICE, 250251, 250252};
		List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByFlags(new int[]{0});
		records.addAll(BackgroundExecutor.getHistoryDao().getByFlags(extraFlags));
		return records;
	}

	public int getRealVoicePlayTime(String bookID) {
		// Returns 0 for an empty ID or when no record exists; otherwise returns the first record's
		// play time.
		int res = 0;
		if (!TextUtils.isEmpty(bookID)) {
			// Listening records are stored by book ID.
			List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByBookId(bookID);
			if (records == null || records.size(
			) <= 0) {
				res = 0;
			} else {
				HistoryRecord record = records.get(0);
				res = record.real_voice_play_time;
			}
		}
		return res;
	}

	public String getChapterName(String bookId) {
		// Returns the first record's chapter name, or "" when the ID is empty or no record is
		// found.
		if (!TextUtils.isEmpty(bookId)) {
			List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByBookId(bookId);
			HistoryRecord record = null;
			if (records != null && records.size() != 0) {
				record = records.get(0);
			}
			if (record != null) {
				return record.chapterName;
			}
		}
		return "";
	}

	/**
	 * 根据bookId 和 章节索引 获取听书进度 默认值
	 */
	public int[] getChapterProgress(String bookId, int chapterIndex) {
		// The result is {chapterIndex, playTime}. It defaults to {1, 0}, so with no record for
		// book "b", chapter 4, the caller gets chapter 1 and zero listening time.
		int[] res = new int[]{1, 0};
		if (!TextUtils.isEmpty(bookId)) {
			List<HistoryRecord> records = BackgroundExecutor.getHistoryDao().getByBookAndChapterIndex(bookId, chapterIndex);
			HistoryRecord record = null;
			if (records != null && records.size() != 0) {
				record = records.get(0);
			}
			if (record != null) {
				res[1] = record.real_voice_play_time;
				res[0] = record.chapterIndex;
			}
		}
		return res;
	}

	/**
	 * Keeps a recent-smiley list of at most maxCount. Stored entries with the same tip, compared
	 * case-insensitively, are deleted. If none matched and the list is already full, the last
	 * entry getAllSmileys returned is deleted instead. The new entry is then inserted with escaped
	 * name and path. For example, with maxCount 5, five stored entries and a new tip, one is
	 * removed and five remain.
	 */
	public static boolean saveSmiley(SmileyHistory m, int maxCount) {
		if (m == null) return false;

		List<SmileyHistory> smileys = getAllSmileys();
		int size = 0;
		if (smileys == null) {
			smileys = new ArrayList<>();
		} else {
			size = smileys.size();
		}

		boolean isSame = false;
		for (SmileyHistory smiley : smileys) {
			if (smiley.tip.equalsIgnoreCase(m.tip)) {
				isSame = true;
				deleteSmiley(smiley);
			}
		}
		// When a match was deleted, the count has already dropped, so no further entry is removed.
		if (!isSame && size >= maxCount) {
			deleteSmiley(smileys.get(size - 1));
		}
		SmileyHistory smiley = new SmileyHistory();
		smiley.tip = m.tip;
		// The name is escaped and then trimmed; the path is escaped but not trimmed.
		smiley.name = SqlEscape.escape(m.name).trim();
		smiley.path   = SqlEscape.escape(m.path);
		smiley.time = m.time;
		BackgroundExecutor.getSmileyDao().insert(smiley);
		return true;
	}

	public static void deleteSmiley(SmileyHistory s) {
		// Null is ignored. Otherwise every stored row with this tip is deleted.
		if (s == null) return;
		BackgroundExecutor.getSmileyDao().deleteByTip(s.tip);
	}
}
