/*
 * Creates and migrates the user table with raw SQL, and otherwise reads and writes bookmarks and
 * reading records through the BookmarkDao returned by BackgroundExecutor.bookmarkDao(). Before a
 * local path is used as a key it is usually normalised: a ReadingPosition is built from it and,
 * when that reports not active, PathUtils.resolvePath replaces it, while saveBookMark,
 * getBookMarks and queryBookMarks resolve unconditionally. For file-keyed positions the extension
 * chooses the matching fields: chapter name for .rar, chapter index for .epub, .zip and .pdf,
 * offset alone otherwise. createOrUpgradeUserDbRecord runs saveReadingProgress, whose DAO deleteBy
 * calls act on the matching old position, before it inserts the new record.
 */
package app.bookdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormelin.ApplicationInit;
import com.tormelin.favorite.data.BookMarkData;

import java.util.Calendar;
import java.util.List;

import app.bookshelf.db.BookmarkDao;
import app.bookshelf.db.HistoryDao;
import app.data.AppUtils;
import app.db.entity.Bookmark;
import app.db.entity.BookShelfItem2;
import app.db.support.BackgroundExecutor;
import storage.PathUtils;
import app.media.ReadingPosition;
import app.text2.FileUtils;
import app.text2.StringUtils;

// 管理 用户信息 数据库
public class UserDbHelper {
    /**
     * Database file name opened by createOrUpgradeUserDb; userTableName is the table its SQL
     * creates and alters.
     */
    public static final String userDbName = "myCoolUserDB";
    public static final String userTableName = "t_Users";

    /**
     * Sets no state; the class keeps none.
     */
    public UserDbHelper() {
    }

    /**
     * Migration runs as a chain: each step checks the version the previous step just set, so a new
     * database at version 0 goes through all four steps to version 5 in one call, while one
     * already at 3 only adds the version-4 and version-5 columns. A step's version is set after
     * its ALTERs, so an exception leaves that step's version in place, stops the chain and is
     * swallowed; the handle is closed in finally.
     */
    public static void createOrUpgradeUserDb() {
        SQLiteDatabase myCoolUserDB = null;

        try {
            myCoolUserDB = ApplicationInit.appContext.openOrCreateDatabase(userDbName, Context.MODE_PRIVATE, null);

            myCoolUserDB.execSQL("CREATE TABLE IF NOT EXISTS " + userTableName
                    + " (AbsoluteFileName VARCHAR, MarkPlace VARCHAR,MarkExcursion long,SectOffset int);");
            if (myCoolUserDB.getVersion() == 0) {
                myCoolUserDB.execSQL("alter table " + userTableName + " add ReadTime long");
                myCoolUserDB.execSQL("alter table " + userTableName + " add ReadNum int");
                myCoolUserDB.execSQL("alter table " + userTableName + " add Percentum int");
                myCoolUserDB.execSQL("alter table " + userTableName + " add ChapterName VARCHAR");
                myCoolUserDB.setVersion(2);
            }

            if (myCoolUserDB.getVersion() == 2) {
                myCoolUserDB.execSQL("alter table " + userTableName + " add ChapterIndex int");
                myCoolUserDB.setVersion(3);
            }

            if (myCoolUserDB.getVersion() == 3) {
                myCoolUserDB.execSQL("alter table " + userTableName + " add NewUpDate int");
                myCoolUserDB.execSQL("alter table " + userTableName + " add BookID VARCHAR");
                myCoolUserDB.execSQL("alter table " + userTableName + " add LastReadTime DateTime");
                myCoolUserDB.execSQL("alter table " + userTableName + " add url VARCHAR");
                myCoolUserDB.execSQL("alter table " + userTableName + " add offset int");
                myCoolUserDB.execSQL("alter table " + userTableName + " add type int");
                myCoolUserDB.setVersion(4);
            }
            if (myCoolUserDB.getVersion() == 4) {
                // With DEFAULT 0, rows that already exist read deleteFlag as 0 once the column is
                // added.
                myCoolUserDB.execSQL("alter table " + userTableName + " add deleteFlag int DEFAULT 0");
                myCoolUserDB.setVersion(5);
            }

        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            FileUtils.closeQuietly(myCoolUserDB);
        }
    }

