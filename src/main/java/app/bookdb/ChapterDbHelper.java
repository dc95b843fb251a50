/*
 * Creates the chapter database's four tables with raw SQL and otherwise reads and writes chapter
 * data through DAOs taken from BackgroundExecutor: reading positions through bookChapterDao,
 * per-chapter split state through chapterSplitStateDao, recognized chapter names through
 * chapterRecognizeDao and per-book hint flags through chapterHintDao. Most methods treat a missing
 * DAO as having no data and answer -1, null or false. When a split state of 2 is stored,
 * updateChapterState and updateChapterRecord fetch the matching recognized chapters and pass those
 * with chapterIndex -1 back through saveChapterInfo.
 */
package app.bookdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormelin.ApplicationInit;

import java.util.List;

import app.db.entity.BookChapter;
import app.db.entity.ChapterHint;
import app.db.entity.ChapterRecognize;
import app.db.entity.ChapterSplitState;
import app.db.support.BackgroundExecutor;
import app.text2.FileUtils;
import app.text2.StringUtils;

public class ChapterDbHelper {
    /**
     * File name given to openOrCreateDatabase in createTables; the table-name constants below are
     * used in this class only to build its CREATE TABLE statements.
     */
    public static final String chapterDbName = "myChapterDB";
    public static final String chapterTableName = "chapter";
    public static final String chapterSplitStateTable = "chaptersplitstate";// 此记录保存书籍的每一章拆分时的具体状态，用来保存和恢复那些没来得及拆分完毕的章的拆分
    public static final String bookInfoOnlineTable = "book_info_online";// 保存绝对路径到bookid的对应关系
    public static final String roBookIsHintTable = "ro_book_is_hint";//是否每章都加载的标记

    /**
     * Sets no state; all data lives in the database.
     */
    public ChapterDbHelper() {
    }

    /**
     * Needs ApplicationInit.appContext to be set. Every statement uses CREATE TABLE IF NOT EXISTS,
     * so repeated calls keep existing tables and rows; an exception is swallowed and leaves the
     * later tables uncreated, and the handle is closed in finally even when opening failed.
     */
    public static void createTables() {
        SQLiteDatabase myCoolChapterDB = null;
        try {
            myCoolChapterDB = ApplicationInit.appContext.openOrCreateDatabase(chapterDbName, Context.MODE_PRIVATE, null);
            myCoolChapterDB.execSQL("CREATE TABLE IF NOT EXISTS "
                    + chapterTableName
                    + " (AbsoluteFileName VARCHAR, MarkPlace VARCHAR,MarkExcursion long,SectOffset int,ChapterName VARCHAR,Percentum int" +
                    ");");
            //存放每章的分页信息。
            myCoolChapterDB.execSQL("CREATE TABLE IF NOT EXISTS "
                    + chapterSplitStateTable
                    + " (AbsoluteFileName VARCHAR,ChapterName VARCHAR,State int,SplitNum int" + ");");
            //保存图书的bookid信息
            myCoolChapterDB.execSQL("CREATE TABLE IF NOT EXISTS "
                    + bookInfoOnlineTable
                    + " (AbsoluteFileName VARCHAR,ChapterName VARCHAR,bookid VARCHAR,bookname VARCHAR,chapterindex int" + ");");
            //保存每本书是否要每章预加载的表
            myCoolChapterDB.execSQL("CREATE TABLE IF NOT EXISTS "
                    + roBookIsHintTable
                    + " (AbsoluteFileName VARCHAR,bookid VARCHAR, isHint int, Reserved_1 int, Reserved_2 VARCHAR" + ");");
            // The version is reset to 0 on every run, so it carries no migration state for this
            // database.
            myCoolChapterDB.setVersion(0);
        } catch (Exception ex) {
        } finally {
            FileUtils.closeQuietly(myCoolChapterDB);
        }

    }

    /**
     * Does nothing.
     */
    public void init() {
    }

    // 保存每个章节的章节名
    public boolean saveChapterInfo(String absoluteFileName, String strChapterName) {
        // Returns true even when the DAO is missing and nothing is saved. An empty chapter name
        // stores a file-level record through saveFileInfo instead of a chapter record.
        if (BackgroundExecutor.chapterRecognizeDao() != null) {
            if (StringUtils.isEmpty(strChapterName)) {
                BackgroundExecutor.chapterRecognizeDao().saveFileInfo(absoluteFileName);
            } else {
                BackgroundExecutor.chapterRecognizeDao().saveChapterInfo(absoluteFileName, strChapterName);
            }
        }
        return true;
    }

    // 返回该书籍是否有记录
    public boolean hasChapterRecords(String absoluteFileName) {
        // True only when the split-state DAO exists and counts at least one row for the file; the
        // chapter table itself is not consulted.
        return !(BackgroundExecutor.chapterSplitStateDao() == null || BackgroundExecutor.chapterSplitStateDao().countByFile(absoluteFileName) <= 0);
    }

    // 返回该书籍是否有在线信息
    public boolean hasBookInfo(String absoluteFileName) {
        // True only when the book-chapter DAO exists and counts at least one row for the file.
        return !(BackgroundExecutor.bookChapterDao() == null || BackgroundExecutor.bookChapterDao().countByFile(absoluteFileName) <= 0);
    }

    // 得到当前章节的Offset信息
    public int getSectOffset(String absoluteFileName, String strChapterName) {
        // Returns the splitNum of the first split-state row for the file and chapter, or -1 when
        // the DAO is missing or no row matches.
        List<ChapterSplitState> list = null;
        if (BackgroundExecutor.chapterSplitStateDao() != null) {
            list = BackgroundExecutor.chapterSplitStateDao().findByFileNameAndChapter(absoluteFileName, strChapterName);
        }

        if (list == null || list.size() == 0) {
            return -1;
        } else {
            return list.get(0).splitNum;
        }
    }

    // 得到当前章节的百分比
    public int getPercentum(String absoluteFileName, String strChapterName) {
        // Same lookup as getSectOffset but returns the row's state field; -1 still means no row or
        // no DAO.
        List<ChapterSplitState> list = null;
        if (BackgroundExecutor.chapterSplitStateDao() != null) {
            list = BackgroundExecutor.chapterSplitStateDao().findByFileNameAndChapter(absoluteFileName, strChapterName);
        }

        if (list == null || list.size() == 0) {
            return -1;
        } else {
            return list.get(0).state;
        }
    }