    /**
     * Does nothing.
     */
    public void init() {
    }

    // 清空用户阅读纪录
    public boolean clearUserData() {
        // Returns true even when no DAO is available and nothing is marked.
        if (BackgroundExecutor.bookmarkDao() != null)
            BackgroundExecutor.bookmarkDao().markAllDeleted();
        return true;
    }

    // 删除最近阅读中的记录
    public boolean deleteUserRecord(long deskId) {
        // Returns false whether or not the DAO was available and the delete ran, so the result
        // carries no outcome.
        if (BackgroundExecutor.bookmarkDao() != null)
            BackgroundExecutor.bookmarkDao().deleteById(deskId);
        return false;
    }

    // 删除书目 阅读位置信息
    public boolean saveBookPosition(String absoluteFileName, String strSection) {
        // The path is normalised unless its ReadingPosition is active, then passed to both flag
        // methods; the file flag is set only for a non-empty section. Any exception, including a
        // missing DAO, returns false.
        try {
            ReadingPosition position = new ReadingPosition(absoluteFileName);
            if (!position.isActive()) {
                absoluteFileName = PathUtils.resolvePath(absoluteFileName);
            }


            BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();
            myChapterDBQuery.setDeletedByBookIdFlag(absoluteFileName, true);

            if (!StringUtils.isEmpty(strSection)) {
                myChapterDBQuery.setDeletedByFileFlag(absoluteFileName, true);
            }
        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }
        return true;
    }