    // 得到当前书籍的每章预加载信息
    public int getSplitNum(String absoluteFileName, String strBook) {
        // Looks up hint rows with strBook as the bookId and returns the first row's isHint; a
        // query exception is printed and treated like no row, giving -1.
        List<ChapterHint> list = null;
        if (BackgroundExecutor.chapterHintDao() != null) {
            try {
                list = BackgroundExecutor.chapterHintDao().findByBookId(strBook);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (list == null || list.size() == 0) {
            return -1;
        } else {
            return list.get(0).isHint;
        }
    }

    // 保存章节的阅读位置信息
    public boolean insertChapter(String AbsoluteFileName, String MarkPlace, long MarkExcursion, int SectOffset, String chapterName, int Percentum) {
        // Any failure during insert, including a missing DAO, returns false instead of throwing.
        BookChapter deskChapter = new BookChapter(0);
        deskChapter.absoluteFileName = AbsoluteFileName;
        deskChapter.markPlace = MarkPlace;
        deskChapter.markExcursion = MarkExcursion;
        deskChapter.sectOffset = SectOffset;
        deskChapter.chapterName = chapterName;
        deskChapter.percentum = Percentum;
        try {
            BackgroundExecutor.bookChapterDao().insert(deskChapter);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 保存章节初始和拆分状态
    public boolean updateChapterState(String absoluteFileName, String chapterName, int state) {

        // Each call inserts a state row through insertStates rather than updating one. When state
        // is 2, recognized chapters for the file and chapter (every chapter of the file if the
        // name is empty) with chapterIndex -1 are re-saved through saveChapterInfo; any exception
        // returns false.
        try {
            ChapterSplitState deskSplitRecorder = new ChapterSplitState(0);
            deskSplitRecorder.absoluteFileName = absoluteFileName;
            deskSplitRecorder.chapterName = chapterName;
            deskSplitRecorder.state = state;
            BackgroundExecutor.chapterSplitStateDao().insertStates(deskSplitRecorder);

            if (state == 2) {
                List<ChapterRecognize> deskbookChapters = getChapterSplitStates(absoluteFileName, chapterName);
                if (deskbookChapters != null) {
                    for (ChapterRecognize recognize : deskbookChapters) {
                        if (recognize.chapterIndex == -1)
                            saveChapterInfo(recognize.absoluteFileName, recognize.chapterName);
                    }
                }
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 保存每本书是否要每章加载的标记
    public boolean insertBookInfoOnline(String absoluteFileName, String bookId, int isHint) {
        // Returns true even when the DAO is missing and nothing is written.
        ChapterHint book = new ChapterHint(0);
        book.absoluteFileName = absoluteFileName;
        book.bookId = bookId;
        book.isHint = isHint;
        if (BackgroundExecutor.chapterHintDao() != null)
            BackgroundExecutor.chapterHintDao().insertHints(book);
        return true;
    }

    // 得到章节信息根据章节名称
    public List<ChapterRecognize> getChapterSplitStates(String absoluteFileName, String chapterName) {
        // Returns recognized-chapter rows: filtered by chapter when a name is given, all rows for
        // the path when it is empty, and null when the DAO is missing.
        if (BackgroundExecutor.chapterRecognizeDao() != null) {
            if (!StringUtils.isEmpty(chapterName)) {
                return BackgroundExecutor.chapterRecognizeDao().getByPathAndChapter(absoluteFileName, chapterName);
            } else {
                return BackgroundExecutor.chapterRecognizeDao().getByPath(absoluteFileName);
            }
        } else {
            return null;
        }
    }

    // 获取书籍的章节记录
    public List<BookChapter> getBookInfos(String strBook) {
        // Null when the DAO is missing; otherwise the chapter rows the DAO finds for strBook as a
        // file name.
        if (BackgroundExecutor.bookChapterDao() != null)
            return BackgroundExecutor.bookChapterDao().findByFileName(strBook);
        return null;
    }

    // 更新拆分信息
    public boolean updateChapterRecord(String absoluteFileName, String strFileName, int state, int splitNum) {
        // The state is always updated, but splitNum is written only when state is 1. Example:
        // (path, "ch3", 1, 12) sets state 1 and splitNum 12; (path, "ch3", 2, 12) sets state 2,
        // leaves splitNum as it was, and re-saves recognized rows of "ch3" with chapterIndex -1.
        // The state-2 step runs even when the split-state DAO is missing.
        try {
            if (BackgroundExecutor.chapterSplitStateDao() != null) {
                BackgroundExecutor.chapterSplitStateDao().updateState(state, absoluteFileName, strFileName);
                if (state == 1) {
                    BackgroundExecutor.chapterSplitStateDao().updateSplitNum(splitNum, absoluteFileName, strFileName);
                }
            }
            if (state == 2) {
                List<ChapterRecognize> deskbookChapters = getChapterSplitStates(absoluteFileName, strFileName);
                if (deskbookChapters != null) {
                    for (ChapterRecognize recognize : deskbookChapters) {
                        if (recognize.chapterIndex == -1)
                            saveChapterInfo(recognize.absoluteFileName, recognize.chapterName);
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 返回该书籍是否有加载信息
    public boolean isHintSet(String absoluteFileName, String bookid, int hint) {
        // True only when the hint DAO exists and counts at least one row matching the hint value,
        // path and bookid.
        return !(BackgroundExecutor.chapterHintDao() == null || BackgroundExecutor.chapterHintDao().countByHint(hint, absoluteFileName, bookid) <= 0);
    }

    /**
     * Sets no state, matching the no-argument constructor.
     */
    public ChapterDbHelper(int i) {
    }
}