    // 保存阅读位置信息
    public void saveReadingProgress(String bookId, String absoluteFileName, int chapterIndex, String chapterName, int sectOffset) {

        // A real bookId (non-empty and not "0") routes to updateReadingOffset and ignores the
        // path. Otherwise the lower-cased path suffix picks the DAO call: "/x/a.RAR" uses
        // chapterName and sectOffset, "/x/a.Pdf" uses chapterIndex and sectOffset, "/x/a.txt" uses
        // sectOffset alone. Exceptions, such as one from a null path, are swallowed.
        try {
            if (!StringUtils.isEmpty(bookId) && !bookId.equals("0")) {
                updateReadingOffset(bookId, chapterIndex, sectOffset);
            } else {
                ReadingPosition position = new ReadingPosition(absoluteFileName);
                if (!position.isActive()) {
                    absoluteFileName = PathUtils.resolvePath(absoluteFileName);
                }


                BookmarkDao myDBQuery = BackgroundExecutor.bookmarkDao();
                if (myDBQuery != null) {
                    if(absoluteFileName.toLowerCase().endsWith(".rar")){
                        myDBQuery.deleteByFileChapterOffset(absoluteFileName, chapterName,
                                sectOffset);
                    }
                    else if(absoluteFileName.toLowerCase().endsWith(".epub") || absoluteFileName.toLowerCase().endsWith(".zip") ||
                            absoluteFileName.toLowerCase().endsWith(".pdf")) {
                        myDBQuery.deleteByFileIndexOffset(absoluteFileName, chapterIndex,
                                sectOffset);
                    }
                    else{
                        myDBQuery.deleteByFileOffset(absoluteFileName, sectOffset);
                    }

                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    // 更新在线阅读时的阅读信息
    public void updateReadingOffset(String bookId, int chapterIndex, int sectOffset) {
        // A missing DAO makes this a no-op; otherwise the three values go to
        // deleteByBookIdChapterOffset.
        if (BackgroundExecutor.bookmarkDao() != null)
            BackgroundExecutor.bookmarkDao().deleteByBookIdChapterOffset(bookId, chapterIndex, sectOffset);
    }

    // 为读书用户添加书签
    public boolean saveBookMark(String absFileName, String bookId, String chapterName, int chapterIndex,
                                String markPlace, long markExcursion, int sectOffset,
                                long readTime, int readNum, int percentum, int offset) {
        // The path is resolved unconditionally. Returns whatever containsBookmark reports, and
        // true when the DAO is missing; every other argument is forwarded as given.
        BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();
        String absoluteFileName = PathUtils.resolvePath(absFileName);
        if (myChapterDBQuery != null) {
            return myChapterDBQuery.containsBookmark(absoluteFileName, bookId, chapterName, chapterIndex, markPlace, markExcursion,
                    sectOffset, readTime, readNum, percentum, offset);
        }
        return true;
    }

    // 查询用户的书签文字信息
    public List<Bookmark> getBookMarks(String absoluteFileName, String bookId, String url) {
        // All three keys empty returns null. A non-empty url means online reading: a missing
        // bookId is taken from the url with AppUtils.extractBookId and rows are found by bookId;
        // otherwise the resolved path is used. Any exception, including a missing DAO, leaves the
        // result null.
        List<Bookmark> deskUsers = null;
        if (StringUtils.isEmpty(absoluteFileName) && StringUtils.isEmpty(bookId) && StringUtils.isEmpty(url))
            return null;
        BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();
        try {
            if (url != null && !url.equals("")) {
                // 在线阅读的情况
                if (StringUtils.isEmpty(bookId)) {
                    bookId = AppUtils.extractBookId(url);
                }
                deskUsers = myChapterDBQuery.findByBookId(bookId);
            } else {
                // 本地阅读的情况
                String fileName = PathUtils.resolvePath(absoluteFileName);
                deskUsers = myChapterDBQuery.findByFilePath(fileName);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return deskUsers;
    }

    // 查询用户的书签位置信息
    public List<Bookmark> queryBookMarks(String absFileName, String bookId, String chapterName, int chapterIndex,
                                         String charpterId, long markPlace, int sectOffset, long readTime, int readNum,
                                         int percentum, int offset) {
        // Null when both path and bookId are empty. Nothing is caught, so a missing DAO or a DAO
        // error reaches the caller as an exception.
        List<Bookmark> ls = null;
        if (StringUtils.isEmpty(absFileName) && StringUtils.isEmpty(bookId)) return null;
        BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();

        String fileName = PathUtils.resolvePath(absFileName);
        ls = myChapterDBQuery.findBookmarks(fileName, bookId, chapterName, chapterIndex, charpterId, markPlace, sectOffset, readTime, readNum, percentum, offset);

        return ls;
    }

    /**
     * Delegates unchanged to createOrUpgradeUserDbRecord.
     */
    public boolean saveBookMarkData(BookMarkData bookMark) {
        return createOrUpgradeUserDbRecord(bookMark);
    }

    // 存放读书阅读纪录到数据库
    public boolean createOrUpgradeUserDbRecord(BookMarkData deskUser) {
        // Mutates deskUser: bookName becomes the normalised path, lastReadTime the current time
        // formatted with HistoryDao.dateFormat, and id the value insert returns.
        // saveReadingProgress runs first with the raw name, which it normalises itself, so its
        // deleteBy call acts before the new record exists; any exception returns false.
        try {
            String strFileName = deskUser.getBookName();

            ReadingPosition position = new ReadingPosition(deskUser.getBookName());
            if (!position.isActive()) {
                strFileName = PathUtils.resolvePath(deskUser.getBookName());
            }

            saveReadingProgress(deskUser.getBookID(), deskUser.getBookName(), deskUser.getChapterIndex(), deskUser.getChapterName(), deskUser.getOffset());

            deskUser.bookName = strFileName;
            Calendar cl = Calendar.getInstance();
            deskUser.setLastReadTime(HistoryDao.dateFormat.format(cl.getTime()));

            BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();
            deskUser.id = myChapterDBQuery.insert(deskUser);

        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }
        return true;
    }

    // 判断书签在数据库中是否存在
    public boolean hasBookMark(String bookId, int chapterIndex, String charpterId, long markPlace,
                               int sectOffset, int offset) {
        // Counts rows matching bookId, chapterIndex and offset and returns true for one or more;
        // there is no null check, so a missing DAO throws.
        boolean result;
        BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();

        int count = myChapterDBQuery.countByBookIdChapterOffset(bookId, chapterIndex, offset);
        result = count > 0;
        return result;

    }

    // 判断该用户文件是否有书签数据
    public boolean hasBookFile(String absoluteFileName, String bookId, int chapterIndex, String chapterName,
                               long markPlace, int sectOffset, int offset) {
        // Same suffix rules as saveReadingProgress, but positions are matched on offset rather
        // than sectOffset. False when the DAO is missing, nothing matches, or any exception
        // occurs.
        boolean result = false;
        BookmarkDao myChapterDBQuery = BackgroundExecutor.bookmarkDao();
        List<Bookmark> deskUsers = null;
        try {
            ReadingPosition position = new ReadingPosition(absoluteFileName);
            if (!position.isActive()) {
                absoluteFileName = PathUtils.resolvePath(absoluteFileName);
            }


            if (myChapterDBQuery != null) {
                if(absoluteFileName.toLowerCase().endsWith(".rar")){
                    deskUsers = myChapterDBQuery.findByFileChapterNameOffset(absoluteFileName, chapterName, offset);
                }
                else if(absoluteFileName.toLowerCase().endsWith(".epub") || absoluteFileName.toLowerCase().endsWith(".zip") ||
                        absoluteFileName.toLowerCase().endsWith(".pdf")) {
                    deskUsers = myChapterDBQuery.findByFileIndexOffset(absoluteFileName, chapterIndex, offset);
                }
                else{
                    deskUsers = myChapterDBQuery.findByFileOffset(absoluteFileName, offset);
                }

            }
            if (deskUsers != null && deskUsers.size() > 0)
                result = true;
        } catch (Exception ex) {
            ex.getMessage();
        }
        return result;

    }

    // 判断用户阅读过的图书记录中，有无内容记录
    public boolean isUnread(String absoluteFileName, int sectOffset) {

        // True when no row has the path and sectOffset. A missing DAO leaves the count at 0, so
        // the file is reported as unread. Example: a path with two rows at sectOffset 5 gives
        // false for 5 and true for 6 when none are at 6.
        boolean result = false;
        ReadingPosition position = new ReadingPosition(absoluteFileName);
        if (!position.isActive()) {
            absoluteFileName = PathUtils.resolvePath(absoluteFileName);
        }

        int count = 0;
        if (BackgroundExecutor.bookmarkDao() != null)
            count = BackgroundExecutor.bookmarkDao().countBySectOffset(absoluteFileName, sectOffset);

        result = count == 0;
        return result;
    }

    // 获取所有历史阅读纪录的数组
    public java.util.List<BookShelfItem2> getReadingRecords() {
        // Book-level summaries from the DAO; there is no null check on the DAO.
        return BackgroundExecutor.bookmarkDao().findBookSummaries();
    }

    // 得到所有的书签信息
    public java.util.List<BookShelfItem2> getAllBookMarks() {
        // File-level summaries from findFileSummaries, as opposed to the book-level ones of
        // getReadingRecords.
        return BackgroundExecutor.bookmarkDao().findFileSummaries();
    }

    // 根据bookId获取阅读纪录
    public java.util.List<Bookmark> getBookMarksByBook(String bookId) {
        // Passes bookId unchanged; unlike getBookMarks, no id is derived from a url.
        return BackgroundExecutor.bookmarkDao().findByBookId(bookId);
    }

    // 根据文件路径获取阅读纪录
    public java.util.List<Bookmark> getBookMarksByPath(String absoluteFileName) {
        // Normalises the path the same way as saveReadingProgress before looking up rows by file
        // path.
        ReadingPosition position = new ReadingPosition(absoluteFileName);
        if (!position.isActive()) {
            absoluteFileName = PathUtils.resolvePath(absoluteFileName);
        }

        return BackgroundExecutor.bookmarkDao().findByFilePath(absoluteFileName);
    }

    /**
     * Sets no state, like the no-argument constructor.
     */
    public UserDbHelper(int i) {
    }
}
